/*
 * Wraps a single CPSClient from the HCE card library behind one process-wide object that lists and
 * selects payment cards, applies for and activates cards, and answers contactless APDUs with a
 * payment transaction. Public entry points first call createClient to remember an application
 * context and build the static cpsClient. If that client is not yet initialized, they start
 * initialization and return an empty result, and some also record a waiting state and pending
 * arguments so InitializeCallback can repeat the request. Results go back either as JSON strings
 * carrying an "errorcode" field or as Handler messages. When a reader sends an APDU,
 * processCommandApdu starts a transaction on the selected or default card, keeps it in
 * currentTransaction and passes each command to it, while failures are shown through
 * CpsPayMentActivity with an error sound and vibration. applyCardFromJson needs getEncodedString
 * to have been called first, because the value it returns is part of the signed data.
 */
package cn.com.landania.mbank.hce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.CpsPayMentActivity;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.util.crypto.CipherFactory;

import com.gieseckedevrient.android.hceclient.CPSApplyCardInformation;
import com.gieseckedevrient.android.hceclient.CPSClient;
import com.gieseckedevrient.android.hceclient.CPSClientImpl;
import com.gieseckedevrient.android.hceclient.CPSError;
import com.gieseckedevrient.android.hceclient.CPSPaymentCard;
import com.gieseckedevrient.android.hceclient.CPSPaymentTransaction;
import com.gieseckedevrient.android.pushclient.HcePushService;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.landania.mbank.R;
/**
 * hce业务逻辑类
 */
public final class HceClient {

    /**
     * Created lazily by getInstance and then reused, so every caller in the process shares the
     * same fields below.
     */
    private static HceClient instance = null;

    /**
     * Set through setApplicationContext, where the first non-null value wins and later ones are
     * ignored; used to start activities and services and to build the client.
     */
    public Context context;

    /**
     * Tracks the request in progress; the *_WAITING_INITIAL values mark a request that was
     * deferred because the client was not initialized yet.
     */
    HceState state = HceState.INIT;
    /**
     * Static and shared by all calls; releaseClient and closeCpClient set it to null, after which
     * the next createClient builds a new client.
     */
    private static CPSClient cpsClient = null;
    /**
     * Card for the next transaction; when null, startPaymentTransaction falls back to the client's
     * default card. It is cleared when the default card changes or the client is closed, so the
     * default is read again.
     */
    private CPSPaymentCard selectedCard;
    /**
     * While non-null, processCommandApdu sends every APDU to this transaction and
     * startPaymentTransaction refuses to start another one.
     */
    CPSPaymentTransaction currentTransaction;
    /**
     * One object reused for every application; applyCardFromJson overwrites its fields each time a
     * signature verifies, so values from an earlier application never mix with a new one.
     */
    public CPSApplyCardInformation applyCardInfo = new CPSApplyCardInformation();
    /**
     * Last string returned by getEncodedString; applyCardFromJson includes it in the data whose
     * signature it checks.
     */
    private String lastValue;

    /**
     * Refreshed from the client whenever createClient or initializeClient finds it initialized, so
     * it may differ from the value a caller passed in.
     */
    String userId;

    private HceClient() {
    }

    /**
     * synchronized so that two threads calling at the same time cannot each create an instance.
     */
    public static synchronized HceClient getInstance() {
        AppLog.info("HceClient", "getInstance...");
        if (instance == null) {
            instance = new HceClient();
        }
        return instance;
    }

    /**
     * Receives card application results; within this file only applyCardFromJson sends messages to
     * it.
     */
    Handler cardHandler;
    /**
     * Makes the given card the default and returns {"errorcode": ...} without reading other card
     * details. It returns an empty string when the client is not initialized (initialization is
     * started instead), when card is null, or when the JSON cannot be built.
     */
    private String getPaymentCardInfo(final CPSPaymentCard card) {
        String json = "";
        if (!cpsClient.isInitialized()) {
            AppLog.warn("HceClient", "CP Client is not initialized.");
            initializeClient();
        } else {
			/*
			 * 检查参数
			 */
            if (card != null) {
                try {
                    JSONObject jsontmp = new JSONObject();
                    // Success reports the ordinal of CPSError.ERROR_NONE as text; a change the
                    // client rejects reports "10013".
                    if (cpsClient.setDefaultPaymentCard(card)) {
                        jsontmp.put("errorcode", "" + CPSError.ERROR_NONE.ordinal());
                    } else {
                        jsontmp.put("errorcode", "10013");
                    }
                    // 放弃交易
                    if (currentTransaction != null) {
                        currentTransaction
                                .abortPaymentTransaction(CPSPaymentTransaction.AbortReason.END_USER_ABORT);
                        currentTransaction = null;
                        AppLog.debug("HceClient",
                                "abortPaymentTransaction() transaction aborted.");
                    }
                    selectedCard = null;

                    return jsontmp.toString();
                } catch (JSONException e) {
                    // the empty result is returned below
                }
            }
        }
        return json;
    }

