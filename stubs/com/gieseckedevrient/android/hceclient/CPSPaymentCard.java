// Stand-in for the G&D HCE wallet SDK (com.gieseckedevrient.android.hceclient), which no Maven
// registry serves. Written from this project's callers (hce/HceClient, hce/HceApplicationCallback)
// only; it is not the vendor's code.
package com.gieseckedevrient.android.hceclient;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A cloud card kept in the wallet of CPSClientImpl: what it was applied with, its state, and the
 * one-use payment keys ("key tokens") it got when it was activated.
 */
public class CPSPaymentCard {

    public enum CardState {
        /** Applied for, not yet activated. */
        INACTIVATED,
        /** Activated, key tokens not yet received. */
        ACTIVATED,
        /** Activated with key tokens: can pay. */
        READY,
        BEING_LOCKED,
        LOCKED
    }

    public enum PaymentReadinessState {
        READY,
        NOT_READY_PAYMENT_DISABLED,
        NOT_READY_CARD_EXPIRED,
        NOT_READY_NO_KEYTOKENS
    }

    public enum PaymentMode {
        CONTACTLESS_PAYMENT
    }

    final CPSClientImpl client;
    final String cardId;
    final String pan;
    final String holderName;
    final String expiryDate;
    final String imageId;
    CardState state;
    /** Code issued by applyActivationCode, until the card is activated with it. */
    String activationCode;
    /** One-use payment keys, hex; each payment uses up the first. */
    final List<String> keyTokens = new ArrayList<String>();
    /** Application transaction counter: payments made so far. */
    int atc;

    CPSPaymentCard(CPSClientImpl client, String cardId, String pan, String holderName,
            String expiryDate, String imageId, CardState state) {
        this.client = client;
        this.cardId = cardId;
        this.pan = pan;
        this.holderName = holderName;
        this.expiryDate = expiryDate;
        this.imageId = imageId;
        this.state = state;
    }

    public String getCardId() {
        return cardId;
    }

    public String getPan() {
        return pan;
    }

    public String getHolderName() {
        return holderName;
    }

    /** As given when the card was applied for (YYMM). */
    public String getExpiryDate() {
        return expiryDate;
    }

    /** Card picture id: the product code the card was applied with. */
    public String getImageId() {
        return imageId;
    }

    public CardState getState() {
        return state;
    }

    public int getKeyTokensCount() {
        return keyTokens.size();
    }

    public boolean isDefaultCard() {
        return cardId.equals(client.defaultCardId);
    }

    public PaymentReadinessState getPaymentReadinessState() {
        if (state != CardState.READY) {
            return PaymentReadinessState.NOT_READY_PAYMENT_DISABLED;
        }
        if (isExpired()) {
            return PaymentReadinessState.NOT_READY_CARD_EXPIRED;
        }
        if (keyTokens.isEmpty()) {
            return PaymentReadinessState.NOT_READY_NO_KEYTOKENS;
        }
        return PaymentReadinessState.READY;
    }

    /** A YYMM expiry date before the current month; other forms never count as expired. */
    private boolean isExpired() {
        if (expiryDate == null || !expiryDate.matches("\\d{4}")) {
            return false;
        }
        int yymm = Integer.parseInt(expiryDate);
        Calendar now = Calendar.getInstance();
        int current = (now.get(Calendar.YEAR) % 100) * 100 + now.get(Calendar.MONTH) + 1;
        return yymm < current;
    }

    /**
     * Starts a payment with this card, or returns null when the card cannot pay (see
     * getPaymentReadinessState) or the client is not started.
     */
    public CPSPaymentTransaction startPaymentTransaction(PaymentMode mode) {
        if (client.getState() != CPSClient.ClientState.READY
                || getPaymentReadinessState() != PaymentReadinessState.READY) {
            return null;
        }
        return new CPSPaymentTransaction(this);
    }
}
