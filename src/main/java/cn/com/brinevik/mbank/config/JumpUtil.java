/*
 * Routes a BaseData action to a page. handleAction checks login, then dispatches on the numeric
 * type. Page types register a built URL in UrlManager.pageUrls or menuUrls under data.actionKey.
 * They then launch the home action with that key as load_url, so the receiver looks the address up
 * by key. When the URL must come from the server or from an authorization request, openPage hands
 * off to MarketingReportTask or LotteryTask. Those tasks read this object's activity field and
 * call back into appendDeviceParams and buildPageIntent, so handleAction must set activity and
 * context first.
 */
package cn.com.brinevik.mbank.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.cache.UrlHostUtils;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.model.BaseData;
import cn.com.brinevik.mbank.bean.AuthRequestBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.util.crypto.DigestUtil;

public final class JumpUtil
{
    /**
     * Package-visible so ActivityRefresher and the tasks can reach it; each handleAction call that
     * passes its null checks replaces it.
     */
    YTActivity activity;
    /**
     * Application context, taken in handleAction, for the device lookups in appendDeviceParams.
     */
    private Context context;

    /**
     * Turns a comma-separated list of parameter names into "&name=value" pairs appended in list
     * order. Unknown names are skipped, a repeated name is appended again, and menuId is added
     * only when id is non-null. Example: "mobileType,Platform" on "p.jsp?a=1" gives
     * "p.jsp?a=1&mobileType=android&Platform=android". A null or empty list returns url unchanged.
     * Every pair starts with "&", so url is expected to already contain "?", as both callers
     * ensure.
     */
    final String appendDeviceParams(String url, String deviceParams, String id)
    {
        if (!TextUtils.isEmpty(deviceParams))
        {
            // A list without commas becomes a one-element array, the same result split would give.
            String[] deviceParamsArray = deviceParams.contains(",") ? deviceParams.split(",") : new String[]{deviceParams};
            int count = deviceParamsArray.length;
            StringBuffer urlBuilder = new StringBuffer();
            for (int i = 0; i < count; ++i)
            {
                String deviceParam = deviceParamsArray[i];
                if (deviceParam.equals("mobileMac"))
                {
                    urlBuilder.append("&mobileMac=" + AndroidUtil.getCachedDeviceId(context));
                }
                else if (deviceParam.equals("mobileType"))
                {
                    urlBuilder.append("&mobileType=android");
                }
                else if (deviceParam.equals("DeviceDigest"))
                {
                    urlBuilder.append("&DeviceDigest=" + DigestUtil.digest(AndroidUtil.getDeviceInfo(context)));
                }
                else if (deviceParam.equals("DeviceType"))
                {
                    urlBuilder.append("&DeviceType=" + AppConfig2.publicExponent);
                }
                else if (deviceParam.equals("Platform"))
                {
                    urlBuilder.append("&Platform=android");
                }
                else if (deviceParam.equals("DeviceInfo"))
                {
                    urlBuilder.append("&DeviceInfo=" + AndroidUtil.getDeviceSummary(context));
                }
                else if (deviceParam.equals("appDevId"))
                {
                    urlBuilder.append("&appDevId=" + AndroidUtil.getDeviceInfo(context));
                }
                else if (deviceParam.equals("menuId") && id != null)
                {
                    urlBuilder.append("&menuId=" + id);
                }
                else if (deviceParam.equals("deviceId"))
                {
                    urlBuilder.append("&deviceId=" + AndroidUtil.getCachedDeviceId(context));
                }
            }
            url = url + urlBuilder.toString();
        }
        return url;
    }

