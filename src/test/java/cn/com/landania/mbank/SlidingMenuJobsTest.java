package cn.com.landania.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import bankserver.BankServer;
import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.activity.financialassistant.MoneyAssistantActivity;
import cn.com.landania.mbank.example.slidingmenu.LeftMenuFragment;
import cn.com.landania.mbank.msgcenter.MsgCenterInfo;
import cn.com.landania.mbank.msgcenter.MsgCenterStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The sliding menus (left: weather, menu grid, messages; right: login, shortcuts, QR card) and the menu adapters. */
@RunWith(RobolectricTestRunner.class)
public class SlidingMenuJobsTest {

    private static final String CLIENT = "msgDefaultId";

    private BankServer server;

    /** Each test is a newly started app process: the left menu fetches weather and messages on its first creation. */
    @Before
    public void newProcess() throws Exception {
        server = Harness.server();
        java.lang.reflect.Field first = LeftMenuFragment.class.getDeclaredField("initialized");
        first.setAccessible(true);
        first.setBoolean(null, false);
        cn.com.landania.mbank.prefs.GlobalConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putString2("cityName", "北京");
    }

    /** The start (as AppStartTest): behind the signature check the start-up opens MBankMainView; stored is run before it. */
    private static MBankMainView home(Runnable stored) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        main.startUp();
        Intent next = Harness.awaitNextActivity(main);
        stored.run();
        MBankMainView home = Robolectric.buildActivity(MBankMainView.class, next).setup().get();
        Harness.runFor(1500);
        return home;
    }

    /** A message of the message centre as the sync stores it for this client, shown in the left menu (nativeStatus 1). */
    private static MsgCenterInfo message(String typeId, String name, String red, String pushFlag, String payload) {
        MsgCenterInfo m = new MsgCenterInfo();
        m.setTypeId(typeId);
        m.setTypeName(name);
        m.setMsgId(pushFlag.isEmpty() ? "M" + typeId : typeId.substring(typeId.indexOf('M')));
        m.setPushType("3");
        m.setPayload(payload);
        m.setStatus("1");
        m.setNativeStatus("1");
        m.setIsShowRed(red);
        m.setPushFlag(pushFlag);
        m.setTime("20261201080000");
        m.setClientId(CLIENT);
        MsgCenterStore.upsertInfo(m);
        MsgCenterStore.refreshCache(CLIENT);
        return m;
    }

    private static LeftMenuFragment openLeft(MBankMainView home) throws Exception {
        home.slidingMenu.showMenu();
        Harness.runFor(500);
        return home.leftMenu;
    }

    /** The texts of the visible text views under v (rows made by an adapter are not attached, so isShown() does not apply). */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The message rows of the left list, top to bottom (the menu grid is its header). */
    private static List<String> messageRows(LeftMenuFragment left) {
        ListView list = left.getView().findViewById(R.id.listView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) != AbsListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                out.addAll(texts(list.getAdapter().getView(i, null, list)));
            }
        }
        return out;
    }

    private static int rowOf(LeftMenuFragment left, String text) {
        ListView list = left.getView().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemViewType(i) != AbsListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    && texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static String stored(String typeId, String column) throws Exception {
        try (android.database.Cursor c = cn.com.landania.mbank.database.DbManager.getInstance(null).getDatabase()
                .query("msgCenter", new String[] { column }, "typeId=? and clientId=?", new String[] { typeId, CLIENT }, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** MENUS-26: the left menu shows the city's weather, the grid of menu 55555555's children and the shown messages, red first. */
    @Test
    public void leftMenuShowsWeatherMenuGridAndMessages() throws Exception {
        MBankMainView home = home(() -> {
            message("L26A", "动账提醒", "0", "", "{}");
            message("L26B", "理财到期", "1", "", "{}");
            MsgCenterInfo hidden = message("L26C", "已删除的消息", "0", "", "{}");
            hidden.setNativeStatus("0");
            MsgCenterStore.updateInfo(hidden);
            MsgCenterStore.refreshCache(CLIENT);
        });
        LeftMenuFragment left = openLeft(home);
        assertTrue(server.actions().contains("getWeatherInfoByNameCN"));
        assertTrue(texts(left.getView()).toString(), texts(left.getView()).containsAll(
                Arrays.asList("北京", "8°~-3°", "多云", "PM 2.5: 75", "安全", "助手", "关于")));
        List<String> rows = messageRows(left);
        assertTrue(rows.toString(), rows.indexOf("理财到期") >= 0 && rows.indexOf("理财到期") < rows.indexOf("动账提醒"));
        assertFalse(rows.contains("已删除的消息"));
    }

    /** MENUS-27: a tap on a left-grid item opens its menu (金融助手) and closes the menu. */
    @Test
    public void leftGridItemOpensItsMenu() throws Exception {
        MBankMainView home = home(() -> { });
        LeftMenuFragment left = openLeft(home);
        GridView grid = left.getView().findViewById(R.id.c_body);
        Shadows.shadowOf(grid).populateItems();
        int pos = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains("助手")) {
                pos = i;
            }
        }
        grid.performItemClick(grid.getChildAt(pos), pos, pos);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MoneyAssistantActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("金融助手", ((cn.com.landania.mbank.db.menu.MenuBean) next.getParcelableExtra("menuBean")).getMenuName());
        Harness.runFor(500);
        assertFalse(home.slidingMenu.isShowing());
    }

    /** MENUS-28: a tap on a message clears its red point (list and DB) and opens what its payload names (menu 550002). */
    @Test
    public void tappingAMessageClearsItsRedPointAndOpensIt() throws Exception {
        MBankMainView home = home(() -> message("L28", "助手消息", "1", "", "{\"t\":\"2\",\"u\":\"550002\"}"));
        LeftMenuFragment left = openLeft(home);
        ListView list = left.getView().findViewById(R.id.listView);
        int row = rowOf(left, "助手消息");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MoneyAssistantActivity.class.getName(), next.getComponent().getClassName());
        Harness.runFor(500);
        assertEquals("0", stored("L28", "isShowRed"));
    }

    /** MENUS-29: a long press on a message asks, and 确定 hides it: gone from the list, nativeStatus 0 and clicked in the DB. */
    @Test
    public void longPressDeletesAMessage() throws Exception {
        MBankMainView home = home(() -> message("L29", "待删除消息", "0", "", "{}"));
        LeftMenuFragment left = openLeft(home);
        ListView list = left.getView().findViewById(R.id.listView);
        int row = rowOf(left, "待删除消息");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除此菜单吗？", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.runFor(500);
        assertFalse(messageRows(left).contains("待删除消息"));
        assertEquals("0", stored("L29", "nativeStatus"));
        assertEquals("1", stored("L29", "msgClickType"));
    }

    /** Pulls the left list down from its top and lets go, as a finger does. */
    private static void pull(LeftMenuFragment left) {
        ListView list = left.getView().findViewById(R.id.listView);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 640; y += 60) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 10 + y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 650, 0));
    }

    /** MENUS-30: pulling the list asks again for the (now Shanghai) weather and the messages; the header closes after 5 s. */
    @Test
    public void pullToRefreshReloadsWeatherAndMessages() throws Exception {
        MBankMainView home = home(() -> { });
        LeftMenuFragment left = openLeft(home);
        cn.com.landania.mbank.prefs.GlobalConfig.getInstance(home).putString2("cityName", "上海");
        int asked = server.actions().size();
        pull(left);
        assertEquals(2, ((cn.com.landania.mbank.msgcenter.RefreshableView) left.getView().findViewById(R.id.refresh_root)).getState());
        assertTrue(texts(left.getView()).contains("正在刷新..."));
        Harness.runFor(1500);
        List<String> after = server.actions().subList(asked, server.actions().size());
        assertTrue(after.toString(), after.containsAll(Arrays.asList("getWeatherInfoByNameCN", "getAllMsgType", "getAllMsgByCid")));
        assertTrue(texts(left.getView()).containsAll(Arrays.asList("上海", "12°~6°", "小雨")));
        assertFalse(texts(left.getView()).contains("PM 2.5: 75"));
        Harness.runFor(4000);
        assertEquals(3, ((cn.com.landania.mbank.msgcenter.RefreshableView) left.getView().findViewById(R.id.refresh_root)).getState());
    }

    /** MENUS-31: after a pull the server's newest message ids raise the red point of push-flag 1 types only; other clients' ids are not applied. */
    @Test
    public void serverRedFlagsRaiseTheRedPointOfPushTypes() throws Exception {
        MBankMainView home = home(() -> {
            message("L31M100", "新消息类型", "0", "1", "{}");
            message("L31M200", "静默类型", "0", "0", "{}");
            message("L31M300", "别的客户端", "0", "1", "{}");
        });
        pull(openLeft(home));
        Harness.runFor(1500);
        assertEquals(Arrays.asList("1", "1", "M100-7"), Arrays.asList(stored("L31M100", "isShowRed"), stored("L31M100", "newFlag"), stored("L31M100", "lastMsgId")));
        assertEquals(Arrays.asList("0", "0", "M200-3"), Arrays.asList(stored("L31M200", "isShowRed"), stored("L31M200", "newFlag"), stored("L31M200", "lastMsgId")));
        assertNull(stored("L31M300", "lastMsgId"));
        List<String> rows = messageRows(home.leftMenu);
        assertTrue(rows.toString(), rows.indexOf("新消息类型") < rows.indexOf("静默类型"));
    }

    /** MENUS-32: a tap on the weather block closes the left menu. */
    @Test
    public void weatherTapClosesTheLeftMenu() throws Exception {
        MBankMainView home = home(() -> { });
        LeftMenuFragment left = openLeft(home);
        assertTrue(home.slidingMenu.i());
        left.getView().findViewById(R.id.weatherLayout).performClick();
        Harness.runFor(500);
        assertFalse(home.slidingMenu.isShowing());
    }

    /** MENUS-33: scrolled to the bottom, the list shows its "load more" footer; 2 s later it hides it and says 加载失败. */
    @Test
    public void loadMoreFooterShowsThenReportsFailure() throws Exception {
        MBankMainView home = home(() -> message("L33", "底部消息", "0", "", "{}"));
        LeftMenuFragment left = openLeft(home);
        ListView list = left.getView().findViewById(R.id.listView);
        int total = list.getAdapter().getCount();
        left.onScroll(list, 0, total, total);
        left.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        View footer = list.findViewById(R.id.pull_to_load_footer_content);
        assertEquals(View.VISIBLE, footer.getVisibility());
        Harness.runFor(2500);
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    /** Swipes the home screen from its right edge to the left: the right menu opens. */
    private static View openRight(MBankMainView home) throws Exception {
        View v = home.slidingMenu;
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        float x0 = v.getWidth() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 - i * (x0 - 10) / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
        Harness.runFor(800);
        assertTrue(home.slidingMenu.j());
        return home.rightFragment.getView();
    }

    /** MENUS-35: the right menu's rows open 我的服务 (menu 1MO12000), the contact page (closing the menu) and the skin screen. */
    @Test
    public void rightMenuShortcutsOpenTheirScreens() throws Exception {
        MBankMainView home = home(() -> { });
        View right = openRight(home);
        right.findViewById(R.id.mysrevice_layout).performClick();
        Intent service = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(cn.com.landania.mbank.activity.MoreServiceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("1MO12000", ((cn.com.landania.mbank.db.menu.MenuBean) service.getParcelableExtra("menuBean")).getMenuId());
        assertTrue(service.getBooleanExtra("isFromSliding", false));

        right.findViewById(R.id.theme_group).performClick();
        assertEquals(cn.com.landania.mbank.activity.ChangeSkinActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        right.findViewById(R.id.ourservice_layout).performClick();
        Intent contact = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.activity.contactus.OurServiceActivity", contact.getAction());
        assertEquals("showWebSite", contact.getStringExtra("showWebSite"));
        Harness.runFor(500);
        assertFalse(home.slidingMenu.isShowing());
    }

    /** A QR code picture as the app stores it (Base64 of a PNG). */
    private static String qrPicture() {
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(60, 60, android.graphics.Bitmap.Config.ARGB_8888);
        b.eraseColor(android.graphics.Color.BLACK);
        java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
        b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o);
        return android.util.Base64.encodeToString(o.toByteArray(), android.util.Base64.DEFAULT);
    }

    /** MENUS-36: logged out, the stored QR code shows when the right menu opens, hides while the password keyboard is up; a tap opens nothing. */
    @Test
    public void qrCodeCardShowsTheStoredCode() throws Exception {
        MBankMainView home = home(() -> org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("sp", 0)
                .edit().putString("twoCodeImage", qrPicture()).commit());
        View right = openRight(home);
        View card = right.findViewById(R.id.qrcode_layout);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(((android.widget.ImageView) right.findViewById(R.id.qrcode_image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        cn.cmbc.passguard.PassGuardEdit password = right.findViewById(R.id.password_edit);
        password.StartPassGuardKeyBoard();
        assertEquals(View.GONE, card.getVisibility());
        password.StopPassGuardKeyBoard();
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }
}
