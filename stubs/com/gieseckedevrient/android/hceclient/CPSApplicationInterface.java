// Stand-in for the G&D HCE wallet SDK (com.gieseckedevrient.android.hceclient), which no Maven
// registry serves. Written from this project's callers (hce/HceApplicationCallback) only.
package com.gieseckedevrient.android.hceclient;

/**
 * What the wallet asks of the app and tells it. CPSClientImpl calls these on the caller's thread,
 * before the call that caused them returns.
 */
public interface CPSApplicationInterface {

    /** The app implements onClientEvent; the stand-in client reports no client events. */
    enum ClientEvent {
    }

    /** The app implements onOperationEvent; the stand-in client reports no operation events. */
    enum OperationEvent {
    }

    enum PaymentCardEvent {
        CARD_ADDED,
        CARD_ACTIVATION_CODE_APPLIED,
        CARD_ACTIVATED,
        KEY_TOKENS_RECEIVED
    }

    enum PaymentTransactionEvent {
        TRANSACTION_COMPLETED_APPLICATION_ABORTED,
        TRANSACTION_COMPLETED_SUCCESS,
        TRANSACTION_SUSPENDED_PIN_IS_REQUIRED
    }

    /** User id that initialize() registers the wallet for. */
    String getUserId();

    void onClientEvent(ClientEvent event);

    void onOperationError(CPSError error, String errorMessage);

    void onOperationEvent(OperationEvent event);

    void onPaymentCardError(CPSError error, CPSPaymentCard card, String errorMessage);

    void onPaymentCardEvent(PaymentCardEvent event, CPSPaymentCard card);

    void onPaymentTransactionError(CPSError error, CPSPaymentTransaction transaction, String errorMessage);

    void onPaymentTransactionEvent(PaymentTransactionEvent event, CPSPaymentTransaction transaction);

    void pushNotificationIdArrived();
}
