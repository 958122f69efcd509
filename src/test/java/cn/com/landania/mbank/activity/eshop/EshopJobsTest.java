/*
 * Robolectric tests for the merchant-offer screens, the QR payment-code screens and the e-receipt
 * screens, driven against an in-process BankServer kept in a static field. setUp starts that
 * server once, points AppConfig2 at it, and empties two static singleton fields by reflection so
 * that each test builds its own locator. Most tests build an activity, act on it, then poll with
 * time limits (awaitRows, openDetail, awaitStarted, awaitDialog, awaitNext) while runFor advances
 * the main looper. Assertions then read the screen's texts, the started intents, the
 * SharedPreferences and the last matching server request. Gallery is a ContentProvider registered
 * under the MediaStore authority; it keeps the pictures the app saves as temp files so tests can
 * decode them.
 */
package cn.com.landania.mbank.activity.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.AudioManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.os.Handler;
import android.os.Looper;

import bankserver.BankServer;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.BitmapUtil;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;
import cn.com.landania.mbank.twodimentioncode.EditorTwoCodeActivity;
import cn.com.landania.mbank.twodimentioncode.ElectricMoneyCreateActivity;
import cn.com.landania.mbank.twodimentioncode.QRPayCodeCreateActivity;
import cn.com.landania.mbank.twodimentioncode.TDCRecordDetailActivity;
import cn.com.landania.mbank.twodimentioncode.encode.QRCodeEncoder;
import cn.com.landania.mbank.twodimentioncode.encoding.CaptureActivity;
import cn.com.landania.mbank.electicorder.ClientVerifyCode;
import cn.com.landania.mbank.electicorder.CodeResult;
import cn.com.landania.mbank.electicorder.OrderVerify;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.activity.account.MBankHome;
import cn.com.landania.mbank.activity.eshop.pinying.EshopCitySelectActivity;
import cn.com.landania.mbank.activity.eshop.pinying.HuiLifeCitySelectActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.startup.MenuInitTask;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ListView;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The special-offer merchant jobs (eshop area) run against the bank's server replacement. */
@RunWith(RobolectricTestRunner.class)
public class EshopJobsTest {

