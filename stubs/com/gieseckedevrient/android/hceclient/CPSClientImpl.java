// Stand-in for the G&D HCE wallet SDK (com.gieseckedevrient.android.hceclient), which no Maven
// registry serves. Written from this project's callers (hce/HceClient, hce/InitializeCallback,
// hce/HceApplicationCallback) only; it is not the vendor's code. There is no card issuer's
// back end here: the wallet itself keeps the cards in the app's files (cps_wallet.json), issues
// activation codes (written to the log, where the issuer would send a text message) and makes
// the key tokens when a card is activated.
package com.gieseckedevrient.android.hceclient;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The wallet. Callbacks to the app (CPSApplicationInterface, OnInitializeListener) run on the
 * caller's thread before the call returns.
 */
public class CPSClientImpl implements CPSClient {

    private static final String TAG = "CPSClient";
    private static final String WALLET_FILE = "cps_wallet.json";
    /** Key tokens a card gets when it is activated. */
    private static final int KEY_TOKENS_PER_CARD = 10;

    final CPSApplicationInterface app;
    private final File file;
    private final SecureRandom random = new SecureRandom();
    private ClientState state = ClientState.STOPPED;
    private String userId;
    String defaultCardId;
    private final List<CPSPaymentCard> cards = new ArrayList<CPSPaymentCard>();