    /**
     * Kept for activation-code results; applyActivationCode replaces it on every call.
     */
    Handler applyCodeHandler;

    /**
     * When the client is not initialized, records APPLY_CARD_WAITING_INITIAL and starts
     * initialization instead of applying, so the request can be picked up once initialization
     * reports back. Otherwise the client is started first, then asked to apply; the outcome
     * arrives later through the client's callbacks.
     */
    void applyCard(final CPSApplyCardInformation applyCardInfom) {
        if (!cpsClient.isInitialized()) {
            AppLog.warn("HceClient", "CP Client is not initialized.");
            state = HceState.APPLY_CARD_WAITING_INITIAL;
            initializeClient();
        } else {
            startClient();
            state = HceState.APPLY_CARD;
            cpsClient.applyCard(applyCardInfom);
        }
    }

    /**
     * Opens CpsPayMentActivity with a CpsPayInfo holding the message and, when card is given, its
     * number, id, state labels and token count. FLAG_ACTIVITY_NEW_TASK is required because
     * starting an activity from a non-activity context, such as the stored application context,
     * needs a new task.
     */
    private void startPayActivity(String info, CPSPaymentCard card) {
        Intent intent = new Intent(context, CpsPayMentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        CpsPayInfo payInfo = new CpsPayInfo();
        payInfo.setMessage(info);
        if (card != null) {
            payInfo.setPan(card.getPan() != null ? card.getPan() : "");
            // Any card or readiness state not listed in the switches below leaves "-" on the
            // screen.
            String cardState = "-";
            String paymentReadinessState = "-";
            switch (card.getState()) {
                case READY:
                    cardState = "正常";
                    break;
                case INACTIVATED:
                    cardState = "未激活";
                    break;
                case ACTIVATED:
                    cardState = "已激活未启用";
                    break;
                case BEING_LOCKED:
                    cardState = "锁定中";
                    break;
                case LOCKED:
                    cardState = "锁定";
                    break;
            }
            switch (card.getPaymentReadinessState()) {
                case READY: {
                    paymentReadinessState = "正常";
                    break;
                }
                case NOT_READY_PAYMENT_DISABLED: {
                    paymentReadinessState = "支付被禁用";
                    break;
                }
                case NOT_READY_CARD_EXPIRED: {
                    paymentReadinessState = "过期";
                    break;
                }
                case NOT_READY_NO_KEYTOKENS: {
                    paymentReadinessState = "没有可用的Token";
                    break;
                }
            }
            payInfo.setCardState(cardState);
            payInfo.setCardId(card.getCardId() != null ? card.getCardId() : "");
            payInfo.setReadinessState(paymentReadinessState);
            // The token count is sent as text, for example 3 becomes "3".
            payInfo.setKeyTokensCount(card.getKeyTokensCount() + "");
        }
        bundle.putParcelable("cpsPayInfo", payInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Checks an SHA1withRSA signature over the UTF-8 bytes of data. Null arguments and every
     * exception, including a signature string that cannot be converted, yield false, so callers
     * treat false as rejection and never see an exception.
     */
    private static boolean verifySignature(final PublicKey publicKey, final String data, final String signatureStr) {
		/*
		 * 检查参数
		 */
        if (publicKey == null || data == null || signatureStr == null) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initVerify(publicKey);
            signature.update(data.getBytes("UTF-8"));
            byte[] signBY = StringUtil.toByteArray(signatureStr);
            return signature.verify(signBY);
        } catch (NoSuchAlgorithmException e) {
            AppLog.logException("HceClient", e.getMessage(), e);
        } catch (InvalidKeyException e) {
            AppLog.logException("HceClient", e.getMessage(), e);
        } catch (SignatureException e) {
            AppLog.logException("HceClient", e.getMessage(), e);
        } catch (UnsupportedEncodingException e) {
            AppLog.logException("HceClient", e.getMessage(), e);
        } catch (Exception e) {
            AppLog.logException("HceClient", e.getMessage(), e);
        }
        return false;
    }

    /**
     * Returns the card's fields as JSON with a success errorcode, but only when card is non-null
     * and the client is READY; otherwise the result is an empty string. If building the JSON
     * fails, {"errorcode":"10003"} is returned instead.
     */
    private static String getCardInfo(CPSPaymentCard card) {
        String json = "";
        if (card != null && cpsClient.getState() == CPSClient.ClientState.READY) {
            try {
                JSONObject jsontmp = new JSONObject();
                jsontmp.put("cardId", card.getCardId());
                jsontmp.put("pan", card.getPan());
                jsontmp.put("keyTokensCount", "" + card.getKeyTokensCount());
                jsontmp.put("isDefaultCard", card.isDefaultCard());
                jsontmp.put("expiryDate", card.getExpiryDate());
                // Appending "" turns a null holder name into the text "null", so the key is always
                // present.
                jsontmp.put("holderName", card.getHolderName() + "");
                jsontmp.put("imageId", card.getImageId());
                // The card state is stored as the enum constant's name, for example "READY".
                jsontmp.put("state", card.getState() + "");
                jsontmp.put("errorcode", "" + CPSError.ERROR_NONE.ordinal());
                json = jsontmp.toString();
            } catch (JSONException e) {
                JSONObject jsontmp = new JSONObject();
                try {
                    jsontmp.put("errorcode", "10003");
                    json = jsontmp.toString();
                } catch (JSONException e1) {
                    AppLog.logException("HceClient", e1.getMessage(), e1);
                }

            }
        }
        return json;
    }

    /**
     * Kept in fields rather than locals; the load listener receives this instance, and each
     * playSoundAndVibrate call replaces them.
     */
    SoundPool soundPool;
    int soundId;
    private Vibrator vibrator;
    /**
     * Vibration length in milliseconds.
     */
    private long vibrateDuration = 300L;

    /**
     * Builds a new one-stream SoundPool on every call, starts loading the sound resource and
     * vibrates at once. The load-complete listener is registered before load so that an early
     * completion is not missed.
     */
    private synchronized void playSoundAndVibrate(int soundResId) {
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));

        soundId = soundPool.load(context, soundResId, 1);
        vibrator.vibrate(vibrateDuration);
    }