    // 根据 data 中的信息打开需要加载的页面
    private void openPage(BaseData data, boolean isActionType1)
    {
        // Login plus needReq sends the URL lookup to MarketingReportTask, whose onPostExecute
        // finishes the same steps as the type 3 branch below.
        if (UserSession.getInstance().isLogin() && data.needReq)
        {
            new MarketingReportTask(this, (byte) 0).execute(new BaseData[]{data});
        }
        else
        {
            // Only an AuthRequestBean with non-empty request data takes the lottery path; any
            // other data falls through to the plain URL build.
            if (UserSession.getInstance().isLogin() && data instanceof AuthRequestBean)
            {
                if (StringUtil.isNotEmpty(((AuthRequestBean) data).getRequestData()))
                {
                    new LotteryTask(this, (AuthRequestBean) data, activity).execute(new Void[0]);
                    return;
                }
            }

            String sourceUrl = data.url.trim();
            String parameter = data.params;
            // 待办事项流水号处理
            String backlogId = data.backlogId;
            // backlogId goes first, then params. Example: url "a.jsp", backlogId "77" and params
            // "x=1" give "a.jsp?backlogId=77&x=1".
            if (StringUtil.isNotEmpty(backlogId))
            {
                if (sourceUrl.contains("?"))
                {
                    sourceUrl = sourceUrl + "&backlogId=" + backlogId;
                }
                else
                {
                    sourceUrl = sourceUrl + "?backlogId=" + backlogId;
                }
            }
            if (sourceUrl.contains("?"))
            {
                sourceUrl = sourceUrl + "&" + parameter;
            }
            else
            {
                sourceUrl = sourceUrl + "?" + parameter;
            }
            sourceUrl = appendDeviceParams(sourceUrl, data.paramList, data.menuId);

            if (isActionType1)
            {
                // 类型为1
                if (sourceUrl.length() > 2 && sourceUrl.startsWith("/"))
                {
                    sourceUrl = sourceUrl.substring(1);
                }

                UrlManager.menuUrls.remove(data.actionKey);
                UrlManager.pageUrls.put(data.actionKey, sourceUrl);
            }
            else
            {
                // 类型为3
                UrlManager.menuUrls.put(data.actionKey, sourceUrl);
                UrlManager.pageUrls.remove(data.actionKey);
                UrlHostUtils.addRecord(sourceUrl);
            }

            // Passes the key rather than the URL; titleFlag true means the title is shown.
            Intent intent = buildPageIntent(data.actionKey, !data.titleFlag, data.menuId, data.titleName);
            if (activity != null && intent != null)
            {
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * 构造启动内嵌框架的Intent
     */
    static Intent buildPageIntent(String url, boolean hideTitle, String busiId, String titleName)
    {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();

        bundle.putString("action_url", null);
        bundle.putString("load_url", url);
        bundle.putString("titleName", titleName);
        bundle.putBoolean("isNotShowTitle", hideTitle);
        bundle.putString("busiId", busiId);

        intent.putExtras(bundle);
        intent.setAction("cn.com.landania.mbank.xw.action.home");

        return intent;
    }

    /**
     * 响应行为请求
     */
    public final void handleAction(YTActivity activity, BaseData data)
    {
        if (activity == null || data == null || data.type == null)
        {
            return;
        }

        this.activity = activity;
        this.context = activity.getApplicationContext();

        UserSession session = UserSession.getInstance();
        session.setAction(data);
        // 需要登录但尚未登录
        if (data.needLogin && !session.isLogin())
        {
            session.setJumpPage(data.actionKey);

            activity.runOnUiThread(new ActivityRefresher(this));
        }
        else
        {
            int action = Integer.parseInt(data.type.trim());
            switch (action)
            {
                case 1:
                    openPage(data, true);
                    activity.afterPageOpened();
                    break;
                case 2:
                    // Type 2 uses data.url as the lookup value for MenuDao.findMenu and does
                    // nothing when no menu is found.
                    MenuBean menuBean = MenuDao.findMenu(data.url);
                    if (menuBean != null)
                    {
                        activity.handleMenuClick(menuBean);
                    }
                    break;
                case 3:
                    openPage(data, false);
                    break;
                case 4:
                    MenuNavigator.create(activity).handleFunction(data.url);
                    break;
                case 5: {
                    // With null content the @param placeholder stays in the stored URL; otherwise
                    // every occurrence is replaced. The entry goes under the fixed key middlePage,
                    // so each type 5 action overwrites the previous one.
                    String url = "app/market/middlePage/01.jsp?param=@param";
                    if (data.content != null)
                    {
                        url = url.replace("@param", data.content);
                    }
                    UrlManager.pageUrls.put("middlePage", url);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("load_url", "middlePage");
                    intent.putExtras(bundle);
                    intent.setAction("cn.com.landania.mbank.xw.action.home");
                    activity.startActivity(intent);
                    // The main view stays open; any other activity is finished after the launch.
                    if (!(activity instanceof MBankMainView))
                    {
                        activity.finish();
                    }
                    break;
                }
            }
        }
    }
}
