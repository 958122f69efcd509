package cn.com.landania.mbank.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import bankserver.BankServer;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.account.MBankHome;
import cn.com.landania.mbank.cache.LoadingDialog;
import nfccard.PbocCard;

import java.io.IOException;
import java.security.Signature;
import java.time.Duration;
import java.util.ArrayList;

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
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * NFC bank-card reading (eshop-29..33), the HCE cloud card (eshop-34..39, core-23) and the
 * keyboards (eshop-40..45). The pages' calls are made on the SysClientJs bridge the web screen
 * registered; a card is a stand-in device (nfccard.PbocCard) whose answers reach the app's reader
 * through the IsoDep of a discovered tag.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcHceJobsTest.CardInField.class)
public class NfcHceJobsTest {

    /** The phone's ISO-DEP link: each command the reader sends goes to the card held to the phone. */
    @Implements(IsoDep.class)
    public static class CardInField extends ShadowIsoDep {
        static PbocCard card;

        @Implementation
        protected byte[] transceive(byte[] command) throws IOException {
            if (card == null) {
                throw new IOException("Tag was lost.");
            }
            return card.transceive(command);
        }
    }

    private static BankServer server;
    private MBankHome home;
    private WebView webView;

    @Before
    public void setUp() throws Exception {
        synchronized (NfcHceJobsTest.class) {
            if (server == null) {
                server = BankServer.start();
            }
        }
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        CardInField.card = null;
        LoadingDialog.release(); // the app-wide loading dialog of an earlier test's screen
    }

    private MBankHome openWebPage() throws Exception {
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.home");
        intent.putExtra("load_url", "Acount_Root_URL");
        home = Robolectric.buildActivity(MBankHome.class, intent).create().start().postCreate(null).resume().get();
        webView = home.webKitView.getWebView();
        idle(300);
        return home;
    }

    private SysClientJsImpl sys() {
        return (SysClientJsImpl) shadowOf(webView).getJavascriptInterface("SysClientJs");
    }

