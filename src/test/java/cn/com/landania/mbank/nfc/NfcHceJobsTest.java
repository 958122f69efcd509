/*
 * Robolectric tests that drive the app's NFC card reader, its HCE cloud-card wallet and its
 * keypads, mostly through the JavaScript bridge object the web screen registers. A bridge call
 * either answers at once or starts a screen for result. The helpers build that screen, simulate
 * the card tap, the key presses or the POS exchange, and hand the result back. The page's answer
 * is read back from the last javascript: URL loaded into the WebView. Shared state is the
 * once-started BankServer, whose URLs and key are copied into AppConfig2; the static card the
 * IsoDep shadow forwards to; and the HceClient singletons, which wallet tests clear first.
 */
package cn.com.landania.mbank.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.cardemulation.HostApduService;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.IMessenger;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import bankserver.BankServer;
import cn.cmbc.passguard.PassGuardEdit;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;
import cn.com.landania.mbank.MainActivity;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CpsPayMentActivity;
import cn.com.landania.mbank.activity.account.MBankHome;
import cn.com.landania.mbank.activity.shortmsgbank.ChuXuDingqiToHuoQiActivity;
import cn.com.landania.mbank.activity.shortmsgbank.ZzHangNeiZhuanZhangActivity;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.landania.mbank.hce.HceClient;
import cn.com.landania.mbank.keyboard.AccountEditText;
import cn.com.landania.mbank.keyboard.AccountKeyboardAct;
import cn.com.landania.mbank.keyboard.DigitEditText;
import cn.com.landania.mbank.keyboard.DigitKeyboardAct;
import cn.com.landania.mbank.keyboard.PlainNumEditText;
import cn.com.landania.mbank.keyboard.PlainNumKeyboardAct;
import com.gieseckedevrient.android.pushclient.HcePushService;
import nfccard.PbocCard;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.ReflectionHelpers;

