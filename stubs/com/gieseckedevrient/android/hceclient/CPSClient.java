// Stand-in for the G&D HCE wallet SDK (com.gieseckedevrient.android.hceclient), which no Maven
// registry serves. Written from this project's callers (hce/HceClient, hce/InitializeCallback) only.
package com.gieseckedevrient.android.hceclient;

import java.util.List;

/**
 * The cloud-card wallet on this device. CPSClientImpl.factory makes one.
 */
public interface CPSClient {

    enum ClientState {
        /** Created or closed, not started. */
        STOPPED,
        READY
    }

    interface OnInitializeListener {
        void onInitializeCompleted(CPSError error, String errorMessage);
    }

    boolean isInitialized();

    /** Registers the wallet for the app's user id (CPSApplicationInterface.getUserId) and reports to the listener. */
    void initialize(String password, OnInitializeListener listener);

    CPSError start();

    ClientState getState();

    void close();

    String getRegisterUserId();

    List<CPSPaymentCard> getPaymentCards();

    CPSPaymentCard getDefaultPaymentCard();

    boolean setDefaultPaymentCard(CPSPaymentCard card);

    void applyCard(CPSApplyCardInformation information);

    /** Issues an activation code for the card with this id. */
    void applyActivationCode(String cardId);

    void activateCard(String activationCode, String cardId);
}