    /**
     * Initialization reports its result through InitializeCallback; until then isInitialized stays
     * false and callers return empty results. If the client is already initialized, only the user
     * id is refreshed.
     */
    private void initializeClient() {
        if (!cpsClient.isInitialized()) {
            InitializeCallback initializeListener = new InitializeCallback(this);
            AppLog.info("HceClient", "InitializeListenerImpl....");
            final String password = "";
            cpsClient.initialize(password, initializeListener);
        } else {
            userId = cpsClient.getRegisterUserId();
        }
    }

    /**
     * Every public entry point calls this before touching cpsClient. A non-null context is offered
     * to setApplicationContext, where the first one seen wins, and the client is built only when
     * none exists, so repeated calls reuse it and a closed client is rebuilt here.
     */
    private synchronized void createClient(Context context) {
        // The first context seen is kept, so calls without a context can create the client later.
        if (context != null) {
            setApplicationContext(context.getApplicationContext());
        }
        if (cpsClient == null) {
            cpsClient = CPSClientImpl.factory(context, new HceApplicationCallback(
                    this));
        }

        if (cpsClient.isInitialized()) {
            userId = cpsClient.getRegisterUserId();
        }
    }

    /**
     * Acts only on an initialized client that is not READY yet; callers that need READY check the
     * state again afterwards.
     */
    final synchronized void startClient() {
        if (cpsClient.isInitialized()) {
            if (cpsClient.getState() != CPSClient.ClientState.READY) {
                // The start result is not checked; callers re-check the client state.
                cpsClient.start();
            }
        }
    }