/**
 * NFC bank-card reading, the HCE cloud card and the
 * keyboards. The pages' calls are made on the SysClientJs bridge the web screen
 * registered; a card is a stand-in device (nfccard.PbocCard) whose answers reach the app's reader
 * through the IsoDep of a discovered tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcHceJobsTest.CardInField.class)
public class NfcHceJobsTest {

    /** The phone's ISO-DEP link: each command the reader sends goes to the card held to the phone. */
    @Implements(IsoDep.class)
    public static class CardInField extends ShadowIsoDep {
        /**
         * The card the reader's commands reach; static because Robolectric creates the shadow
         * instances itself. A test sets it just before the tag is dispatched, and setUp clears it
         * to null so a tap without a card looks like a lost tag.
         */
        static PbocCard card;

        @Implementation
        protected byte[] transceive(byte[] command) throws IOException {
            // With no card held, the reader gets the IOException a real link raises when the tag
            // leaves the field, so it takes its error path instead of seeing empty answers.
            if (card == null) {
                throw new IOException("Tag was lost.");
            }
            return card.transceive(command);
        }
    }

    /**
     * Started lazily by the first test and then shared by every later test in the process; never
     * stopped here.
     */
    private static BankServer server;
    private MBankHome home;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        // Locked on the class so that two concurrent setUp calls start only one server.
        synchronized (NfcHceJobsTest.class) {
            if (server == null) {
                server = BankServer.start();
            }
        }
        // Points the app's network settings and response-signature key at the local server before
        // any screen is built, so every request the screens make goes there.
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.signPublicKey = server.signPublicKey();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        // NFC is made present, declared as a system feature and switched on, so the reader and
        // NFCAvailable see it enabled unless a test switches the adapter off.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        CardInField.card = null;
        LoadingDialog.release(); // the app-wide loading dialog of an earlier test's screen
    }

    /**
     * Opens the home screen on the account page; setup() runs create, start and resume, and the
     * 300 ms idle lets the page's posted work run before the bridge is used. The screen and its
     * WebView are kept in fields for sys() and lastUrl().
     */
    private MBankHome openWebPage() throws Exception {
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.home");
        intent.putExtra("load_url", "Acount_Root_URL");
        home = Robolectric.buildActivity(MBankHome.class, intent).setup().get();
        webView = home.webKitView.getWebView();
        idle(300);
        return home;
    }

    private SysClientJsImpl sys() {
        // The bridge the page calls, fetched from the WebView's shadow under the name the page
        // uses; calling it directly acts like a page script calling it.
        return (SysClientJsImpl) shadowOf(webView).getJavascriptInterface("SysClientJs");
    }

    private String lastUrl() {
        // Every answer to the page is loaded as a javascript: URL, so the last loaded URL is the
        // newest callback the page received.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static void idle(long millis) throws InterruptedException {
        // Each pass advances the main looper by 50 ms of simulated time and then sleeps 10 ms of
        // real time. The body runs at least once even for a small millis. Simulated time runs
        // ahead of the wall clock, while threads talking to the bank server get real time to
        // answer.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static Tag isoDepTag() {
        // Builds a Tag through its static createMockTag method, called by reflection, with one
        // technology (3, ISO-DEP) and one empty extras bundle. The app therefore finds only IsoDep
        // on it, and that IsoDep's transceive reaches CardInField.
        return ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, new byte[] { 4, 0x1A, 0x2B, 0x3C }),
                ClassParameter.from(int[].class, new int[] { 3 /* ISO-DEP */ }),
                ClassParameter.from(Bundle[].class, new Bundle[] { new Bundle() }),
                ClassParameter.from(long.class, 0L));
    }

    /**
     * The reader screen the bridge started, with the card held to the phone: the tag is dispatched
     * to it as foreground dispatch does; returns the reader once it has finished or shows an error.
     */
    private NFCActivity tap(Intent started, PbocCard card) throws Exception {
        // The bridge must have started the reader screen; otherwise the tap would reach the wrong
        // activity.
        assertEquals(NFCActivity.class.getName(), started.getComponent().getClassName());
        // The dialog shown before the tap is remembered, so an older error dialog does not end the
        // wait below.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ActivityController<NFCActivity> reader = Robolectric.buildActivity(NFCActivity.class, started).setup();
        // The card is set only after setup(), so nothing the reader does while starting can reach
        // it.
        CardInField.card = card;
        // The tag arrives through onNewIntent with the TAG_DISCOVERED action and EXTRA_TAG, as
        // foreground dispatch delivers it to a resumed screen.
        reader.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, isoDepTag()));
        long end = System.currentTimeMillis() + 20000;
        // Waits until the reader finishes, or a new dialog other than a progress dialog appears,
        // or 20 s pass. A progress dialog means reading is still under way, so it keeps the wait
        // going.
        while (!reader.get().isFinishing() && (ShadowAlertDialog.getLatestAlertDialog() == before
                || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && System.currentTimeMillis() < end) {
            idle(50);
        }
        return reader.get();
    }

    /** Taps the card on the reader the page opened and hands the reader's result back to the page. */
    private String tapForPage(PbocCard card) throws Exception {
        // The reader intent the bridge started for result from the home screen; the same intent is
        // passed back to receiveResult so the request code matches.
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        NFCActivity reader = tap(started, card);
        // If the reader is still open, the message includes the dialog text, which holds the error
        // code.
        assertTrue("reader still open: " + dialogText(), reader.isFinishing());
        // Delivers the reader's result code and intent to onActivityResult of the home screen. The
        // 100 ms idle then lets it load the callback URL.
        shadowOf(home).receiveResult(started, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        idle(100);
        return lastUrl();
    }

    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no dialog was shown; otherwise the message text, for assertions and failure
        // messages.
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    private static PbocCard card() {
        // A card with two log records and a balance of 12345. The page tests expect 123.45 for
        // that balance, -25.00 for the amount 2500 with type 00, and +100.00 for 10000 with type
        // 63, with the later record listed first.
        return new PbocCard("6226220612345678", "2712", "01", 12345)
                .logged("261201", "093015", 2500, "00")
                .logged("261205", "181000", 10000, "63");
    }

    @Test
    public void pageGetsTheNumberOfTheCardTapped() throws Exception {
        openWebPage();
        // The argument is JSON that names the page callback; the bridge answers after the tap with
        // the number as a single quoted argument.
        sys().NFCGetCardNumber("{\"NFCGetCardNumberCallBack\":\"onCardNo\"}");
        assertEquals("javascript:onCardNo('6226220612345678')", tapForPage(card()));
    }

    @Test
    public void pageGetsNumberBalanceAndTheCardsTransactionLog() throws Exception {
        openWebPage();
        sys().NFCGetCardNumberWithAccount("{\"NFCGetCardNumberAccountCallBack\":\"onAccount\"}");
        // Fields are joined by '#', and each record also ends with '#'. The order is number,
        // balance, then records newest first.
        assertEquals("javascript:onAccount('6226220612345678#123.45#2026.12.05 18:10 +100.00#2026.12.01 09:30 -25.00#')",
                tapForPage(card()));
    }

    @Test
    public void pageGetsTheCardsDdaDataSignedOverItsRandom() throws Exception {
        openWebPage();
        PbocCard card = card();
        sys().getCardAuthInfo("{\"random\":\"1A2B3C4D\",\"cardNumbers\":\"6226220612345678\",\"GetCardAuthInfoCallBack\":\"onAuth\"}");
        String url = tapForPage(card);
        assertTrue(url, url.startsWith("javascript:onAuth('") && url.endsWith("')"));
        // split with limit -1 keeps empty trailing fields, so the count of 16 also covers empty
        // fields at the end.
        String[] f = url.substring("javascript:onAuth('".length(), url.length() - 2).split("#", -1);
        assertEquals(16, f.length);
        assertEquals("DDA01", f[0]);
        assertEquals("A000000333", f[1]);
        // The page's random comes back unchanged in field 9.
        assertEquals("1A2B3C4D", f[9]);
        assertEquals("7C00", f[10]);
        assertEquals("6226220612345678", f[14]);
        assertEquals("01", f[15]);
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initVerify(card.iccPublicKey());
        s.update(PbocCard.hex("1A2B3C4D"));
        // Field 12 must verify under the card's own public key as a SHA1withRSA signature over the
        // random's bytes, which proves the reader passed the card's internal-authentication answer
        // through unchanged.
        assertTrue("internal-authentication answer is the card's signature", s.verify(PbocCard.hex(f[12])));
    }

    @Test
    public void pageGetsTheCardsCryptogramForTheAmount() throws Exception {
        openWebPage();
        PbocCard card = card();
        sys().getCardAuthInfoWithAmount("{\"random\":\"0BADF00D\",\"cardNumbers\":\"6226220612345678\","
                + "\"amount\":\"1,234.50\",\"GetCardAuthInfoAmountCallBack\":\"onArqc\"}");
        String url = tapForPage(card);
        assertTrue(url, url.startsWith("javascript:onArqc('ARQC01#6226220612345678#01#9A03"));
        // The amount "1,234.50" from the page is expected as 000000123450 in the cryptogram data,
        // so the commas and the dot are removed before it goes to the card.
        assertTrue(url, url.contains("9F37040BADF00D9F0206000000123450" + "82027C009F360200019F100A07010103A00000010A019F2608"));
        assertTrue(url, url.endsWith("9C01009F1A0201565F2A0201569F0306000000000000" + "9F3303E0E9C89F270180')"));
        // One cryptogram request raises the card's transaction counter from 0 to 1, so the reader
        // asked for exactly one cryptogram.
        assertEquals(1, card.atc());
    }

    @Test
    public void pageLearnsWhetherNfcIsOnAndIsOfferedTheSettings() throws Exception {
        openWebPage();
        sys().NFCAvailable("{\"NFCAvailableCallBack\":\"onNfc\"}");
        idle(100);
        // The callback gets 1 or 0 as a bare number, not a quoted string.
        assertEquals("javascript:onNfc(1)", lastUrl());

        shadowOf(NfcAdapter.getDefaultAdapter(home)).setEnabled(false);
        sys().NFCAvailable("{\"NFCAvailableCallBack\":\"onNfc\"}");
        idle(100);
        assertEquals("javascript:onNfc(0)", lastUrl());
        // With NFC off, settingNFCAction asks before leaving. The positive button must then open
        // the system NFC settings screen.
        sys().settingNFCAction();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NFC功能未开启，是否前往设置？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    // a card not among the page's cards is refused; the reader waits for another tap
    @Test
    public void aCardOutsideThePagesListIsRefusedAndTheReaderWaitsForTheRightOne() throws Exception {
        // The only card the page accepts differs from card(), so the tap must be refused.
        ArrayList<String> cards = new ArrayList<String>();
        cards.add("6217000011112222");
        // The reader is started directly with the extras the bridge would pass: choice, random and
        // the list of accepted card numbers.
        Intent started = new Intent(RuntimeEnvironment.getApplication(), NFCActivity.class)
                .putExtra("choice", 0).putExtra("random", "12345678").putStringArrayListExtra("cardNumberList", cards);
        NFCActivity reader = tap(started, card());
        // The prompt masks the accepted number to its first three and last four digits:
        // 6217000011112222 becomes 621********2222.
        assertEquals("请将卡号为621********2222的银行卡贴近手机背面",
                ((TextView) reader.findViewById(R.id.nfc_status_text)).getText().toString());
        assertFalse(reader.isFinishing());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("读卡出错，请重新贴卡[005109]\n该银行卡非交易使用的银行卡", shadowOf(error).getMessage().toString());
        // Dismissing the error leaves the reader open for another tap. The result intent already
        // exists, with an empty cardAuthInfo.
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertFalse(reader.isFinishing());
        assertEquals("", shadowOf(reader).getResultIntent().getStringExtra("cardAuthInfo"));
    }

    // the phone's NFC switched off, or a card that is no UnionPay IC card
    @Test
    public void nfcOffClosesTheReaderAndAForeignCardIsReported() throws Exception {
        Intent started = new Intent(RuntimeEnvironment.getApplication(), NFCActivity.class).putExtra("choice", 1);
        // The adapter is off before the reader is built, so the error appears during setup without
        // any tap.
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false);
        NFCActivity off = Robolectric.buildActivity(NFCActivity.class, started).setup().get();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("读卡出错，请重新贴卡[005117]\nNFC功能未开启", shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(off.isFinishing());
        // Closing after that error finishes the reader with result code 201.
        assertEquals(201, shadowOf(off).getResultCode());

        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        // Every command to this card gets status 6A82, so the reader's first selection fails and
        // it reports the card type.
        PbocCard transit = new PbocCard("3104000000000001", "2812", "00", 0) {
            @Override
            public byte[] transceive(byte[] apdu) {
                return new byte[] { 0x6A, (byte) 0x82 }; // no such application
            }
        };
        NFCActivity reader = tap(started, transit);
        // After this error the reader stays open, waiting for another card.
        assertFalse(reader.isFinishing());
        assertEquals("读卡出错，请重新贴卡[005101]\n您使用的卡片可能不是银联IC卡", dialogText());
    }

    // ---- HCE cloud card ----

    private KeyPair bankKey;
    /**
     * The app's own key, saved before useBankKey replaces it and restored after the test. A new
     * test instance starts with null, so restoreKey does nothing when useBankKey never ran.
     */
    private String appKey;

    /** The bank's signing key stands in for the one in the app's settings (AppConfig2.publicKeyModulus). */
    private void useBankKey() throws Exception {
        // A fresh 1024-bit pair per call. The public half goes into AppConfig2.publicKeyModulus as
        // a hex DER SEQUENCE of two INTEGERs (modulus, then exponent), and the private half lets
        // the test sign requests and decrypt keypad output.
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        bankKey = gen.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) bankKey.getPublic();
        appKey = AppConfig2.publicKeyModulus;
        AppConfig2.publicKeyModulus = der(0x30, der(0x02, pub.getModulus().toByteArray())
                + der(0x02, pub.getPublicExponent().toByteArray()));
    }

    @After
    public void restoreKey() {
        if (appKey != null) {
            AppConfig2.publicKeyModulus = appKey;
        }
    }

    private static String der(int tag, String hexBody) {
        // The hex body has two characters per byte. Lengths under 128 take one byte; under 256
        // they take 81 plus one byte; otherwise 82 plus two bytes. For example, 200 becomes 81C8
        // and 300 becomes 82012C.
        int n = hexBody.length() / 2;
        String len = n < 0x80 ? String.format("%02X", n) : n < 0x100 ? String.format("81%02X", n) : String.format("82%04X", n);
        return String.format("%02X", tag) + len + hexBody;
    }

    private static String der(int tag, byte[] body) {
        // BigInteger.toByteArray adds a leading zero byte when the top bit is set, which keeps the
        // DER INTEGER positive.
        return der(tag, PbocCard.toHex(body));
    }

    /** The apply request the bank's page passes on: the holder's data signed by the bank over its nonce. */
    private String applyRequest(String userId, String pan, String nonce) throws Exception {
        // The holder's data the app's applyCard reads; the signature goes in as a hex "sign"
        // field.
        JSONObject j = new JSONObject().put("userId", userId).put("productCode", "UPCLOUD01").put("pan", pan)
                .put("cardHolderName", "张三").put("expiryDate", "2712").put("verificationNumber", "123")
                .put("cardHolderID", "110101199001011234").put("cardHolderIDType", "01").put("phoneNo", "13800000000");
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initSign(bankKey.getPrivate());
        // The signed text joins userId, pan, nonce, the ID type "01", the ID number and the name,
        // in that order and as UTF-8. The app must rebuild the same text for the signature to
        // verify.
        s.update((userId + pan + nonce + "01" + "110101199001011234" + "张三").getBytes("UTF-8"));
        return j.put("sign", PbocCard.toHex(s.sign())).toString();
    }

    /** The JSON text a callback "javascript:cb('..')" or "javascript:cb(\"..\")" hands to the page. */
    private String callbackArg(String callback) {
        String url = lastUrl();
        assertTrue(url, url.startsWith("javascript:" + callback + "("));
        // The prefix "javascript:" plus "(" is 12 characters, so for "onPwd" the argument starts
        // at index 17. The final ")" is cut off, leaving the argument with its quotes.
        String arg = url.substring(callback.length() + 12, url.length() - 1);
        try {
            // The surrounding quotes are dropped, and the rest is parsed as a JSON string inside
            // an array, so escapes such as \" in the URL turn back into the text the page gets.
            return new JSONArray("[\"" + arg.substring(1, arg.length() - 1) + "\"]").getString(0);
        } catch (JSONException e) {
            throw new AssertionError(url);
        }
    }

    private JSONObject applyFromPage(String pan) throws Exception {
        // The nonce must come from the bridge's getRandom just before applyCard, because the app
        // checks the signature against its latest nonce.
        String nonce = sys().getRandom(16);
        sys().applyCard(applyRequest("U10001", pan, nonce), "onApplied");
        idle(100);
        return new JSONObject(callbackArg("onApplied"));
    }

    private String activationCodeSent(String cardId) {
        String code = null;
        // The activation code is read from the CPSClient log lines. Later lines replace earlier
        // ones, so the newest code for the card wins, and the result is null if none was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CPSClient")) {
            if (item.msg.startsWith("activation code for card " + cardId + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** Applies, asks for the activation code and activates, as the wallet pages do. */
    private String readyCard(String pan) throws Exception {
        // Each call waits 100 ms for its callback, so the activation code is logged before
        // activateCard reads it.
        String cardId = applyFromPage(pan).getString("cardId");
        sys().applyActivationCode(cardId, "U10001", "onCode");
        idle(100);
        sys().activateCard(cardId, activationCodeSent(cardId), "U10001", "onLuk", "onActivated");
        idle(100);
        return cardId;
    }

    private void freshWallet() throws Exception {
        // HceClient and its wallet client are process singletons; each test is a new process
        ReflectionHelpers.setStaticField(HceClient.class, "instance", null);
        ReflectionHelpers.setStaticField(HceClient.class, "cpsClient", null);
        useBankKey();
        openWebPage();
    }

    @Test
    public void pageAddsACloudCardFromTheBanksSignedRequest() throws Exception {
        freshWallet();
        JSONObject added = applyFromPage("6226220612345678");
        assertEquals("0", added.getString("errorcode"));
        assertEquals("6226220612345678", added.getString("pan"));
        assertEquals("张三", added.getString("holderName"));
        assertEquals("0", added.getString("token"));
        assertEquals("2712", added.getString("expiryDate"));
        assertEquals(32, added.getString("cardId").length());
    }

    // a request whose signature is not the bank's over this nonce, or no JSON at all
    @Test
    public void aRequestNotSignedOverTheLastNonceIsRefused() throws Exception {
        freshWallet();
        String nonce = sys().getRandom(16);
        String request = applyRequest("U10001", "6226220612345678", nonce);
        // Requesting another nonce replaces the one the request was signed over, so verification
        // must return 10002.
        sys().getRandom(16); // a newer nonce: the signature no longer matches
        sys().applyCard(request, "onApplied");
        idle(100);
        assertEquals("{\"errorcode\":\"10002\"}", callbackArg("onApplied"));
        // Text that is not JSON gets 10003 instead.
        sys().applyCard("not json", "onApplied");
        idle(100);
        assertEquals("{\"errorcode\":\"10003\"}", callbackArg("onApplied"));
        // Neither refused request added a card, so the next listing shows an empty wallet.
        assertEquals("", listFromPage()); // the wallet was never registered: this first call registers it
        assertEquals("{\"errorcode\":\"0\",\"paymentCardArray\":[]}", listFromPage());
    }

    private String listFromPage() throws Exception {
        sys().getHceCardList("U10001", "onCards");
        idle(100);
        String url = lastUrl();
        assertTrue(url, url.startsWith("javascript:onCards('"));
        // The quoted JSON is cut from between "javascript:onCards('" and the trailing "')" without
        // unescaping.
        return url.substring("javascript:onCards('".length(), url.length() - 2);
    }

    @Test
    public void pageRequestsTheActivationCodeOfTheCard() throws Exception {
        freshWallet();
        String cardId = applyFromPage("6226220612345678").getString("cardId");
        sys().applyActivationCode(cardId, "U10001", "onCode");
        idle(100);
        JSONObject reply = new JSONObject(callbackArg("onCode"));
        assertEquals("0", reply.getString("errorcode"));
        assertEquals(cardId, reply.getString("cardId"));
        // The code is only logged, never given to the page, and it must be six digits.
        assertTrue(activationCodeSent(cardId).matches("\\d{6}"));
    }

    @Test
    public void pageActivatesTheCardWithItsCodeAndTheKeysArrive() throws Exception {
        freshWallet();
        String cardId = applyFromPage("6226220612345678").getString("cardId");
        sys().applyActivationCode(cardId, "U10001", "onCode");
        idle(100);
        // The wrong code always differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        sys().activateCard(cardId, "000000".equals(activationCodeSent(cardId)) ? "111111" : "000000", "U10001", "onLuk", "onActivated");
        idle(100);
        JSONObject wrong = new JSONObject(callbackArg("onActivated"));
        // A wrong code returns error 4 with the card's id and does not block a later correct
        // attempt.
        assertEquals("4", wrong.getString("errorcode")); // ERROR_WRONG_ACTIVATION_CODE
        assertEquals(cardId, wrong.getString("cardId"));

        sys().activateCard(cardId, activationCodeSent(cardId), "U10001", "onLuk", "onActivated");
        idle(100);
        // A correct code delivers the card's keys; the first listing then shows the card as READY
        // with 10 key tokens.
        assertEquals("后台接收到LUK", new JSONObject(callbackArg("onLuk")).getString("errormsg"));
        JSONObject card = new JSONObject(listFromPage()).getJSONArray("paymentCardArray").getJSONObject(0);
        assertEquals("READY", card.getString("state"));
        assertEquals("10", card.getString("keyTokensCount"));
    }

    @Test
    public void pageListsTheCardsAndChangesTheDefaultCard() throws Exception {
        freshWallet();
        String first = readyCard("6226220612345678");
        // The second card is applied for but never activated, so it stays INACTIVATED and second
        // in the list.
        String second = applyFromPage("6226220687654321").getString("cardId");
        JSONArray cards = new JSONObject(listFromPage()).getJSONArray("paymentCardArray");
        assertEquals(2, cards.length());
        assertEquals("10", cards.getJSONObject(0).getString("keyTokensCount"));
        assertTrue(cards.getJSONObject(0).getBoolean("isDefaultCard"));
        assertEquals("READY", cards.getJSONObject(0).getString("state"));
        assertEquals("INACTIVATED", cards.getJSONObject(1).getString("state"));
        // The first card activated became the default without any setDefaultCard call.
        assertEquals(first, new JSONObject(sys().getDefaultCard()).getString("cardId"));

        // setDefaultCard answers through its return value, and it returns "" for an id the wallet
        // does not hold.
        assertEquals("{\"errorcode\":\"0\"}", sys().setDefaultCard(second, "onDefault"));
        assertEquals(second, new JSONObject(sys().getDefaultCard()).getString("cardId"));
        assertEquals("", sys().setDefaultCard("no-such-card", "onDefault"));
    }

    /** A POS terminal as the phone's NFC service reaches the app's card emulation: bound to ApduService, APDUs by message. */
    private static class Pos {
        final List<byte[]> answers = new ArrayList<byte[]>();
        /**
         * The app's HostApduService is created and bound the way the system binds it; its IBinder
         * is wrapped in a Messenger that carries command messages.
         */
        final Messenger service = new Messenger(Robolectric.setupService(hostApduService())
                .onBind(new Intent(HostApduService.SERVICE_INTERFACE)));

        /** The app's card-emulation service as the NFC service finds it: by the manifest's HCE action, behind its permission. */
        static Class<? extends HostApduService> hostApduService() {
            Application app = RuntimeEnvironment.getApplication();
            // The service is looked up by the HCE action and the app's own package, as the NFC
            // service finds it. The lookup also requires the bind permission and the HCE meta-data
            // from the manifest.
            ServiceInfo info = app.getPackageManager().resolveService(new Intent(HostApduService.SERVICE_INTERFACE)
                    .setPackage(app.getPackageName()), PackageManager.GET_META_DATA).serviceInfo;
            assertEquals("android.permission.BIND_NFC_SERVICE", info.permission);
            assertNotNull(info.metaData.get(HostApduService.SERVICE_META_DATA));
            try {
                return Class.forName(info.name).asSubclass(HostApduService.class);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        // the NFC service's end, in its own process: the answer message is read, not queued again
        final Messenger self = new Messenger(new IMessenger.Stub() {
            @Override
            public void send(Message m) {
                if (m.what == 1 /* MSG_RESPONSE_APDU */) {
                    // An answer message without a data bundle is recorded as null, so a service
                    // that declines to answer still shows up as one entry.
                    answers.add(m.getData() == null ? null : m.getData().getByteArray("data"));
                }
            }
        });

        String send(String apdu) throws Exception {
            // A command message with the APDU bytes under "data"; replyTo sends the service's
            // answer to self.
            Message m = Message.obtain(null, 0 /* MSG_COMMAND_APDU */);
            Bundle data = new Bundle();
            data.putByteArray("data", PbocCard.hex(apdu));
            m.setData(data);
            m.replyTo = self;
            // The answer list's size before sending marks where this command's answer will land.
            int before = answers.size();
            service.send(m);
            long end = System.currentTimeMillis() + 10000;
            // Waits up to 10 s of real time while the looper advances, because the service may
            // answer from another thread after contacting the wallet server.
            while (answers.size() == before && System.currentTimeMillis() < end) {
                idle(20);
            }
            // When no answer arrives in time, get throws IndexOutOfBoundsException, which ends the
            // test with an error.
            byte[] answer = answers.get(before);
            return answer == null ? null : PbocCard.toHex(answer);
        }
    }

    private static final String SELECT_PPSE = "00A404000E325041592E5359532E444446303100";
    private static final String SELECT_UNIONPAY = "00A4040008A00000033301010100";

    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<String>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Only a view's own visibility is checked, so text inside a hidden parent can still be
        // collected.
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static Activity resultScreen() {
        // The payment result screen is started from the application context, so the intent is
        // taken from the application's shadow rather than from an activity.
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CpsPayMentActivity.class.getName(), shown.getComponent().getClassName());
        return Robolectric.buildActivity(CpsPayMentActivity.class, shown).setup().get();
    }

    @Test
    public void posPaysWithTheDefaultCloudCardAndTheResultIsShown() throws Exception {
        freshWallet();
        String cardId = readyCard("6226220612345678");
        Pos pos = new Pos();
        // The first answer must end with the application entry and the 9000 status, so PPSE
        // selection works as soon as a card is READY.
        assertTrue(pos.send(SELECT_PPSE).endsWith("4F08A0000003330101018701019000"));
        assertTrue(pos.send(SELECT_UNIONPAY).contains("9F3803" + "9F0206"));
        // The amount 000000001234 in this command is expected to show as 12.34 on the result
        // screen.
        String gpo = pos.send("80A80000088306000000001234" + "00");
        // The answer must start with tag 77 and hold track-2 data: tag 57 with length 0B, then the
        // card number, D and the expiry.
        assertTrue(gpo, gpo.startsWith("77") && gpo.contains("57" + "0B" + "6226220612345678D2712") && gpo.endsWith("9000"));
        idle(100);
        List<String> shown = texts(resultScreen());
        assertTrue(shown.toString(), shown.contains("交易成功"));
        assertTrue(shown.toString(), shown.contains("交易金额：12.34元"));
        assertTrue(shown.toString(), shown.toString().contains("6226220612345678"));
        assertTrue(shown.toString(), shown.toString().contains(cardId));
        // One payment uses one key token, so the count goes from 10 to 9.
        assertEquals("9", new JSONObject(listFromPage()).getJSONArray("paymentCardArray").getJSONObject(0).getString("keyTokensCount"));
    }

    // a card that is not activated yet cannot pay: error sound, vibration and the reason
    @Test
    public void aCardNotYetActivatedIsRefusedWithTheReason() throws Exception {
        freshWallet();
        applyFromPage("6226220612345678");
        Pos pos = new Pos();
        // A card still INACTIVATED does not answer PPSE selection with data, so the terminal
        // receives null.
        assertEquals(null, pos.send(SELECT_PPSE));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        // The refusal vibrates for 300 ms and opens the result screen with the card's state as the
        // reason.
        assertEquals(300L, shadowOf(vibrator).getMilliseconds());
        List<String> shown = texts(resultScreen());
        assertTrue(shown.toString(), shown.contains("交易失败：云闪付卡状态异常。"));
        assertTrue(shown.toString(), shown.toString().contains("未激活"));
    }

    @Test
    public void nonceForThePageAndTheWalletAtStartAndExit() throws Exception {
        freshWallet();
        String nonce = sys().getRandom(12);
        // getRandom(12) gives twelve letters or digits, and two calls in a row must differ.
        assertTrue(nonce, nonce.matches("[0-9A-Za-z]{12}"));
        assertFalse(nonce.equals(sys().getRandom(12)));
        applyFromPage("6226220612345678");

        // the next start of the app (a new process) finds a card in the wallet and starts its push service
        ReflectionHelpers.setStaticField(HceClient.class, "instance", null);
        ReflectionHelpers.setStaticField(HceClient.class, "cpsClient", null);
        // The launcher screen is only created. startUp is called by reflection so the start-up
        // code runs without the signature check that normally comes first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        ReflectionHelpers.callInstanceMethod(main, "startUp"); // the start-up behind the release signature check
        Application app = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<String>();
        // Drains every service start recorded on the application; the push service must be among
        // them because the wallet now holds a card.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
            started.add(i.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(HcePushService.class.getName()));
        // After the restart the wallet still knows the user from the earlier application.
        sys().getUserId("onUser");
        idle(100);
        assertEquals("javascript:onUser('U10001')", lastUrl());

        // leaving the app releases the wallet client and stops the push service
        HceClient.getInstance().releaseClient(app);
        assertEquals(HcePushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    // ---- keyboards ----

    /** Types on the secure keyboard the bridge opened, then closes the keyboard (back), which confirms. */
    private static Activity typeAndClose(Intent started, int editId, String typed) throws Exception {
        // The keyboard class comes from the started intent, so the same helper serves each kind of
        // secure keyboard.
        Activity keyboard = Robolectric.buildActivity(
                Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        PassGuardEdit edit = keyboard.findViewById(editId);
        edit.requestFocus();
        edit.setText(typed);
        // Back delivered through onKeyPreIme is the keyboard's confirm path. The loop then waits
        // up to 10 s for the screen to finish, and a last 50 ms idle lets the callback URL load.
        edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        long end = System.currentTimeMillis() + 10000;
        while (!keyboard.isFinishing() && System.currentTimeMillis() < end) {
            idle(50);
        }
        idle(50);
        return keyboard;
    }

    /** What the bank's server reads from the keyboard's ciphertext (output1) with its private key. */
    private String bankDecrypts(String output1) throws Exception {
        // PKCS#1 v1.5 RSA with the private half of bankKey, which decrypts what the keyboard
        // encrypted under AppConfig2.publicKeyModulus.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, bankKey.getPrivate());
        return new String(rsa.doFinal(PbocCard.hex(output1)), "UTF-8");
    }

    @Test
    public void tradePasswordTypedOnTheSecureKeyboardReachesThePageEncrypted() throws Exception {
        useBankKey();
        openWebPage();
        sys().showAddDigitDialog("{\"min\":\"6\",\"max\":\"6\",\"randomNumber\":\"R4nd0m\",\"id\":\"tradePwd\","
                + "\"errorMsg\":\"请输入6位数字\",\"nullMsg\":\"请输入密码\",\"callback\":\"onPwd\"}");
        Activity keyboard = typeAndClose(shadowOf(home).getNextStartedActivity(), R.id.passguard_edit, "135790");
        assertTrue(keyboard.isFinishing());
        // Fields separated by '|': [0] ciphertext of the randomNumber followed by the password,
        // [1] hex SHA-256 of the password, [2] its length, [3] the value 1.
        String[] out = callbackArg("onPwd").split("\\|");
        assertEquals("R4nd0m135790", bankDecrypts(out[0]));
        assertEquals(PbocCard.toHex(MessageDigest.getInstance("SHA-256").digest("135790".getBytes("UTF-8"))), out[1]);
        assertEquals("6", out[2]);
        assertEquals("1", out[3]);
        // The bridge keeps the edit under the page's id, so a later call can compare a second
        // entry against it.
        assertNotNull(SysClientJsImpl.getInstance().mPassGuardMap.get("tradePwd"));
    }

    // a password that breaks the rule is not sent; the page's message is shown instead
    @Test
    public void aPasswordOfTheWrongLengthShowsThePagesMessage() throws Exception {
        useBankKey();
        openWebPage();
        String before = lastUrl();
        sys().showAddDialog("{\"min\":\"8\",\"max\":\"12\",\"randomNumber\":\"R4nd0m\",\"errorMsg\":\"密码为8-12位字母或数字\","
                + "\"nullMsg\":\"请输入密码\",\"callback\":\"onPwd\"}");
        // Six characters where 8 to 12 are required: the keyboard shows the page's errorMsg as a
        // toast and loads no callback.
        typeAndClose(shadowOf(home).getNextStartedActivity(), R.id.passguard_edit, "abc123");
        assertEquals("密码为8-12位字母或数字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, lastUrl());
    }

    @Test
    public void newPasswordTypedTwiceIsEncryptedUnderTheServersRandomAndMatched() throws Exception {
        useBankKey();
        openWebPage();
        // An empty randomNumber makes the bridge fetch a random from the bank server's
        // transservlet.shtml. The plaintext is then those eight digits followed by the password.
        String json = "\"min\":\"6\",\"max\":\"6\",\"randomNumber\":\"\",\"isnum\":\"1\",\"errorMsg\":\"e\",\"nullMsg\":\"n\"";
        sys().showPassguardDS("{" + json + ",\"id\":\"newPwd\",\"matchId\":\"newPwd2\",\"callback\":\"onNew\"}");
        typeAndClose(shadowOf(home).getNextStartedActivity(), R.id.passGuardEdit1, "112233");
        String[] first = callbackArg("onNew").split("\\|");
        // Field 4 tells whether this entry matches the one kept under matchId; the first entry has
        // nothing to match, so it gives N.
        assertEquals("N", first[4]);
        assertTrue(bankDecrypts(first[0]), bankDecrypts(first[0]).matches("\\d{8}112233"));
        assertTrue(server.actions().contains("transservlet.shtml"));

        sys().showPassguardDS("{" + json + ",\"id\":\"newPwd2\",\"matchId\":\"newPwd\",\"callback\":\"onAgain\"}");
        typeAndClose(shadowOf(home).getNextStartedActivity(), R.id.passGuardEdit1, "112233");
        // Same digits as newPwd give Y; changing the last digit gives N.
        assertEquals("Y", callbackArg("onAgain").split("\\|")[4]);
        sys().showPassguardDS("{" + json + ",\"id\":\"newPwd2\",\"matchId\":\"newPwd\",\"callback\":\"onAgain\"}");
        typeAndClose(shadowOf(home).getNextStartedActivity(), R.id.passGuardEdit1, "112234");
        assertEquals("N", callbackArg("onAgain").split("\\|")[4]);
    }

    private static void press(Activity pad, int... keys) {
        // Each key is pressed by its view id in the given order.
        for (int key : keys) {
            pad.findViewById(key).performClick();
        }
    }

    private static String shown(Activity pad, int editId) {
        return ((TextView) pad.findViewById(editId)).getText().toString();
    }

    @Test
    public void amountKeypadFromThePageGroupsDigitsAndConfirmsThePlainAmount() throws Exception {
        openWebPage();
        sys().showdigitpad("{\"right\":2,\"text\":\"1234.5\",\"callback\":\"onAmount\"}");
        idle(100);
        Activity pad = Robolectric.buildActivity(DigitKeyboardAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // With right 2, the start text 1234.5 is padded to two decimals and grouped by thousands.
        assertEquals("1,234.50", shown(pad, R.id.et_digit_number));
        // Delete removes the padding 0; 9 fills the second decimal; 8 is ignored because two
        // decimals are already there.
        press(pad, R.id.btn_digit_number_delete, R.id.btn_digit_number_nine, R.id.btn_digit_number_eight);
        assertEquals("1,234.59", shown(pad, R.id.et_digit_number)); // two decimals at most
        press(pad, R.id.btn_digit_number_confirm);
        idle(50);
        // Confirm sends the plain amount, without the group commas.
        assertEquals("1234.59", callbackArg("onAmount"));
        assertTrue(pad.isFinishing());
    }

    // a screen's amount field: ten integer digits at most, held delete repeats until released, empty is 0.00
    @Test
    public void amountKeypadLimitsAndRepeatedDeleteOnATransferScreen() throws Exception {
        ZzHangNeiZhuanZhangActivity transfer = Robolectric.buildActivity(ZzHangNeiZhuanZhangActivity.class).setup().get();
        EditText amount = transfer.findViewById(2131231697);
        amount.performClick();
        Intent started = shadowOf(transfer).getNextStartedActivity();
        Activity pad = Robolectric.buildActivity(DigitKeyboardAct.class, started).setup().get();
        // A dot on the empty field gets a leading zero: dot then 5 shows 0.5, and three deletes
        // empty the field again.
        press(pad, R.id.btn_digit_number_dot, R.id.btn_digit_number_five);
        assertEquals("0.5", shown(pad, R.id.et_digit_number));
        press(pad, R.id.btn_digit_number_delete, R.id.btn_digit_number_delete, R.id.btn_digit_number_delete);
        // Eleven presses of 9 keep only ten integer digits.
        for (int n = 0; n < 11; n++) {
            press(pad, R.id.btn_digit_number_nine);
        }
        assertEquals("9,999,999,999", shown(pad, R.id.et_digit_number));
        View delete = pad.findViewById(R.id.btn_digit_number_delete);
        // The long click starts repeated deletes on the simulated clock. The ACTION_UP at 250 ms
        // stops them after three deletes, leaving seven digits.
        delete.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("9,999,999", shown(pad, R.id.et_digit_number)); // deleted at 0, 100 and 200 ms
        // Without a release, two seconds of repeats empty the field.
        delete.performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals("", shown(pad, R.id.et_digit_number));
        press(pad, R.id.btn_digit_number_confirm);
        // Confirming an empty field writes 0.00 into the screen's field.
        assertEquals("0.00", amount.getText().toString());
    }

    @Test
    public void plainNumberKeypadFillsTheTermOfAFixedDepositScreen() throws Exception {
        ChuXuDingqiToHuoQiActivity deposit = Robolectric.buildActivity(ChuXuDingqiToHuoQiActivity.class).setup().get();
        EditText term = deposit.findViewById(2131231704);
        term.performClick();
        Activity pad = Robolectric.buildActivity(PlainNumKeyboardAct.class, shadowOf(deposit).getNextStartedActivity()).setup().get();
        // Five digits are pressed but only four are kept, so the last 2 is dropped.
        press(pad, R.id.button_0, R.id.button_3, R.id.button_6, R.id.button_1, R.id.button_2);
        assertEquals("0361", shown(pad, R.id.mbank_keyboard_plainnum_input_view)); // four digits at most
        // Delete removes the 1, and confirm copies 036 into the screen's field and closes the pad.
        press(pad, R.id.button_delete, R.id.confirm_button);
        assertEquals("036", term.getText().toString());
        assertTrue(pad.isFinishing());
    }

    // the account keypad (no screen or page of this code opens it: YTActivity.openAccountKeyboard is called as a screen would)
    @Test
    public void accountKeypadGroupsByFourAndConfirmsWithoutSpaces() throws Exception {
        ChuXuDingqiToHuoQiActivity screen = Robolectric.buildActivity(ChuXuDingqiToHuoQiActivity.class).setup().get();
        EditText account = screen.findViewById(2131231684);
        // Opens the account pad for this field with a maximum length of 19.
        screen.openAccountKeyboard(account, 19);
        Activity pad = Robolectric.buildActivity(AccountKeyboardAct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        press(pad, R.id.btn_digit_number_six, R.id.btn_digit_number_two, R.id.btn_digit_number_two, R.id.btn_digit_number_six,
                R.id.btn_digit_number_zero, R.id.btn_account_keyboard_dash, R.id.btn_digit_number_one);
        // The pad's field groups characters by four with a space, counting the dash as a
        // character.
        assertEquals("6226 0-1", shown(pad, R.id.et_digit_number));
        press(pad, R.id.btn_digit_number_delete, R.id.btn_digit_number_nine, R.id.btn_digit_number_confirm);
        // Delete, then 9, then confirm: the screen's field gets 62260-9 with the spaces removed.
        assertEquals("62260-9", account.getText().toString());
        assertEquals(InputType.TYPE_NULL, account.getInputType()); // the system keyboard stays away
    }

    // the keypads' own fields keep the system keyboard away and take only digits (and dashes) from a paste
    @Test
    public void keypadFieldsRefuseTheSystemKeyboardAndFilterPastes() throws Exception {
        ChuXuDingqiToHuoQiActivity screen = Robolectric.buildActivity(ChuXuDingqiToHuoQiActivity.class).setup().get();
        EditText account = screen.findViewById(2131231684);
        EditText term = screen.findViewById(2131231704);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip mixing digits, a dash, a space and a letter shows what each field's paste filter
        // keeps.
        clipboard.setPrimaryClip(ClipData.newPlainText("no", "6222-0212 34x"));

        screen.openPlainNumKeyboard(term, 30);
        Activity plain = Robolectric.buildActivity(PlainNumKeyboardAct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        PlainNumEditText plainField = plain.findViewById(R.id.mbank_keyboard_plainnum_input_view);
        plainField.onTextContextMenuItem(android.R.id.paste);
        // The plain-number field keeps only the ten digits of the clip.
        assertEquals("6222021234", plainField.getText().toString());
        assertFalse(plainField.getShowSoftInputOnFocus());

        screen.openAccountKeyboard(account, 30);
        Activity accountPad = Robolectric.buildActivity(AccountKeyboardAct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        AccountEditText accountField = accountPad.findViewById(R.id.et_digit_number);
        accountField.onTextContextMenuItem(android.R.id.paste);
        // The account field keeps digits and the dash, 6222-021234, and groups them by four
        // characters: 6222, -021, 234.
        assertEquals("6222 -021 234", accountField.getText().toString());
        assertFalse(accountField.getShowSoftInputOnFocus());

        screen.openDigitKeyboard(account);
        Activity digit = Robolectric.buildActivity(DigitKeyboardAct.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The amount pad's own field takes no input from the system keyboard.
        assertEquals(InputType.TYPE_NULL, ((DigitEditText) digit.findViewById(R.id.et_digit_number)).getInputType());
    }

    // a full transaction log (ten records) reaches the page whole, its tenth record too
    @Test
    public void pageGetsAllTenRecordsOfAFullTransactionLog() throws Exception {
        openWebPage();
        PbocCard card = new PbocCard("6226220612345678", "2712", "01", 12345);
        StringBuilder log = new StringBuilder();
        // Ten records, one per day with amount 100 × day, so day 7 shows -7.00. Each record text
        // is inserted at the front, so the expected string lists the newest first.
        for (int day = 1; day <= 10; day++) {
            card.logged(String.format("2612%02d", day), "093015", 100 * day, "00");
            log.insert(0, String.format("2026.12.%02d 09:30 -%d.00#", day, day));
        }
        sys().NFCGetCardNumberWithAccount("{\"NFCGetCardNumberAccountCallBack\":\"onAccount\"}");
        assertEquals("javascript:onAccount('6226220612345678#123.45#" + log + "')", tapForPage(card));
    }

    // an amount pad for whole yuan (right 0) ignores a dot on the empty field and keeps taking digits
    @Test
    public void wholeYuanKeypadIgnoresTheDotAndTakesTheDigits() throws Exception {
        openWebPage();
        sys().showdigitpad("{\"right\":0,\"text\":\"\",\"callback\":\"onAmount\"}");
        idle(100);
        Activity pad = Robolectric.buildActivity(DigitKeyboardAct.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // With right 0 the dot on an empty field does nothing, and 5 then 0 give 50.
        press(pad, R.id.btn_digit_number_dot, R.id.btn_digit_number_five, R.id.btn_digit_number_zero);
        assertEquals("50", shown(pad, R.id.et_digit_number));
    }
}
