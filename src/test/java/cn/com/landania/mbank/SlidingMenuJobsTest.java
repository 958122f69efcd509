package cn.com.landania.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.annotation.GraphicsMode;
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
        // nor the settings (the search history) of an earlier test's application
        java.lang.reflect.Field config = cn.com.landania.mbank.prefs.GlobalConfig.class.getDeclaredField("instance");
        config.setAccessible(true);
        config.set(null, null);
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

    /** the left menu shows the city's weather, the grid of menu 55555555's children and the shown messages, red first. */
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

    /** a tap on a left-grid item opens its menu (金融助手) and closes the menu. */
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

    /** a tap on a message clears its red point (list and DB) and opens what its payload names (menu 550002). */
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

    /** a long press on a message asks, and 确定 hides it: gone from the list, nativeStatus 0 and clicked in the DB. */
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

    /** pulling the list asks again for the (now Shanghai) weather and the messages; the header closes after 5 s. */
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

    /** Runs the main looper until the store holds the synced message types. */
    private static void awaitSync() throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (MsgCenterStore.getInfosByClient(CLIENT).size() < 3 && System.currentTimeMillis() < end) {
            Harness.runFor(100);
        }
        Harness.runFor(300);
    }

    /** A fresh install's message store: nothing synced yet. */
    private static void noMessages() {
        try {
            cn.com.landania.mbank.database.DbManager.getInstance(null).getDatabase().delete("msgCenter", null, null);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        MsgCenterStore.refreshCache(CLIENT);
        // nor a time of the last sync (the client id keys it)
        cn.com.landania.mbank.prefs.GlobalConfig.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).putString2(CLIENT, "");
    }

    /** the synced types carry msgId and pushFlag; after a pull the server's newest ids raise the red point of push-flag 1 types only; other clients' ids are not applied. */
    @Test
    public void serverRedFlagsRaiseTheRedPointOfPushTypes() throws Exception {
        MBankMainView home = home(SlidingMenuJobsTest::noMessages);
        awaitSync();
        assertEquals(Arrays.asList("M100", "1"), Arrays.asList(stored("T01", "msgId"), stored("T01", "pushFlag")));
        pull(openLeft(home));
        Harness.runFor(1500);
        assertEquals(Arrays.asList("1", "1", "M100-7"), Arrays.asList(stored("T01", "isShowRed"), stored("T01", "newFlag"), stored("T01", "lastMsgId")));
        assertEquals(Arrays.asList("0", "M200-3"), Arrays.asList(stored("T02", "newFlag"), stored("T02", "lastMsgId")));
        assertFalse("1".equals(stored("T02", "isShowRed")));
        assertNull(stored("T03", "lastMsgId"));
        List<String> rows = messageRows(home.leftMenu);
        assertTrue(rows.toString(), rows.indexOf("账户变动") >= 0 && rows.indexOf("账户变动") < rows.indexOf("理财到期提醒"));
    }

    /** A tap on a synced message opens what its payload names: the deposit-rate menu (action type 2). */
    @Test
    public void tappingASyncedMessageOpensItsMenu() throws Exception {
        MBankMainView home = home(SlidingMenuJobsTest::noMessages);
        awaitSync();
        LeftMenuFragment left = openLeft(home);
        pull(left);
        Harness.runFor(1500);
        ListView list = left.getView().findViewById(R.id.listView);
        int row = rowOf(left, "理财到期提醒");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.activity.finance.save.rate", next.getAction());
    }

    /** a tap on the weather block closes the left menu. */
    @Test
    public void weatherTapClosesTheLeftMenu() throws Exception {
        MBankMainView home = home(() -> { });
        LeftMenuFragment left = openLeft(home);
        assertTrue(home.slidingMenu.isMenuShowing());
        left.getView().findViewById(R.id.weatherLayout).performClick();
        Harness.runFor(500);
        assertFalse(home.slidingMenu.isShowing());
    }

    /** scrolled to the bottom, the list shows its "load more" footer; 2 s later it hides it and says 加载失败. */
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
        swipeFromRight(home.slidingMenu);
        assertTrue(home.slidingMenu.isSecondaryMenuShowing());
        return home.rightFragment.getView();
    }

    /** A finger from the right edge of v to its left side. */
    private static void swipeFromRight(View v) throws Exception {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        float x0 = v.getWidth() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 - i * (x0 - 10) / 10, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y, 0));
        Harness.runFor(800);
    }

    /** the right menu's rows open 我的服务 (menu 1MO12000), the contact page (closing the menu) and the skin screen. */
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

    /** logged out, the stored QR code shows when the right menu opens, hides while the password keyboard is up; a tap opens nothing. */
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

    /** The rows of a list as its adapter draws them, each row's texts joined by "|". */
    private static List<String> rows(android.widget.AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    private static int background(View v) {
        return Shadows.shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** the search screen's hot tab lists the server's hot words, most asked first; a search is kept in the history list. */
    @Test
    public void searchShowsHotWordsAndKeepsHistory() throws Exception {
        MBankMainView home = home(() -> { });
        cn.com.landania.mbank.activity.SearchMenuActivity search = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.SearchMenuActivity.class).setup().get();
        search.findViewById(R.id.search_menu_searchinss).performClick();
        ListView hot = search.findViewById(R.id.hotlist);
        long end = System.currentTimeMillis() + 10000;
        while (hot.getAdapter() == null && System.currentTimeMillis() < end) {
            Harness.runFor(100);
        }
        assertEquals(Arrays.asList("余额查询", "转账", "信用卡还款", "手机充值", "理财", "网点", "缴费", "排队", "基金", "贷款"), rows(hot));

        android.widget.EditText input = search.findViewById(R.id.search_bar_input);
        input.setText("转账");
        search.findViewById(R.id.search_bar_search).performClick();
        input.setText("网点");
        search.findViewById(R.id.search_bar_search).performClick();
        search.findViewById(R.id.search_menu_history_title).performClick();
        ListView history = search.findViewById(R.id.historylist);
        assertEquals(Arrays.asList("网点", "转账"), rows(history));
        View row = history.getAdapter().getView(0, null, history);
        assertEquals(R.drawable.pb_tapicon_s, background(row.findViewById(R.id.alt_icon)));

        search.findViewById(R.id.search_menu_history_clear).performClick();
        assertEquals(0, history.getAdapter().getCount());
    }

    /** a search that matches no menu, after one that did, says 无结果, still once the emptied list has given up focus; a tap into the input brings the default tabs back. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // views laid out as on a device: the emptied list gives its focus up
    public void searchWithoutMatchKeepsNoResult() throws Exception {
        MBankMainView home = home(() -> { });
        cn.com.landania.mbank.activity.SearchMenuActivity search = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.SearchMenuActivity.class).setup().get();
        Harness.runFor(300);
        android.widget.EditText input = search.findViewById(R.id.search_bar_input);
        input.setText("金融助手");
        search.findViewById(R.id.search_bar_search).performClick();
        Harness.runFor(300);
        input.setText("无此业务"); // the list of matches, focused, is emptied
        search.findViewById(R.id.search_bar_search).performClick();
        Harness.runFor(300);
        assertTrue(Harness.visibleTexts(search.getWindow().getDecorView(), new ArrayList<>()).contains("无结果"));

        long t = SystemClock.uptimeMillis();
        input.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        input.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Harness.runFor(100);
        assertFalse(Harness.visibleTexts(search.getWindow().getDecorView(), new ArrayList<>()).contains("无结果"));
        assertTrue(search.findViewById(R.id.search_menu_all).isShown());
    }

    /** 清除 in the search bar empties the typed word and its matches. */
    @Test
    public void clearInTheSearchBarEmptiesTheInput() throws Exception {
        MBankMainView home = home(() -> { });
        cn.com.landania.mbank.activity.SearchMenuActivity search = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.SearchMenuActivity.class).setup().get();
        android.widget.EditText input = search.findViewById(R.id.search_bar_input);
        input.setText("金融助手");
        search.findViewById(R.id.search_bar_search).performClick();
        Harness.runFor(300);
        ListView results = search.findViewById(R.id.searchlist);
        assertEquals(Arrays.asList("金融助手"), rows(results));
        TextView clear = search.findViewById(R.id.search_bar_text);
        assertEquals("清除", clear.getText().toString());
        clear.performClick();
        Harness.runFor(100);
        assertEquals("", input.getText().toString());
        assertEquals(0, results.getAdapter().getCount());
    }

    /** a tapped row of a plain string list (loan SMS services) takes the selected background; first and last rows their edges. */
    @Test
    public void stringListMarksTheTappedRow() throws Exception {
        cn.com.landania.mbank.activity.shortmsgbank.DaikuanServiceActivity loans = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.shortmsgbank.DaikuanServiceActivity.class).setup().get();
        ListView list = loans.findViewById(2131230806);
        Shadows.shadowOf(list).performItemClick(1);
        View first = list.getAdapter().getView(0, null, list);
        View picked = list.getAdapter().getView(1, null, list);
        View last = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(R.drawable.fm_cfb_rowbg_sel, background(picked.findViewById(R.id.item_background)));
        assertEquals(R.drawable.fm_cfb_rowbg, background(first.findViewById(R.id.item_background)));
        assertEquals(View.VISIBLE, first.findViewById(R.id.first_row).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.last_row).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.last_row).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.middle_row).getVisibility());
    }

    /** the left grid (first-page menu adapter) shows short titles; only the menu with a badge flag (关于) shows its badge. */
    @Test
    public void menuGridShowsShortTitlesAndTheBadge() throws Exception {
        MBankMainView home = home(() -> { });
        GridView grid = openLeft(home).getView().findViewById(R.id.c_body);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            String title = ((TextView) cell.findViewById(R.id.griditem_firstpage_text)).getText().toString();
            assertTrue(title, Arrays.asList("安全", "助手", "关于").contains(title));
            assertEquals(title, "关于".equals(title) ? View.VISIBLE : View.GONE, cell.findViewById(R.id.griditem_firstpage_bg).getVisibility());
        }
        assertEquals(3, grid.getAdapter().getCount());
    }

    /** a search shows the matching menus in the all-services grid, titled; a tap opens the menu. */
    @Test
    public void searchResultGridOpensTheMenu() throws Exception {
        MBankMainView home = home(() -> { });
        cn.com.landania.mbank.activity.SearchMenuActivity search = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.SearchMenuActivity.class).setup().get();
        android.widget.EditText input = search.findViewById(R.id.search_bar_input);
        input.setText("金融助手");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Harness.runFor(300);
        ListView results = search.findViewById(R.id.searchlist);
        assertEquals(Arrays.asList("金融助手"), rows(results));
        Shadows.shadowOf(results).performItemClick(0);
        assertEquals(MoneyAssistantActivity.class.getName(), Shadows.shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** 我的服务 lists its children (selectable list); 账户管理 opens the grouped list: a group's first row shows its name, the last row the bottom edge. */
    @Test
    public void groupedMenuListsShowGroupsAndEdges() throws Exception {
        MBankMainView home = home(() -> { });
        Intent more = new Intent(home, cn.com.landania.mbank.activity.MoreServiceActivity.class)
                .putExtra("menuBean", cn.com.landania.mbank.db.menu.MenuDao.findMenu("1MO12000"));
        cn.com.landania.mbank.activity.MoreServiceActivity services = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.MoreServiceActivity.class, more).setup().get();
        Harness.runFor(500);
        ListView list = services.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("账户管理", "安全设置"), rows(list));
        Shadows.shadowOf(list).performItemClick(0);
        Intent next = Shadows.shadowOf(services).getNextStartedActivity();
        assertEquals(cn.com.landania.mbank.activity.ListViewActivity.class.getName(), next.getComponent().getClassName());

        cn.com.landania.mbank.activity.ListViewActivity grouped = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.ListViewActivity.class, next).setup().get();
        Harness.runFor(500);
        ListView groups = grouped.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("账户|我的账户", "账户明细", "安全|挂失"), rows(groups));
        View middle = groups.getAdapter().getView(1, null, groups);
        View last = groups.getAdapter().getView(2, groups.getAdapter().getView(0, null, groups), groups);
        assertEquals(View.VISIBLE, middle.findViewById(R.id.cmbc_general_menu_item_lower).getVisibility());
        assertEquals(View.GONE, middle.findViewById(R.id.cmbc_general_menu_item_bottom).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.cmbc_general_menu_item_bottom).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.cmbc_general_menu_item_top).getVisibility());
    }

    private static MotionEvent at(int action, View cell) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0);
    }

    /** The menu ids of the home's icon grid in order (menu_addInfo; the trailing add icon has none). */
    private static List<String> tiles(View grid) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < ((android.view.ViewGroup) grid).getChildCount(); i++) {
            ids.add(text(((android.view.ViewGroup) grid).getChildAt(i), R.id.menu_addInfo));
        }
        return ids;
    }

    /** the home's icon grid: a press held on the first icon and dragged past the second swaps them (the add icon stays last); 完成 stores that order. */
    @Test
    public void homeIconGridReordersByDrag() throws Exception {
        MBankMainView home = home(() -> { });
        // past the home's delayed menu reload (10 s), which would undo a drag made before it
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        cn.com.landania.mbank.example.slidingmenu.DraggableGridView grid = home.findViewById(R.id.menu_draggable_grid);
        List<String> before = tiles(grid);
        assertEquals(3, before.size());
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        grid.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, first));
        Harness.runFor(1000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.menu_edit_button_bar).getVisibility());
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, second.getRight(), second.getTop() + second.getHeight() / 2f, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, second.getRight(), second.getTop() + second.getHeight() / 2f, 0));
        Harness.runFor(300);
        assertEquals(Arrays.asList(before.get(1), before.get(0), ""), tiles(grid));
        home.findViewById(R.id.menu_editConfirmButton).performClick();
        List<String> stored = new ArrayList<>();
        for (Object b : cn.com.landania.mbank.db.menuid.MenuIdDao.queryAll()) {
            stored.add(((cn.com.landania.mbank.db.menuid.MenuIdBean) b).getMenuId() + "-" + ((cn.com.landania.mbank.db.menuid.MenuIdBean) b).getAddInfo());
        }
        assertEquals(Arrays.asList(before.get(1), before.get(0)), stored);
    }

    /** the sample base activity puts its menu on the right: a swipe from the right edge opens it. */
    @Test
    public void sampleBaseActivityOpensItsMenuFromTheRight() throws Exception {
        cn.com.landania.mbank.example.slidingmenu.BaseActivity sample = Robolectric.buildActivity(
                cn.com.landania.mbank.example.slidingmenu.BaseActivity.class).setup().get();
        cn.com.brinevik.slidingmenu.lib.SlidingMenu menu = sample.getSlidingMenu();
        assertFalse(menu.isShowing());
        swipeFromRight(menu);
        assertTrue(menu.isMenuShowing());
        assertTrue(menu.findViewById(R.id.left_container).isShown());
    }

    /** in a swap grid, a long-pressed cell dragged over another cell trades places with it once the finger rests there. */
    @Test
    public void swapGridTradesTheDraggedCell() throws Exception {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        cn.com.landania.mbank.example.slidingmenu.DragGridView grid = new cn.com.landania.mbank.example.slidingmenu.DragGridView(host, null);
        List<String> items = new ArrayList<>(Arrays.asList("转账", "理财", "基金", "贷款", "网点", "更多"));
        grid.setNumColumns(3);
        grid.setItems(items);
        grid.setAdapter(new android.widget.ArrayAdapter<>(host, android.R.layout.simple_list_item_1, items));
        host.setContentView(grid);
        Harness.runFor(200);
        View first = grid.getChildAt(0);
        View target = grid.getChildAt(4);
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        long t = SystemClock.uptimeMillis();
        float dx = target.getLeft() - first.getLeft();
        float dy = target.getTop() - first.getTop();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, first.getLeft() + 5, first.getTop() + 5, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, first.getLeft() + 5 + dx, first.getTop() + 5 + dy, 0));
        Thread.sleep(400);
        Harness.runFor(800);
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, first.getLeft() + 5 + dx, first.getTop() + 5 + dy, 0));
        assertEquals(Arrays.asList("网点", "理财", "基金", "贷款", "转账", "更多"), items);
    }

    /**
     * Puts the app in the logged-in state the way LoginCallback marks a login reply with STATUS 1: session flag and
     * profile (custId, telephone, custInfo, lognTime, custName, sex, custBackLog), the number kept in LOGIN_INFOS,
     * and the session cookie for the bank's host.
     */
    private static void logIn() {
        cn.com.brinevik.mbank.bean.UserSession s = cn.com.brinevik.mbank.bean.UserSession.getInstance();
        s.setLoggedIn(true);
        s.setCustId("C10001");
        s.setTelephone("13912345678");
        s.setCustInfo("6226****0001");
        s.setLoginTime("2026-12-15 09:30");
        s.setCustName("王小民");
        s.setSex("先生");
        s.setCustBackLog("您有2条待办事项");
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_INFOS", 0).edit()
                .putString("UserNos", "13912345678").commit();
        List<cn.com.brinevik.mbank.bean.CookieEntry> cookies = new ArrayList<>();
        cookies.add(new cn.com.brinevik.mbank.bean.CookieEntry("JSESSIONID", "S-jsb12"));
        cn.com.brinevik.mbank.bean.UserSession.getCookieMap().put(cn.com.brinevik.mbank.config.AppConfig2.prodHost, cookies);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** logged out the right menu is the login form with the kept number masked; logged in it greets the customer. */
    @Test
    public void rightMenuShowsLoginFormThenTheCustomer() throws Exception {
        cn.com.brinevik.mbank.bean.UserSession.getInstance().setLoginInfo(null);
        MBankMainView home = home(() -> org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_INFOS", 0)
                .edit().putString("UserNos", "12345678901").commit());
        View right = openRight(home);
        assertEquals(View.VISIBLE, right.findViewById(R.id.weilogin_layout).getVisibility());
        assertEquals(View.GONE, right.findViewById(R.id.yilogin_layout).getVisibility());
        assertEquals("123****8901", text(right, R.id.user_no_edit));

        logIn();
        home.slidingMenu.close();
        Harness.runFor(500);
        openRight(home);
        assertEquals(View.VISIBLE, right.findViewById(R.id.yilogin_layout).getVisibility());
        assertEquals("王小民先生:您好", text(right, R.id.greeting_text));
        assertEquals(Arrays.asList("13912345678", "6226****0001", "2026-12-15 09:30", "您有2条待办事项"), Arrays.asList(
                text(right, R.id.cellphone_text), text(right, R.id.usercard_text), text(right, R.id.date_text), text(right, R.id.subtitle_text)));
    }

    /** 退出 in the right menu asks, then ends the session (flag and cookie), shows the login form again and tells the app (logout broadcast). */
    @Test
    public void logoutFromTheRightMenuEndsTheSession() throws Exception {
        MBankMainView home = home(() -> { });
        logIn();
        View right = openRight(home);
        assertEquals(View.VISIBLE, right.findViewById(R.id.yilogin_layout).getVisibility());
        right.findViewById(R.id.logout_layout).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要退出登录吗？", Shadows.shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.runFor(300);
        assertFalse(cn.com.brinevik.mbank.bean.UserSession.getInstance().isLoggedIn());
        assertTrue(cn.com.brinevik.mbank.bean.UserSession.getCookieMap().isEmpty());
        assertEquals(View.VISIBLE, right.findViewById(R.id.weilogin_layout).getVisibility());
        List<Intent> sent = Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(MBankMainView.ACTION_LOGOUT, sent.get(sent.size() - 1).getAction());
    }

    /** A message without a payload is marked read but opens nothing; a long press on the list footer asks nothing. */
    @Test
    public void messageWithoutPayloadOpensNothingAndFooterCannotBeDeleted() throws Exception {
        MBankMainView home = home(() -> message("E28", "无内容消息", "1", "", ""));
        LeftMenuFragment left = openLeft(home);
        ListView list = left.getView().findViewById(R.id.listView);
        int row = rowOf(left, "无内容消息");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Harness.runFor(300);
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
        assertEquals("0", stored("E28", "isShowRed"));

        int footer = list.getAdapter().getCount() - 1;
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(footer, null, list), footer, footer));
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A pull for a city the server has no weather of keeps the weather shown and still closes the refresh header. */
    @Test
    public void weatherOfAnUnknownCityKeepsTheShownWeather() throws Exception {
        MBankMainView home = home(() -> { });
        LeftMenuFragment left = openLeft(home);
        assertTrue(texts(left.getView()).contains("8°~-3°"));
        cn.com.landania.mbank.prefs.GlobalConfig.getInstance(home).putString2("cityName", "拉萨");
        pull(left);
        Harness.runFor(1500);
        assertEquals("拉萨", server.received().stream().filter(r -> r.param("action").equals("getWeatherInfoByNameCN"))
                .reduce((a, b) -> b).get().param("cityName"));
        assertTrue(texts(left.getView()).containsAll(Arrays.asList("北京", "8°~-3°")));
        assertEquals(3, ((cn.com.landania.mbank.msgcenter.RefreshableView) left.getView().findViewById(R.id.refresh_root)).getState());
    }

    /** Logged in, the QR card shows the customer's own code (kept as the shared one too) and a tap opens the code manager page. */
    @Test
    public void loggedInQrCardShowsTheCustomersCodeAndOpensItsManager() throws Exception {
        MBankMainView home = home(() -> { });
        logIn();
        String own = qrPicture();
        android.content.SharedPreferences sp = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("sp", 0);
        sp.edit().putString("13912345678", own).commit();
        View right = openRight(home);
        assertEquals(View.VISIBLE, right.findViewById(R.id.qrcode_layout).getVisibility());
        assertEquals(own, sp.getString("twoCodeImage", ""));
        right.findViewById(R.id.qrcode_layout).performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.account", next.getAction());
        assertEquals("twoCodeManeger", next.getStringExtra("action_url"));
    }

    /** With "save user no" turned off the login form starts empty and unticked. */
    @Test
    public void loginFormStartsEmptyWhenSavingIsOff() throws Exception {
        cn.com.brinevik.mbank.bean.UserSession.getInstance().setLoginInfo(null);
        MBankMainView home = home(() -> org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_INFOS", 0)
                .edit().putString("UserNos", "12345678901").putBoolean("isSaveUserNo", false).commit());
        View right = openRight(home);
        assertEquals("", text(right, R.id.user_no_edit));
        assertFalse(((android.widget.CheckBox) right.findViewById(R.id.save_user_no_checkbox)).isChecked());
    }

    /** a customer without to-dos who logs in after one with to-dos sees no subtitle row in the right menu. */
    @Test
    public void nextCustomerWithoutToDosSeesNoSubtitle() throws Exception {
        MBankMainView home = home(() -> { });
        logIn();
        View right = openRight(home);
        assertEquals(View.VISIBLE, right.findViewById(R.id.layout_subtitle).getVisibility());
        cn.com.brinevik.mbank.bean.UserSession s = cn.com.brinevik.mbank.bean.UserSession.getInstance();
        s.setCustName("李小华");
        s.setCustBackLog("");
        home.slidingMenu.close();
        Harness.runFor(500);
        openRight(home);
        assertEquals("李小华先生:您好", text(right, R.id.greeting_text));
        assertEquals(View.GONE, right.findViewById(R.id.layout_subtitle).getVisibility());
        s.setLoggedIn(false);
        cn.com.brinevik.mbank.bean.UserSession.getCookieMap().remove(cn.com.brinevik.mbank.config.AppConfig2.prodHost);
    }

    /** an icon dragged past the second one and on over the add icon still lands in the second place. */
    @Test
    public void iconDraggedOnOverTheAddIconKeepsItsLastPlace() throws Exception {
        MBankMainView home = home(() -> { });
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        cn.com.landania.mbank.example.slidingmenu.DraggableGridView grid = home.findViewById(R.id.menu_draggable_grid);
        List<String> before = tiles(grid);
        View first = grid.getChildAt(0);
        View second = grid.getChildAt(1);
        View add = grid.getChildAt(2);
        grid.dispatchTouchEvent(at(MotionEvent.ACTION_DOWN, first));
        Harness.runFor(1000);
        long t = SystemClock.uptimeMillis();
        float y = second.getTop() + second.getHeight() / 2f;
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, second.getRight(), y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, add.getRight(), y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, add.getRight(), y, 0));
        Harness.runFor(300);
        assertEquals(Arrays.asList(before.get(1), before.get(0), ""), tiles(grid));
    }
}
