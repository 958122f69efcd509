/*
 * Shows a marketing entry in YTActivity after checking its RSA signature. showMarketingPrompt
 * skips the check for three fixed menu ids and otherwise stops when verifySignature fails. It then
 * either asks the user to upgrade, through ConfirmUpdateListener and CancelDismissListener, or
 * passes the bean to JumpUtil.
 */
package cn.com.brinevik.mbank.config;

import android.app.AlertDialog;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.AuthRequestBean;
import cn.com.brinevik.mbank.util.crypto.RsaUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

import java.io.UnsupportedEncodingException;

/**
 * 描述：
 * 营销弹框处理类：
 * 1.验签通过后弹出营销内容；
 * 2.版本不支持时提示升级；
 */
public final class MarketingPopupHandler {
    YTActivity activity;

    public MarketingPopupHandler(YTActivity ytactivity) {
        activity = ytactivity;
    }

    /**
     * Joins the fields in a fixed order with booleans as "1" or "0", so the order must match the
     * signing side; any exception counts as a failed check, and a failure also shows a message to
     * the user.
     */
    private boolean verifySignature(AuthRequestBean authRequestBean) {
        boolean blnVal;
        String shareFlag, fullScreenFlag, loginFlag;

        shareFlag = authRequestBean.needShare ? "1" : "0";
        fullScreenFlag = authRequestBean.fullScreen ? "1" : "0";
        loginFlag = authRequestBean.needLogin ? "1" : "0";

        String signMsg = authRequestBean.menuId
                + authRequestBean.getMenuName()
                + authRequestBean.title
                + authRequestBean.url
                + authRequestBean.type
                + authRequestBean.params
                + loginFlag
                + authRequestBean.getIconUrl()
                + authRequestBean.getStartDate()
                + authRequestBean.getEndDate()
                + authRequestBean.getMinVersion()
                + authRequestBean.getUpgradeFlag()
                + shareFlag
                + authRequestBean.shareUrl
                + fullScreenFlag
                + authRequestBean.shareTitle
                + authRequestBean.shareContent
                + authRequestBean.getTimestamp();
        AppLog.info("sign:", signMsg);
        try {
            // The joined text is checked as UTF-8 bytes against the configured public key.
            blnVal = RsaUtil.verify(signMsg.getBytes("UTF-8"), authRequestBean.getSign(),
                    AppConfig2.signPublicKey);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
            blnVal = false;
        } catch (Exception e1) {
            e1.printStackTrace();
            blnVal = false;
        }
        if (!blnVal)
            DialogUtil.showMessage(activity, "地址验证失败");
        return blnVal;
    }

    /**
     * 弹出内容
     */
    public final void showMarketingPrompt(AuthRequestBean authRequestBean) {
        // actionKey is set before the checks, so it stays on the bean whichever branch runs.
        authRequestBean.actionKey = "marketingGuanggaoUrl";
        String code = authRequestBean.menuId;
        if (code.equals("OLD20002") || code.equals("00010018") || (code.equals("TEHUISHANGHU"))) {
            ;
        } else if (!verifySignature(authRequestBean))
            return;
        // An upgrade flag of "1" shows a prompt that cannot be cancelled by back press, instead of
        // opening the entry.
        if (authRequestBean.getUpgradeFlag().equals("1")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setTitle("提示").setMessage(
                    "您使用的客户端暂不提供此服务，请更新最新版本，确认或取消，点击确认下载最新版本!");
            builder.setPositiveButton("确定", new ConfirmUpdateListener(this));
            builder.setNegativeButton("取消", new CancelDismissListener(
                    this));
            DialogUtil.showDialog(builder);
        } else {
            new JumpUtil().handleAction(activity, authRequestBean);
        }
    }
}
