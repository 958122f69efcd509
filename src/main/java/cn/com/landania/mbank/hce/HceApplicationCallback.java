/*
 * Relays callbacks from the HCE client library to the shared HceClient session and passes card
 * results to the UI side as Android Messages. Card events and errors are packed as JSON strings
 * and sent to whichever handler the session holds: cardHandler, applyCodeHandler or
 * activateHandler. Events choose the handler by event type, and errors choose it by session.state.
 * Transaction callbacks log, close the client when possible and, on success, show the result.
 * Client, operation and push-notification callbacks do nothing.
 */
package cn.com.landania.mbank.hce;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

import com.gieseckedevrient.android.hceclient.CPSApplicationInterface;
import com.gieseckedevrient.android.hceclient.CPSError;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.gieseckedevrient.android.hceclient.CPSPaymentTransaction;

import org.json.JSONException;
import org.json.JSONObject;

import cn.com.landania.mbank.R;
public final class HceApplicationCallback
  implements CPSApplicationInterface
{
  /**
   * Set once in the constructor; every callback reads or writes this session's userId, handlers,
   * state, context and currentTransaction.
   */
  final HceClient session;

  public HceApplicationCallback(HceClient client)
  {
    this.session = client;
  }

  @Override
  public final String getUserId()
  {
    AppLog.debug("HceClient", "mUserId:" + this.session.userId);
    return this.session.userId;
  }

  @Override
  public final void onClientEvent(CPSApplicationInterface.ClientEvent event)
  {
  }

  @Override
  public final void onOperationError(CPSError error, String errorMessage)
  {
  }

  @Override
  public final void onOperationEvent(CPSApplicationInterface.OperationEvent event)
  {
  }

  @Override
  public final void onPaymentCardError(CPSError error, CPSPaymentCard card, String errorMessage)
  {
    CPSError noError = CPSError.ERROR_NONE;
    // Defaults to cardHandler and is replaced only when state is APPLY_ACTIVATE_CODE or
    // ACTIVITE_CODE, so errors in every other state are reported to cardHandler.
    Handler handler = this.session.cardHandler;
    if (this.session.state == HceState.APPLY_ACTIVATE_CODE)
      handler = this.session.applyCodeHandler;
    else if (this.session.state == HceState.ACTIVITE_CODE)
      handler = this.session.activateHandler;
    // With no handler registered for the chosen path, the error is dropped.
    if (handler != null)
    {
      try
      {
        JSONObject json = new JSONObject();
        // errorcode is the error enum's ordinal as a string (ordinal 3 gives "3"); the key is
        // omitted when error is null, as is cardId when card is null.
        if (error != null)
          json.put("errorcode", "" + error.ordinal());
        json.put("errormsg", errorMessage);
        if (card != null)
          json.put("cardId", card.getCardId());
        Message message = new Message();
        message.what = 10007;
        message.obj = json.toString();
        handler.sendMessage(message);
      }
      catch (JSONException jsonException)
      {
        // If building the JSON fails, the handler gets an empty message with what 10003, the
        // fallback every branch in this file uses.
        handler.sendEmptyMessage(10003);
      }
    }
  }

  @Override
  public final void onPaymentCardEvent(CPSApplicationInterface.PaymentCardEvent event, CPSPaymentCard card)
  {
    // Each event goes to a fixed handler whatever the session state, and each branch sends nothing
    // if that handler is null; events other than these four are ignored.
    switch (event)
    {
    case CARD_ADDED:
      if (this.session.cardHandler != null)
      {
        try
        {
          JSONObject json = new JSONObject();
          // Success is reported as the ordinal of ERROR_NONE, so receivers can compare errorcode
          // with it; numeric fields such as the token count and the state ordinal are sent as
          // strings too.
          json.put("errorcode", "" + CPSError.ERROR_NONE.ordinal());
          json.put("token", "" + card.getKeyTokensCount());
          json.put("expiryDate", card.getExpiryDate());
          json.put("state", "" + card.getState().ordinal());
          json.put("holderName", card.getHolderName());
          json.put("imageId", card.getImageId());
          json.put("cardId", card.getCardId());
          json.put("pan", card.getPan());
          Message message = new Message();
          message.what = 10006;
          message.obj = json.toString();
          this.session.cardHandler.sendMessage(message);
        }
        catch (JSONException jsonException)
        {
          this.session.cardHandler.sendEmptyMessage(10003);
        }
      }
      break;
    case CARD_ACTIVATION_CODE_APPLIED:
      if (this.session.applyCodeHandler != null)
      {
        try
        {
          JSONObject json = new JSONObject();
          json.put("errorcode", "" + CPSError.ERROR_NONE.ordinal());
          json.put("errormsg", "激活码申请调用成功");
          json.put("cardId", card.getCardId());
          Message message = new Message();
          message.what = 10009;
          message.obj = json.toString();
          this.session.applyCodeHandler.sendMessage(message);
        }
        catch (JSONException jsonException)
        {
          this.session.applyCodeHandler.sendEmptyMessage(10003);
        }
      }
      break;
    case CARD_ACTIVATED:
      if (this.session.activateHandler != null)
      {
        try
        {
          JSONObject json = new JSONObject();
          json.put("errorcode", "" + CPSError.ERROR_NONE.ordinal());
          json.put("errormsg", "卡片激活成功");
          json.put("cardId", card.getCardId());
          Message message = new Message();
          message.what = 10011;
          message.obj = json.toString();
          this.session.activateHandler.sendMessage(message);
        }
        catch (JSONException jsonException)
        {
          this.session.activateHandler.sendEmptyMessage(10003);
        }
      }
      break;
    // Key-token receipt also goes to activateHandler, so the receiver tells it apart from
    // activation (what 10011) only by what 10014.
    case KEY_TOKENS_RECEIVED:
      if (this.session.activateHandler != null)
      {
        try
        {
          JSONObject json = new JSONObject();
          json.put("errorcode", "" + CPSError.ERROR_NONE.ordinal());
          json.put("errormsg", "后台接收到LUK");
          json.put("cardId", card.getCardId());
          Message message = new Message();
          message.what = 10014;
          message.obj = json.toString();
          this.session.activateHandler.sendMessage(message);
        }
        catch (JSONException jsonException)
        {
          this.session.activateHandler.sendEmptyMessage(10003);
        }
      }
      break;
    default:
      break;
    }
  }

  @Override
  public final void onPaymentTransactionError(CPSError error, CPSPaymentTransaction transaction, String errorMessage)
  {
    // The transaction state is only logged; states not listed fall through without output.
    switch (transaction.getState())
    {
    case STARTED:
      AppLog.debug("HceClient", "STARTED");
      break;
    case COMPLETED_SUCCESS:
      AppLog.debug("HceClient", "COMPLETED_SUCCESS");
      break;
    case COMPLETED_FAILURE:
      AppLog.debug("HceClient", "COMPLETED_FAILURE");
      break;
    case COMPLETED_ABORT:
      AppLog.debug("HceClient", "COMPLETED_ABORT");
      break;
    default:
      break;
    }
    AppLog.info("HceClient", "onPaymentTransactionError:" + errorMessage);
    // Every transaction error ends with a request to close the client, whatever the state was.
    this.session.closeCpClientWhenPossible();
  }

  @Override
  public final void onPaymentTransactionEvent(CPSApplicationInterface.PaymentTransactionEvent event, CPSPaymentTransaction transaction)
  {
    switch (event)
    {
    case TRANSACTION_COMPLETED_APPLICATION_ABORTED:
      AppLog.debug("HceClient", "TRANSACTION_COMPLETED_APPLICATION_ABORTED");
      this.session.closeCpClientWhenPossible();
      break;
    case TRANSACTION_COMPLETED_SUCCESS:
      // The success text comes from app resources through the session's context. The client is
      // closed and the result shown with that text. currentTransaction is cleared afterwards, so
      // the session no longer holds the finished transaction.
      String str = this.session.context.getResources().getString(R.string.cpspaymsg);
      this.session.closeCpClientWhenPossible();
      this.session.showTransactionResult(transaction, str);
      this.session.currentTransaction = null;
      AppLog.debug("HceClient", "TRANSACTION_COMPLETED_SUCCESS");
      break;
    // A PIN request is only logged, and the transaction is left as it is.
    case TRANSACTION_SUSPENDED_PIN_IS_REQUIRED:
      AppLog.debug("HceClient", "TRANSACTION_SUSPENDED_PIN_IS_REQUIRED");
      break;
    default:
      break;
    }
    AppLog.info("HceClient", "hceonPaymentTransactionEvent() end.");
  }

  @Override
  public final void pushNotificationIdArrived()
  {
  }
}
