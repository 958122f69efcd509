/*
 * Handles completion of the client library's initialization and resumes the request that waited
 * for it, chosen by session.state. On success it starts the client and reissues the card
 * application, activation-code request or card activation, using data the session stored earlier.
 * On failure it sends a JSON error (what 10005) to the waiting request's handler. In both cases a
 * state of APPLY_WAITING_INITIAL is reset to INIT.
 */
package cn.com.landania.mbank.hce;

import android.os.Handler;
import android.os.Message;

import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSError;

import org.json.JSONException;
import org.json.JSONObject;

final class InitializeCallback
  implements CPSClient.OnInitializeListener
{
  final HceClient session;

  InitializeCallback(HceClient client)
  {
    this.session = client;
  }

  @Override
  public final void onInitializeCompleted(CPSError error, String errorMessage)
  {
    if (error == CPSError.ERROR_NONE)
    {
      // The client is started before any pending request is reissued.
      this.session.startClient();
      if (this.session.state == HceState.APPLY_CARD_WAITING_INITIAL)
      {
        this.session.applyCard(this.session.applyCardInfo);
        // Only the card-application path resets state to INIT here, after applyCard; the other two
        // branches leave state unchanged in this method.
        this.session.state = HceState.INIT;
      }
      // Activation-code requests and activations that waited for initialization are sent now.
      else if (this.session.state == HceState.APPLY_ACTIVATION_CODE_WAITING_INITIAL)
      {
        this.session.applyActivationCode(this.session.pendingCardId, this.session.applyCodeHandler);
      }
      else if (this.session.state == HceState.ACTIVATE_CARD_WAITING_INITIAL)
      {
        this.session.activateCard(this.session.pendingCardId, this.session.pendingActivationCode, this.session.activateHandler);
      }
    }
    else
    {
      // The failure goes to the handler of the request that waited for initialization.
      Handler handler = null;
      // A state that is not waiting for initialization leaves handler null, so the failure is not
      // reported to anyone.
      if (this.session.state == HceState.APPLY_CARD_WAITING_INITIAL)
        handler = this.session.cardHandler;
      else if (this.session.state == HceState.APPLY_ACTIVATION_CODE_WAITING_INITIAL)
        handler = this.session.applyCodeHandler;
      else if (this.session.state == HceState.ACTIVATE_CARD_WAITING_INITIAL)
        handler = this.session.activateHandler;
      if (handler != null)
      {
        try
        {
          JSONObject json = new JSONObject();
          json.put("errorcode", "" + error.ordinal());
          json.put("errormsg", errorMessage);
          Message message = new Message();
          message.what = 10005;
          message.obj = json.toString();
          handler.sendMessage(message);
        }
        catch (JSONException jsonException)
        {
          handler.sendEmptyMessage(10003);
        }
      }
    }
    // Runs after both the success and the failure branch.
    if (this.session.state == HceState.APPLY_WAITING_INITIAL)
      this.session.state = HceState.INIT;
  }
}
