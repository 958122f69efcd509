/*
 * Handles message 20, which LotteryRequestTask sends after storing its reply in owner.messageJSON.
 * The reply's URL field is put under the menu key "choujiang_loadpage", read back through
 * UrlManager.getUrl and loaded into owner.webkitView. An empty reply shows a failure dialog.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统客户端
 */
class LotteryReplyHandler extends Handler
{
    final SysClientJsImpl owner;

    LotteryReplyHandler(SysClientJsImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 20:
            // isNotEmpty covers both a null reply and "". A JSONException, such as a missing URL
            // key, is only logged and breaks without a dialog.
            if (StringUtils.isNotEmpty(this.owner.messageJSON))
            {
                try
                {
                    String pageUrl = new JSONObject(this.owner.messageJSON).getString("URL");
                    UrlManager.menuUrls.put("choujiang_loadpage", pageUrl);
                    String url = UrlManager.getUrl("choujiang_loadpage");
                    this.owner.webkitView.loadUrl(url, "");
                }
                catch (JSONException e)
                {
                    AppLog.error(this.owner.tag, e.getMessage(), e);
                }
                break;
            }
            DialogUtil.showMessage(this.owner.act, "获取数据失败!");
            break;
        default:
            break;
        }
        // Runs after the switch, so the loading indicator is dismissed for every message, whether
        // it succeeded or not.
        YTActivity.dismissLoading();
    }
}