    private CPSClientImpl(Context context, CPSApplicationInterface app) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.app = app;
        this.file = new File(appContext.getFilesDir(), WALLET_FILE);
        load();
    }

    public static CPSClient factory(Context context, CPSApplicationInterface app) {
        return new CPSClientImpl(context, app);
    }

    @Override
    public synchronized boolean isInitialized() {
        return userId != null;
    }

    /** Registers the wallet for app.getUserId(); the password is not used by this wallet. */
    @Override
    public void initialize(String password, OnInitializeListener listener) {
        CPSError result;
        String message = null;
        synchronized (this) {
            String id = app.getUserId();
            if (isInitialized()) {
                result = CPSError.ERROR_NONE;
            } else if (id == null || id.length() == 0) {
                result = CPSError.ERROR_INVALID_PARAMETER;
                message = "no user id to register";
            } else {
                userId = id;
                save();
                result = CPSError.ERROR_NONE;
            }
        }
        listener.onInitializeCompleted(result, message);
    }

    @Override
    public synchronized CPSError start() {
        if (!isInitialized()) {
            return CPSError.ERROR_NOT_INITIALIZED;
        }
        if (state == ClientState.READY) {
            return CPSError.ERROR_ALREADY_STARTED;
        }
        state = ClientState.READY;
        return CPSError.ERROR_NONE;
    }

    @Override
    public synchronized ClientState getState() {
        return state;
    }

    @Override
    public synchronized void close() {
        state = ClientState.STOPPED;
    }

    @Override
    public synchronized String getRegisterUserId() {
        return userId;
    }

    @Override
    public synchronized List<CPSPaymentCard> getPaymentCards() {
        return new ArrayList<CPSPaymentCard>(cards);
    }

    @Override
    public synchronized CPSPaymentCard getDefaultPaymentCard() {
        return findCard(defaultCardId);
    }

    @Override
    public synchronized boolean setDefaultPaymentCard(CPSPaymentCard card) {
        if (card == null || findCard(card.getCardId()) != card) {
            return false;
        }
        defaultCardId = card.getCardId();
        save();
        return true;
    }

    /** Adds the card, not yet activated; the first card added becomes the default. */
    @Override
    public void applyCard(CPSApplyCardInformation information) {
        CPSPaymentCard card = null;
        CPSError error = null;
        String message = null;
        synchronized (this) {
            if (!isInitialized()) {
                error = CPSError.ERROR_NOT_INITIALIZED;
                message = "wallet not initialized";
            } else if (information == null || information.pan == null || information.pan.length() == 0) {
                error = CPSError.ERROR_INVALID_PARAMETER;
                message = "card number missing";
            } else {
                for (CPSPaymentCard c : cards) {
                    if (c.getPan().equals(information.pan)) {
                        error = CPSError.ERROR_INVALID_PARAMETER;
                        message = "card already in the wallet";
                        card = c;
                    }
                }
                if (error == null) {
                    card = new CPSPaymentCard(this, UUID.randomUUID().toString().replace("-", ""),
                            information.pan, information.cardHolderName, information.expiryDate,
                            information.productCode, CPSPaymentCard.CardState.INACTIVATED);
                    cards.add(card);
                    if (defaultCardId == null) {
                        defaultCardId = card.getCardId();
                    }
                    save();
                }
            }
        }
        if (error != null) {
            app.onPaymentCardError(error, card, message);
        } else {
            app.onPaymentCardEvent(CPSApplicationInterface.PaymentCardEvent.CARD_ADDED, card);
        }
    }

    /** Issues a six-digit activation code for the card (logged, standing in for the issuer's text message). */
    @Override
    public void applyActivationCode(String cardId) {
        CPSPaymentCard card;
        synchronized (this) {
            card = findCard(cardId);
            if (card != null) {
                card.activationCode = String.format("%06d", random.nextInt(1000000));
                save();
                Log.i(TAG, "activation code for card " + cardId + ": " + card.activationCode);
            }
        }
        if (card == null) {
            app.onPaymentCardError(CPSError.ERROR_INVALID_PARAMETER, null, "no card " + cardId);
        } else {
            app.onPaymentCardEvent(CPSApplicationInterface.PaymentCardEvent.CARD_ACTIVATION_CODE_APPLIED, card);
        }
    }

    /** Activates the card with the code issued for it, then gives it its key tokens. */
    @Override
    public void activateCard(String activationCode, String cardId) {
        CPSPaymentCard card;
        boolean accepted = false;
        synchronized (this) {
            card = findCard(cardId);
            if (card != null && card.activationCode != null && card.activationCode.equals(activationCode)) {
                card.activationCode = null;
                card.state = CPSPaymentCard.CardState.ACTIVATED;
                save();
                accepted = true;
            }
        }
        if (card == null) {
            app.onPaymentCardError(CPSError.ERROR_INVALID_PARAMETER, null, "no card " + cardId);
            return;
        }
        if (!accepted) {
            app.onPaymentCardError(CPSError.ERROR_WRONG_ACTIVATION_CODE, card, "wrong activation code");
            return;
        }
        app.onPaymentCardEvent(CPSApplicationInterface.PaymentCardEvent.CARD_ACTIVATED, card);
        synchronized (this) {
            for (int i = 0; i < KEY_TOKENS_PER_CARD; i++) {
                byte[] key = new byte[16];
                random.nextBytes(key);
                card.keyTokens.add(CPSPaymentTransaction.toHex(key));
            }
            card.state = CPSPaymentCard.CardState.READY;
            save();
        }
        app.onPaymentCardEvent(CPSApplicationInterface.PaymentCardEvent.KEY_TOKENS_RECEIVED, card);
    }

    private CPSPaymentCard findCard(String cardId) {
        if (cardId == null) {
            return null;
        }
        for (CPSPaymentCard c : cards) {
            if (c.getCardId().equals(cardId)) {
                return c;
            }
        }
        return null;
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try {
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int off = 0;
                while (off < bytes.length) {
                    int n = in.read(bytes, off, bytes.length - off);
                    if (n < 0) {
                        break;
                    }
                    off += n;
                }
            } finally {
                in.close();
            }
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            userId = json.optString("userId", null);
            defaultCardId = json.optString("defaultCardId", null);
            JSONArray list = json.optJSONArray("cards");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject c = list.getJSONObject(i);
                CPSPaymentCard card = new CPSPaymentCard(this, c.getString("cardId"), c.getString("pan"),
                        c.optString("holderName", null), c.optString("expiryDate", null),
                        c.optString("imageId", null), CPSPaymentCard.CardState.valueOf(c.getString("state")));
                card.activationCode = c.optString("activationCode", null);
                card.atc = c.optInt("atc", 0);
                JSONArray tokens = c.optJSONArray("keyTokens");
                for (int j = 0; tokens != null && j < tokens.length(); j++) {
                    card.keyTokens.add(tokens.getString(j));
                }
                cards.add(card);
            }
        } catch (IOException e) {
            Log.e(TAG, "wallet not readable: " + e);
        } catch (JSONException e) {
            Log.e(TAG, "wallet not readable: " + e);
        }
    }

    synchronized void save() {
        try {
            JSONObject json = new JSONObject();
            json.put("userId", userId);
            json.put("defaultCardId", defaultCardId);
            JSONArray list = new JSONArray();
            for (CPSPaymentCard card : cards) {
                JSONObject c = new JSONObject();
                c.put("cardId", card.cardId);
                c.put("pan", card.pan);
                c.put("holderName", card.holderName);
                c.put("expiryDate", card.expiryDate);
                c.put("imageId", card.imageId);
                c.put("state", card.state.name());
                c.put("activationCode", card.activationCode);
                c.put("atc", card.atc);
                c.put("keyTokens", new JSONArray(card.keyTokens));
                list.put(c);
            }
            json.put("cards", list);
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "wallet not saved: " + e);
        } catch (JSONException e) {
            Log.e(TAG, "wallet not saved: " + e);
        }
    }
}
