package cn.com.landania.mbank.hce;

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
    // On success the client is started, and a card application deferred until initialization is
    // sent and the state reset to INIT.
    if (error == CPSError.ERROR_NONE)
    {
      this.session.startClient();
      if (this.session.state == HceState.APPLY_CARD_WAITING_INITIAL)
      {
        HceClient.applyCard(this.session, this.session.applyCardInfo);
        this.session.state = HceState.INIT;
      }
    }
    else if (this.session.state == HceState.APPLY_CARD_WAITING_INITIAL && this.session.cardHandler != null)
    {
      try
      {
        JSONObject json = new JSONObject();
        json.put("errorcode", "" + error.ordinal());
        json.put("errormsg", errorMessage);
        Message message = new Message();
        message.what = 10005;
        message.obj = json.toString();
        this.session.cardHandler.sendMessage(message);
      }
      catch (JSONException jsonException)
      {
        this.session.cardHandler.sendEmptyMessage(10003);
      }
    }
    // Runs on success and failure alike, so this state never outlives initialization.
    if (this.session.state == HceState.APPLY_WAITING_INITIAL)
      this.session.state = HceState.INIT;
  }
}
