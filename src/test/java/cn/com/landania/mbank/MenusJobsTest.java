/*
 * Robolectric tests that drive the menus area end to end against a local BankServer: favourites
 * editing, skins, sharing and the message centre. Setup boots a fresh process through
 * MainActivity, builds the home screen from the intent it starts and waits for startup threads.
 * Each test then opens screens the way the app does (a menu tap, a row icon, a share panel
 * message, a web page bridge) and checks views, stored rows, started intents and server requests.
 * Background work is awaited by polling loops that pump Harness.runFor until a condition holds or
 * a wall-clock deadline passes. Static stores such as MenuDao, MenuIdDao, MsgCenterStore,
 * SkinManager and GlobalConfig outlive a test, so setup resets the process and skin, and some
 * tests undo their own changes.
 */
package cn.com.landania.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import bankserver.BankServer;
import cn.com.brinevik.mbank.webkitjsimpl.MsgClientJsImpl;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;
import cn.com.landania.mbank.activity.ChangeSkinActivity;
import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.activity.ShareMenuActivity;
import cn.com.landania.mbank.activity.account.MBankHome;
import cn.com.landania.mbank.addmenu.AddMenuActivity;
import cn.com.landania.mbank.addmenu.AddMyAccountActivity;
import cn.com.landania.mbank.database.SkinDao;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menuid.MenuIdDao;
import cn.com.landania.mbank.example.slidingmenu.LeftMenuFragment;
import cn.com.landania.mbank.msgcenter.MsgCenterInfo;
import cn.com.landania.mbank.msgcenter.MsgCenterStore;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.push.PushData;
import cn.com.landania.mbank.share.ShareScene;
import cn.com.landania.mbank.share.ShareWebView;
import cn.com.landania.mbank.share.WXShareUtil;
import cn.com.landania.mbank.skin.SkinAdapter;
import cn.com.landania.mbank.skin.SkinInfo;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.landania.mbank.skin.SkinState;
import cn.com.landania.mbank.xw.push.CmbcPushService;
import cn.com.landania.mbank.xw.wxapi.WXEntryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The menus area jobs: favourites editing, skins, sharing, the message centre. */
@RunWith(RobolectricTestRunner.class)
public class MenusJobsTest {

    /**
     * The test server from Harness.server(); tests read its request log (received) and its action
     * list to prove what the app asked for.
     */
    private BankServer server;
    /**
     * The home screen reached from launch; openAddScreen taps a menu on it, and its shadow hands
     * over the intent that tap started.
     */
    private MBankMainView home;

    @Before
    public void start() throws Exception {
        // Taken before the app starts, so the server is in place for every request the startup
        // makes.
        server = Harness.server();
        // A fresh process state, then the skin manager is released so a skin chosen by an earlier
        // test does not stay in use here.
        StartupFlowTest.newProcess();
        SkinManager.getInstance(RuntimeEnvironment.getApplication()).release();
        // The launcher intent makes this a normal launch; the activity is only created, and
        // startUp drives the launch that leads to the next screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        main.startUp();
        Intent next = Harness.awaitNextActivity(main);
        // The home screen is built from the exact intent the launch started, so it gets the same
        // extras the app would pass.
        home = Robolectric.buildActivity(MBankMainView.class, next).setup().get();
        // the start-up's menu sync (and its other threads) finish
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 seconds, pumping 50 ms at a time; on timeout the test still runs, so a
        // late thread shows up as a failed assertion rather than a hang.
        while (StartupFlowTest.appThreadsRunning() && System.currentTimeMillis() < end) {
            Harness.runFor(50);
        }
    }

    private static List<String> texts(Activity a) {
        // Idling the main looper first applies posted UI updates before the visible texts are
        // gathered from the decor view.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Harness.visibleTexts(a.getWindow().getDecorView(), new ArrayList<>());
    }