    /**
     * Checks in order that the client is initialized, that no transaction is running, that a
     * selected or default card exists and that it is READY. Each failing check except the running
     * transaction shows an error screen with sound, and all of them throw; processCommandApdu
     * catches the exception and answers the APDU with null.
     */
    private synchronized void startPaymentTransaction() throws Exception {
        AppLog.debug("HceClient", "startPaymentTransaction() begin.");
        /*
		 * Check if the client is running. If not means we cannot start a
		 * transaction.
		 */
        if (!cpsClient.isInitialized()) {
            playSoundAndVibrate(R.raw.hceerror);
            startPayActivity("交易失败：HCE未初始化。", null);
            AppLog.error("HceClient", "startPaymentTransaction() error: the CP client is not initialized. Cannot process start a transaction yet.");
            throw new Exception("CP Client is not initialized.");
        }

		/*
		 * If there is already a transaction started, we should throw an
		 * exception.
		 */
        if (currentTransaction != null) {
            AppLog.debug("HceClient", "startPaymentTransaction() transaction is already ongoing. ");
            throw new Exception("Transaction is already ongoing.");
        }

        AppLog.debug("HceClient", "startPaymentTransaction() starting a new transaction.");

		/*
		 * Request to start a new transaction. If no payment card has been
		 * selected, we should use the default one.
		 */
        if (selectedCard == null) {
            AppLog.debug("HceClient", "startPaymentTransaction() payment card is not selected. Using the default card.");
            // The default card is stored into selectedCard, so later transactions keep using it
            // until the selection is cleared.
            selectedCard = cpsClient.getDefaultPaymentCard();
        }

        if (selectedCard == null) {
            AppLog.debug("HceClient", "mPaymentCardToUse == null");
            playSoundAndVibrate(R.raw.hceerror);
            startPayActivity("交易失败：未设置默认云闪付卡。", null);
            throw new Exception("DefaultPaymentCard is not null.");
        } else {
            if (selectedCard.getState() != CPSPaymentCard.CardState.READY) {
                AppLog.debug("HceClient", "mPaymentCardToUse.getState() != CardState.READY");
                playSoundAndVibrate(R.raw.hceerror);
                startPayActivity("交易失败：云闪付卡状态异常。", selectedCard);
                throw new Exception("payment card is not ready.");
            }
        }

        if (selectedCard == null) {
            AppLog.error("HceClient", "startPaymentTransaction() No payment card is selected and default card is not set.");
            throw new Exception("No payment card is selected or as default card.");
        } else {
            AppLog.debug("HceClient", "mPaymentCardToUse != null");
            // With zero key tokens the user only sees a warning; no exception is thrown, so the
            // transaction below is still started.
            if (selectedCard.getKeyTokensCount() == 0) {
                playSoundAndVibrate(R.raw.hceerror);
                startPayActivity("交易失败：可用LUK数量为0，请保持手机网络畅通。", selectedCard);
            }

            /*
			 * Start the push service before starting the transaction.
			 */
            Intent intent = new Intent(context, HcePushService.class);
            context.startService(intent);

            // Stored so that every later APDU of the same tap reaches the same contactless
            // transaction.
            currentTransaction = selectedCard
                    .startPaymentTransaction(CPSPaymentCard.PaymentMode.CONTACTLESS_PAYMENT);
            if (currentTransaction == null) {
                AppLog.error("HceClient",
                        "startPaymentTransaction() starting a transaction failed.");
                throw new Exception("Could not start a transaction.");
            } else {
                AppLog.debug("HceClient", "mCurrentTransaction != null");
            }
        }
        AppLog.debug("HceClient", "startPaymentTransaction() end.");
    }

    /**
     * Generates a string of len characters with StringUtil and keeps it in lastValue. It must be
     * called before applyCardFromJson, and a later call replaces the value, so a signature made
     * over the earlier one no longer verifies.
     */
    public final String getEncodedString(int len) {
        lastValue = StringUtil.generateString(len);
        return lastValue;
    }

    /**
     * Finds the card with cardId and passes it to the private overload, which makes it the default
     * card. When the client is not READY, the card list is null or no id matches, null is passed,
     * which yields an empty string or starts initialization.
     */
    public final synchronized String getPaymentCardInfo(String cardId) {
        createClient(context);
        CPSPaymentCard card = null;
        if (cpsClient.getState() != CPSClient.ClientState.READY) {
            return getPaymentCardInfo(card);
        }

        List<CPSPaymentCard> cpsPaymentCards = cpsClient.getPaymentCards();
        if (cpsPaymentCards == null) {
            return getPaymentCardInfo(card);
        }
        for (CPSPaymentCard c : cpsPaymentCards) {
            // The loop stops at the first card with a matching id.
            if (c.getCardId().equals(cardId)) {
                card = c;
                break;
            }
        }
        return getPaymentCardInfo(card);
    }