    /**
     * Started on the first setUp and shared by all tests in the JVM. Its request log keeps
     * growing, which is why last and lastOf look for the newest matching request.
     */
    private static BankServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = BankServer.start();
        }
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.signPublicKey = server.signPublicKey();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        // Each test is a new process: no locator of an earlier test's application stays.
        for (String[] f : new String[][] {{"cn.com.brinevik.mbank.util.LocationUtil", "instance"},
                {"com.amap.api.location.LocationManagerProxy", "instance"}}) {
            // Class.forName loads each class by name. Setting its static instance field to null
            // makes the next getInstance build a new locator for this test's application.
            java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    private static void runFor(long millis) throws InterruptedException {
        // Same stepping as the login tests: 50 ms of looper time per pass and a 10 ms real sleep,
        // so background replies get delivered.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** the food tile opens the merchant list of type 1 in the stored city. */
    @Test
    public void homeTileOpensTheMerchantListOfItsType() throws Exception {
        EShopeMerchantActivity home = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        // The food tile starts the list with typeId 1 and the searchAsCity flag, and the home
        // screen finishes itself.
        home.findViewById(R.id.item_1).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity", next.getAction());
        assertEquals(1, next.getIntExtra("typeId", 0));
        assertEquals("searchAsCity", next.getStringExtra("WHEREFLAG"));
        assertTrue(home.isFinishing());
    }

    private static EshopMerchantListActivity openList(Intent intent) throws Exception {
        EshopMerchantListActivity list = Robolectric.buildActivity(EshopMerchantListActivity.class, intent).setup().get();
        // Waits for at least one row, so a test can read names and texts straight away.
        awaitRows(list, 1);
        return list;
    }

    /** Runs the looper until the list holds at least n rows (or 15 s pass). */
    private static void awaitRows(EshopMerchantListActivity list, int n) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // Stops when n rows are present or after 15 s. The extra 200 ms lets the adapter update
        // that follows the new data run on the looper.
        while (System.currentTimeMillis() < end && list.merchantList.size() < n) {
            runFor(100);
        }
        runFor(200);
    }

    private static List<String> names(EshopMerchantListActivity list) {
        List<String> out = new ArrayList<>();
        for (Map<String, Object> row : list.merchantList) {
            // String.valueOf turns a row without merchName into "null" rather than throwing.
            out.add(String.valueOf(row.get("merchName")));
        }
        return out;
    }

    /** The texts shown in a view tree. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Depth-first, in child order, and only for shown TextViews with text. This keeps the
        // on-screen order that the city-picker test compares.
        if (v.isShown() && v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static Intent listIntent(String whereFlag) {
        return new Intent("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity").putExtra("WHEREFLAG", whereFlag);
    }

    /** Stores the chosen city as the city pickers do. */
    private static void storeCity(String id, String name) {
        // commit() writes synchronously, so the screen built next reads the city at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("LAST_CITY", 0).edit()
                .putString("sharecityId", id).putString("sharecityName", name).commit();
    }

    /** a channel's list shows 8 rows of the stored city, "load more" adds the next page. */
    @Test
    public void merchantListPagesByEightAndLoadsMore() throws Exception {
        storeCity("1", "北京");
        Intent intent = listIntent("MERMORE").putExtra("typeId", 1).putExtra("subTypeId", "").putExtra("MerchantName", "美食");
        EshopMerchantListActivity list = openList(intent);
        // The first page holds 8 rows, matching the pageSize of 8 sent with act9011, along with
        // city 1 and type 1.
        assertEquals(8, list.merchantList.size());
        ListView view = list.findViewById(R.id.list);
        // The ListView makes no row views until populateItems, and texts needs those views.
        Shadows.shadowOf(view).populateItems();
        assertTrue(texts(view).contains("全聚德烤鸭店"));
        assertEquals(View.VISIBLE, list.loadMoreLayout.getVisibility());
        BankServer.Request asked = last("act9011");
        assertEquals("1", asked.param("city"));
        assertEquals("1", asked.param("merchType"));
        assertEquals("8", asked.param("pageSize"));

        // "Load more" asks for pageNo 2. The list grows to 10, so the second page brought 2 rows,
        // and the load-more bar is hidden.
        list.findViewById(R.id.moreText).performClick();
        awaitRows(list, 10);
        assertEquals(10, list.merchantList.size());
        assertEquals("2", last("act9011").param("pageNo"));
        assertEquals(View.GONE, list.loadMoreLayout.getVisibility());
    }

    private static BankServer.Request last(String action) {
        // Scans the whole log and keeps the last request whose action param matches, so the result
        // is the newest one. If none matches, the result is null.
        BankServer.Request found = null;
        for (BankServer.Request r : server.received()) {
            if (action.equals(r.param("action"))) {
                found = r;
            }
        }
        return found;
    }

    /** the words typed on the home screen find the merchants whose names hold them. */
    @Test
    public void keywordSearchListsMatchingMerchants() throws Exception {
        EShopeMerchantActivity home = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.input_search)).setText("烤鸭");
        home.findViewById(R.id.search_button).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("QUERY", next.getStringExtra("WHEREFLAG"));

        EshopMerchantListActivity list = openList(next);
        assertEquals(Arrays.asList("全聚德烤鸭店", "便宜坊烤鸭"), names(list));
        assertEquals("烤鸭", last("act903").param("merchName"));
        assertTrue(texts(list.getWindow().getDecorView()).contains("搜索结果"));
    }

    /** Opens a merchant's detail screen with the intent its list row starts, once its details are shown. */
    private static EshopMerchanrDetailActivity openDetail(Intent intent) throws Exception {
        EshopMerchanrDetailActivity detail = Robolectric.buildActivity(EshopMerchanrDetailActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 15000;
        // The detail screen is taken as loaded once its address view has text; this gives up after
        // 15 s.
        while (System.currentTimeMillis() < end && detail.addressView.getText().length() == 0) {
            runFor(100);
        }
        return detail;
    }

    private static void confirmLatestDialog() {
        // Presses OK on the latest alert, then idles the looper so the work that the click posts
        // runs before the caller checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** a list row opens the merchant's details; favourite, call and map act on them. */
    @Test
    public void merchantDetailCollectsCallsAndMaps() throws Exception {
        storeCity("1", "北京");
        // typeId 1 with sub-type 103 lists two hot-pot merchants. Clicking the first row starts
        // the detail screen for merchant M103.
        EshopMerchantListActivity list = openList(listIntent("MERMORE").putExtra("typeId", 1).putExtra("subTypeId", "103")
                .putExtra("MerchantName", "火锅"));
        assertEquals(Arrays.asList("海底捞火锅", "南门涮肉"), names(list));
        ListView rows = list.findViewById(R.id.list);
        Shadows.shadowOf(rows).populateItems();
        Shadows.shadowOf(rows).performItemClick(0);
        Intent open = Shadows.shadowOf(list).getNextStartedActivity();
        assertEquals("M103", open.getStringExtra("merchId"));

        EshopMerchanrDetailActivity detail = openDetail(open);
        assertEquals("M103", last("act902").param("merchId"));
        List<String> shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("海底捞火锅", "地址:北京市朝阳区三里屯路19号",
                "电话:010-64168988", "满200减30", "火锅连锁", "地铁10号线团结湖站")));

        // Favouriting stores the id in the collect preferences under shareMerchan and shows the
        // filled icon.
        detail.collectIcon.performClick();
        assertEquals("M103", prefs("collect").getString("shareMerchan", ""));
        assertEquals(View.VISIBLE, detail.collectedIcon.getVisibility());

        // The phone button first asks for confirmation. Only after OK does ACTION_DIAL start with
        // the shown number.
        detail.findViewById(R.id.sl_phone).performClick();
        confirmLatestDialog();
        Intent dial = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64168988", dial.getDataString());

        // The map button passes the merchant's type icon (eshop1.png for type 1) and its longitude
        // as posX.
        detail.findViewById(R.id.sl_collection).performClick();
        Intent map = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.webmap.activity", map.getAction());
        assertEquals("eshop1.png", map.getStringExtra("nodeType"));
        assertEquals(116.455, map.getDoubleExtra("posX", 0), 1e-9);
    }

    private static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE, the same preferences the app's screens open.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    /** the favourites tile lists the stored favourites; in edit mode a tap deletes one. */
    @Test
    public void favouritesListAndEditModeDelete() throws Exception {
        // Favourite ids are kept in one string joined by "-". M101-M201 is sent to act9012 as the
        // JSON array ["M101","M201"].
        prefs("collect").edit().putString("shareMerchan", "M101-M201").commit();
        EShopeMerchantActivity home = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        home.findViewById(R.id.item_7).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("COLLECT", next.getStringExtra("WHEREFLAG"));

        EshopMerchantListActivity list = openList(next);
        // The rows come in the server's order, not the stored order: M201's merchant is first.
        assertEquals(Arrays.asList("南翔馒头店", "全聚德烤鸭店"), names(list));
        assertTrue(last("act9012").body.contains("\"merchId\":[\"M101\",\"M201\"]"));
        assertEquals(View.VISIBLE, list.editButton.getVisibility());

        list.editButton.performClick();
        runFor(100);
        assertEquals("完成", list.editButton.getText().toString());
        ListView rows = list.findViewById(R.id.list);
        Shadows.shadowOf(rows).populateItems();
        // In edit mode a tap on row 0 deletes it. Row 0 is M201, so the stored string shrinks to
        // "M101" and one row is left.
        Shadows.shadowOf(rows).performItemClick(0);
        runFor(100);
        assertEquals("M101", prefs("collect").getString("shareMerchan", ""));
        assertEquals(Arrays.asList("全聚德烤鸭店"), names(list));
    }

    /** reloading the favourites leaves the shown rows alone until the main thread takes the new ones. */
    @Test
    public void favouritesReloadChangesTheRowsOnlyOnTheMainThread() throws Exception {
        prefs("collect").edit().putString("shareMerchan", "M101-M201").commit();
        EshopMerchantListActivity list = openList(listIntent("COLLECT"));
        BankServer.Request asked = last("act9012");
        list.findViewById(R.id.moreText).performClick();
        // Waits for the reload's act9012 request with plain sleeps and no looper step. The
        // unchanged rows then show that the request's thread did not replace them itself.
        for (long end = System.currentTimeMillis() + 15000; last("act9012") == asked && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList("南翔馒头店", "全聚德烤鸭店"), names(list));
        // Once the looper has run, the rows are the same two, because the reloaded favourites are
        // unchanged.
        runFor(500);
        assertEquals(Arrays.asList("南翔馒头店", "全聚德烤鸭店"), names(list));
    }

    /** Favourites: none stored opens nothing; a merchant is stored once; at most 100 are kept. */
    @Test
    public void favouriteRules() throws Exception {
        EShopeMerchantActivity home = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        home.findViewById(R.id.item_7).performClick();
        // With no favourites stored, the favourites tile starts nothing.
        assertEquals(null, Shadows.shadowOf(home).getNextStartedActivity());

        Intent open = new Intent("cn.com.landania.mbank.xw.activity.eshop.EshopMerchanrDetailActivity")
                .putExtra("merchId", "M102").putExtra("merchName", "东来顺饭庄").putExtra("cardType", "借记卡")
                .putExtra("merchTime", "11:00-21:30").putExtra("typeId", "1").putExtra("WHEREFLAG", "MERMORE");
        EshopMerchanrDetailActivity detail = openDetail(open);
        // A second tap finds M102 already stored and only shows the already-favourited toast, so
        // the id is kept once.
        detail.collectIcon.performClick();
        detail.collectIcon.performClick();
        assertEquals("M102", prefs("collect").getString("shareMerchan", ""));
        assertEquals("当前商户已被收藏过！", ShadowToast.getTextOfLatestToast());

        // Builds 100 ids, X0 followed by -X1 up to -X99. At that size another favourite is refused
        // and the string stays exactly as written.
        StringBuilder hundred = new StringBuilder("X0");
        for (int i = 1; i < 100; i++) {
            hundred.append("-X").append(i);
        }
        prefs("collect").edit().putString("shareMerchan", hundred.toString()).commit();
        detail.collectIcon.performClick();
        assertEquals(hundred.toString(), prefs("collect").getString("shareMerchan", ""));
        assertEquals("最多只能收藏100家商户，你已收藏100家!", ShadowToast.getTextOfLatestToast());
    }

    /** The device reports its position (network fix) to the app's locator. */
    private static void deviceAt(double longitude, double latitude) {
        Application app = RuntimeEnvironment.getApplication();
        // The locator needs location permissions. After startLocating, the simulated network fix
        // is given to the shadow LocationManager, and idle() delivers it on the main looper.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationUtil.getInstance(app).startLocating();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(longitude);
        fix.setLatitude(latitude);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** a home tile lists the merchants within 5 km and offers the city the device is in. */
    @Test
    public void nearbyMerchantsOfferTheDevicesCity() throws Exception {
        storeCity("1", "北京");
        // The stored city is 1 while the device reports a fix that the server places in city 2, so
        // the list offers a switch.
        deviceAt(121.4737, 31.2304);
        EShopeMerchantActivity home = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        home.findViewById(R.id.item_1).performClick();
        EshopMerchantListActivity list = openList(Shadows.shadowOf(home).getNextStartedActivity());

        // With a fix, the list asks act901 for merchants within a range of 5000 around the fix,
        // sending the longitude as posX.
        assertEquals(Arrays.asList("南翔馒头店", "外滩牛排馆"), names(list));
        BankServer.Request asked = last("act901");
        assertEquals("5000", asked.param("range"));
        assertEquals("1", asked.param("merchType"));
        assertEquals(121.4737, Double.parseDouble(asked.param("posX")), 1e-3);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前城市上海,您是否切换？", Shadows.shadowOf(offer).getMessage().toString());
        // Accepting the offer stores city 2 and its name as the new stored city.
        confirmLatestDialog();
        assertEquals("2", prefs("LAST_CITY").getString("sharecityId", ""));
        assertEquals("上海", prefs("LAST_CITY").getString("sharecityName", ""));
    }

    /** Declining the offered city keeps the stored one and lists its merchants instead. */
    @Test
    public void decliningTheOfferedCityListsTheStoredCity() throws Exception {
        storeCity("1", "北京");
        deviceAt(121.4737, 31.2304);
        EshopMerchantListActivity list = openList(listIntent("searchAsCity").putExtra("typeId", 3).putExtra("MerchantName", "全部购物"));
        assertEquals(Arrays.asList("浦东八佰伴"), names(list));
        // Declining reloads through act9011 with city 1 and keeps city 1 stored, so the rows
        // change to that city's merchants.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        runFor(100);
        awaitRows(list, 1);
        assertEquals(Arrays.asList("王府井百货"), names(list));
        assertEquals("1", last("act9011").param("city"));
        assertEquals("1", prefs("LAST_CITY").getString("sharecityId", ""));
    }

    /** Runs the looper until the activity starts another screen (or 15 s pass). */
    private static Intent awaitStarted(Activity from, boolean take) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // peek leaves the intent queued. With take false, the caller can still fetch it through
        // getNextStartedActivityForResult to read its request code. Returns null after 15 s.
        while (System.currentTimeMillis() < end && Shadows.shadowOf(from).peekNextStartedActivity() == null) {
            runFor(100);
        }
        return take ? Shadows.shadowOf(from).getNextStartedActivity() : Shadows.shadowOf(from).peekNextStartedActivity();
    }

    /** Taps the row of the list view that shows the given text. */
    private static void tapRow(AdapterView<?> rows, String text) {
        // populateItems makes a child view for each adapter item. Child index i is then the
        // position passed to performItemClick.
        Shadows.shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                Shadows.shadowOf(rows).performItemClick(i);
                return;
            }
        }
        // The failure message lists every text of the list so a missing row is easy to see.
        throw new AssertionError(text + " not in " + texts(rows));
    }

    /** the home title's city button loads the cities, the picked one becomes the stored city. */
    @Test
    public void homeCityPickerStoresThePickedCity() throws Exception {
        EShopeMerchantActivity home = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        // The city button first loads the cities with act904 and stores their names comma-joined
        // under cityList, then starts the picker for result 112.
        home.findViewById(R.id.btn_right).performClick();
        awaitStarted(home, false);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(112, started.requestCode);
        Intent pick = started.intent;
        assertEquals("cn.com.landania.mbank.xw.activity.eshop.pinying.EshopCitySelectActivity", pick.getAction());
        assertTrue(server.actions().contains("act904"));
        assertEquals("北京,上海,广州", prefs("LAST_CITY").getString("cityList", ""));

        EshopCitySelectActivity picker = Robolectric.buildActivity(EshopCitySelectActivity.class, pick).setup().get();
        tapRow((ListView) picker.findViewById(R.id.listview), "上海");
        // The picker answers with result code 101 and stores the picked city's id at once.
        assertEquals(101, Shadows.shadowOf(picker).getResultCode());
        assertEquals("2", prefs("LAST_CITY").getString("sharecityId", ""));

        // Robolectric does not pass a result between separately built activities, so the picker's
        // result intent is handed to onActivityResult here.
        home.onActivityResult(112, 101, Shadows.shadowOf(picker).getResultIntent());
        assertEquals("上海", ((TextView) home.findViewById(R.id.btn_right)).getText().toString());
    }

    /** The merchant-home menu as YTActivity.handleMenuClick (menu type 4) passes it. */
    private static Intent merchantHomeIntent() {
        // Only id, name, address and an empty sign are set; these are the fields the merchant home
        // reads from its menu.
        MenuBean menu = new MenuBean();
        menu.setMenuId("3001");
        menu.setMenuName("商户");
        menu.setMenuUrl("/eshop/index.shtml");
        menu.setMenuUrlSign("");
        return new Intent(RuntimeEnvironment.getApplication(), EShopMerchantActivity.class)
                .putExtra("areaName", "北京").putExtra("areaNum", "1").putExtra("menuBean", menu);
    }

    /** The start-up's menu task (after the start opened the global settings): stored menus, then the server's changes. */
    private static void startUpMenus() {
        // GlobalConfig is set up before the task runs. MenuInitTask.run is called directly, so the
        // stored menus and the server's changes are in place before it returns.
        GlobalConfig.getInstance(RuntimeEnvironment.getApplication());
        new MenuInitTask(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper())).run();
    }

    /** the merchant home's city button loads the cities once, the picked city titles the page. */
    @Test
    public void merchantHomeCityPickerRetitlesThePage() throws Exception {
        startUpMenus();
        EShopMerchantActivity home = Robolectric.buildActivity(EShopMerchantActivity.class, merchantHomeIntent()).setup().get();
        assertEquals("北京", ((TextView) home.findViewById(R.id.btn_right)).getText().toString());
        home.findViewById(R.id.btn_right).performClick();
        awaitStarted(home, false);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(112, started.requestCode);
        // The merchant home starts the picker with isEshopAct set and stores the cities as XML in
        // EshopCityInfo.
        assertTrue(started.intent.getBooleanExtra("isEshopAct", false));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("EshopCityInfo", 0)
                .getString("EshopInfoCity", "").contains("<cityName>广州</cityName>"));

        HuiLifeCitySelectActivity picker = Robolectric.buildActivity(HuiLifeCitySelectActivity.class, started.intent).setup().get();
        tapRow((ListView) picker.findViewById(R.id.listview), "上海");
        assertEquals(101, Shadows.shadowOf(picker).getResultCode());
        home.onActivityResult(112, 101, Shadows.shadowOf(picker).getResultIntent());
        assertEquals("上海", ((TextView) home.findViewById(R.id.btn_right)).getText().toString());
        // The pick also changes the static YTActivity.currentCityId shared by the app's screens.
        assertEquals("2", YTActivity.currentCityId);
    }

    /** a page's city list (getChoiceCity) is shown by first letter; the tapped city goes back. */
    @Test
    public void pageCityPickerReturnsThePickedCity() throws Exception {
        // The list arrives unordered (S, B, G). The picker shows it grouped by firstWord, so the
        // cities must appear in the order B, G, S.
        String json = "{\"city\":\"北京\",\"list\":[{\"INTE_CITY\":\"310000\",\"INTE_CITY_NAME\":\"上海\",\"firstWord\":\"S\"},"
                + "{\"INTE_CITY\":\"110000\",\"INTE_CITY_NAME\":\"北京\",\"firstWord\":\"B\"},"
                + "{\"INTE_CITY\":\"440100\",\"INTE_CITY_NAME\":\"广州\",\"firstWord\":\"G\"}]}";
        Bundle choice = new Bundle();
        choice.putString("CityJson", json);
        Intent intent = new Intent("cn.com.landania.mbank.xw.activity.eshop.pinying.HuiLifeCitySelectActivity").putExtra("ChoiceCity", choice);
        HuiLifeCitySelectActivity picker = Robolectric.buildActivity(HuiLifeCitySelectActivity.class, intent).setup().get();
        assertEquals("北京", ((TextView) picker.findViewById(R.id.top_city)).getText().toString());
        ListView rows = picker.findViewById(R.id.listview);
        Shadows.shadowOf(rows).populateItems();
        List<String> shown = texts(rows);
        assertTrue(shown.toString(), shown.indexOf("北京") < shown.indexOf("广州") && shown.indexOf("广州") < shown.indexOf("上海"));

        tapRow(rows, "广州");
        assertEquals(101, Shadows.shadowOf(picker).getResultCode());
        // The tapped city goes back with result 101, its INTE_CITY as cityId and its name, and the
        // picker finishes.
        assertEquals("440100", Shadows.shadowOf(picker).getResultIntent().getStringExtra("cityId"));
        assertEquals("广州", Shadows.shadowOf(picker).getResultIntent().getStringExtra("cityName"));
        assertTrue(picker.isFinishing());
    }

    /** the filter bar picks another city for the list, opens the category screen and reloads. */
    @Test
    public void filterBarSwitchesCityOpensCategoriesAndReloads() throws Exception {
        storeCity("1", "北京");
        EshopMerchantListActivity list = openList(listIntent("MERMORE").putExtra("typeId", 1).putExtra("subTypeId", "")
                .putExtra("MerchantName", "美食"));
        list.findViewById(R.id.cityMerchantLayout).performClick();
        // The city area opens a range dialog; choosing item 1 and OK starts the city picker for
        // result 110 with the citySelect extra.
        AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(range).clickOnItem(1);
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitStarted(list, false);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(list).getNextStartedActivityForResult();
        assertEquals(110, started.requestCode);
        assertEquals("citySelect", started.intent.getStringExtra("citySelect"));

        EshopCitySelectActivity picker = Robolectric.buildActivity(EshopCitySelectActivity.class, started.intent).setup().get();
        tapRow((ListView) picker.findViewById(R.id.listview), "上海");
        // This picker answers with 100, not the 101 that the home screens get, and the list
        // reloads act9011 for city 2.
        assertEquals(100, Shadows.shadowOf(picker).getResultCode());
        list.onActivityResult(110, 100, Shadows.shadowOf(picker).getResultIntent());
        awaitRows(list, 3);
        assertEquals(Arrays.asList("南翔馒头店", "外滩牛排馆", "虹桥宴会厅"), names(list));
        assertEquals("2", last("act9011").param("city"));
        assertEquals("上海", list.cityNameText.getText().toString());

        list.findViewById(R.id.typeMerchantLayout).performClick();
        // The category area starts the channel screen for result 111 with the current type 1.
        ShadowActivity.IntentForResult category = Shadows.shadowOf(list).getNextStartedActivityForResult();
        assertEquals(111, category.requestCode);
        assertEquals("cn.com.landania.mbank.xw.activity.eshop.EshopMerchanMoreActivity", category.intent.getAction());
        assertEquals(1, category.intent.getIntExtra("currentTypeId", 0));

        // Index of the next request to be logged, so the request the distance area triggers can be
        // read at exactly that position.
        int asked = server.actions().size();
        list.findViewById(R.id.disMerchantLayout).performClick();
        awaitRows(list, 3);
        assertEquals("act9011", server.actions().get(asked));
        assertEquals(3, list.merchantList.size());
    }

    /** the home's "more" tile shows the channels; a channel's sub-type opens its list. */
    @Test
    public void categoryBrowserOpensTheSubTypeList() throws Exception {
        storeCity("1", "北京");
        EShopeMerchantActivity home = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        home.findViewById(R.id.item_8).performClick();
        Intent more = Shadows.shadowOf(home).getNextStartedActivity();
        EshopMerchanMoreActivity browser = Robolectric.buildActivity(EshopMerchanMoreActivity.class, more).setup().get();
        long end = System.currentTimeMillis() + 15000;
        // The channel list gets its adapter once the act906 answer is in; the loop waits for that,
        // for at most 15 s.
        while (System.currentTimeMillis() < end && browser.channelList.getAdapter() == null) {
            runFor(100);
        }
        assertTrue(server.actions().contains("act906"));
        ListView channels = browser.channelList;
        Shadows.shadowOf(channels).populateItems();
        assertTrue(texts(channels).containsAll(Arrays.asList("全部频道", "美食", "购物", "生活服务")));

        // Tapping a channel fills the sub-type list, first entry "all" included. A sub-type opens
        // the list with its typeId and subTypeId, and the subTypeId is sent as Type2.
        tapRow(channels, "购物");
        Shadows.shadowOf(browser.subTypeList).populateItems();
        assertEquals(Arrays.asList("全部购物", "商场", "超市"), texts(browser.subTypeList));
        tapRow(browser.subTypeList, "商场");
        Intent open = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals("MERMORE", open.getStringExtra("WHEREFLAG"));
        assertEquals(3, open.getIntExtra("typeId", 0));
        assertEquals("301", open.getStringExtra("subTypeId"));

        EshopMerchantListActivity list = openList(open);
        assertEquals(Arrays.asList("王府井百货"), names(list));
        assertEquals("301", last("act9011").param("Type2"));
    }

    /**
     * the merchant home shows the menus of every city and of its own, 8 a page; a tile opens
     * its menu. The page's web address, signed by the bank, loads; altered after signing, it is refused.
     */
    @Test
    public void merchantHomeShowsTheCitysMenuPages() throws Exception {
        startUpMenus();
        // The menu as stored by the start-up task, with the sign from the server that matches its
        // address.
        MenuBean signed = cn.com.landania.mbank.db.menu.MenuDao.findMenu("3001");
        EShopMerchantActivity home = Robolectric.buildActivity(EShopMerchantActivity.class,
                merchantHomeIntent().putExtra("menuBean", signed)).setup().get();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && home.menuItems == null) {
            runFor(100);
        }
        runFor(200);
        String loaded = Shadows.shadowOf((WebView) home.findViewById(R.id.eshop_merchant_webview)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.mbServerUrl() + "eshop/index.shtml"));
        List<String> menus = new ArrayList<>();
        for (Object m : home.menuItems) {
            menus.add(((MenuBean) m).getMenuName());
        }
        // Nine menus: the all-cities ones and this city's, without another city's. At 8 tiles a
        // page they fill 2 pages (8 + 1).
        assertEquals(9, menus.size());
        assertTrue(menus.containsAll(Arrays.asList("特惠商户", "北京夜市")) && !menus.contains("上海外滩美食节"));
        assertEquals(2, home.scrollLayout.getChildCount());

        GridView firstPage = (GridView) home.scrollLayout.getChildAt(0);
        Shadows.shadowOf(firstPage).populateItems();
        assertEquals(8, firstPage.getAdapter().getCount());
        tapRow(firstPage, "特惠商户");
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(EShopeMerchantActivity.class.getName(), next.getComponent().getClassName());

        // The address changes after signing, so the sign no longer matches. The page then loads
        // nothing and shows the address-check failure.
        signed.setMenuUrl("/eshop/other.shtml");
        EShopMerchantActivity refused = Robolectric.buildActivity(EShopMerchantActivity.class,
                merchantHomeIntent().putExtra("menuBean", signed)).setup().get();
        assertEquals(null, Shadows.shadowOf((WebView) refused.findViewById(R.id.eshop_merchant_webview)).getLastLoadedUrl());
        assertEquals("地址验证失败", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** The QR code an image view shows, read back through the app's own decoder. */
    private static String qrText(ImageView view) {
        // Reads the picture of a BitmapDrawable and decodes it with the app's own QR decoder, so
        // the code is checked as the app itself would read it.
        return BitmapUtil.decodeQrCode(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    /**
     * a page's generatedTwoDimentionCode call shows the payment QR of its MD5;
     * "作废" voids it at the server, a second void of the same code is refused.
     */
    @Test
    public void paymentQrIsShownAndVoided() throws Exception {
        EShopeMerchantActivity page = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        String md5 = "0123456789abcdef0123456789abcdef";
        // The bridge is built directly; the calls used here only need the page as context and
        // activity. The JSON gives the amount (FZAM) and the code's MD5.
        new SysClientJsImpl(null, page, page, null).generatedTwoDimentionCode("{\"FZAM\":\"88.00\",\"MD5\":\"" + md5 + "\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.createTwoDimensionCode", open.getAction());

        // The QR screen shows the amount with its unit and the code's state, and its image holds
        // the MD5.
        ElectricMoneyCreateActivity qr = Robolectric.buildActivity(ElectricMoneyCreateActivity.class, open).setup().get();
        assertTrue(texts(qr.getWindow().getDecorView()).containsAll(Arrays.asList("88.00元", "当日有效", "待收款")));
        assertEquals(md5, qrText((ImageView) qr.findViewById(2131231081)));

        qr.findViewById(2131231087).performClick();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && ShadowAlertDialog.getLatestAlertDialog() == null) {
            runFor(100);
        }
        assertEquals("作废二维码成功", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The void request is the last one logged. It carries the MD5 and the ZuoFei TransId, and
        // OK on the success dialog opens the account page.
        BankServer.Request asked = server.received().get(server.received().size() - 1);
        assertEquals(md5, asked.param("MD5"));
        assertTrue(asked.body.contains("\"TransId\":\"Cmbc.ZuoFei\""));
        confirmLatestDialog();
        assertEquals("cn.com.landania.mbank.xw.action.account", Shadows.shadowOf(qr).getNextStartedActivity().getAction());

        // Clears the dialog record, so the loop below waits for the reply to the second void and
        // not the first dialog.
        ShadowAlertDialog.reset();
        qr.findViewById(2131231087).performClick();
        end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && ShadowAlertDialog.getLatestAlertDialog() == null) {
            runFor(100);
        }
        assertEquals("作废二维码失败", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** leaving the payment QR while its void is on the way shows no result dialog. */
    @Test
    public void paymentQrLeftDuringTheVoidShowsNoResult() throws Exception {
        EShopeMerchantActivity page = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        String md5 = "0123456789abcdef0123456789abcd01";
        new SysClientJsImpl(null, page, page, null).generatedTwoDimentionCode("{\"FZAM\":\"5.00\",\"MD5\":\"" + md5 + "\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.android.controller.ActivityController<ElectricMoneyCreateActivity> qr =
                Robolectric.buildActivity(ElectricMoneyCreateActivity.class, Shadows.shadowOf(page).getNextStartedActivity()).setup();
        qr.get().findViewById(2131231087).performClick();
        // Destroys the QR screen right after the void is sent. Plain sleeps wait for the request;
        // the later looper run then shows that no result dialog opens on a finished screen.
        qr.pause().stop().destroy();
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && server.received().stream().noneMatch(r -> md5.equals(r.param("MD5")))) {
            Thread.sleep(10);
        }
        runFor(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Runs the looper until a dialog with a message is up (or 15 s pass). */
    private static AlertDialog awaitDialog() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // A dialog whose message is still null or empty does not count.
        while (System.currentTimeMillis() < end && (ShadowAlertDialog.getLatestAlertDialog() == null
                || Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage() == null
                || Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() == 0)) {
            runFor(100);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** a page's generatedLiuDimentionCode call shows the receive-money QR; voiding it reopens the page. */
    @Test
    public void receiveMoneyQrDetailIsShownAndVoided() throws Exception {
        EShopeMerchantActivity page = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        String md5 = "fedcba9876543210fedcba9876543210";
        // Besides the amount and MD5, the receive-money call passes a creation time, a title and
        // the page address. All but the address and the empty fields are shown on the screen.
        new SysClientJsImpl(null, page, page, null).generatedLiuDimentionCode("{\"FZAM\":\"12.50\",\"MD5\":\"" + md5
                + "\",\"CORP_INTI_TIME\":\"2026-12-16 09:30\",\"date\":\"\",\"UsingState\":\"\",\"QRCodeTitle\":\"我要收款\","
                + "\"url\":\"qrcode/receive.shtml\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        QRPayCodeCreateActivity qr = Robolectric.buildActivity(QRPayCodeCreateActivity.class, open).setup().get();
        assertTrue(texts(qr.getWindow().getDecorView()).containsAll(
                Arrays.asList("我要收款", "2026-12-16 09:30", "12.50元", "当日有效", "待收款")));
        assertEquals(md5, qrText((ImageView) qr.findViewById(2131231081)));

        qr.findViewById(2131231607).performClick();
        AlertDialog result = awaitDialog();
        assertEquals("作废二维码成功", Shadows.shadowOf(result).getMessage().toString());
        assertTrue(server.actions().contains("CmbcZuoFei.shtml"));
        // After a successful void, OK starts the page again with load_url QRPAYCODETEMPLE.
        confirmLatestDialog();
        Intent back = Shadows.shadowOf(qr).getNextStartedActivity();
        assertEquals("QRPAYCODETEMPLE", back.getStringExtra("load_url"));
    }

    /** a page's generatedWuDimentionCode call shows a received-payment record with its state. */
    @Test
    public void qrRecordDetailShowsTheReceivedPayment() throws Exception {
        EShopeMerchantActivity page = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        String md5 = "00112233445566778899aabbccddeeff";
        new SysClientJsImpl(null, page, page, null).generatedWuDimentionCode("{\"CORP_CONF_TIME\":\"2026-12-15 18:02\","
                + "\"CORP_AMT\":\"66.00\",\"CORP_STATUS\":\"收款成功\",\"MD5\":\"" + md5 + "\",\"url\":\"qrcode/list.shtml\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.twodimensioncode_detail", open.getAction());
        // Flag 2 marks a received-payment record; its status image is shown.
        assertEquals("2", open.getStringExtra("flag"));

        TDCRecordDetailActivity detail = Robolectric.buildActivity(TDCRecordDetailActivity.class, open).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("2026-12-15 18:02", "66.00元", "收款成功")));
        assertEquals(md5, qrText((ImageView) detail.findViewById(R.id.qrPayDetailImg)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detailStatusImg).getVisibility());
    }

    /** a page's dimensionCodeDetail call shows a created code waiting for payment; "更多" opens its panel. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrRecordDetailShowsTheCreatedCodeAndItsMorePanel() throws Exception {
        // Native graphics are needed because contrastOnItsRow draws a drawable into a bitmap and
        // reads a pixel back.
        MBankHome page = webPage("twoCodeManeger");
        String md5 = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";
        pageBridge(page).dimensionCodeDetail("{\"CORP_INTI_TIME\":\"2026-12-16 10:05\",\"CORP_AMT\":\"18.80\","
                + "\"CORP_STATUS\":\"待收款\",\"MD5\":\"" + md5 + "\",\"url\":\"qrcode/created.shtml\"}");
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        // Flag 1 marks a created code still waiting for payment.
        assertEquals("1", open.getStringExtra("flag"));
        TDCRecordDetailActivity detail = Robolectric.buildActivity(TDCRecordDetailActivity.class, open).setup().get();
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("2026-12-16 10:05", "18.80元", "待收款")));
        for (int id : new int[] {R.id.detailBtnCreateCodeTimeOrGatherTime, R.id.tv_detailBtnCreateCodeTime, R.id.tv_detailBtnCreateCodeMoney, R.id.tv_detailBtnCreateCodeStatus}) {
            TextView text = detail.findViewById(id);
            // Each of the four texts needs a ratio of at least 4.5 against its row's picture.
            assertTrue(text.getText() + " readable on its row", contrastOnItsRow(text) >= 4.5);
        }
        assertEquals(md5, qrText((ImageView) detail.findViewById(R.id.qrPayDetailImg)));
        TextView more = detail.findViewById(R.id.btn_right);
        assertEquals("更多", more.getText().toString());
        more.performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.writeDetailArea).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detailBtnShare).getVisibility());
    }

    /** Contrast ratio (WCAG) of a text's colour on the picture behind its row. */
    private static double contrastOnItsRow(TextView text) {
        // Expects the text's parent to have a background drawable. It is drawn into an 8×8 bitmap,
        // and the centre pixel (4, 4) stands for what is behind the text.
        Bitmap behind = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        android.graphics.drawable.Drawable row = ((View) text.getParent()).getBackground();
        row.setBounds(0, 0, 8, 8);
        row.draw(new android.graphics.Canvas(behind));
        double a = android.graphics.Color.luminance(text.getCurrentTextColor()) + 0.05;
        double b = android.graphics.Color.luminance(behind.getPixel(4, 4)) + 0.05;
        // Larger over smaller relative luminance, each plus 0.05. Black text (0.05) on white
        // (1.05) gives 1.05 / 0.05 = 21; equal colours give 1.
        return Math.max(a, b) / Math.min(a, b);
    }

    /** A web page of the bank in MBankHome, which registers the page's bridges on its WebView. */
    private static MBankHome webPage(String pageKey) {
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.home").putExtra("load_url", pageKey);
        // Brought up to resume without becoming visible; MBankHome registers the page bridges on
        // its WebView along the way.
        return Robolectric.buildActivity(MBankHome.class, intent).create().start().postCreate(null).resume().get();
    }

    private static SysClientJsImpl pageBridge(MBankHome page) {
        // The object that MBankHome registered under the name SysClientJs.
        return (SysClientJsImpl) Shadows.shadowOf(page.webKitView.getWebView()).getJavascriptInterface("SysClientJs");
    }

    /**
     * a page's toTwoCodeEditorActivity call shows the collection-account QR of the customer
     * id, stores it as a Base64 PNG a second later; deleting without a session shows the server's refusal.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collectionAccountQrIsShownStoredAndDeleteNeedsASession() throws Exception {
        EShopeMerchantActivity page = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        new SysClientJsImpl(null, page, page, null).toTwoCodeEditorActivity(
                "{\"acctname\":\"张三\",\"acctno\":\"6226000011112222\",\"custId\":\"C20261216001\"}");
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        EditorTwoCodeActivity editor = Robolectric.buildActivity(EditorTwoCodeActivity.class, open).setup().get();
        assertTrue(texts(editor.getWindow().getDecorView()).containsAll(Arrays.asList("张三", "6226000011112222")));
        ImageView code = editor.findViewById(2131231064);
        // The shown QR encodes the customer id.
        assertEquals("C20261216001", qrText(code));

        long end = System.currentTimeMillis() + 10000;
        // The app stores the code as a Base64 PNG under twoCodeImage in the sp preferences some
        // time after showing it; the loop waits up to 10 s for that.
        while (System.currentTimeMillis() < end && prefs("sp").getString("twoCodeImage", "").isEmpty()) {
            runFor(100);
        }
        byte[] png = Base64.decode(prefs("sp").getString("twoCodeImage", ""), Base64.DEFAULT);
        assertEquals("C20261216001", BitmapUtil.decodeQrCode(BitmapFactory.decodeByteArray(png, 0, png.length)));

        // Delete asks for confirmation first. Without a session, the server refuses the
        // CmbcCorpdeletemsg request (sent with flag 2), and the stored image is kept.
        editor.findViewById(2131231071).performClick();
        confirmLatestDialog();
        end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !server.actions().contains("CmbcCorpdeletemsg.shtml")) {
            runFor(100);
        }
        runFor(500);
        AlertDialog refusal = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("会话已失效，请重新登录后删除", Shadows.shadowOf(refusal).getMessage().toString());
        assertTrue(last("").body.contains("\"flag\":\"2\""));
        assertTrue(!prefs("sp").getString("twoCodeImage", "").isEmpty());
    }

    /** a receipt code scanned from a gallery image opens the code's result screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanFromGalleryImageOpensTheCodeResult() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt-code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real PNG holding the receipt code into the cache folder, so the scanner
            // decodes an actual image.
            QRCodeEncoder.encode("HD20261216000123").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the phone is on vibrate, so the scan screen prepares no beep
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Intent intent = new Intent("cn.com.landania.mbank.xw.encoding.captureView").putExtra("str", "OrderVerify");
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        scan.findViewById(R.id.showPicImg).performClick();
        // The gallery button opens a chooser. Handing its result the picture's file URI makes the
        // scanner decode the file and open CodeResult with the text.
        Intent pick = Shadows.shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());

        Shadows.shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent shown = awaitStarted(scan, true);
        assertEquals(CodeResult.class.getName(), shown.getComponent().getClassName());
        assertEquals("HD20261216000123", shown.getStringExtra("result"));
    }

    /** The phone's gallery (media store): keeps each inserted picture's bytes. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so it outlives a single activity or provider instance; tests that use it clear
         * it first.
         */
        static final List<File> pictures = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                // Each insert makes an empty temp file and returns the URI with the new count as
                // its last segment. The first insert gives .../1, which openFile maps back to
                // entry 0.
                pictures.add(File.createTempFile("gallery", ".jpg"));
            } catch (java.io.IOException e) {
                return null;
            }
            return Uri.withAppendedPath(uri, String.valueOf(pictures.size()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Opened read-write so the app writes the picture's bytes into the temp file. An id
            // past the list throws IndexOutOfBoundsException.
            return ParcelFileDescriptor.open(pictures.get(Integer.parseInt(uri.getLastPathSegment()) - 1),
                    ParcelFileDescriptor.MODE_READ_WRITE);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports one row changed, so an app that updates the entry after writing treats the
            // update as done.
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public android.database.Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }
    }

    /** Runs the looper until the gallery holds n written pictures (or 10 s pass). */
    private static void awaitPictures(int n) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // n must be at least 1, since the nth picture is read at index n − 1. The wait also
        // requires that picture to have bytes, not just to exist.
        while (System.currentTimeMillis() < end && (Gallery.pictures.size() < n || Gallery.pictures.get(n - 1).length() == 0)) {
            runFor(100);
        }
        runFor(300);
    }

    /** "保存到相册" puts the shown payment QR, and the shown receive-money QR, into the phone's gallery. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savingTheQrPutsItInTheGallery() throws Exception {
        // Registering Gallery under the MediaStore authority sends the app's inserts into it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.pictures.clear();
        String md5 = "abcdefabcdefabcdefabcdefabcdefab";
        Intent open = new Intent("cn.com.landania.mbank.xw.action.createTwoDimensionCode").putExtra("money", "9.90").putExtra("MD5_str", md5);
        ElectricMoneyCreateActivity qr = Robolectric.buildActivity(ElectricMoneyCreateActivity.class, open).setup().get();
        qr.findViewById(2131231086).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (Gallery.pictures.isEmpty() || Gallery.pictures.get(0).length() == 0)) {
            runFor(100);
        }
        runFor(300);
        assertEquals(1, Gallery.pictures.size());
        assertTrue(Gallery.pictures.get(0).length() > 0);

        EShopeMerchantActivity page = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        new SysClientJsImpl(null, page, page, null).generatedLiuDimentionCode("{\"FZAM\":\"3.00\",\"MD5\":\"" + md5
                + "\",\"CORP_INTI_TIME\":\"2026-12-16 10:00\",\"date\":\"\",\"UsingState\":\"\",\"QRCodeTitle\":\"\",\"url\":\"qrcode/receive.shtml\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        QRPayCodeCreateActivity receive = Robolectric.buildActivity(QRPayCodeCreateActivity.class,
                Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
        receive.findViewById(2131231606).performClick();
        awaitPictures(2);
        assertEquals(2, Gallery.pictures.size());
        // The second saved picture is the receive-money QR, and it must decode back to the same
        // MD5.
        assertEquals(md5, BitmapUtil.decodeQrCode(BitmapFactory.decodeFile(Gallery.pictures.get(1).getPath())));
        // a view not laid out yet has no drawing cache: no picture, and no crash
        org.junit.Assert.assertNull(BitmapUtil.captureView(new android.view.View(qr)));
    }

    /**
     * On the QR record screen: "更多" of a pending code shows the buttons; "保存到相册"
     * puts the code into the gallery, "作废" voids it at the server and OK goes back to the record page.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void qrRecordIsSavedAndVoidedFromItsDetail() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.pictures.clear();
        String md5 = "99887766554433221100ffeeddccbbaa";
        // the intent the page's created-code record call builds (CreateCodeDetailTask)
        Intent open = new Intent("cn.com.landania.mbank.xw.action.twodimensioncode_detail").putExtra("flag", "1")
                .putExtra("createTime", "2026-12-16 11:20").putExtra("createMoney", "45.00").putExtra("createStatus", "待收款")
                .putExtra("MD5_str", md5).putExtra("url", "qrcode/list.shtml");
        TDCRecordDetailActivity detail = Robolectric.buildActivity(TDCRecordDetailActivity.class, open).setup().get();
        // The right button opens the more panel. Saving closes it, writes one picture holding the
        // MD5 and shows the success alert.
        detail.findViewById(R.id.btn_right).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.writeDetailArea).getVisibility());
        detail.findViewById(R.id.detailBtnDownload).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.writeDetailArea).getVisibility());
        awaitPictures(1);
        assertEquals(1, Gallery.pictures.size());
        assertEquals(md5, BitmapUtil.decodeQrCode(BitmapFactory.decodeFile(Gallery.pictures.get(0).getPath())));
        assertEquals("保存至相册成功", Shadows.shadowOf(awaitDialog()).getMessage().toString());

        // Clears the dialogs so awaitDialog returns the void's result and not the save alert.
        ShadowAlertDialog.reset();
        detail.findViewById(R.id.btn_right).performClick();
        detail.findViewById(R.id.detailBtnDelete).performClick();
        AlertDialog result = awaitDialog();
        assertEquals("作废二维码成功", Shadows.shadowOf(result).getMessage().toString());
        BankServer.Request asked = server.received().get(server.received().size() - 1);
        assertEquals(md5, asked.param("MD5"));
        confirmLatestDialog();
        Intent back = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.account", back.getAction());
        // After the void, OK goes back to the account page with TempletForOne.
        assertEquals("TempletForOne", back.getStringExtra("action_url"));
    }

    /** the receipt-verification menu lists its two entries; the first opens the scanner. */
    @Test
    public void receiptVerificationMenuOpensTheScanner() throws Exception {
        // The menus loaded at start-up are in place before OrderVerify builds its entries.
        startUpMenus();
        MenuBean menu = new MenuBean();
        menu.setMenuId("4001");
        menu.setMenuName("回单验证");
        menu.setMenuDesc("huiDanOrder");
        OrderVerify screen = Robolectric.buildActivity(OrderVerify.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderVerify.class).putExtra("menuBean", menu)).setup().get();
        ListView rows = screen.findViewById(R.id.linearLayout2);
        long end = System.currentTimeMillis() + 10000;
        // The list's adapter is set asynchronously; the loop waits up to 10 s for it.
        while (System.currentTimeMillis() < end && rows.getAdapter() == null) {
            runFor(100);
        }
        Shadows.shadowOf(rows).populateItems();
        assertTrue(texts(rows).containsAll(Arrays.asList("扫描回单二维码", "输入回单验证码")));
        tapRow(rows, "扫描回单二维码");
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.encoding.captureView", next.getAction());
        assertEquals("OrderVerify", next.getStringExtra("str"));
    }

    /** the customer's code (spaces dropped) and yesterday's date go to the receipt download. */
    @Test
    public void verificationCodeOpensTheReceiptDownload() throws Exception {
        ClientVerifyCode screen = Robolectric.buildActivity(ClientVerifyCode.class,
                new Intent("cn.com.landania.mbank.xw.electicorder.ClientVerifyCode")).setup().get();
        // Yesterday is now minus 86,400,000 ms (24 hours), formatted yyyyMMdd the same way the
        // screen formats it.
        String yesterday = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date(System.currentTimeMillis() - 86400000L));
        ((EditText) screen.findViewById(R.id.client_verify_code)).setText("8812 3456");
        screen.findViewById(R.id.verify_code_go_on).performClick();
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.electicorder.ImageDownloadActivity", next.getAction());
        // The space typed in the code is dropped: "8812 3456" goes on as "88123456".
        assertEquals("88123456", next.getStringExtra("str"));
        assertEquals(yesterday, next.getStringExtra("date"));
    }

    /** a scanned receipt code is shown as text and QR; tapping it asks for its e-receipt. */
    @Test
    public void scannedReceiptCodeIsShownAndRequestsItsReceipt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CodeResult.class).putExtra("result", "HD20261216000123");
        CodeResult screen = Robolectric.buildActivity(CodeResult.class, intent).setup().get();
        assertEquals("HD20261216000123", qrText((ImageView) screen.findViewById(R.id.code_result_image)));
        ListView rows = screen.findViewById(R.id.code_result_list);
        tapRow(rows, "HD20261216000123");
        Intent next = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.electicorder.ImageDownloadActivity", next.getAction());
        assertEquals("HD20261216000123", next.getStringExtra("str"));
        // check names the screen the code came from, so the download knows which request to make.
        assertEquals("cn.com.landania.mbank.xw.electicorder.CodeResult", next.getStringExtra("check"));
    }

    private static BankServer.Request lastOf(String action) {
        BankServer.Request found = null;
        for (BankServer.Request r : server.received()) {
            // Keeps overwriting found on each match, so the newest matching request is returned,
            // or null if none matches.
            found = action.equals(r.param("action")) ? r : found;
        }
        return found;
    }

    /** Runs the looper until the screen starts another (or 15 s pass). */
    private static Intent awaitNext(Activity a) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && Shadows.shadowOf(a).peekNextStartedActivity() == null) {
            runFor(100);
        }
        // Takes the intent off the queue; after 15 s with nothing started it returns null.
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /**
     * a scanned receipt code downloads the receipt image (HTTPS POST, release
     * build) and shows it; an unknown code shows the bank's message.
     */
    @Test
    public void receiptDownloadShowsTheImageOrTheBanksMessage() throws Exception {
        // the app's own setting points it at the server replacement's TLS port
        AppConfig2.netServerBaseUrl = server.netServerHttpsUrl();
        Intent open = new Intent("cn.com.landania.mbank.xw.electicorder.ImageDownloadActivity")
                .putExtra("str", "HD20261216000123").putExtra("check", "cn.com.landania.mbank.xw.electicorder.CodeResult");
        Activity download = Robolectric.buildActivity(cn.com.landania.mbank.electicorder.ImageDownloadActivity.class, open).setup().get();
        // The download sends the code as qrCode in act205. It hands the image bytes to the viewer
        // and finishes itself.
        Intent shown = awaitNext(download);
        assertEquals("cn.com.landania.mbank.xw.electicorder.ImageDownloadChildrenActivity", shown.getAction());
        assertEquals("HD20261216000123", lastOf("act205").param("qrCode"));
        byte[] png = shown.getByteArrayExtra("imageByte");
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertEquals(120, image.getWidth());
        assertTrue(download.isFinishing());
        Activity view = Robolectric.buildActivity(cn.com.landania.mbank.electicorder.ImageDownloadChildrenActivity.class, shown).setup().get();
        // The viewer shows the downloaded picture at its own height.
        assertEquals(80, ((BitmapDrawable) ((ImageView) view.findViewById(R.id.show_image)).getDrawable()).getBitmap().getHeight());

        // a customer code of no receipt on that day
        open = new Intent("cn.com.landania.mbank.xw.electicorder.ImageDownloadActivity").putExtra("str", "88123456")
                .putExtra("date", "20261214").putExtra("check", "cn.com.landania.mbank.xw.electicorder.ClientVerifyCode");
        Robolectric.buildActivity(cn.com.landania.mbank.electicorder.ImageDownloadActivity.class, open).setup();
        long end = System.currentTimeMillis() + 15000;
        // Waits for this exact message, since other dialogs, such as loading, can be the latest
        // alert before it appears.
        while (System.currentTimeMillis() < end && !(ShadowAlertDialog.getLatestAlertDialog() != null
                && "未查询到该电子回单".equals(String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())))) {
            runFor(100);
        }
        assertEquals("未查询到该电子回单", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A customer code is sent with its date as saTxDt in act206, not with act205.
        assertEquals("20261214", lastOf("act206").param("saTxDt"));
    }

    /**
     * the e-receipt a page hands over (huidan) downloads over HTTPS POST with the
     * session cookie; its view saves it to the gallery.
     */
    @Test
    public void pageReceiptDownloadsAndIsSavedToTheGallery() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.pictures.clear();
        // the app's page-server setting at the server replacement's TLS port
        AppConfig2.mbServerBaseUrl = server.netServerHttpsUrl().replace("CMBC_NETServer", "CMBC_MBServer");
        java.util.List<cn.com.brinevik.mbank.bean.CookieEntry> cookies = new ArrayList<>();
        cookies.add(new cn.com.brinevik.mbank.bean.CookieEntry("JSESSIONID", "S-jsb12"));
        // A JSESSIONID entry under prodHost in the static cookie map, which the download sends
        // with its request. It is removed again at the end.
        cn.com.brinevik.mbank.bean.UserSession.getCookieMap().put(AppConfig2.prodHost, cookies);
        MBankHome page = webPage("Acount_Root_URL");
        pageBridge(page).huidan("{\"imageUrl\":\"/svt/HuiDanImage.shtml?billNo=HD20261216000123\"}");
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.huidan.Huidan", open.getAction());
        Activity download = Robolectric.buildActivity(cn.com.landania.mbank.huidan.Huidan.class, open).setup().get();
        Intent shown = awaitNext(download);
        assertEquals("cn.com.landania.mbank.xw.huidan.HuidanChildren", shown.getAction());
        assertTrue(server.received().stream().anyMatch(r -> "HD20261216000123".equals(r.param("billNo"))));
        Activity view = Robolectric.buildActivity(cn.com.landania.mbank.huidan.HuidanChildren.class, shown).setup().get();
        // The viewer gets time to show the image before its save button is pressed.
        runFor(700);
        view.findViewById(R.id.btn_right).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && (Gallery.pictures.isEmpty() || Gallery.pictures.get(0).length() == 0)) {
            runFor(100);
        }
        runFor(300);
        assertEquals(1, Gallery.pictures.size());
        assertTrue(Gallery.pictures.get(0).length() > 0);
        cn.com.brinevik.mbank.bean.UserSession.getCookieMap().remove(AppConfig2.prodHost);
    }

    /** a big square receipt, above 100 KB even at the lowest JPEG quality, is still shown, at its own size. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bigSquareReceiptIsShownCompressed() {
        // 3000 × 3000 random colours (seed 1, so the same on each run) compress badly, which keeps
        // the JPEG large at any quality. The bitmap must still come back at width 3000.
        int[] pixels = new int[3000 * 3000];
        java.util.Random random = new java.util.Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        assertEquals(3000, BitmapUtil.compressBitmap(Bitmap.createBitmap(pixels, 3000, 3000, Bitmap.Config.ARGB_8888)).getWidth());
    }

    /** a page's image is downloaded into the cache folder and shown full screen in the zoom view. */
    @Test
    public void pageImageIsDownloadedCachedAndShown() throws Exception {
        // The download goes into external storage, so storage is reported as mounted.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ClientVerifyCode page = Robolectric.buildActivity(ClientVerifyCode.class,
                new Intent("cn.com.landania.mbank.xw.electicorder.ClientVerifyCode")).setup().get();
        new SysClientJsImpl(null, page, page, null).displaySelectedImage(
                "{\"imageId\":\"HD20261216000123.png\",\"downLoadAddress\":\"" + server.mbServerUrl() + "files/receipts\"}");
        Intent open = Shadows.shadowOf(page).getNextStartedActivity();
        Activity viewer = Robolectric.buildActivity(cn.com.landania.mbank.electicorder.ShowImgActivity.class, open).setup().get();
        File cached = new File(android.os.Environment.getExternalStorageDirectory(), "cache/exiantong/HD20261216000123.png");
        long end = System.currentTimeMillis() + 10000;
        // The viewer sets its click listener once the image is in, so the loop waits for that, up
        // to 10 s.
        while (System.currentTimeMillis() < end && viewer.findViewById(2131231678).hasOnClickListeners() == false) {
            runFor(100);
        }
        assertTrue(server.received().stream().anyMatch(r -> r.path.endsWith("files/receipts/HD20261216000123.png")));
        assertTrue(cached.length() > 0);

        // an image the bank does not have
        Intent missing = new Intent(open).putExtra("imageName", "none.png");
        Robolectric.buildActivity(cn.com.landania.mbank.electicorder.ShowImgActivity.class, missing).setup();
        end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && ShadowAlertDialog.getLatestAlertDialog() == null) {
            runFor(100);
        }
        assertEquals("加载图片失败", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** voiding a code while the server can't be reached says so, on the record screen and on the payment QR. */
    @Test
    public void qrVoidWithTheServerDownReportsAFailure() throws Exception {
        // Binding port 0 gives a free port, and closing the socket leaves nothing listening there.
        // Every request to that address is therefore refused.
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            AppConfig2.mbServerBaseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/CMBC_MBServer/";
        }
        Intent open = new Intent("cn.com.landania.mbank.xw.action.twodimensioncode_detail").putExtra("flag", "1")
                .putExtra("createTime", "2026-12-16 11:20").putExtra("createMoney", "45.00").putExtra("createStatus", "待收款")
                .putExtra("MD5_str", "99887766554433221100ffeeddccbbab").putExtra("url", "qrcode/list.shtml");
        TDCRecordDetailActivity detail = Robolectric.buildActivity(TDCRecordDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.btn_right).performClick();
        detail.findViewById(R.id.detailBtnDelete).performClick();
        // The void from the record screen fails at connection and shows the failure alert.
        assertEquals("作废二维码失败", Shadows.shadowOf(awaitDialog()).getMessage().toString());

        ShadowAlertDialog.reset();
        EShopeMerchantActivity page = Robolectric.buildActivity(EShopeMerchantActivity.class).setup().get();
        new SysClientJsImpl(null, page, page, null).generatedTwoDimentionCode("{\"FZAM\":\"9.00\",\"MD5\":\"0123456789abcdef0123456789abcdee\"}");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ElectricMoneyCreateActivity qr = Robolectric.buildActivity(ElectricMoneyCreateActivity.class,
                Shadows.shadowOf(page).getNextStartedActivity()).setup().get();
        // The payment QR's void button meets the same refused connection and shows the same
        // failure alert.
        qr.findViewById(2131231087).performClick();
        assertEquals("作废二维码失败", Shadows.shadowOf(awaitDialog()).getMessage().toString());
    }
}