    /** The title texts of a list's rows, bound by its adapter. */
    private static List<String> rows(ListView list) {
        // Each row is bound fresh by the adapter, so the titles follow the adapter's data in
        // position order, with no view recycling.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(rowTitle(row(list, i)).getText().toString());
        }
        return out;
    }

    private static View row(ListView list, int i) {
        // A new, unattached view each call (null convertView): clicks on it change the adapter's
        // data, and calling row again re-binds from that data, which is how later tests see a
        // choice persist.
        return list.getAdapter().getView(i, null, list);
    }

    private static TextView rowTitle(View row) {
        // The add screen's rows carry R.id.title and the group screen's child rows carry
        // my_account_item_title; the fallback lets rows() read both lists.
        View t = row.findViewById(R.id.title);
        return (TextView) (t != null ? t : row.findViewById(R.id.my_account_item_title));
    }

    private static View byText(Activity a, String text) {
        List<View> found = new ArrayList<>();
        // The cast is valid because found is created as an ArrayList; FIND_VIEWS_WITH_TEXT matches
        // views whose text contains the string, ignoring case.
        a.getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match and throws IndexOutOfBoundsException when no view shows the text,
        // which fails the test at the lookup.
        return found.get(0);
    }

    private static AlertDialog dialog() {
        // The most recent alert dialog the shadow recorded; null when none has been shown.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void confirm() {
        // Idling after the positive click runs whatever the click posted, such as finishing the
        // screen or starting the next one.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The add screen as a menu tap opens it (YTActivity.handleMenuClick): the "添加常用" menu, funcName 10011. */
    private AddMenuActivity openAddScreen() throws Exception {
        // Menu 9001 is looked up from the menu store and handed to the same click handler the home
        // grid uses; getNextStartedActivity pops that intent.
        home.handleMenuClick(MenuDao.findMenu("9001"));
        Intent i = Shadows.shadowOf(home).getNextStartedActivity();
        AddMenuActivity add = Robolectric.buildActivity(AddMenuActivity.class, i).setup().get();
        // 300 ms lets the add screen's background loading bind its list before callers read it.
        Harness.runFor(300);
        return add;
    }

    private static ListView list(Activity a) {
        return (ListView) a.findViewById(R.id.menu_layout_id);
    }


    @Test
    public void addScreenListsBothGroupsSortedAndTogglesARow() throws Exception {
        AddMenuActivity add = openAddScreen();
        assertTrue(texts(add).contains("添加常用"));
        ListView list = list(add);
        // The seven rows come in exactly this order: group entries and single menus together, as
        // the adapter binds them.
        assertEquals(List.of("我的账户", "回单验证", "财富助手", "安全须知", "生活缴费", "北京一卡通充值", "上海交通卡充值"), rows(list));
        View row = row(list, 2);
        // Both clicks go to the same view, so its checkbox shows each toggle: checked after the
        // first click, unchecked after the second.
        row.findViewById(R.id.row_layout_id).performClick();
        assertTrue(((CheckBox) row.findViewById(R.id.check_box_id)).isChecked());
        row.findViewById(R.id.row_layout_id).performClick();
        assertFalse(((CheckBox) row.findViewById(R.id.check_box_id)).isChecked());
    }


    @Test
    public void savingFavouritesStoresTheSelectionAndOpensHome() throws Exception {
        AddMenuActivity add = openAddScreen();
        // Row 2 is 财富助手; choosing it and tapping 完成 saves it and leaves for home.
        row(list(add), 2).findViewById(R.id.row_layout_id).performClick();
        byText(add, "完成").performClick();
        Intent next = Harness.awaitNextActivity(add);
        assertEquals(MBankMainView.class.getName(), next.getComponent().getClassName());
        assertTrue(add.isFinishing());
        // Exactly one stored id, 9202, for the chosen row, so saving records the choice once.
        assertTrue(MenuIdDao.queryByMenuId("9202").size() == 1);
        // A new home screen built from the started intent lists the saved favourite among its
        // visible texts.
        MBankMainView home2 = Robolectric.buildActivity(MBankMainView.class, next).setup().get();
        assertTrue(texts(home2).contains("财富助手"));
    }


    @Test
    public void backAsksAndDiscardsTheUnsavedChoice() throws Exception {
        AddMenuActivity add = openAddScreen();
        // Row 3 is 安全须知 (menu 9201), chosen but never saved.
        row(list(add), 3).findViewById(R.id.row_layout_id).performClick();
        // Calls the key handler directly with a back key press, as the system would on the back
        // button.
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("您确定不保存当前菜单选择?", Shadows.shadowOf(dialog()).getMessage().toString());
        confirm();
        assertTrue(add.isFinishing());
        // Discarding clears both the in-memory checked flag of 9201 and any stored id for it.
        assertFalse(MenuDao.findMenu("9201").isChecked());
        assertTrue(MenuIdDao.queryByMenuId("9201").isEmpty());
    }


    @Test
    public void leftIconOpensTheMenuOrAsksOrGoesToTheGroupScreen() throws Exception {
        AddMenuActivity add = openAddScreen();
        // A plain menu's left icon starts its own screen with no question asked; each
        // getNextStartedActivity pops one intent, so every assertion sees only its own click.
        row(list(add), 2).findViewById(R.id.left_icon_layout_id).performClick();
        assertEquals("cn.com.landania.mbank.activity.financialassistant.MoneyAssistantActivity",
                Shadows.shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // Row 0 is a group, so its icon opens the group screen instead of a target screen.
        row(list(add), 0).findViewById(R.id.left_icon_layout_id).performClick();
        Intent group = Shadows.shadowOf(add).getNextStartedActivity();
        assertEquals(AddMyAccountActivity.class.getName(), group.getComponent().getClassName());
        // Row 1's icon asks the discard question first; confirming starts its screen and finishes
        // the add screen.
        row(list(add), 1).findViewById(R.id.left_icon_layout_id).performClick();
        assertEquals("您确定不保存当前菜单选择?", Shadows.shadowOf(dialog()).getMessage().toString());
        confirm();
        assertEquals("cn.com.landania.mbank.electicorder.OrderVerify",
                Shadows.shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertTrue(add.isFinishing());
    }

    private AddMyAccountActivity openGroupScreen(AddMenuActivity add) throws Exception {
        // Opens the 我的账户 group (row 0) through its left icon, as a user would, and builds the
        // group screen from that intent.
        row(list(add), 0).findViewById(R.id.left_icon_layout_id).performClick();
        Intent i = Shadows.shadowOf(add).getNextStartedActivity();
        return Robolectric.buildActivity(AddMyAccountActivity.class, i).setup().get();
    }


    @Test
    public void groupScreenShowsTheGroupAndItsChildrenAndToggles() throws Exception {
        AddMenuActivity add = openAddScreen();
        AddMyAccountActivity group = openGroupScreen(add);
        // The group screen shows the group's name as its title and its two children in order.
        assertEquals("我的账户", ((TextView) group.findViewById(R.id.my_title)).getText().toString());
        ListView children = (ListView) group.findViewById(R.id.account_menu_id);
        assertEquals(List.of("交易明细", "账户余额"), rows(children));
        // The header checkbox stands for the whole group: toggling it sets and clears the checked
        // flag of menu 9101 along with the box.
        CheckBox box = (CheckBox) group.findViewById(R.id.check_box_id);
        box.performClick();
        assertTrue(box.isChecked() && MenuDao.findMenu("9101").isChecked());
        box.performClick();
        assertFalse(box.isChecked() || MenuDao.findMenu("9101").isChecked());
        View child = row(children, 1);
        // A child row toggles through its own item layout, independent of the header box.
        child.findViewById(R.id.item_layout).performClick();
        assertTrue(((CheckBox) child.findViewById(R.id.my_account_item_checkbox)).isChecked());
    }


    @Test
    public void savingTheGroupStoresItsSelectionAndOpensHome() throws Exception {
        AddMenuActivity add = openAddScreen();
        AddMyAccountActivity group = openGroupScreen(add);
        // Header box plus child 0 are chosen, then saved with 完成.
        group.findViewById(R.id.check_box_id).performClick();
        row((ListView) group.findViewById(R.id.account_menu_id), 0).findViewById(R.id.item_layout).performClick();
        byText(group, "完成").performClick();
        Intent next = Harness.awaitNextActivity(group);
        assertEquals(MBankMainView.class.getName(), next.getComponent().getClassName());
        // Saving finishes only the group screen; the add screen behind it stays open.
        assertTrue(group.isFinishing());
        assertFalse(add.isFinishing());
        // One stored id each for the group (9101) and the chosen child (910102), so nothing is
        // duplicated.
        assertEquals(1, MenuIdDao.queryByMenuId("9101").size());
        assertEquals(1, MenuIdDao.queryByMenuId("910102").size());
    }


    @Test
    public void groupHeaderOrChildOpensWithoutSaving() throws Exception {
        AddMenuActivity add = openAddScreen();
        AddMyAccountActivity group = openGroupScreen(add);
        // The header is checked first, so leaving through the anchor must ask and then throw that
        // choice away.
        group.findViewById(R.id.check_box_id).performClick();
        group.findViewById(R.id.my_account_anchor_id).performClick();
        confirm();
        assertEquals("cn.com.landania.mbank.activity.ListViewActivity",
                Shadows.shadowOf(group).getNextStartedActivity().getComponent().getClassName());
        // Confirming starts the list screen and finishes both the group and the add screen; 9101
        // stays unchecked because nothing was saved.
        assertTrue(group.isFinishing() && add.isFinishing());
        assertFalse(MenuDao.findMenu("9101").isChecked());

        // Fresh screens for the second half, so the first half's dialog and intents do not
        // interfere.
        AddMenuActivity add2 = openAddScreen();
        AddMyAccountActivity group2 = openGroupScreen(add2);
        // Tapping a child's linear area asks a different question from the header's before opening
        // the child's target.
        row((ListView) group2.findViewById(R.id.account_menu_id), 0).findViewById(R.id.linear).performClick();
        assertEquals("您确定不保存当前所选菜单?", Shadows.shadowOf(dialog()).getMessage().toString());
        confirm();
        assertEquals("cn.com.landania.mbank.activity.financialassistant.MoneyAssistantActivity",
                Shadows.shadowOf(group2).getNextStartedActivity().getComponent().getClassName());
        assertTrue(group2.isFinishing() && add2.isFinishing());
    }

    /** A real PNG of the given size, as a downloaded skin package holds. */
    private static File png(File file, int w, int h) throws Exception {
        // Parent folders are created first because ImageIO.write needs an existing directory; the
        // image is blank RGB, and only its size matters.
        file.getParentFile().mkdirs();
        // The odd size lets a test tell the skin's file from the app's own drawable by intrinsic
        // width.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private boolean received(String pathEnd) throws Exception {
        // Scans every recorded request and returns on the first path that ends with the suffix, so
        // query strings or prefixes do not matter.
        for (BankServer.Request r : server.received()) {
            if (r.path.endsWith(pathEnd)) {
                return true;
            }
        }
        return false;
    }


    @Test
    public void screensTakeDrawablesFromTheSkinAndNamedImagesFromItsServerFolder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A 3x5 add_next.png placed in a folder named by the skin id under the files dir, then
        // that skin is made current.
        png(new File(app.getFilesDir(), "1000000011/drawable/add_next.png"), 3, 5);
        SkinManager.getInstance(app).changeSkin("1000000011");
        AddMenuActivity add = openAddScreen();
        View row = row(list(add), 0);
        // the row arrow (add_next, 8x8 in the app) comes from the skin's folder
        assertEquals(3, ((ImageView) row.findViewById(R.id.arrow_icon)).getDrawable().getIntrinsicWidth());
        // the menu icon is not in the skin's folder: it is fetched from the skin's folder on the image server
        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 seconds, because the icon is fetched in the background; the path holds
        // the skin id as its folder.
        while (!received("/styles/theme/images/menu/1000000011/menu_node.png") && System.currentTimeMillis() < end) {
            Harness.runFor(100);
        }
        assertTrue(received("/styles/theme/images/menu/1000000011/menu_node.png"));
    }


    @Test
    public void startAfterAnUpgradeResetsToTheDefaultSkin() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Two getParentFile calls climb from drawable/add_next.png to the skin-id folder, which
        // the reset must delete.
        File skinDir = png(new File(app.getFilesDir(), "1000000011/drawable/add_next.png"), 3, 5).getParentFile().getParentFile();
        SkinManager.getInstance(app).changeSkin("1000000011");
        SkinInfo skin = SkinInfo.createDefault();
        skin.skinId = "1000000011";
        // A stored skin row too, so the test can check that the skin table is emptied.
        new SkinDao(app).saveSkins(new ArrayList<>(List.of(skin)));
        // a new process of a newer app version
        StartupFlowTest.newProcess();
        SkinManager.getInstance(app).release();
        // skin_version is stored as 0 before the new start; the assertions show that this start
        // clears the skin id, deletes the folder and empties the table.
        GlobalConfig.getInstance(app).putFloat2("skin_version", 0f);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.startUp();
        // Created without the launcher intent; 500 ms gives the startup time to do the reset.
        Harness.runFor(500);
        assertEquals(null, SkinManager.getInstance(app).getSkinId());
        assertFalse(skinDir.exists());
        assertTrue(new SkinDao(app).getSkins().isEmpty());
    }

    private ChangeSkinActivity openSkinPicker() throws Exception {
        ChangeSkinActivity picker = Robolectric.buildActivity(ChangeSkinActivity.class).setup().get();
        // Polls up to 10 seconds until the grid becomes visible, which happens once the list has
        // loaded; on timeout the picker is returned anyway, so assertions fail rather than hang.
        long end = System.currentTimeMillis() + 10000;
        while (picker.findViewById(R.id.skin_list).getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            Harness.runFor(100);
        }
        return picker;
    }


    @Test
    public void skinPickerListsTheBuiltInSkinAndTheServersSkins() throws Exception {
        ChangeSkinActivity picker = openSkinPicker();
        // act2201 among the server's actions shows that the picker requested the skin list.
        assertTrue(server.actions().contains("act2201"));
        GridView grid = (GridView) picker.findViewById(R.id.skin_list);
        List<String> names = new ArrayList<>();
        // Reads the SkinInfo objects behind the grid, not the rendered views, so the order checked
        // is the adapter's.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((SkinInfo) grid.getAdapter().getItem(i)).skinName);
        }
        // built-in first (in use), then the server's skins by their sort; 冬日白 needs a newer list version
        assertEquals(List.of("简蓝印象", "秋日红", "夏日蓝"), names);
        // Position 2 is 夏日蓝, offered but not downloaded, with a package address taken from the
        // server's list.
        SkinInfo blue = (SkinInfo) grid.getAdapter().getItem(2);
        assertEquals(SkinState.NOT_DOWNLOAD, blue.state);
        assertTrue(blue.skinUrl.endsWith("/files/skin/blue.zip"));
    }


    @Test
    public void skinPickerRowsShowStateIcons() throws Exception {
        ChangeSkinActivity picker = openSkinPicker();
        GridView grid = (GridView) picker.findViewById(R.id.skin_list);
        // The built-in row shows the in-use mark and no download icon.
        View builtIn = grid.getAdapter().getView(0, null, grid);
        assertEquals("简蓝印象", ((TextView) builtIn.findViewById(R.id.txt_skin_name)).getText().toString());
        assertEquals(View.VISIBLE, builtIn.findViewById(R.id.skin_selected).getVisibility());
        assertEquals(View.GONE, builtIn.findViewById(R.id.skin_download).getVisibility());
        // A remote row shows its state icon and its size as "20KB".
        View remote = grid.getAdapter().getView(2, null, grid);
        assertEquals(View.VISIBLE, remote.findViewById(R.id.skin_state).getVisibility());
        assertEquals("20KB", ((TextView) remote.findViewById(R.id.skin_size)).getText().toString());
        ((SkinAdapter) grid.getAdapter()).setSkinState(2, SkinState.PAUSE);
        remote = grid.getAdapter().getView(2, null, grid);
        assertEquals(picker.getString(R.string.pause), ((TextView) remote.findViewById(R.id.skin_size)).getText().toString());
        assertEquals(View.GONE, remote.findViewById(R.id.skin_state).getVisibility());
    }


    @Test
    public void downloadedSkinIsInstalledAndTakenIntoUse() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ChangeSkinActivity picker = openSkinPicker();
        GridView grid = (GridView) picker.findViewById(R.id.skin_list);
        // An item click at position 2 with id 2, the same path a tap on the blue skin takes.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        // off Wi-Fi the download is confirmed first
        AlertDialog offWifi = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm dialog is only clicked when one is showing with a dialog_ok button;
        // otherwise the download is taken to have started already.
        if (offWifi != null && offWifi.isShowing() && offWifi.getWindow().findViewById(R.id.dialog_ok) != null) {
            offWifi.getWindow().findViewById(R.id.dialog_ok).performClick();
        }
        SkinInfo blue = (SkinInfo) grid.getAdapter().getItem(2);
        long end = System.currentTimeMillis() + 15000;
        // Download, unpacking and switching run in the background; the loop waits up to 15 seconds
        // for the shared SkinInfo to reach USING.
        while (blue.state != SkinState.USING && System.currentTimeMillis() < end) {
            Harness.runFor(100);
        }
        assertEquals(SkinState.USING, blue.state);
        assertEquals("1000000011", SkinManager.getInstance(picker).getSkinId());
        // The install-failure toast must not be the latest toast.
        assertFalse("皮肤安装失败".equals(ShadowToast.getTextOfLatestToast()));
        // the skin's images went into the image cache that the screens read from
        assertTrue(new File(SkinManager.getInstance(picker).getCurrentSkin()).list().length > 0);
        // the next test starts as a fresh install: no download known, the built-in skin in use
        cn.com.landania.mbank.download.DownloadManager.getInstance(picker).cancelDownload(blue.skinUrl);
        // The cast makes the null argument resolve to the String-typed changeSkin.
        SkinManager.getInstance(picker).changeSkin((String) null);
        cn.com.landania.mbank.database.DbManager.getInstance(picker).getDatabase().delete("change_skin", null, null);
    }

    /** WeChat on the device, declaring the open-SDK API level the share needs. */
    private static void installWeChat() {
        // A fake package record whose metadata carries the SDK level key; installing it through
        // the shadow package manager makes the app's checks see the chat app installed.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = "com.tencent.mm";
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x21020001);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The share panel as SysClientJsImpl.shareToOther opens it, with one item. */
    private ShareMenuActivity sharePanel(String id, String picture) {
        // The share content is a JSON object with title, text, pictureURL and URL.
        String content = "{\"title\":\"理财周报\",\"text\":\"本周理财精选\",\"pictureURL\":\"" + picture
                + "\",\"URL\":\"http://m.example/weekly\"}";
        // JSONObject.quote turns the content into an escaped string, so callback holds a JSON
        // string and not a nested object; the panel gets one item with the given id.
        String message = "{\"sharePanelData\":[{\"id\":\"" + id + "\",\"callback\":" + JSONObject.quote(content) + "}]}";
        return Robolectric.buildActivity(ShareMenuActivity.class,
                new Intent().putExtra("message", message)).setup().get();
    }

    private static void tapFirst(Activity a) {
        GridView grid = (GridView) a.findViewById(R.id.share_gridview);
        // Clicks position 0 of the share grid, the only item the panels in this class carry.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
    }

    private static Intent nextStarted() {
        // Read from the application's shadow, so intents started from any context are seen; each
        // call pops one intent and returns null when none is left.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }


    @Test
    public void shareToMomentsSendsThePageWithItsThumbnailToWeChat() throws Exception {
        installWeChat();
        // Item SH002 with a thumbnail the test server can serve.
        ShareMenuActivity panel = sharePanel("SH002", server.netServerUrl() + "files/menu/menu_account.png");
        tapFirst(panel);
        // The panel finishes at once, while the share itself waits for the thumbnail download.
        assertTrue(panel.isFinishing());
        Intent wx = null;
        long end = System.currentTimeMillis() + 10000;
        // Polls up to 10 seconds for the share intent; if it never comes, wx stays null and the
        // next line fails the test.
        while (wx == null && System.currentTimeMillis() < end) {
            Harness.runFor(100);
            wx = nextStarted();
        }
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        assertEquals(1, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1)); // Moments
        assertEquals("理财周报", wx.getStringExtra("_wxobject_title"));
        assertEquals("本周理财精选", wx.getStringExtra("_wxobject_description"));
        assertEquals("http://m.example/weekly", wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        // The thumbnail was requested from the server, and its bytes travel in the intent.
        assertTrue(received("/files/menu/menu_account.png"));
        assertTrue(wx.getByteArrayExtra("_wxobject_thumbdata").length > 0);
    }

    @Test
    public void shareWithoutASupportedWeChatOnlyTellsTheUser() throws Exception {
        // No package is installed here, so the share stops at a toast and starts nothing.
        ShareMenuActivity panel = sharePanel("SH001", "");
        tapFirst(panel);
        assertEquals("您还没有安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }


    @Test
    public void shareBySmsOpensTheComposerWithTitleAndLink() throws Exception {
        // SH006 is the SMS item; its body is the title followed directly by the link, with no
        // separator.
        ShareMenuActivity panel = sharePanel("SH006", "");
        tapFirst(panel);
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("理财周报http://m.example/weekly", sms.getStringExtra("sms_body"));
        assertTrue(panel.isFinishing());
    }

    /** A bridge of a bank web page, as the page calls it. */
    private static Object pageBridge(String name) throws Exception {
        // The home web screen opened with the account root address as load_url; 300 ms lets the
        // WebView register its bridges.
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.home").putExtra("load_url", "Acount_Root_URL");
        MBankHome page = Robolectric.buildActivity(MBankHome.class, intent).setup().get();
        Harness.runFor(300);
        // Returns the object registered on the WebView under that name; tests call its methods
        // directly, as the page script would.
        return Shadows.shadowOf(page.webKitView.getWebView()).getJavascriptInterface(name);
    }


    @Test
    public void pageOpensWeChatOrSaysItIsMissing() throws Exception {
        MsgClientJsImpl msg = (MsgClientJsImpl) pageBridge("MsgJs");
        // Without the chat app installed the bridge only shows a toast; after installWeChat the
        // same call starts its launcher activity.
        msg.toWX();
        assertEquals("您还没有安装微信或微信版本过低", ShadowToast.getTextOfLatestToast());
        installWeChat();
        msg.toWX();
        Intent wx = nextStarted();
        assertEquals("com.tencent.mm.ui.LauncherUI", wx.getComponent().getClassName());
        assertTrue(wx.hasCategory(Intent.CATEGORY_LAUNCHER));
    }


    @Test
    public void registeringWithWeChatNeedsWeChatAndRequestsCarryTheAppId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registration fails while the chat app is missing and succeeds once it is installed.
        assertFalse(WXShareUtil.registerApp2(app));
        installWeChat();
        assertTrue(WXShareUtil.registerApp2(app));
        // A chat share (ShareScene.SESSION, scene 0) with the two null arguments: the description
        // extra then arrives as an empty string, and the request carries the app id.
        WXShareUtil.sendWebpage(app, ShareScene.SESSION, "t", null, null, "http://m.example/p");
        Intent wx = nextStarted();
        assertEquals(WXShareUtil.getAppId(), wx.getStringExtra("_wxapi_appid"));
        assertEquals(0, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("", wx.getStringExtra("_wxobject_description"));
    }


    @Test
    public void weiboShareOpensTheSharePageWithItsTitleAndAddress() throws Exception {
        SysClientJsImpl sys = (SysClientJsImpl) pageBridge("SysClientJs");
        String url = server.mbServerUrl() + "app/share/weibo.jsp";
        // The bridge call starts more than one activity; the loop below pops intents until it
        // reaches the share page's action.
        sys.toWeiBoShare("分享到微博", url);
        Intent open = nextStarted();
        // If no intent with that action was started, nextStarted returns null and getAction
        // throws, failing the test.
        while (!"cn.com.landania.mbank.xw.share.ShareWebView".equals(open.getAction())) {
            open = nextStarted();
        }
        ShareWebView share = Robolectric.buildActivity(ShareWebView.class, open).setup().get();
        Harness.runFor(300);
        // The share page shows the title it was given and loads exactly the given address.
        assertTrue(texts(share).contains("分享到微博"));
        assertEquals(url, Shadows.shadowOf((WebView) share.findViewById(R.id.shareWebView)).getLastLoadedUrl());
    }


    @Test
    public void weChatsAnswerToAShareIsShownAndTheScreenCloses() throws Exception {
        // The reply as the chat app sends it: command type 1 with error code 0 means success and
        // gives the 分享成功 toast.
        Intent answer = new Intent().putExtra("_wxapi_command_type", 1).putExtra("_wxapi_baseresp_errcode", 0);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        // Resetting the toast shadow clears the earlier toast, so the null check below really
        // shows that no toast came.
        ShadowToast.reset();
        // putExtra replaces the error code in the same intent, so only that value differs in the
        // second run.
        answer.putExtra("_wxapi_baseresp_errcode", 1); // cancelled in WeChat
        entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    /** The home screen of a new process, whose left menu (first created) syncs the message centre. */
    private MBankMainView homeWithSyncedMessages() throws Exception {
        // The static initialized flag is cleared by reflection (setBoolean with a null target
        // works only on a static field), so the next left menu acts as the first one created and
        // syncs.
        java.lang.reflect.Field first = LeftMenuFragment.class.getDeclaredField("initialized");
        first.setAccessible(true);
        first.setBoolean(null, false);
        MBankMainView h = Robolectric.buildActivity(MBankMainView.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds until at least three messages are stored for the default client,
        // then 200 ms more for the list to bind.
        while (MsgCenterStore.getInfosByClient("msgDefaultId").size() < 3 && System.currentTimeMillis() < end) {
            Harness.runFor(100);
        }
        Harness.runFor(200);
        return h;
    }

    private List<String> msgSyncPages() throws Exception {
        List<String> pages = new ArrayList<>();
        for (BankServer.Request r : server.received()) {
            // Only message-centre sync requests count; each becomes "pageNo@time" in request
            // order, with an empty time shown as nothing after the @.
            if ("getAllMsgType".equals(r.param("action"))) {
                pages.add(r.param("pageNo") + "@" + r.param("time"));
            }
        }
        return pages;
    }

    /** The left menu's message rows: title and whether the new dot shows. */
    private static List<String> messageRows(MBankMainView h) {
        ListView list = (ListView) h.leftMenu.getView().findViewById(R.id.listView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Header and footer rows are skipped, so only message rows are read.
            if (list.getAdapter().getItemViewType(i) != AbsListView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER) {
                View row = list.getAdapter().getView(i, null, list);
                // Each row gives its title text plus "*" when its new-message dot is visible.
                out.add(((TextView) row.findViewById(2131231557)).getText()
                        + (row.findViewById(2131231558).getVisibility() == View.VISIBLE ? "*" : ""));
            }
        }
        return out;
    }


    @Test
    public void leftMenuSyncsTheMessageCentrePageByPage() throws Exception {
        // The count taken before the new screen lets the test compare only the requests this sync
        // made.
        int before = msgSyncPages().size();
        homeWithSyncedMessages();
        // Two pages: the first with no time, the second carrying a time from the first page's
        // data.
        assertEquals(List.of("1@", "2@20261211080000"), msgSyncPages().subList(before, msgSyncPages().size()));
        assertEquals("1", MsgCenterStore.getInfo("T01", "msgDefaultId").getNativeStatus());
        assertEquals("0", MsgCenterStore.getInfo("T03", "msgDefaultId").getNativeStatus()); // server status 0
        // The sync stores its latest time under the client key, and later syncs start from it.
        assertEquals("20261212080000", GlobalConfig.getInstance(RuntimeEnvironment.getApplication()).getString("msgDefaultId", ""));
    }


    @Test
    public void leftMenuRowsShowTheShownMessagesWithIcons() throws Exception {
        MBankMainView h = homeWithSyncedMessages();
        // At least three messages are stored, but only these two rows are listed, in this order,
        // with no dot.
        assertEquals(List.of("账户变动", "理财到期提醒"), messageRows(h));
    }


    @Test
    public void tappedPushClearsTheStoredRedPointAndTheHomeDot() throws Exception {
        MBankMainView h = homeWithSyncedMessages();
        MsgCenterInfo stored = MsgCenterStore.getInfo("T01", "msgDefaultId");
        // Message T01 is marked red and given a newer time, then written back to the store.
        stored.setIsShowRed("1");
        stored.setTime("20261215093000");
        MsgCenterStore.updateInfo(stored);
        // The cache is reloaded after the write, so checkNewMessages sees the red flag and shows
        // the home dot.
        MsgCenterStore.loadCache("msgDefaultId");
        h.checkNewMessages();
        assertEquals(View.VISIBLE, h.findViewById(R.id.account_imagePoint).getVisibility());
        assertEquals(List.of("账户变动*", "理财到期提醒"), messageRows(h));
        PushData push = new PushData();
        push.msgType = "1";
        push.infoId = "T01";
        // The push service is created and sent one start command carrying T01's push data; idling
        // applies the UI updates it posts.
        Robolectric.buildService(CmbcPushService.class, new Intent().putExtra("push_data", push)).create().startCommand(0, 1);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Handling the push clears T01's red flag in the store, hides the home dot and removes the
        // row's star.
        assertEquals("0", MsgCenterStore.getInfo("T01", "msgDefaultId").getIsShowRed());
        assertEquals(View.GONE, h.findViewById(R.id.account_imagePoint).getVisibility());
        assertEquals(List.of("账户变动", "理财到期提醒"), messageRows(h));

        // the store loaded for a client with no messages: marking one leaves the last client's alone
        MsgCenterStore.loadCache("otherClient");
        // With the cache loaded for a client that has no messages, setShowRed does not change the
        // stored flag of the default client's T01.
        MsgCenterStore.setShowRed(MsgCenterStore.getInfo("T01", "msgDefaultId"), "1");
        assertEquals("0", MsgCenterStore.getInfo("T01", "msgDefaultId").getIsShowRed());
    }


    @Test
    public void connectivityChangeRefreshesTheLeftMenu() throws Exception {
        homeWithSyncedMessages();
        // Counted after the first sync, so only the requests caused by the broadcast are compared.
        int before = msgSyncPages().size();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Harness.runFor(1000);
        // each open screen's left menu syncs again, asking for what changed after the first sync
        List<String> again = msgSyncPages().subList(before, msgSyncPages().size());
        assertFalse(again.isEmpty());
        // Each new request is page 1 with the time stored by the first sync; the message lists the
        // requests if the check fails.
        assertTrue(again.toString(), again.stream().allMatch("1@20261212080000"::equals));
    }

    // ---- rules and error paths

    /** 取消 keeps the screen and the choice; the title-bar discard forgets it, so a reopened screen shows it unchosen. */
    @Test
    public void cancelKeepsTheChoiceAndTitleBarDiscardForgetsIt() throws Exception {
        AddMenuActivity add = openAddScreen();
        row(list(add), 3).findViewById(R.id.row_layout_id).performClick();
        add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The negative button (取消) keeps the screen open, and a re-bound row 3 still shows the
        // choice.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        assertTrue(((CheckBox) row(list(add), 3).findViewById(R.id.check_box_id)).isChecked());
        // The title bar's left button asks the same question; confirming finishes the screen and
        // drops the choice, so a reopened add screen shows row 3 unchecked.
        add.findViewById(R.id.btn_left).performClick();
        confirm();
        assertTrue(add.isFinishing());
        AddMenuActivity again = openAddScreen();
        assertFalse(((CheckBox) row(list(again), 3).findViewById(R.id.check_box_id)).isChecked());
    }

    /** a thumbnail that cannot be fetched does not stop the share; the app's icon goes instead. */
    @Test
    public void shareGoesWithTheAppIconWhenTheThumbnailFails() throws Exception {
        installWeChat();
        // The thumbnail address points to a file the server does not have.
        ShareMenuActivity panel = sharePanel("SH001", server.netServerUrl() + "files/menu/missing.png");
        tapFirst(panel);
        Intent wx = null;
        long end = System.currentTimeMillis() + 10000;
        while (wx == null && System.currentTimeMillis() < end) {
            Harness.runFor(100);
            wx = nextStarted();
        }
        // The fetch was tried, yet the share still went out as a chat share with a non-empty
        // thumbnail.
        assertTrue(received("/files/menu/missing.png"));
        assertEquals(0, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1)); // a chat
        assertTrue(wx.getByteArrayExtra("_wxobject_thumbdata").length > 0);
    }

    /** without the server's list the picker still offers the built-in skin, in use. */
    @Test
    public void skinPickerOfflineShowsOnlyTheBuiltInSkin() throws Exception {
        // The static base URL is pointed at local port 1, where the list request fails, leaving
        // the picker with only its built-in skin.
        cn.com.brinevik.mbank.config.AppConfig2.netServerBaseUrl = "http://127.0.0.1:1/CMBC_NETServer/";
        try {
            GridView grid = (GridView) openSkinPicker().findViewById(R.id.skin_list);
            assertEquals(1, grid.getAdapter().getCount());
            SkinInfo only = (SkinInfo) grid.getAdapter().getItem(0);
            assertEquals("简蓝印象", only.skinName);
            assertEquals(SkinState.USING, only.state);
        } finally {
            // Harness.server() runs in finally, so later tests get the test server back even if an
            // assertion here fails.
            Harness.server();
        }
    }
}