    /**
     * Starts the push service if it is not running, creates the client, stores userId and lists
     * every card as JSON like {"errorcode":"...","paymentCardArray":[{...}]}. A null card list
     * still gives an empty array with the success code. An empty string comes back when the client
     * is not initialized (initialization is started) or is still not READY after startClient.
     */
    public final synchronized String queryPaymentCards(String userId, Context context) {
        if (!AndroidUtil.isServiceRunning(context, HcePushService.class.getName())) {
            Intent pushServiceIntent = new Intent(context, HcePushService.class);
            context.startService(pushServiceIntent);
        }
        createClient(context);
        String json = "";
        this.userId = userId;
        AppLog.info("HceClient", "mUserId-begin:" + this.userId);
        if (!cpsClient.isInitialized()) {
            initializeClient();
        } else {
            try {
                // startClient reports no result, so the state is read again before the cards are
                // listed.
                if (cpsClient.getState() != CPSClient.ClientState.READY) {
                    startClient();
                }
                if (cpsClient.getState() == CPSClient.ClientState.READY) {
                    JSONArray paymentCardArray = new JSONArray();
                    JSONObject jsontmp = null;
                    List<CPSPaymentCard> cpsPaymentCards = cpsClient
                            .getPaymentCards();
                    if (cpsPaymentCards != null) {
                        for (CPSPaymentCard card : cpsPaymentCards) {
                            jsontmp = new JSONObject();
                            jsontmp.put("cardId", card.getCardId());
                            jsontmp.put("pan", card.getPan());
                            jsontmp.put("keyTokensCount", "" + card.getKeyTokensCount());
                            jsontmp.put("isDefaultCard", card.isDefaultCard());
                            jsontmp.put("expiryDate", card.getExpiryDate());
                            jsontmp.put("holderName", card.getHolderName() + "");
                            jsontmp.put("imageId", card.getImageId());
                            jsontmp.put("state", card.getState() + "");
                            paymentCardArray.put(jsontmp);
                        }
                    }
                    JSONObject jsontmpOut = new JSONObject();
                    jsontmpOut.put("errorcode", "" + CPSError.ERROR_NONE.ordinal());
                    jsontmpOut.put("paymentCardArray", paymentCardArray);
                    json = jsontmpOut.toString();
                }
            } catch (JSONException e) {
                JSONObject jsontmp = new JSONObject();
                try {
                    jsontmp.put("errorcode", "10003");
                    json = jsontmp.toString();
                } catch (JSONException e1) {
                    AppLog.logException("HceClient", e1.getMessage(), e1);
                }

            }
        }
        return json;
    }

    /**
     * Reads the application fields, with "" for missing keys and null for a missing sign, which
     * then fails verification. After verifying the signature it fills applyCardInfo and applies
     * for the card. A rejected signature sends what=10002 with {"errorcode":"10002"} to handler,
     * and unparsable JSON sends what=10003 with "10003", so handler must not be null.
     */
    public final void applyCardFromJson(Activity activity, String infoJsonStr, Handler handler) {
        createClient(activity.getApplicationContext());
        this.cardHandler = handler;
        String userId = "";
        String productCode = "";
        String pan = "";
        String cardHolderName = "";
        String expiryDate = "";
        String verificationNumber = "";
        String verificationPin = "";
        String cardHolderID = "";
        String cardHolderIDType = "";
        String mailBox = "";
        String phoneNo = "";

        String sign = null;

        try {
            JSONObject inJson = new JSONObject(infoJsonStr);
            if (inJson.has("userId")) {
                userId = inJson.getString("userId");
            }
            // The userId field is replaced only while the client is not initialized; otherwise
            // createClient has already loaded the registered id.
            if (!cpsClient.isInitialized()) {
                this.userId = userId;
            }
            if (inJson.has("productCode")) {
                productCode = inJson.getString("productCode");
            }
            if (inJson.has("pan")) {
                pan = inJson.getString("pan");
            }
            if (inJson.has("cardHolderName")) {
                cardHolderName = inJson.getString("cardHolderName");
            }
            if (inJson.has("expiryDate")) {
                expiryDate = inJson.getString("expiryDate");
            }
            if (inJson.has("verificationNumber")) {
                verificationNumber = inJson.getString("verificationNumber");
            }
            if (inJson.has("verificationPin")) {
                verificationPin = inJson.getString("verificationPin");
            }
            if (inJson.has("cardHolderID")) {
                cardHolderID = inJson.getString("cardHolderID");
            }
            if (inJson.has("cardHolderIDType")) {
                cardHolderIDType = inJson.getString("cardHolderIDType");
            }
            if (inJson.has("mailBox")) {
                mailBox = inJson.getString("mailBox");
            }
            if (inJson.has("phoneNo")) {
                phoneNo = inJson.getString("phoneNo");
            }

            if (inJson.has("productCode")) {
                productCode = inJson.getString("productCode");
            }
            if (inJson.has("sign")) {
                sign = inJson.getString("sign");
            }

            // Plain concatenation with no separators in this order: userId "u1", pan "62",
            // lastValue "ab", cardHolderIDType "01", cardHolderID "X9" and cardHolderName "Li"
            // give "u162ab01X9Li". The signer must build exactly the same string.
            String data = userId + pan + lastValue
                    + cardHolderIDType + cardHolderID + cardHolderName;
            if (verifySignature(CipherFactory.getInstance(activity).getPublicKey(activity), data, sign)) {
                applyCardInfo.cardHolderID = cardHolderID;
                applyCardInfo.cardHolderIDType = cardHolderIDType;
                applyCardInfo.cardHolderName = cardHolderName;
                applyCardInfo.expiryDate = expiryDate;
                applyCardInfo.mailBox = mailBox;
                applyCardInfo.pan = pan;
                applyCardInfo.phoneNo = phoneNo;
                applyCardInfo.productCode = productCode;
                applyCardInfo.verificationNumber = verificationNumber;
                applyCardInfo.verificationPin = verificationPin;
                // This only hands the request to the client; the application result arrives later
                // and is not returned here.
                applyCard(applyCardInfo);
            } else {
                errorResponse();
                Message message = new Message();
                message.what = 10002;
                message.obj = errorResponse();
                cardHandler.sendMessage(message);
            }
        } catch (JSONException e) {
            JSONObject json = new JSONObject();
            try {
                json.put("errorcode", "10003");
                Message message = new Message();
                message.what = 10003;
                message.obj = json.toString();
                cardHandler.sendMessage(message);
            } catch (JSONException e1) {
                AppLog.logException("HceClient", e1.getMessage(), e1);
            }
        }
    }

