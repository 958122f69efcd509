/*
 * Handles login-stage messages for a LoginController by their code. Code 2 shows a login-failed
 * alert, 23 only stops progress and clears the password, and 1 loads the stored random code into
 * the password keyboard and sends the login request. Other codes do nothing beyond the base
 * Handler.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.http.ErrorMessages;
import cn.com.brinevik.mbank.util.DialogUtil;

import cn.com.landania.mbank.R;
final class ErrorMessageHandler extends Handler
{

  ErrorMessageHandler(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final void handleMessage(Message message)
  {
    String alertText;
    boolean useSslText;
    switch (message.what)
    {
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
    case 14:
    case 15:
    case 16:
    case 17:
    case 18:
    case 19:
    case 20:
    case 21:
    case 22:
    default:
      break;

    case 2:
      outer.activity.dismissLoading();
      outer.passwordInput.clear();
      outer.captchaInput.setText("");
      // Four specific arg1 codes pick the login_failed_ssl text; any other value uses
      // login_failed.
      if (message.arg1 == 100006 || message.arg1 == 100022 || message.arg1 == 100023 || message.arg1 == 100024)
        useSslText = true;
      else
        useSslText = false;
      int textId;
      if (useSslText)
        textId = R.string.login_failed_ssl;
      else
        textId = R.string.login_failed;
      // The alert is the chosen text followed by ErrorMessages.formatErrorTag with tag "001" and
      // the arg1 code.
      alertText = (new StringBuilder(String.valueOf(outer.activity.getResources().getString(textId)))).append(ErrorMessages.formatErrorTag("001", message.arg1)).toString();
      DialogUtil.showMessage(outer.activity, alertText);
      break;

    case 23:
      outer.activity.dismissLoading();
      outer.passwordInput.clear();
      break;

    case 1:
      // A null or empty randomCode shows the cipher-key failure dialog and stops before the login
      // request is sent.
      if (outer.randomCode == null || "".equals(outer.randomCode))
      {
        DialogUtil.showDialog(outer.activity, outer.activity.getResources().getString(R.string.get_cipherkey_failed));
        return;
      } else
      {
        outer.passwordInput.setCipherKey(outer.randomCode);
        outer.passwordInput.initPassGuardKeyBoard();
        // randomCode is emptied once it is set as the cipher key, so a later message 1 with no new
        // value takes the failure dialog above.
        outer.randomCode = "";
        outer.sendLoginRequest(outer.resultCallback);
        outer.passwordInput.clear();
        break;
      }
    }
    super.handleMessage(message);
  }

  final LoginController outer;
}
