/*
 * Opens the online registration page without a login. It fills the registOnline URL template with
 * a device digest and device fields, then appends NFC availability and the device model. The
 * result is stored under registOnlineTemp in UrlManager.pageUrls, and the home action is started
 * for a result with load_url naming that key.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.nfc.NfcSupport;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.crypto.DigestUtil;

import java.net.URLEncoder;

final class RegisterOnlineClickListener
  implements android.view.View.OnClickListener
{

  RegisterOnlineClickListener(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final void onClick(View view)
  {
    AppLog.debug(outer.logTag, "\u5BA2\u6237\u7B7E\u7EA6,\u6CE8\u518C\u4E0D\u9700\u8981\u767B\u5F55,\u76F4\u63A5\u52A0\u8F7D\u9875\u9762.");
    Bundle bundle = new Bundle();
    // action_url is put as null; load_url only names a pageUrls key, so the URL must be stored
    // under that key before the activity is started.
    bundle.putString("action_url", null);
    bundle.putString("load_url", "registOnlineTemp");
    // URLEncoder.encode without a charset uses the platform default encoding; the digest is
    // encoded here, and the raw deviceDigest is encoded separately for @DeviceInfo.
    String encodedDigest = URLEncoder.encode(DigestUtil.digest(outer.deviceDigest));
    String urlTemplate = (String)UrlManager.pageUrls.get("registOnline");
    // replace swaps every occurrence of each placeholder; @appDevId is inserted without URL
    // encoding, unlike the two device values before it.
    String filledUrl = urlTemplate.replace("@DeviceDigest", encodedDigest).replace("@DeviceType", AppConfig2.publicExponent).replace("@DeviceInfo", URLEncoder.encode(outer.deviceDigest)).replace("@appDevId", AndroidUtil.getDeviceInfo(outer.activity.getApplicationContext()));
    String nfcAvailable;
    String nfcUrl;
    Intent intent;
    UserSession usersession;
    if (NfcSupport.isAvailable(outer.activity))
      nfcAvailable = "1";
    else
      nfcAvailable = "0";
    // Appends with "&", so the template must already carry a query string; a true NFC check adds
    // nfcAvailable=1, otherwise 0.
    nfcUrl = (new StringBuilder(String.valueOf(filledUrl))).append("&nfcAvailable=").append(nfcAvailable).toString();
    // Manufacturer and model are joined with no separator and are URL-encoded. Maker X with model
    // Y gives DeviceModel=XY.
    String registerUrl = (new StringBuilder(String.valueOf(nfcUrl))).append("&DeviceModel=").append(URLEncoder.encode(Build.MANUFACTURER + Build.MODEL)).toString();
    AppLog.debug(outer.logTag, (new StringBuilder("\u5BA2\u6237\u7B7E\u7EA6url:")).append(registerUrl).toString());
    // Each click overwrites any earlier registOnlineTemp entry.
    UrlManager.pageUrls.put("registOnlineTemp", registerUrl);
    usersession = UserSession.getInstance();
    usersession.saveTargetUrl(usersession.getTargetUrl());
    AppLog.debug(outer.logTag, (new StringBuilder("\u7B7E\u7EA6\u6210\u529F\u540E\u8FDB\u5165\u7684\u9875\u9762:")).append(outer.loginPage).toString());
    intent = new Intent();
    AppLog.debug(outer.logTag, (new StringBuilder("\u5BA2\u6237\u7B7E\u7EA6nativeLocation:")).append(outer.nativeLocation).toString());
    intent.putExtra("navigationLoaction", outer.nativeLocation);
    intent.putExtras(bundle);
    intent.setAction("cn.com.landania.mbank.xw.action.home");
    // Request code 1 identifies this launch when its result comes back to the activity.
    outer.activity.startActivityForResult(intent, 1);
    outer.activity.overridePendingTransition(0, 0);
  }

  final LoginController outer;
}
