/*
 * Handles the login server response for a LoginController. On STATUS "1" it copies the HTTP
 * client's cookies into the UserSession cookie map under AppConfig2.prodHost. It then either opens
 * the SMS-check page or copies the returned customer fields into the session, starts
 * PostLoginThread and routes to a target page. Routing is decided by outer.loginPage together with
 * the static LoginController.pendingPage, and codes 16, 1 and -1 go to tipHandler. Any other
 * STATUS shows an alert, resets the login UI and clears the session's login info.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.account.MBankAccount;
import cn.com.landania.mbank.activity.account.MBankHome;
import cn.com.landania.mbank.cache.AnalyticsHelper;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.model.BaseData;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.bean.AuthRequestBean;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.callback.ResponseCallback;
import cn.com.brinevik.mbank.config.ActionDispatcher;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.JumpUtil;
import cn.com.brinevik.mbank.config.MarketingPopupHandler;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.util.crypto.AesCipher;
import cn.com.brinevik.mbank.util.crypto.HashUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.json.JSONObject;

final class LoginCallback
  implements ResponseCallback
{

  LoginCallback(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final void onResponse(int rpCode, String msg, JSONObject jsonobject)
  {
    AppLog.debug(outer.logTag, (new StringBuilder("rp coder:")).append(rpCode).toString());
    // Any code other than 1 ends here with msg as the alert text, and the JSON body is never read.
    if (1 != rpCode)
    {
      outer.activity.dismissLoading();
      outer.activity.showAlertDialog(outer.activity, msg);
      return;
    }
    try
    {
      // Only the exact string "1" counts as success; any other STATUS takes the failure branch
      // that clears the session.
      if ("1".equals(jsonobject.getString("STATUS")))
      {
        AppLog.debug(outer.logTag, " \u767b\u5f55\u6210\u529f\uff0c\u6539\u53d8\u767b\u5f55\u72b6\u6001 --------------");
        // Reads every cookie held by the shared HTTP client's store; the cast requires
        // NetUtil.getHttpClient to return an AbstractHttpClient, otherwise a ClassCastException
        // goes to the catch below.
        List<Cookie> list = ((AbstractHttpClient)NetUtil.getHttpClient()).getCookieStore().getCookies();
        Map map = UserSession.getCookieMap();
        ArrayList<CookieEntry> cookieEntries = new ArrayList<CookieEntry>();
        if (list.isEmpty())
        {
          AppLog.info(outer.logTag, "-------Cookie is emtpy---------");
        } else
        {
          // Each cookie passes through the static sessionCookie, so after the loop it holds the
          // last cookie in the list; an empty list leaves it unchanged.
          for (int i = 0; i < list.size(); i++)
          {
            LoginController.sessionCookie = (Cookie)list.get(i);
            // cookie values are session secrets, so only the name is logged
            AppLog.debug(outer.logTag, (new StringBuilder("\u767b\u5f55cookie\u8bbe\u7f6e:")).append(LoginController.sessionCookie.getName()).toString());
            cookieEntries.add(new CookieEntry(LoginController.sessionCookie.getName(), LoginController.sessionCookie.getValue()));
          }

        }
        // The prodHost entry is replaced, not merged, even with an empty list; the map comes from
        // the static UserSession.getCookieMap and is written back through outer.userSession.
        map.put(AppConfig2.prodHost, cookieEntries);
        outer.userSession.setCookieMap(map);
        AppLog.info(outer.logTag, (new StringBuilder("\u767b\u9646\u6210\u529f\u540embCookies \u6b63\u5728\u8bbe\u7f6e\u7684cookie:")).append(cookieEntries.size()).toString());
        // Defaults to empty, so a missing SendMessageStatus takes the full login branch, the same
        // as any value other than "0".
        String sendMessageStatus = "";
        if (jsonobject.has("SendMessageStatus"))
          sendMessageStatus = jsonobject.getString("SendMessageStatus");
        // Sent on both branches, before the SMS decision is made.
        outer.tipHandler.sendEmptyMessage(16);
        AppLog.info(outer.logTag, (new StringBuilder("SendMessageStatus \uFF1A0\u9700\u8981\u53D1\u77ED\u4FE11\u4E0D\u9700\u8981   \u8FD4\u56DESendMessageStatus\uFF1A")).append(sendMessageStatus).toString());
        // "0" means an SMS check is still needed before the login completes
        if (sendMessageStatus.equals("0"))
        {
          // The session's current target is kept in pendingPage while the SMS page opens.
          LoginController.pendingPage = UserSession.getInstance().getTargetUrl();
          outer.loginPage = "smsCheck_url";
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putString("action_url", outer.loginPage);
          intent.putExtras(bundle);
          intent.setAction("cn.com.landania.mbank.xw.action.account");
          outer.activity.startActivity(intent);
          outer.activity.overridePendingTransition(0, 0);
          // Only the home and account screens are finished here; any other activity stays on the
          // back stack.
          if ((outer.activity instanceof MBankAccount) || (outer.activity instanceof MBankHome))
            outer.activity.finish();
          // -1 is sent 1500 ms (1.5 s) later only when a target exists and is not the scanner
          // page.
          if (StringUtil.isNotEmpty(outer.userSession.getTargetUrl()) && !outer.userSession.getTargetUrl().equals("scannerTwoDimensionCode"))
            outer.tipHandler.sendEmptyMessageDelayed(-1, 1500L);
        } else
        {
          // These two flags are set before any field is read; an exception further on is caught
          // without undoing them.
          outer.userSession.setLoggedIn(true);
          LoginController.isLoggingIn = false;
          // Each field is copied only when its key is present, so an absent key keeps whatever the
          // session already held.
          if (jsonobject.has("InitPassword"))
            outer.userSession.setInitPassword(jsonobject.getString("InitPassword"));
          if (jsonobject.has("custId"))
          {
            String custId = jsonobject.getString("custId");
            outer.userSession.setCustId(custId);
            outer.errorHandler.sendEmptyMessage(10);
          }
          if (jsonobject.has("telephone"))
          {
            String telephone = jsonobject.getString("telephone");
            outer.userSession.setTelephone(telephone);
            // The preference defaults to true when never written, so the number is saved unless
            // isSaveUserNo was stored as false.
            if (outer.loginPrefs.getBoolean("isSaveUserNo", true))
              outer.loginPrefs.edit().putString("UserNos", telephone).commit();
          }
          if (jsonobject.has("custInfo"))
            outer.userSession.setCustInfo(jsonobject.getString("custInfo"));
          if (jsonobject.has("lognTime"))
            outer.userSession.setLoginTime(jsonobject.getString("lognTime"));
          if (jsonobject.has("loginCount"))
            outer.userSession.setLoginCount(jsonobject.getString("loginCount"));
          if (jsonobject.has("custName"))
            outer.userSession.setCustName(jsonobject.getString("custName"));
          if (jsonobject.has("sex"))
            outer.userSession.setSex(jsonobject.getString("sex"));
          if (jsonobject.has("DeviceModel"))
            outer.userSession.setDeviceModel(jsonobject.getString("DeviceModel"));
          if (jsonobject.has("custBackLog"))
            outer.userSession.setCustBackLog(jsonobject.getString("custBackLog"));
          AppLog.info(outer.logTag, (new StringBuilder("\u8fd4\u56de\u7684\u6d88\u606f\uff1a")).append(jsonobject.optString("custBackLog")).toString());
          if (jsonobject.has("SYQKEY"))
          {
            String syqKey = jsonobject.getString("SYQKEY");
            // The static yqKey and the returned SYQKEY are joined, hashed with HashUtil and
            // AES-encrypted into the static lastUserNo; a null yqKey contributes the text "null"
            // to the join.
            LoginController.lastUserNo = AesCipher.encrypt(HashUtil.hash((new StringBuilder(String.valueOf(LoginController.yqKey))).append(syqKey).toString()));
          }
          if (jsonobject.has("uniqueIDTNO"))
          {
            // The same uniqueIDTNO binds the analytics user and is stored as msgClientId in
            // GlobalConfig.
            AnalyticsHelper.bindUser(outer.activity, jsonobject.getString("uniqueIDTNO"));
            AppLog.info(outer.logTag, (new StringBuilder("uniqueIDTNO:")).append(jsonobject.getString("uniqueIDTNO")).toString());
            GlobalConfig.getInstance(outer.activity.getApplicationContext()).putString2("msgClientId", jsonobject.getString("uniqueIDTNO"));
          }
          (new PostLoginThread(this)).start();
          // loginPage and pendingPage both take the session target URL, which may be null or
          // empty.
          outer.loginPage = outer.userSession.getTargetUrl();
          LoginController.pendingPage = outer.loginPage;
          String guideFlag = outer.userSession.getGuideFlag();
          // With no target URL while on the home or account screen, the web view's current URL is
          // loaded again.
          if (TextUtils.isEmpty(UserSession.getInstance().getTargetUrl()) && ((outer.activity instanceof MBankHome) || (outer.activity instanceof MBankAccount)))
          {
            outer.activity.webKitView.loadUrl(outer.activity.webKitView.webView.getUrl(), "");
          }
          // A guide flag of "1" with the guide not yet shown overrides routing: the real target is
          // saved in the session, pendingPage is cleared and loginPage becomes the guide root,
          // which is opened through openAccountPage further down.
          if ("1".equals(guideFlag) && !outer.userSession.isGuideShown())
          {
            outer.userSession.saveTargetUrl(LoginController.pendingPage);
            LoginController.pendingPage = null;
            outer.loginPage = "Guide_Root_URL";
          }
          // The scanner target opens directly and finishes the activity before tipHandler gets
          // message 1 or -1.
          if (StringUtils.isNotEmpty(outer.loginPage) && outer.loginPage.equals("scannerTwoDimensionCode"))
          {
            outer.openAccountPage(outer.loginPage);
            outer.activity.finish();
            outer.activity.dismissLoading();
            return;
          }
          outer.tipHandler.sendEmptyMessage(1);
          // -1 follows 1.5 s after message 1 only when the session still has a target URL.
          if (StringUtil.isNotEmpty(outer.userSession.getTargetUrl()))
            outer.tipHandler.sendEmptyMessageDelayed(-1, 1500L);
          // When checkNobleMetalStatus is true this action is rewritten to page metal_index_8
          // under the account action; otherwise the action string itself starts the activity.
          if ("cn.com.landania.mbank.xw.action.mobile.metal".equals(outer.loginPage))
          {
            Intent intent = new Intent();
            if (YTActivity.checkNobleMetalStatus(outer.activity.getApplicationContext()))
            {
              outer.loginPage = "metal_index_8";
              Bundle bundle = new Bundle();
              bundle.putString("action_url", outer.loginPage);
              intent.putExtras(bundle);
              intent.setAction("cn.com.landania.mbank.xw.action.account");
            } else
            {
              intent.setAction(outer.loginPage);
            }
            outer.activity.startActivity(intent);
            outer.activity.dismissLoading();
            return;
          }
          if (outer.loginPage == null || outer.loginPage.equals(""))
          {
            outer.activity.dismissLoading();
            return;
          }
          // Targets that contain the package prefix are used as intent actions and started with
          // FLAG_ACTIVITY_CLEAR_TOP; the queue-list and reserve actions also get isFirst=false.
          if (outer.loginPage.contains("cn.com.landania.mbank"))
          {
            Intent intent = new Intent(outer.loginPage);
            if ("cn.com.landania.mbank.xw.action.node.queryqueuelist".equals(outer.loginPage) || "cn.com.landania.mbank.xw.action.node.reserve".equals(outer.loginPage))
              intent.putExtra("isFirst", false);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            outer.activity.startActivity(intent);
            outer.activity.overridePendingTransition(0, 0);
            outer.activity.dismissLoading();
            return;
          }
          // Away from the home and account screens, four page keys dispatch stored session data
          // and anything else goes to openAccountPage; merchantMenuUrl with no merchant menu also
          // falls through to openAccountPage.
          if (!(outer.activity instanceof MBankHome) && !(outer.activity instanceof MBankAccount) && StringUtils.isNotEmpty(outer.loginPage))
          {
            MenuBean menubean = UserSession.getInstance().getMerchantMenu();
            if (menubean != null && outer.loginPage.equals("merchantMenuUrl"))
            {
              outer.activity.handleMenuClick(menubean);
            } else if (outer.loginPage.equals("marketingGuanggaoUrl"))
            {
              // When the action data is present the method returns here without reaching
              // dismissLoading; when it is null nothing opens and only progress is dismissed
              // below.
              AuthRequestBean authrequestbean = (AuthRequestBean)outer.userSession.getActionData();
              if (authrequestbean != null)
              {
                MarketingPopupHandler marketingpopuphandler = new MarketingPopupHandler(outer.activity);
                marketingpopuphandler.showMarketingPrompt(authrequestbean);
                return;
              }
            } else if (outer.loginPage.equals("action_url_str_comm"))
            {
              BaseData actionData = UserSession.getInstance().getActionData();
              if (actionData != null)
              {
                (new JumpUtil()).handleAction(outer.activity, actionData);
                return;
              }
            } else if (outer.loginPage.equals("action_url_str_qrcode"))
            {
              BaseData actionData = UserSession.getInstance().getActionData();
              if (actionData != null)
              {
                (new ActionDispatcher()).handleAction(outer.activity, actionData);
                return;
              }
            } else
            {
              outer.openAccountPage(outer.loginPage);
            }
          } else if (outer.loginPage.contains("Guide_Root_URL"))
          {
            outer.openAccountPage(outer.loginPage);
            outer.activity.finish();
          }
        }
        outer.activity.dismissLoading();
      } else
      {
        outer.activity.dismissLoading();
        // The text falls back from msg to the body's MSG field and then to a fixed default, where
        // blank means null, empty or whitespace only.
        if (StringUtils.isBlank(msg))
        {
          msg = jsonobject.optString("MSG");
          if (StringUtils.isBlank(msg))
            msg = "\u767b\u5f55\u5931\u8d25,\u8bf7\u91cd\u65b0\u767b\u5f55!";
        }
        AppLog.debug(outer.logTag, "loginAction,\u8f93\u5165\u6821\u9a8c\u7801.");
        // The alert and the UI reset are posted through the controller before the session's login
        // info is cleared and marked logged out.
        outer.postAlert(msg);
        outer.postLoginUiUpdate();
        outer.userSession.clearLoginInfo();
        outer.userSession.setLoggedIn(false);
      }
    }
    catch (Exception exception)
    {
      // Any exception, such as a missing STATUS, only dismisses progress and logs. No alert
      // is shown.
      outer.activity.dismissLoading();
      AppLog.error((new StringBuilder("\u767b\u5f55\u5931\u8d25\uff0c\u51fa\u73b0\u5f02\u5e38")).append(outer.logTag).toString(), exception.getMessage(), exception);
    }
  }

  final LoginController outer;

}