    /**
     * Builds {"errorcode":"10002"}, the payload used when a signature is rejected.
     */
    private static String errorResponse() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("errorcode", "10002");
        return json.toString();
    }

    /**
     * createClient runs first so cpsClient is not null. Only an initialized client is closed, its
     * reference dropped so the next call builds a new one, and the push service stopped; an
     * uninitialized client is left as it is and the service keeps running.
     */
    public final synchronized void releaseClient(Context context) {
        createClient(context);
        if (cpsClient.isInitialized()) {
            cpsClient.close();
            cpsClient = null;
            Intent intent = new Intent(context, HcePushService.class);
            context.stopService(intent);
        }
    }

    /**
     * Kept for card activation results; activateCard replaces it on every call.
     */
    Handler activateHandler;
    /**
     * Arguments of an activation-code request or card activation that arrived before the client
     * was initialized; InitializeCallback replays the request with them.
     */
    String pendingCardId;
    String pendingActivationCode;

    /**
     * Shows a finished transaction in CpsPayMentActivity with card state labels, token count,
     * message and amount. The amount is rounded to two decimals, half up, so 12.345 becomes
     * "12.35" and 5 becomes "5.00"; a null amount shows as "".
     */
    public final void showTransactionResult(CPSPaymentTransaction trans,
                                            String info) {

        CPSPaymentCard card = trans.getPaymentCard();
        String cardState = "-";
        String paymentReadinessState = "-";
        switch (card.getState()) {
            case READY:
                cardState = "正常";
                break;
            case INACTIVATED:
                cardState = "未激活";
                break;
            case ACTIVATED:
                cardState = "已激活未启用";
                break;
            case BEING_LOCKED:
                cardState = "锁定中";
                break;
            case LOCKED:
                cardState = "锁定";
                break;
        }
        switch (card.getPaymentReadinessState()) {
            case READY: {
                paymentReadinessState = "正常";
                break;
            }
            case NOT_READY_PAYMENT_DISABLED: {
                paymentReadinessState = "支付被禁用";
                break;
            }
            case NOT_READY_CARD_EXPIRED: {
                paymentReadinessState = "过期";
                break;
            }
            case NOT_READY_NO_KEYTOKENS: {
                paymentReadinessState = "没有可用的Token";
                break;
            }
        }
        CpsPayInfo payInfo = new CpsPayInfo();
        payInfo.setPan(card.getPan() != null ? card.getPan() : "");
        payInfo.setAmount(trans.getPaymentAmount() != null ? trans.getPaymentAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString() : "");
        payInfo.setCardState(cardState);
        payInfo.setCardId(card.getCardId() != null ? card.getCardId() : "");
        payInfo.setReadinessState(paymentReadinessState);
        payInfo.setKeyTokensCount(card.getKeyTokensCount() + "");
        payInfo.setMessage(info);
        Intent intent = new Intent(context, CpsPayMentActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cpsPayInfo", payInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Stores the handler and marks the request. When the client is not initialized, the request is
     * deferred with APPLY_ACTIVATION_CODE_WAITING_INITIAL and initialization is started; otherwise
     * the code goes straight to the client.
     */
    public final synchronized void applyActivationCode(final String activationCode, Handler handler) {
        createClient(context);
        this.applyCodeHandler = handler;
        state = HceState.APPLY_ACTIVATE_CODE;
        if (!cpsClient.isInitialized()) {
            AppLog.warn("HceClient", "CP Client is not initialized.");
            // InitializeCallback applies the stored code once initialization succeeds.
            state = HceState.APPLY_ACTIVATION_CODE_WAITING_INITIAL;
            pendingCardId = activationCode;
            initializeClient();
        } else {
            cpsClient.applyActivationCode(activationCode);
        }
    }

    /**
     * Same pattern as applyActivationCode: when the client is not initialized, cardId and newPin
     * are kept in the pending fields, the state becomes ACTIVATE_CARD_WAITING_INITIAL and
     * initialization is started.
     */
    public final synchronized void activateCard(final String cardId, final String newPin, Handler handler) {
        createClient(context);
        this.activateHandler = handler;
        state = HceState.ACTIVITE_CODE;
        if (!cpsClient.isInitialized()) {
            AppLog.warn("HceClient", "CP Client is not initialized.");
            // InitializeCallback activates with the stored values once initialization succeeds.
            state = HceState.ACTIVATE_CARD_WAITING_INITIAL;
            pendingCardId = cardId;
            pendingActivationCode = newPin;
            initializeClient();
        } else {
            // The client's activateCard takes the PIN first and the card id second.
            cpsClient.activateCard(newPin, cardId);
        }
    }

    /**
     * Called for each command APDU. The first APDU with no transaction starts one, and later ones
     * reuse it. null is returned when the client is not initialized, the transaction could not
     * start or any exception occurs.
     */
    public final byte[] processCommandApdu(byte[] commandApdu) {
		/*
		 * Check if a transaction has been started. If not, call
		 * startPaymentTransaction() method.
		 */
        byte[] responseApdu = null;
        String responseHex = null;
        AppLog.debug("HceClient", "processCommandApdu() begin.");
        AppLog.debug("HceClient", "processCommandApdu() apduAsHexString: "
                + HexUtils.bytesToHex(commandApdu));
        try {
            // Besides reporting, this creates the client if needed and starts it when not READY,
            // so the check below sees a running client; the boolean only decides whether to log.
            if (!isCpClientInitialized()) {
                AppLog.error("HceClient",
                        "processCommandApdu() error: the CP client is not initialized. Cannot process APDUs yet.");
            }
            if (cpsClient.isInitialized()) {
                if (currentTransaction == null) {
                    AppLog.debug("HceClient",
                            "processCommandApdu() There is no current transaction. Starting a new one.");
                    try {
                        // A failed start is only logged; currentTransaction stays null, so this
                        // APDU gets a null response and the next one tries again.
                        startPaymentTransaction();
                    } catch (Exception e) {
                        AppLog.error("HceClient",
                                "processCommandApdu() Could not start a transaction. Exception: "
                                        + e);
                    }
                }

                if (currentTransaction != null) {
                    AppLog.debug("HceClient",
                            "processCommandApdu() passing the APDU to the CP client.");
                    responseApdu = currentTransaction.processCommandApdu(commandApdu);
                    responseHex = HexUtils.bytesToHex(responseApdu);
                }
            } else {
                AppLog.error("HceClient",
                        "processCommandApdu() error: the CP client is not initialized. Cannot process APDUs yet.");
            }
        } catch (Exception e) {
            AppLog.error("HceClient", e.getMessage());
        }
        AppLog.debug("HceClient", "processCommandApdu() end. response: "
                + responseHex);

        return responseApdu;
    }

    /**
     * Returns the default card as JSON via getCardInfo. The result is an empty string when the
     * client is not initialized (initialization is started), when no default card exists or when
     * the client is not READY.
     */
    public final synchronized String getDefaultPaymentCardInfo() {
        createClient(context);
        String json = "";
        if (!cpsClient.isInitialized()) {
            AppLog.warn("HceClient", "CP Client is not initialized.");
            initializeClient();
        } else {
            CPSPaymentCard defPaymentCard = cpsClient.getDefaultPaymentCard();
            json = getCardInfo(defPaymentCard);
        }
        return json;
    }

    /**
     * Has side effects: through getRunningCpClient it may create and start the client. Any
     * exception from that path, such as no saved context, an uninitialized client or a failed
     * start, gives false.
     */
    private synchronized boolean isCpClientInitialized() {
        boolean ret = false;
        try {
            getRunningCpClient();
            if (cpsClient.isInitialized()) {
                ret = true;
            }
        } catch (Exception e) {
            AppLog.debug("HceClient", "isCpClientInitialized() not initialized, exception: " + e);
        }
        return ret;
    }

    /**
     * Returns cpsClient only when it exists, is initialized and is READY or was just started. It
     * throws when no context has been saved, when the client is not initialized, or when start
     * fails with anything other than ERROR_ALREADY_STARTED.
     */
    private synchronized CPSClient getRunningCpClient() throws Exception {
        AppLog.debug("HceClient", "getRunningCpClient() begin");

        createCpClientObject();

        if (!cpsClient.isInitialized()) {
            AppLog.debug("HceClient", "getRunningCpClient() it has not been initialized yet. Closing it.");
            // closeCpClientWhenPossible closes only initialized clients, so on this path it logs a
            // warning and nothing is closed.
            closeCpClientWhenPossible();
            throw new Exception("CP Client has not been initialized.");
        }

        if (cpsClient.getState() == CPSClient.ClientState.READY) {
            AppLog.debug("HceClient", "getRunningCpClient() already running.");
        } else {
            CPSError error = cpsClient.start();
            if (error == CPSError.ERROR_NONE) {
                AppLog.debug("HceClient", "getRunningCpClient() start successful. Starting also the CpClientService.");
            } else {
                if (error == CPSError.ERROR_ALREADY_STARTED) {
                    // ERROR_ALREADY_STARTED is not an error in this case.
                } else {
                    AppLog.error("HceClient", "getRunningCpClient() could not start the CP Client. error: " + error);
                    throw new Exception("Could not start the CP Client.");
                }
            }
        }
        AppLog.debug("HceClient", "getRunningCpClient() end");
        return cpsClient;
    }

    /**
     * Aborts the transaction, clears the selected card and then closes the client, in that order,
     * so no transaction or selection outlives the closed client. A null or uninitialized client is
     * left untouched.
     */
    synchronized void closeCpClientWhenPossible() {
        AppLog.debug("HceClient", "closeCpClientWhenPossible() begin.");
        if (cpsClient == null || !cpsClient.isInitialized()) {
            AppLog.warn("HceClient", "closeCpClientWhenPossible() CP Client is not running.");
        } else {
            abortPaymentTransaction();
            selectedCard = null;
            closeCpClient();
        }
        AppLog.debug("HceClient", "closeCpClientWhenPossible() end.");
    }

    /**
     * Clearing the field after the abort lets the next APDU start a new transaction instead of
     * reusing the aborted one.
     */
    private synchronized void abortPaymentTransaction() {
        AppLog.debug("HceClient", "abortPaymentTransaction() begin.");
        if (currentTransaction != null) {
            currentTransaction.abortPaymentTransaction(CPSPaymentTransaction.AbortReason.END_USER_ABORT);
            currentTransaction = null;
            AppLog.debug("HceClient", "abortPaymentTransaction() transaction aborted.");
        } else {
            AppLog.debug("HceClient", "abortPaymentTransaction() no transaction ongoing.");
        }
        AppLog.debug("HceClient", "abortPaymentTransaction() end.");
    }

    /**
     * Dropping the reference makes the next createClient build a new client; unlike releaseClient,
     * this does not stop the push service.
     */
    private synchronized void closeCpClient() {
        AppLog.debug("HceClient", "closeCpClient() begin.");
        if (cpsClient != null) {
            AppLog.debug("HceClient", "closeCpClient() closing the client.");
            cpsClient.close();
            cpsClient = null;
        }
        AppLog.debug("HceClient", "closeCpClient() end.");
    }

    /**
     * Throws when no context has been saved, because createClient needs one to build the client;
     * an existing client is left as it is.
     */
    private synchronized void createCpClientObject()
            throws Exception {
        AppLog.debug("HceClient", "createCpClientObject() begin");

        if (context == null) {
            throw new Exception("Context has not been saved yet.");
        }

        if (cpsClient == null) {
            AppLog.debug("HceClient", "createCpClientObject() creating the CPClient.");
            if (context != null) {
                createClient(context);
            }
        } else {
            AppLog.debug("HceClient", "createCpClientObject() already created.");
        }
        AppLog.debug("HceClient", "createCpClientObject() end");
    }

    /**
     * Only the first context is kept; a later call with a different context changes nothing.
     */
    public final synchronized void setApplicationContext(Context context) {
        AppLog.debug("HceClient", "setApplicationContext() begin.");
        if (this.context == null) {
            this.context = context;
        }
        AppLog.debug("HceClient", "setApplicationContext() end.");
    }

    /**
     * Not synchronized, unlike most entry points. The count is 0 when the client is not
     * initialized or on any exception; for example, a null card list makes size() throw, which is
     * caught and gives 0.
     */
    public final int getPaymentCardCount(Context _context) {
        List<CPSPaymentCard> cards;
        int count = 0;
        try {
            createClient(_context);
            if (cpsClient.isInitialized()) {
                cards = cpsClient.getPaymentCards();
                count = cards.size();
            }
        } catch (Exception e) {
            AppLog.error("HceClient", e.getMessage());
        }
        return count;
    }

    /**
     * Returns "" when the client is not initialized and, unlike the other getters, does not start
     * initialization.
     */
    public final synchronized String getRegisterUserId() {
        createClient(context);
        String userId = "";
        if (cpsClient.isInitialized()) {
            userId = cpsClient.getRegisterUserId();
        }
        return userId;
    }


}