    private String lastUrl() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private static Tag isoDepTag() {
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
        assertEquals(NFCActivity.class.getName(), started.getComponent().getClassName());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ActivityController<NFCActivity> reader = Robolectric.buildActivity(NFCActivity.class, started).setup();
        CardInField.card = card;
        reader.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, isoDepTag()));
        long end = System.currentTimeMillis() + 20000;
        while (!reader.get().isFinishing() && (ShadowAlertDialog.getLatestAlertDialog() == before
                || ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && System.currentTimeMillis() < end) {
            idle(50);
        }
        return reader.get();
    }

    /** Taps the card on the reader the page opened and hands the reader's result back to the page. */
    private String tapForPage(PbocCard card) throws Exception {
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        NFCActivity reader = tap(started, card);
        assertTrue("reader still open: " + dialogText(), reader.isFinishing());
        shadowOf(home).receiveResult(started, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        idle(100);
        return lastUrl();
    }

    private static String dialogText() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }

    private static PbocCard card() {
        return new PbocCard("6226220612345678", "2712", "01", 12345)
                .logged("261201", "093015", 2500, "00")
                .logged("261205", "181000", 10000, "63");
    }

    // eshop-29
    @Test
    public void pageGetsTheNumberOfTheCardTapped() throws Exception {
        openWebPage();
        sys().NFCGetCardNumber("{\"NFCGetCardNumberCallBack\":\"onCardNo\"}");
        assertEquals("javascript:onCardNo('6226220612345678')", tapForPage(card()));
    }

    // eshop-30
    @Test
    public void pageGetsNumberBalanceAndTheCardsTransactionLog() throws Exception {
        openWebPage();
        sys().NFCGetCardNumberWithAccount("{\"NFCGetCardNumberAccountCallBack\":\"onAccount\"}");
        assertEquals("javascript:onAccount('6226220612345678#123.45#2026.12.05 18:10 +100.00#2026.12.01 09:30 -25.00#')",
                tapForPage(card()));
    }

    // eshop-31
    @Test
    public void pageGetsTheCardsDdaDataSignedOverItsRandom() throws Exception {
        openWebPage();
        PbocCard card = card();
        sys().getCardAuthInfo("{\"random\":\"1A2B3C4D\",\"cardNumbers\":\"6226220612345678\",\"GetCardAuthInfoCallBack\":\"onAuth\"}");
        String url = tapForPage(card);
        assertTrue(url, url.startsWith("javascript:onAuth('") && url.endsWith("')"));
        String[] f = url.substring("javascript:onAuth('".length(), url.length() - 2).split("#", -1);
        assertEquals(16, f.length);
        assertEquals("DDA01", f[0]);
        assertEquals("A000000333", f[1]);
        assertEquals("1A2B3C4D", f[9]);
        assertEquals("7C00", f[10]);
        assertEquals("6226220612345678", f[14]);
        assertEquals("01", f[15]);
        Signature s = Signature.getInstance("SHA1withRSA");
        s.initVerify(card.iccPublicKey());
        s.update(PbocCard.hex("1A2B3C4D"));
        assertTrue("internal-authentication answer is the card's signature", s.verify(PbocCard.hex(f[12])));
    }

    // eshop-32
    @Test
    public void pageGetsTheCardsCryptogramForTheAmount() throws Exception {
        openWebPage();
        PbocCard card = card();
        sys().getCardAuthInfoWithAmount("{\"random\":\"0BADF00D\",\"cardNumbers\":\"6226220612345678\","
                + "\"amount\":\"1,234.50\",\"GetCardAuthInfoAmountCallBack\":\"onArqc\"}");
        String url = tapForPage(card);
        assertTrue(url, url.startsWith("javascript:onArqc('ARQC01#6226220612345678#01#9A03"));
        assertTrue(url, url.contains("9F37040BADF00D9F0206000000123450" + "82027C009F360200019F100A07010103A00000010A019F2608"));
        assertTrue(url, url.endsWith("9C01009F1A0201565F2A0201569F0306000000000000" + "9F3303E0E9C89F270180')"));
        assertEquals(1, card.atc());
    }

    // eshop-33
    @Test
    public void pageLearnsWhetherNfcIsOnAndIsOfferedTheSettings() throws Exception {
        openWebPage();
        sys().NFCAvailable("{\"NFCAvailableCallBack\":\"onNfc\"}");
        idle(100);
        assertEquals("javascript:onNfc(1)", lastUrl());

        shadowOf(NfcAdapter.getDefaultAdapter(home)).setEnabled(false);
        sys().NFCAvailable("{\"NFCAvailableCallBack\":\"onNfc\"}");
        idle(100);
        assertEquals("javascript:onNfc(0)", lastUrl());
        sys().settingNFCAction();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("NFC功能未开启，是否前往设置？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    // eshop-31: a card not among the page's cards is refused; the reader waits for another tap
    @Test
    public void aCardOutsideThePagesListIsRefusedAndTheReaderWaitsForTheRightOne() throws Exception {
        ArrayList<String> cards = new ArrayList<String>();
        cards.add("6217000011112222");
        Intent started = new Intent(RuntimeEnvironment.getApplication(), NFCActivity.class)
                .putExtra("choice", 0).putExtra("random", "12345678").putStringArrayListExtra("cardNumberList", cards);
        NFCActivity reader = tap(started, card());
        assertEquals("请将卡号为621********2222的银行卡贴近手机背面",
                ((TextView) reader.findViewById(R.id.nfc_status_text)).getText().toString());
        assertFalse(reader.isFinishing());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("读卡出错，请重新贴卡[005109]\n该银行卡非交易使用的银行卡", shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertFalse(reader.isFinishing());
        assertEquals("", shadowOf(reader).getResultIntent().getStringExtra("cardAuthInfo"));
    }

    // eshop-29..32: the phone's NFC switched off, or a card that is no UnionPay IC card
    @Test
    public void nfcOffClosesTheReaderAndAForeignCardIsReported() throws Exception {
        Intent started = new Intent(RuntimeEnvironment.getApplication(), NFCActivity.class).putExtra("choice", 1);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(false);
        NFCActivity off = Robolectric.buildActivity(NFCActivity.class, started).setup().get();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("读卡出错，请重新贴卡[005117]\nNFC功能未开启", shadowOf(error).getMessage().toString());
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        assertTrue(off.isFinishing());
        assertEquals(201, shadowOf(off).getResultCode());

        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        PbocCard transit = new PbocCard("3104000000000001", "2812", "00", 0) {
            @Override
            public byte[] transceive(byte[] apdu) {
                return new byte[] { 0x6A, (byte) 0x82 }; // no such application
            }
        };
        NFCActivity reader = tap(started, transit);
        assertFalse(reader.isFinishing());
        assertEquals("读卡出错，请重新贴卡[005101]\n您使用的卡片可能不是银联IC卡", dialogText());
    }
}
