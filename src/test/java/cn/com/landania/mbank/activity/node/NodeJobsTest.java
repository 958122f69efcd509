/*
 * Exercises the app's branch and ATM finder, queue-number, booking, map and finance-calculator
 * screens end to end under Robolectric against a local BankServer, checking both what each screen
 * shows and the requests the server recorded. start() runs before every test: it starts the shared
 * server once, points AppConfig2 at it, grants location, runs the app's start-up and feeds it a
 * network fix at LNG/LAT. Robolectric records started intents without launching them, so each test
 * builds the next screen from the intent the previous one started and hands results back with
 * receiveResult. Asynchronous work is awaited with waitUntil and runFor, which advance the main
 * looper in step with real time. last() picks the newest request of an action out of the server's
 * log.
 */
package cn.com.landania.mbank.activity.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import bankserver.BankServer;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.landania.mbank.MainActivity;
import cn.com.landania.mbank.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The node jobs (branches, ATMs, queue numbers, bookings, finance calculators) run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class NodeJobsTest {

    /**
     * Shared by every test in the class and started lazily in start(); waitUntil's failure message
     * and last() both read what it has received, and last() takes the newest match so a check sees
     * the request of the step just performed.
     */
    private static BankServer server;

    /** Where the device is: near 三里屯 in Beijing. */
    static final double LNG = 116.4540;
    /**
     * The branch search sends these as posX (longitude) and posY (latitude); the test compares
     * them through String.valueOf, so 116.4540 must arrive as "116.454" and 39.9350 as "39.935".
     */
    static final double LAT = 39.9350;

    /**
     * Order matters here: the config must point at the server before the start-up makes requests,
     * and the permissions and enabled provider must be in place before the locator asks for a fix.
     */
    @Before
    public void start() throws Exception {
        // Synchronized on the class so two tests run in parallel in one JVM cannot both start a
        // server; the null check keeps one instance for the whole run.
        synchronized (NodeJobsTest.class) {
            if (server == null) {
                server = BankServer.start();
            }
        }
        // These static fields are what the app's network code reads; setting them in every run of
        // start() keeps each test on the one local server and its signing key, whatever ran before
        // it.
        AppConfig2.netServerBaseUrl = server.netServerUrl();
        AppConfig2.signPublicKey = server.signPublicKey();
        AppConfig2.mbServerBaseUrl = server.mbServerUrl();
        // each test is a new process: no loading dialog of the last test's screen is left
        cn.com.landania.mbank.cache.LoadingDialog.release();
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before the start-up runs, so its location requests
        // are allowed when made.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider is enabled, matching the NETWORK_PROVIDER fix simulated below.
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // The app's start, behind the release signature check (which refuses on this host).
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        // startUp() is package-private in MainActivity; the test calls it as the check's pass would.
        java.lang.reflect.Method startUp = MainActivity.class.getDeclaredMethod("startUp");
        // Needed because the test class lives in another package than MainActivity, so a
        // package-private method is otherwise out of reach; any exception startUp() throws comes
        // back wrapped in InvocationTargetException and fails the setup.
        startUp.setAccessible(true);
        startUp.invoke(main);
        // The device gets a network fix, which the start-up's locator takes.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLongitude(LNG);
        fix.setLatitude(LAT);
        fix.setTime(System.currentTimeMillis());
        // The fix goes to listeners registered on the shadow LocationManager, so it has to come
        // after startUp() has set up its locator.
        Shadows.shadowOf(lm).simulateLocation(fix);
        // Gives the looper 200 ms of clock time so the callbacks posted by the start-up and the
        // fix run before the test body begins.
        runFor(200);
    }


    @Test
    public void nearbyBranchesArePagedByDistance() throws Exception {
        // A fresh node screen with no which extra; the wait is on the list model, filled only
        // after the server's answer.
        NodeServiceActivity a = Robolectric.buildActivity(NodeServiceActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.node")).setup().get();
        waitUntil(() -> a.nodeList.size() == 8);
        // The first-page request: bankType "0" is what a screen opened without a which extra
        // sends.
        BankServer.Request req = last("act015");
        assertEquals(String.valueOf(LNG), req.param("posX"));
        assertEquals(String.valueOf(LAT), req.param("posY"));
        assertEquals("0", req.param("bankType"));
        // Four strings per row (name, distance, tel, address), so index 0 is the first branch's
        // name and index 1 its distance.
        List<String> rows = rowTexts(a);
        assertEquals("三里屯支行", rows.get(0));
        // Only the prefix and suffix are fixed; the figure depends on the computed distance from
        // LNG/LAT.
        assertTrue(rows.toString(), rows.get(1).startsWith("距离：") && rows.get(1).endsWith("米"));
        // "load more": page 2 has the last in-range branch (望京 and 陆家嘴 are outside 5 km).
        a.findViewById(R.id.up_btn).performClick();
        // Page 2 adds a single row, 8 + 1 = 9.
        waitUntil(() -> a.nodeList.size() == 9);
        assertEquals("2", last("act015").param("pageNo"));
        // A third tap finds nothing more in range: the list stays at nine rows and the end-of-data
        // toast is the signal to stop waiting.
        a.findViewById(R.id.up_btn).performClick();
        waitUntil(() -> "数据已全部加载完!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9, a.nodeList.size());
    }



    @Test
    public void branchRowOpensItsDetailPage() throws Exception {
        // "0" opens the list without the which extra, so this detail page comes from the default
        // branch list.
        NodeMessageActivity d = openFirstBranchDetail("0");
        assertEquals("三里屯支行", text(d, R.id.main_NodeHeadLabel));
        assertEquals("9:00-17:30", text(d, R.id.main_NodeBusinessTime));
        assertEquals("北京市朝阳区三里屯路19号", text(d, R.id.main_NodeAddress));
        assertEquals("公交113路三里屯站", text(d, R.id.main_NodeTrafficLine));
        assertEquals("010-65550103", text(d, R.id.main_NodePhoneInfo));
        // which 0 (网点排号及预约): all three buttons, the third relabelled.
        assertEquals("预约取款", text(d, R.id.BackBtn1));
        // The third button is the queue button (WithdrawBtn) that openQueueScreen taps.
        assertEquals(View.VISIBLE, d.findViewById(R.id.WithdrawBtn).getVisibility());
    }


    @Test
    public void phoneImageDialsTheBranchAfterConfirming() throws Exception {
        NodeMessageActivity d = openFirstBranchDetail("0");
        // The call is not placed straight away: a confirmation dialog naming the number comes
        // first.
        d.findViewById(R.id.main_NodePhoneImage).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出手机银行拨打010-65550103?", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run before the started intent is read.
        runFor(50);
        Intent dial = Shadows.shadowOf(d).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65550103", dial.getDataString());
    }



    @Test
    public void nodeTypeDialogReloadsAllTypesOrOpensTheAtmScreen() throws Exception {
        NodeServiceActivity a = Robolectric.buildActivity(NodeServiceActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.node")).setup().get();
        waitUntil(() -> a.nodeList.size() == 8);
        a.findViewById(R.id.nodeservice_query_layout).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the type dialog is 全部网点, which the reload sends as an empty bankType.
        Shadows.shadowOf(dialog).clickOnItem(2);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting on the empty bankType as well as the size matters: the list already held eight
        // rows before the reload.
        waitUntil(() -> "".equals(last("act015").param("bankType")) && a.nodeList.size() == 8);
        assertEquals("全部网点", text(a, R.id.nodeservice_service_name));
        // Own ATMs now come in between the branches, nearest first: the second row is the 三里屯 ATM, 20 m past the branch.
        assertEquals("三里屯自助银行", rowTexts(a).get(4));
        a.findViewById(R.id.nodeservice_query_layout).performClick();
        dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the ATM choice; instead of reloading the list it starts the ATM screen by its
        // action.
        Shadows.shadowOf(dialog).clickOnItem(1);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(50);
        assertEquals("cn.com.landania.mbank.xw.action.atmwebmap.activity",
                Shadows.shadowOf(a).getNextStartedActivity().getAction());
    }



    @Test
    public void areaSearchListsTheBranchesOfTheChosenDistrict() throws Exception {
        NodeServiceActivity a = Robolectric.buildActivity(NodeServiceActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.node")).setup().get();
        waitUntil(() -> a.nodeList.size() == 8);
        a.findViewById(R.id.nodeservice_query_type_layout).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the query-type dialog starts the area search for a result.
        Shadows.shadowOf(dialog).clickOnItem(1);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(50);
        org.robolectric.shadows.ShadowActivity.IntentForResult open = Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals("cn.com.landania.mbank.xw.action.node.search", open.intent.getAction());
        // Built from a copy of the captured intent, so the record passed to receiveResult below
        // stays as the node screen started it.
        NodeSearchActivity s = Robolectric.buildActivity(NodeSearchActivity.class, new Intent(open.intent)).setup().get();
        // The province spinner's data comes from the server; three entries in this data set.
        waitUntil(() -> s.provinceList.size() == 3);
        // No city chosen yet.
        s.findViewById(R.id.node_search_query).performClick();
        assertEquals("请选择所在城市", ShadowToast.getTextOfLatestToast());
        // Each pick fills the next spinner from the server, so each waits a little before the next
        // one.
        s.provinceSpinner.setSelection(1);
        runFor(50);
        s.citySpinner.setSelection(1);
        runFor(50);
        s.districtSpinner.setSelection(2);
        runFor(50);
        s.findViewById(R.id.node_search_query).performClick();
        // 20 is the code the search screen finishes with; it is forwarded with the very intent the
        // node screen started.
        assertEquals(20, Shadows.shadowOf(s).getResultCode());
        Shadows.shadowOf(a).receiveResult(open.intent, 20, Shadows.shadowOf(s).getResultIntent());
        // Waits for the area request and the seven branches of the chosen district.
        waitUntil(() -> last("act016") != null && a.nodeList.size() == 7);
        // The city goes as its code and the district by its name.
        assertEquals("110100", last("act016").param("fstArea"));
        assertEquals("朝阳区", last("act016").param("secAreaCN"));
        assertEquals("北京市朝阳区", text(a, R.id.nodeservice_area));
        List<String> rows = rowTexts(a);
        assertEquals("三里屯支行", rows.get(0));
        // Row index 1 is the first branch's distance field, hidden in area mode, which rowTexts
        // reads as "".
        assertEquals("", rows.get(1)); // no distance in area mode
        // The picks are kept for the next search.
        assertEquals(2, s.getSharedPreferences("NodeSearch", 0).getInt("quxianNo", 0));
    }



    @Test
    public void nearbyAtmsListUnionPayThenOwnBank() throws Exception {
        // the branch search's ATM choice opens this screen by its action.
        AtmQueryActivity q = Robolectric.buildActivity(AtmQueryActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.atmwebmap.activity")).setup().get();
        // Two UnionPay ATMs within the default range.
        waitUntil(() -> q.items.size() == 2);
        assertEquals("500", last("act1001").param("range"));
        // Four strings per ATM: 0 and 2 are the first ATM's name and type, 4 is the second ATM's
        // name.
        List<String> rows = atmRows(q);
        // name, distance, type, address; the UnionPay icon shows.
        assertEquals("城东商业银行三里屯ATM", rows.get(0));
        assertEquals("ATM机", rows.get(2));
        assertEquals("北辰农商银行工体ATM", rows.get(4));
        ListView list = q.findViewById(0x7f0802ae);
        // The first row's icon is visible for a UnionPay result; compare the GONE check on the
        // own-bank tab.
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.union_icon_bank).getVisibility());
        // The list and the map share the column (the WebView keeps a 0x0 frame here: its measured
        // height is the one the layout gives it).
        int mapHeight = ((android.webkit.WebView) q.findViewById(0x7f0802ab)).getMeasuredHeight();
        // Both must be positive: the map keeps its measured height and the list gets real space
        // beside it.
        assertTrue(mapHeight + " px", mapHeight > 0 && list.getHeight() > 0);
        // The own-bank tab: ATMs of the bank within 5000 m, without the UnionPay icon.
        q.findViewById(0x7f0802a8).performClick();
        // Waiting on act015 as well as the count, since the previous tab already had rows.
        waitUntil(() -> last("act015") != null && q.items.size() == 3);
        assertEquals("1", last("act015").param("bankType"));
        assertEquals("5000", last("act015").param("range"));
        assertEquals("5000M", text(q, 0x7f0802a7));
        rows = atmRows(q);
        assertEquals("三里屯自助银行", rows.get(0));
        assertEquals("自助银行", rows.get(2));
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.union_icon_bank).getVisibility());
    }



    @Test
    public void unionPayAtmsByStateAndCity() throws Exception {
        AtmQueryActivity q = Robolectric.buildActivity(AtmQueryActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.atmwebmap.activity")).setup().get();
        waitUntil(() -> q.items.size() == 2);
        // Range bar → 区域查询 opens the UnionPay area search.
        q.findViewById(0x7f0802a7).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(dialog).clickOnItem(4);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(50);
        org.robolectric.shadows.ShadowActivity.IntentForResult open = Shadows.shadowOf(q).getNextStartedActivityForResult();
        assertEquals("cn.com.landania.mbank.xw.action.node.union_atm_search", open.intent.getAction());
        AtmNodeSearchActivity s = Robolectric.buildActivity(AtmNodeSearchActivity.class, new Intent(open.intent)).setup().get();
        // A city needs a state first.
        s.findViewById(0x7f0802dc).performClick();
        assertEquals("请先选择地区/大洲", Shadows.shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The state list for 中国 holds 北京 and 上海; its request carries the country by name.
        pickFromAreaList(s, 0x7f0802db, "北京", "[北京, 上海]");
        assertEquals("中国", last("act1005").param("countriyName"));
        // The city list is asked for with the chosen state and holds only 北京.
        pickFromAreaList(s, 0x7f0802dc, "北京", "[北京]");
        assertEquals("北京", last("act1006").param("proviceName"));
        s.findViewById(0x7f0802de).performClick();
        // 101 is the code the search screen finishes with; it is passed back with the same intent.
        assertEquals(101, Shadows.shadowOf(s).getResultCode());
        Shadows.shadowOf(q).receiveResult(open.intent, 101, Shadows.shadowOf(s).getResultIntent());
        waitUntil(() -> last("act1002") != null && q.items.size() == 3);
        assertEquals("北京", last("act1002").param("cityName"));
        // No bank was picked, so bankName goes as an empty string.
        assertEquals("", last("act1002").param("bankName"));
        List<String> rows = atmRows(q);
        assertEquals("城东商业银行三里屯ATM", rows.get(0));
        // The distance field is hidden in area mode, read as "".
        assertEquals("", rows.get(1)); // no distance in area mode
    }



    @Test
    public void takingANormalQueueNumberOpensTheTicketAndSavesIt() throws Exception {
        NodeQueueActivity q = openQueueScreen();
        // Rows: service, customers waiting, VIP mark.
        ListView list = q.findViewById(R.id.queue_list);
        // Row 0 of the three services is the normal cash service.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("个人现金业务", ((TextView) row.findViewById(R.id.node_name)).getText().toString());
        // The waiting count is read back from its "N人" text, e.g. "3人" gives 3, for the
        // comparisons below.
        int waiting = Integer.parseInt(((TextView) row.findViewById(R.id.service_name)).getText().toString().replace("人", ""));
        // Row 2 is the VIP service, marked <VIP>.
        assertEquals("<VIP>", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.node_vip)).getText().toString());
        row.findViewById(R.id.btn_queue).performClick();
        // The ticket screen is only started once the server has answered the take request, so the
        // test polls for it.
        waitUntil(() -> Shadows.shadowOf(q).peekNextStartedActivity() != null);
        Intent ticket = Shadows.shadowOf(q).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.node.detail", ticket.getAction());
        assertEquals("三里屯支行", ticket.getStringExtra("nodeName"));
        assertEquals("个人现金业务", ticket.getStringExtra("serviceName"));
        assertEquals(waiting, ticket.getIntExtra("waitNum", -1));
        String number = ticket.getStringExtra("queueNum");
        // A normal ticket is A followed by three digits.
        assertTrue(number, number.matches("A\\d{3}"));
        BankServer.Request req = last("ArrangingMachine");
        // custNum comes from logIn(); TAKE_VIP 0 marks a normal ticket.
        assertTrue(req.body, req.body.contains("\"custNum\":\"C0001\"") && req.body.contains("\"TAKE_VIP\":\"0\""));
        // The ticket is kept in the private file NodeInfo for "my queue numbers".
        List saved = cn.com.brinevik.mbank.config.CommonUtil.loadQueueList(q, "NodeInfo");
        // New tickets are appended, so the last saved entry is the one just taken.
        assertEquals(number, ((cn.com.brinevik.mbank.bean.QueueItem2) saved.get(saved.size() - 1)).queueNum);
        // The next customer of the service sees one more waiting.
        NodeQueueActivity again = openQueueScreen();
        View row2 = ((ListView) again.findViewById(R.id.queue_list)).getAdapter().getView(0, null, list);
        assertEquals((waiting + 1) + "人", ((TextView) row2.findViewById(R.id.service_name)).getText().toString());
    }



    @Test
    public void ticketDetailRefreshesTheSavedTicketsFromTheServer() throws Exception {
        NodeQueueActivity q = openQueueScreen();
        ListView list = q.findViewById(R.id.queue_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_queue).performClick();
        waitUntil(() -> Shadows.shadowOf(q).peekNextStartedActivity() != null);
        // The first ticket's id, read from the file before the second ticket is taken.
        String firstId = ((cn.com.brinevik.mbank.bean.QueueItem2) cn.com.brinevik.mbank.config.CommonUtil
                .loadQueueList(q, "NodeInfo").get(0)).id;
        // Consumes the first started intent so the next wait sees only the second ticket's.
        Shadows.shadowOf(q).getNextStartedActivity();
        // Row 1 is 个人非现金业务, a second ticket of the same branch.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_queue).performClick();
        waitUntil(() -> Shadows.shadowOf(q).peekNextStartedActivity() != null);
        Intent second = Shadows.shadowOf(q).getNextStartedActivity();
        NodeDetailActivity d = Robolectric.buildActivity(NodeDetailActivity.class, second).setup().get();
        assertEquals("个人非现金业务", text(d, R.id.node_detail_service));
        assertEquals(second.getStringExtra("queueNum"), text(d, R.id.node_detail_queue_num));
        String shownTime = text(d, R.id.node_detail_time);
        // The detail shows the print time as yyyy-MM-dd HH:mm:ss.
        assertTrue(shownTime, shownTime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // 刷新: both saved tickets are asked for, in the order they were saved.
        d.findViewById(R.id.title_layout).findViewById(R.id.btn_right).performClick();
        // The refresh request is awaited first, then 300 ms lets its answer be applied to the
        // screen.
        waitUntil(() -> last("act055") != null);
        runFor(300);
        // Saved ids go in one field joined with "|", the oldest first, so the first ticket's id
        // leads.
        String ids = BankServer.jsonField(last("act055").body, "id");
        assertTrue(ids, ids.startsWith(firstId + "|"));
        // The refresh leaves the ticket's waiting count and time as the ticket screen showed them.
        assertEquals(String.valueOf(second.getIntExtra("waitNum", -1)), text(d, R.id.node_detail_wait_num));
        assertEquals(shownTime, text(d, R.id.node_detail_time));
    }



    @Test
    public void myServiceListsTodaysTicketsWithTheirState() throws Exception {
        NodeQueueActivity q = openQueueScreen();
        ListView list = q.findViewById(R.id.queue_list);
        // Takes a 个人非现金业务 ticket for today.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btn_queue).performClick();
        waitUntil(() -> Shadows.shadowOf(q).peekNextStartedActivity() != null);
        Intent ticket = Shadows.shadowOf(q).getNextStartedActivity();
        // A ticket of an earlier day is still in the file: it is dropped from the file and the list.
        cn.com.brinevik.mbank.bean.QueueItem2 old = new cn.com.brinevik.mbank.bean.QueueItem2();
        old.nodeName = "朝阳门支行";
        old.serviceName = "个人现金业务";
        old.queueNum = "A009";
        // A ticket whose times lie in an earlier day; it is saved after today's ticket, so the
        // file holds two entries.
        old.detailTime = "2020-01-02 10:00:00.0";
        old.printTime = "2020-01-02 10:00:00.0";
        old.id = "999";
        old.iserId = "S01";
        old.orgNum = "0101";
        cn.com.brinevik.mbank.config.CommonUtil.saveQueueNumber(q, old, "NodeInfo");
        // 我的服务 in the node screen's title bar.
        NodeServiceActivity a = Robolectric.buildActivity(NodeServiceActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.node")).setup().get();
        // 我的服务 is the right button of the Header bar.
        a.findViewById(R.id.Header).findViewById(R.id.btn_right).performClick();
        Intent open = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.node.queryqueuelist", open.getAction());
        NodeQueryQueueList my = Robolectric.buildActivity(NodeQueryQueueList.class, open).setup().get();
        // Waits for the status request and for the list becoming visible, which happens once the
        // answer is shown.
        waitUntil(() -> last("act055") != null && my.reserveListView.getVisibility() == View.VISIBLE);
        // Of the two saved tickets only today's is listed, and the file shrinks from two to one.
        assertEquals(1, my.queueItems.size());
        assertEquals(1, cn.com.brinevik.mbank.config.CommonUtil.loadQueueList(q, "NodeInfo").size());
        View row = my.reserveListView.getAdapter().getView(0, null, my.reserveListView);
        assertEquals("三里屯支行", ((TextView) row.findViewById(R.id.node_list_name)).getText().toString());
        // A ticket not yet served shows 排号中.
        assertEquals("排号中", ((TextView) row.findViewById(R.id.node_list_state)).getText().toString());
        assertEquals(ticket.getStringExtra("queueNum"), ((TextView) row.findViewById(R.id.node_queue_num_tv)).getText().toString());
        assertEquals("个人非现金业务", ((TextView) row.findViewById(R.id.node_service_tv)).getText().toString());
        assertEquals(ticket.getIntExtra("waitNum", -1) + "人", ((TextView) row.findViewById(R.id.node_wait_num_tv)).getText().toString());
    }



    @Test
    public void bookingABranchVisitIsCountedAndKeptOnce() throws Exception {
        // A session id of its own, so the server keeps this test's bookings apart from the other
        // booking tests' sessions.
        logIn("S-node13");
        NodeReserveActivity r = openBooking();
        assertEquals("三里屯支行", text(r, 2131231506));
        // The booking screen keeps reserveDate as yyyy-MM-dd and shows it with slashes.
        assertEquals(r.reserveDate.replace("-", "/"), text(r, R.id.date_value));
        // The branch's free places are asked for with the orgNum of 三里屯支行.
        assertEquals("0103", last("QueryOrgBookOp").param("orgNum"));
        // A tap on the date opens the picker; the next day and another hour are picked.
        String[] picked = pickNextDayAndHour(r);
        assertEquals(picked[0].replace("-", "/"), text(r, R.id.date_value));
        assertEquals(picked[1], text(r, R.id.time_value));
        assertEquals(picked[0], last("QueryOrgBookOp").param("date"));
        // The count for the picked hour, read before booking, from its "N人" text.
        int before = Integer.parseInt(text(r, R.id.people_value).replace("人", ""));
        r.findViewById(R.id.appointment).performClick();
        // The success message begins with 操作成功 and carries more text after it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("操作成功"));
        BankServer.Request submit = last("BookTaskProcessOp");
        assertEquals(picked[0], submit.param("bookDate"));
        assertEquals(picked[1], submit.param("bookTime"));
        // The branch's count for that hour now holds this booking; the same hour cannot be booked twice.
        NodeReserveActivity again = openBooking();
        pickNextDayAndHour(again);
        assertEquals((before + 1) + "人", text(again, R.id.people_value));
        again.findViewById(R.id.appointment).performClick();
        waitUntil(() -> "您已预约该网点该时段".equals(
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    /** Taps the date value, picks one day later and one hour later (earlier at the last hour) in the picker, confirms. */
    static String[] pickNextDayAndHour(NodeReserveActivity r) throws Exception {
        r.findViewById(R.id.date_value).performClick();
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("设置日期时间", Shadows.shadowOf(picker).getTitle().toString());
        // The date before the picker changes it, kept for the check at the end.
        String[] was = {r.reserveDate};
        // Relies on the picker's view order: the day control is its third child, and tapping that
        // control's first child moves the day on by one.
        ViewGroup days = (ViewGroup) ((ViewGroup) r.datePicker).getChildAt(2);
        days.getChildAt(0).performClick();
        // The hour before tapping, to see whether the first button moved it.
        int hour = r.timePicker.getHour();
        ((ViewGroup) r.timePicker).getChildAt(0).performClick();
        // At the last hour the first button cannot go further, so the third child moves it the
        // other way.
        if (r.timePicker.getHour() == hour) {
            ((ViewGroup) r.timePicker).getChildAt(2).performClick();
        }
        // Cloned so the formatted day is not changed by later changes to the picker's calendar.
        java.util.Calendar day = (java.util.Calendar) r.datePicker.getCalendar().clone();
        // The hour is written without padding, e.g. 9 gives "9:00", the form the booking request
        // sends.
        String[] picked = {new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), r.timePicker.getHour() + ":00"};
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming reloads the branch's places for the new day; the wait ends on that request,
        // then 300 ms lets its answer fill the screen.
        waitUntil(() -> picked[0].equals(last("QueryOrgBookOp").param("date")));
        runFor(300);
        // Proves the day really moved, so the booking is not for the screen's starting date.
        assertTrue(was[0], !picked[0].equals(was[0]));
        return picked;
    }



    @Test
    public void myReservationsListTheCustomersBookings() throws Exception {
        logIn("S-node11");
        NodeReserveActivity r = openBooking();
        String date = r.reserveDate;
        // reserveTime is "H:00"; stripping ":00" leaves the hour, e.g. "10:00" gives "10".
        String hour = r.reserveTime.replace(":00", "");
        r.findViewById(R.id.appointment).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("操作成功"));
        // The success message carries the booking password; all non-digits are removed to keep it.
        String password = Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().replaceAll("\\D", "");
        NodeQueryQueueList my = Robolectric.buildActivity(NodeQueryQueueList.class,
                new Intent("cn.com.landania.mbank.xw.action.node.queryqueuelist")).setup().get();
        // Switches to the bookings tab, which loads this session's bookings from the server.
        my.findViewById(2131231412).performClick();
        waitUntil(() -> my.reserveInfos.size() == 1);
        runFor(100);
        ListView list = my.findViewById(2131231414);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("三里屯支行", ((TextView) row.findViewById(R.id.reservelist_title_tv)).getText().toString());
        assertEquals("已受理", ((TextView) row.findViewById(R.id.reservelist_state_tv)).getText().toString());
        assertEquals(password, ((TextView) row.findViewById(R.id.reservelist_psw_tv)).getText().toString());
        assertEquals("预约网点排号", ((TextView) row.findViewById(R.id.reservelist_text2)).getText().toString());
        // Date and hour are joined with two spaces.
        assertEquals(date + "  " + hour + ":00", ((TextView) row.findViewById(R.id.reservelist_time_tv)).getText().toString());
        // Another customer's session sees none of them.
        List<cn.com.brinevik.mbank.bean.CookieEntry> other = new ArrayList<>();
        other.add(new cn.com.brinevik.mbank.bean.CookieEntry("JSESSIONID", "S-C0002"));
        // Replaces the cookie list for the host, so the refresh below goes out under another
        // customer's session.
        cn.com.brinevik.mbank.bean.UserSession.getCookieMap().put(AppConfig2.prodHost, other);
        my.findViewById(R.id.btn_right).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "没有预约信息!".equals(
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }



    @Test
    public void bookingForThisHourIsExchangedForAQueueNumber() throws Exception {
        // The data set holds this customer's booking at 三里屯支行 for the current hour.
        logIn("S-node14");
        NodeQueryQueueList my = Robolectric.buildActivity(NodeQueryQueueList.class,
                new Intent("cn.com.landania.mbank.xw.action.node.queryqueuelist")).setup().get();
        // The bookings tab, loaded for session S-node14.
        my.findViewById(2131231412).performClick();
        waitUntil(() -> my.reserveInfos.size() == 1);
        runFor(100);
        ListView list = my.findViewById(2131231414);
        // Tapping the booking starts its detail screen for a result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = Shadows.shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals("cn.com.landania.mbank.xw.action.node.reservelistDetail", open.getAction());
        NodeReserveDetailActivity d = Robolectric.buildActivity(NodeReserveDetailActivity.class, new Intent(open)).setup().get();
        // The detail screen asks the server for its time; the test waits until that answer is
        // stored.
        waitUntil(() -> d.currentServerTime.length() > 0);
        assertEquals("三里屯支行", text(d, R.id.reserve_book_detail1_bank_name));
        // The password and extra value come from the server's data set for this booking.
        assertEquals("271828", text(d, R.id.reserve_book_detail1_reserve_psw));
        assertEquals("1", text(d, R.id.reserve_book_detail1_extra_info_value));
        // 领号 opens the exchange screen, which lists the branch's services.
        d.findViewById(R.id.result_con_submit).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult toQueue = Shadows.shadowOf(d).getNextStartedActivityForResult();
        assertEquals("cn.com.landania.mbank.xw.action.node.reserve2queue", toQueue.intent.getAction());
        NodeReserveToQueue t = Robolectric.buildActivity(NodeReserveToQueue.class, new Intent(toQueue.intent)).setup().get();
        // The branch's three services to exchange the booking for.
        waitUntil(() -> t.typeInfos.size() == 3);
        runFor(100);
        ListView services = t.findViewById(R.id.reserve_queue_listview);
        services.getAdapter().getView(0, null, services).findViewById(R.id.applyButton).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "领号成功".equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // Confirming the success dialog finishes the exchange screen with code 101 and the new
        // number.
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(50);
        assertEquals(101, Shadows.shadowOf(t).getResultCode());
        String number = Shadows.shadowOf(t).getResultIntent().getStringExtra("queueNum");
        assertTrue(number, number.startsWith("A"));
        // Forwards the result to the detail screen as the system would.
        Shadows.shadowOf(d).receiveResult(toQueue.intent, 101, Shadows.shadowOf(t).getResultIntent());
        // The number is shown with a leading space.
        assertEquals(" " + number, text(d, R.id.reserve_current_queueNumber));
        // The booking is now 已换号 and cannot be exchanged again.
        my.findViewById(R.id.btn_right).performClick();
        // A refresh of the list shows the booking's new status.
        waitUntil(() -> "已换号".equals(((cn.com.brinevik.mbank.bean.MerchantShop) my.reserveInfos.get(0)).getStatus()));
    }



    @Test
    public void financeAssistantMenuOpensItsEntries() throws Exception {
        // The menu key resolves to the finance assistant's screen class.
        Class<?> screen = cn.com.brinevik.mbank.config.MenuNavigator.getActivityClass("jinRongZhuShou");
        assertEquals(cn.com.landania.mbank.activity.financialassistant.MoneyAssistantActivity.class, screen);
        cn.com.landania.mbank.activity.financialassistant.MoneyAssistantActivity m = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.MoneyAssistantActivity.class).setup().get();
        ListView list = m.findViewById(2131230806);
        List<String> rows = new ArrayList<>();
        // Collects every visible, non-empty text of each row in order; one text per row here.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, list), rows);
        }
        assertEquals("[存款利率, 贷款利率, 基金净值, 金融计算器, 资费标准]", rows.toString());
        // Entry 3 (金融计算器) opens the calculator menu by action; entry 0 opens the deposit rates
        // screen.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals("cn.com.landania.mbank.xw.action.financialassistant.menu", Shadows.shadowOf(m).getNextStartedActivity().getAction());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals("cn.com.landania.mbank.xw.activity.finance.save.rate", Shadows.shadowOf(m).getNextStartedActivity().getAction());
    }



    @Test
    public void fixedSavingsByMonthlyDepositsComputesMaturity() throws Exception {
        cn.com.landania.mbank.activity.financialassistant.SaveScatteredActivity c = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.SaveScatteredActivity.class).setup().get();
        // The preset one-year rate.
        assertEquals("3.10", text(c, 2131231616)); // one year, lingz001
        ((TextView) c.findViewById(2131231617)).setText("100");
        // The compute button; the amount set just before is what it reads.
        c.findViewById(2131231305).performClick();
        // 12 deposits of 100; interest 100 × 12·13/2 × 3.10% / 12.
        assertEquals("1,200.00", text(c, 2131231619));
        assertEquals("1,220.15", text(c, 2131231620));
        // Three years: lingz003 3.30, 36 deposits, interest 100 × 36·37/2 × 3.30% / 12.
        c.findViewById(2131231317).performClick();
        assertEquals("3.30", text(c, 2131231616));
        assertEquals("3,600.00", text(c, 2131231619));
        // 100 × 666 × 0.033 / 12 = 183.15 interest on 3,600.00 paid in gives 3,783.15.
        assertEquals("3,783.15", text(c, 2131231620));
        // 重置: one year again and no amount.
        c.findViewById(2131230769).findViewById(R.id.btn_right).performClick();
        assertEquals("3.10", text(c, 2131231616));
        assertEquals("0.00", text(c, 2131231620));
    }


    @Test
    public void lumpSumDepositComputesSimpleInterestPerTerm() throws Exception {
        cn.com.landania.mbank.activity.financialassistant.SaveWholeActivity c = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.SaveWholeActivity.class).setup().get();
        assertEquals("三个月", text(c, 2131231622));
        ((TextView) c.findViewById(2131231617)).setText("10000");
        c.findViewById(2131231305).performClick();
        // 10000 × 3.10% / 12 × 3 + 10000.
        assertEquals("10,077.50", text(c, 2131231620));
        // Term dialog: 三年 at zhengz203 5.00 → 10000 × 5% × 3 years.
        c.findViewById(2131231621).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((android.widget.RadioButton) dialog.findViewById(2131231628)).performClick();
        assertEquals("三年", text(c, 2131231622));
        assertEquals("5.00", text(c, 2131231616));
        // 10000 × 0.05 × 3 = 1,500.00 interest.
        assertEquals("11,500.00", text(c, 2131231620));
    }



    @Test
    public void noticeDepositComputesOneAndSevenDayInterest() throws Exception {
        cn.com.landania.mbank.activity.financialassistant.CallDepositActivity c = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.CallDepositActivity.class).setup().get();
        assertEquals("0.95", text(c, R.id.editText2Rate)); // 1-day notice, tongz201
        ((TextView) c.findViewById(R.id.editText3Money)).setText("100000");
        // Withdrawn the next day: 100000 + 1 × 100000 × 0.95% / 360.
        assertEquals("100,002.64", text(c, R.id.textViewDetailsRT));
        // 7-day notice (tongz207 1.49), withdrawn 7 days later: 100000 + 7 × 100000 × 1.49% / 360.
        c.findViewById(R.id.textViewRes).performClick();
        assertEquals("1.49", text(c, R.id.editText2Rate));
        // 7 × 100000 × 0.0149 / 360 = 28.972, shown as 28.97.
        assertEquals("100,028.97", text(c, R.id.textViewDetailsRT));
        // Below the 50000 minimum nothing is computed.
        ((TextView) c.findViewById(R.id.editText3Money)).setText("40000");
        assertEquals("0.00", text(c, R.id.textViewDetailsRT));
    }


    @Test
    public void currentDepositComputesInterestByDays() throws Exception {
        cn.com.landania.mbank.activity.financialassistant.CurrentDepositActivity c = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.CurrentDepositActivity.class).setup().get();
        assertEquals("0.50", text(c, R.id.rateEdit)); // huoq200
        ((TextView) c.findViewById(R.id.amountEdit)).setText("10000");
        // Months count from 0, as in DatePicker: 0 is the first month of the year and 11 the last.
        pickDate(c, R.id.startDate_edit, 2026, 0, 1);
        pickDate(c, R.id.endDate_edit, 2026, 11, 27);
        // 360 days: 10000 × 0.50% × 360 / 360 + 10000.
        assertEquals("10,050.00", text(c, R.id.interestView));
        // A deposit date after the withdrawal date: warned, and no interest.
        pickDate(c, R.id.startDate_edit, 2027, 0, 5);
        assertEquals("您所选择存入日期在提取日期之后!",
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After the warning only the principal is shown.
        assertEquals("10,000.00", text(c, R.id.interestView));
    }



    @Test
    public void personalLoanComputesBothRepaymentMethods() throws Exception {
        cn.com.landania.mbank.activity.financialassistant.AssistantGeRenDaiKuanActivity c = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.AssistantGeRenDaiKuanActivity.class).setup().get();
        assertEquals("7.05", text(c, R.id.edittext3)); // gedai099
        ((TextView) c.findViewById(R.id.edittext1)).setText("120000");
        ((TextView) c.findViewById(R.id.edittext2)).setText("1");
        // 等额本息: 12 payments of P·r(1+r)^12/((1+r)^12−1), r = 7.05%/12, i.e. 10385.98 a month.
        c.findViewById(R.id.Y_BUTTONJS).performClick();
        assertEquals("124,631.71", text(c, R.id.tv_totalmoney));
        assertEquals("4,631.71", text(c, R.id.tv_interestmoney));
        // 等额本金: 10000 principal a month, interest on the balance: P·r·(12+1)/2.
        c.findViewById(R.id.Y_BUTTONRESET).performClick();
        // 120000 × 0.005875 × 13 / 2 = 4,582.50 interest.
        assertEquals("124,582.50", text(c, R.id.tv_totalmoney));
        assertEquals("4,582.50", text(c, R.id.tv_interestmoney));
        // A rate above 100% is not taken as typed.
        ((TextView) c.findViewById(R.id.edittext3)).setText("120");
        // Only the upper bound is checked, not what value replaces the typed 120.
        assertTrue(text(c, R.id.edittext3), Double.parseDouble(text(c, R.id.edittext3)) <= 100);
    }



    @Test
    public void calculatorMenuRefreshesRatesThatTheCalculatorsUse() throws Exception {
        cn.com.landania.mbank.activity.financialassistant.AssistantMenuActivity m = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.AssistantMenuActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.financialassistant.menu")).setup().get();
        android.content.SharedPreferences rates = m.getSharedPreferences("RateOfUpdate", 0);
        // Opening the calculator menu fetches rates and saves them in the RateOfUpdate
        // preferences; the wait ends when the one-year rate is stored.
        waitUntil(() -> "2.8500".equals(rates.getString("lingz001", null)));
        // The rate request carries a fixed time value.
        assertEquals("20110527", last("act0483").param("time"));
        assertEquals("6.5500", rates.getString("gedai099", null));
        m.findViewById(R.id.menuitem1).performClick();
        Intent open = Shadows.shadowOf(m).getNextStartedActivity();
        assertEquals(cn.com.landania.mbank.activity.financialassistant.SaveScatteredActivity.class.getName(),
                open.getComponent().getClassName());
        android.app.Activity c = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.SaveScatteredActivity.class, open).setup().get();
        // The saved 2.8500 is shown as 2.85 in the calculator, where the other tests, with no rate
        // refresh, see 3.10.
        assertEquals("2.85", text(c, 2131231616));
    }



    @Test
    public void largeCashBookingEntryOpensTheBookingPageForAnOpenBranch() throws Exception {
        logIn();
        NodeMessageActivity d = openFirstBranchDetail("0");
        // BackBtn1 is the relabelled 预约取款 button; logIn() above gives its request a session.
        d.findViewById(R.id.BackBtn1).performClick();
        waitUntil(() -> Shadows.shadowOf(d).peekNextStartedActivity() != null);
        Intent page = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.account", page.getAction());
        // The booking page opens in the account screen, named by its action_url extra.
        assertEquals("myYuYueshengqing", page.getStringExtra("action_url"));
        assertEquals("0103", last("preTaskScenarioListSearch").param("orgNum"));
        // A branch that takes no bookings answers with its message.
        Intent closed = new Intent("cn.com.landania.mbank.xw.action.node.message");
        for (String[] kv : new String[][] {{"bankId", "0109"}, {"bankType", "0"}, {"bankAtmType", ""}, {"bankTel", "010-65550109"},
                {"bankName", "建国门支行"}, {"bankAddress", "北京市东城区建国门内大街18号"}, {"bankTime", "9:00-17:00"},
                {"bankTraficRoute", ""}, {"posX", "116.4350"}, {"posY", "39.9080"}, {"area", "false"}, {"which", "0"}}) {
            closed.putExtra(kv[0], kv[1]);
        }
        NodeMessageActivity c = Robolectric.buildActivity(NodeMessageActivity.class, closed).setup().get();
        c.findViewById(R.id.BackBtn1).performClick();
        // That branch's answer is shown as a dialog instead of opening the page.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "该网点暂不受理大额取款预约".equals(
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }



    @Test
    public void vipQueueNumberIsTakenWithAChosenCard() throws Exception {
        NodeQueueActivity q = openQueueScreen();
        ListView list = q.findViewById(R.id.queue_list);
        // Row 2 is the VIP service; it first asks for the customer's cards.
        list.getAdapter().getView(2, null, list).findViewById(R.id.btn_queue).performClick();
        // Waits for the card dialog and its list holding the two cards returned.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 2);
        assertTrue(last("selectACCT").body.contains("\"custId\":\"C0001\""));
        android.app.AlertDialog cards = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("6226220100010002", cards.getListView().getAdapter().getItem(1).toString());
        // The second card is chosen before confirming.
        Shadows.shadowOf(cards).clickOnItem(1);
        cards.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> Shadows.shadowOf(q).peekNextStartedActivity() != null);
        Intent ticket = Shadows.shadowOf(q).getNextStartedActivity();
        assertEquals("贵宾理财业务", ticket.getStringExtra("serviceName"));
        // VIP tickets start with V.
        assertTrue(ticket.getStringExtra("queueNum"), ticket.getStringExtra("queueNum").startsWith("V"));
        BankServer.Request take = last("ArrangingMachine");
        // TAKE_VIP 1 and the chosen card number go with the take request.
        assertTrue(take.body, take.body.contains("\"TAKE_VIP\":\"1\"") && take.body.contains("\"cardNum\":\"6226220100010002\""));
    }



    @Test
    public void largeCashBookingIsViewedAndCancelled() throws Exception {
        logIn("S-node12");
        NodeQueryQueueList my = Robolectric.buildActivity(NodeQueryQueueList.class,
                new Intent("cn.com.landania.mbank.xw.action.node.queryqueuelist")).setup().get();
        // The bookings tab, loaded for session S-node12.
        my.findViewById(2131231412).performClick();
        waitUntil(() -> my.reserveInfos.size() == 1);
        runFor(100);
        ListView list = my.findViewById(2131231414);
        View row = list.getAdapter().getView(0, null, list);
        // A large cash booking waiting to be handled.
        assertEquals("大额预约取现", ((TextView) row.findViewById(R.id.reservelist_text2)).getText().toString());
        assertEquals("待受理", ((TextView) row.findViewById(R.id.reservelist_state_tv)).getText().toString());
        // A waiting booking (01) can be viewed, edited and cancelled.
        list.performItemClick(row, 0, 0);
        assertEquals(View.VISIBLE, my.findViewById(2131231419).getVisibility());
        assertEquals(View.VISIBLE, my.findViewById(2131231420).getVisibility());
        // The view button opens the booking's page in the account screen for a result.
        my.findViewById(2131231418).performClick();
        Intent view = Shadows.shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals("cn.com.landania.mbank.xw.action.account", view.getAction());
        // load_url is resolved through UrlManager; the page carries the card and the booking's
        // sequence number.
        String page = cn.com.brinevik.mbank.config.UrlManager.getUrl(view.getStringExtra("load_url"));
        assertTrue(page, page.contains("app/28/02_L.jsp") && page.contains("a0000134a=6226220100010001")
                && page.contains("bookSequenceNum=L001"));
        // The booking is selected again before cancelling.
        list.performItemClick(row, 0, 0);
        my.findViewById(2131231420).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "操作成功".equals(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        // The cancel request names the booking by its sequence number.
        assertEquals("L001", last("PreTaskProcess").param("bookSequenceNum"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(50);
        // Confirming the success dialog removes the booking from the list.
        assertEquals(0, my.reserveInfos.size());
    }



    @Test
    public void housingLoanRatePickerAndRepaymentDetail() throws Exception {
        cn.com.landania.mbank.activity.financialassistant.AssistantMenuActivity m = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.AssistantMenuActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.financialassistant.menu")).setup().get();
        // menuitem7 opens the housing loan calculator.
        m.findViewById(R.id.menuitem7).performClick();
        Intent open = Shadows.shadowOf(m).getNextStartedActivity();
        cn.com.landania.mbank.activity.financialassistant.LoadHouseActivity h = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.LoadHouseActivity.class, open).setup().get();
        ((TextView) h.findViewById(R.id.load_house_business_amount)).setText("120000");
        ((TextView) h.findViewById(R.id.load_house_years)).setText("1");
        // The business-rate row opens the rate list; the 7折 rate is picked.
        h.findViewById(R.id.load_house_business_rate).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = Shadows.shadowOf(h).getNextStartedActivityForResult();
        android.app.Activity rates = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.LoadRateListActivity.class, new Intent(pick.intent)).setup().get();
        ListView rateList = rates.findViewById(2131230806);
        // Row 1 of the rate list is the 7折 rate, one text per row.
        List<String> rateRows = texts(rateList.getAdapter().getView(1, null, rateList), new ArrayList<>());
        assertEquals("[基准利率7折 4.585%]", rateRows.toString());
        rateList.performItemClick(rateList.getAdapter().getView(1, null, rateList), 1, 1);
        // The rate list's own result code and intent are handed back as the system would.
        Shadows.shadowOf(h).receiveResult(pick.intent, Shadows.shadowOf(rates).getResultCode(), Shadows.shadowOf(rates).getResultIntent());
        assertEquals("基准利率7折 4.585%", text(h, R.id.load_house_business_rate));
        // 等额本息 at 4.585% over 12 months: P·r(1+r)^12/((1+r)^12−1), r = 4.585%/12.
        h.findViewById(R.id.load_house_calculate).performClick();
        double r = 0.04585 / 12;
        // The expected payment is computed here with the same formula and printed with the same
        // format, so no rounded figure is hard-coded.
        double monthly = 120000 * r * Math.pow(1 + r, 12) / (Math.pow(1 + r, 12) - 1);
        assertEquals(String.format("%,.2f", monthly), text(h, R.id.load_house_monthly));
        assertEquals(String.format("%,.2f", monthly * 12), text(h, R.id.load_house_total));
        // 还款明细: a header row and twelve periods, the first paying interest on the whole loan.
        h.findViewById(R.id.load_house_detail).performClick();
        Intent detail = Shadows.shadowOf(h).getNextStartedActivity();
        android.app.Activity d = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.LoadRepayDetailListActivity.class, detail).setup().get();
        ListView rows = d.findViewById(2131230806);
        // One header row plus twelve periods makes 13.
        assertEquals(13, rows.getAdapter().getCount());
        assertEquals("期次", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(2131231195)).getText().toString());
        View first = rows.getAdapter().getView(1, null, rows);
        assertEquals("1", ((TextView) first.findViewById(2131231195)).getText().toString());
        // The first period's interest is 120000 × 0.04585 / 12 = 458.50; grouping commas are
        // stripped before comparing.
        assertEquals(String.format("%.2f", 120000 * r), ((TextView) first.findViewById(2131231196)).getText().toString().replace(",", ""));
    }



    @Test
    public void webPagePicksProvinceCityAndDistrict() throws Exception {
        // A screen's web view with the app's bridges bound to it, as WebKitView binds them.
        NodeServiceActivity host = Robolectric.buildActivity(NodeServiceActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.node")).setup().get();
        android.webkit.WebView web = new android.webkit.WebView(host);
        // The bridges come back as an array; index 0 is the system-client bridge used below.
        Object[] bridges = cn.com.brinevik.mbank.config.CommonUtil.bindJsInterfaces(web,
                new android.app.AlertDialog.Builder(host), host, new android.widget.LinearLayout(host), host);
        ((cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl) bridges[0]).chooseCityForWebSite(
                "{\"pickerTitle\":\"选择城市\",\"selectedCallBack\":\"onCity\",\"proID\":\"31\",\"cityID\":\"310100\",\"areaID\":\"\"}");
        Intent open = Shadows.shadowOf(host).getNextStartedActivity();
        NodeCityChoiceActivity c = Robolectric.buildActivity(NodeCityChoiceActivity.class, open).setup().get();
        // confirmButton is set once the city screen has loaded its lists.
        waitUntil(() -> c.confirmButton != null);
        // The page's last pick (上海 / 上海市) is restored, with 全部区县 for the district.
        c.confirmButton.performClick();
        // The pick is delivered as a javascript: URL loaded into the web view.
        String js = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:onCity({"));
        // Strips the "javascript:onCity(" prefix and the closing ")" to leave the JSON argument.
        org.json.JSONObject picked = new org.json.JSONObject(js.substring("javascript:onCity(".length(), js.length() - 1));
        assertEquals("31", picked.getString("proID"));
        assertEquals("上海", picked.getString("proName"));
        assertEquals("310100", picked.getString("cityID"));
        assertEquals("全部区县", picked.getString("areaName"));
        // The empty district in the request comes back as 全部区县 with id "0".
        assertEquals("0", picked.getString("areaID"));
        assertTrue(c.isFinishing());
    }


    @Test
    public void branchAndAtmMapsMarkTheNodeOnTheAppsMapPage() throws Exception {
        NodeMessageActivity d = openFirstBranchDetail("0");
        // The map image starts the map screen for this branch.
        d.findViewById(R.id.main_NodeWebViewImage).performClick();
        Intent open = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.webmap.activity", open.getAction());
        cn.com.landania.mbank.activity.WebMapActivity map = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.WebMapActivity.class, open).setup().get();
        android.webkit.WebView web = map.findViewById(R.id.webview);
        String marker = finishMapPage(web);
        // the user's position is marked first, then the branch with the zoom of its distance
        assertTrue(marker, marker.matches("javascript:markerAt\\(116\\.\\d+,39\\.\\d+,'三里屯支行','bluedot.png',1[34]\\)"));

        // a UnionPay ATM's detail page: its map marks it with its bank's icon (default when the bank has none)
        AtmQueryActivity q = Robolectric.buildActivity(AtmQueryActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.atmwebmap.activity")).setup().get();
        waitUntil(() -> q.items.size() == 2);
        ((ListView) q.findViewById(0x7f0802ae)).performItemClick(null, 0, 0);
        NodeMessageActivity atm = Robolectric.buildActivity(NodeMessageActivity.class,
                Shadows.shadowOf(q).getNextStartedActivity()).setup().get();
        // On an ATM's detail page this image opens the single-ATM map.
        atm.findViewById(R.id.main_NodeLiftImage).performClick();
        Intent atmMap = Shadows.shadowOf(atm).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.atmsinglewebmap.activity", atmMap.getAction());
        AtmWebMapActivity am = Robolectric.buildActivity(AtmWebMapActivity.class, atmMap).setup().get();
        marker = finishMapPage(am.findViewById(R.id.atm_web_view));
        assertTrue(marker, marker.matches("javascript:markerAtAndPanto\\(116\\.4548,39\\.9361,'城东商业银行三里屯ATM','bankicon_default.png',14\\)"));
        // nodeTypeNames maps a bank name to its icon; the marker above used the default icon even
        // though this bank has one in the map.
        assertEquals("bankicon_chengdong.png", am.nodeTypeNames.get("城东商业银行"));
    }

    /** Waits for the map page to load, finishes it as the WebView would, checks the page and icon the marker script names; gives the script. */
    static String finishMapPage(android.webkit.WebView web) throws Exception {
        // The map page both map screens load from the app's assets.
        String page = "file:///android_asset/WebMap/WebMapV3.html";
        // Waits until the page is requested and a WebViewClient is set, since onPageFinished is
        // called on that client.
        waitUntil(() -> page.equals(Shadows.shadowOf(web).getLastLoadedUrl()) && Shadows.shadowOf(web).getWebViewClient() != null);
        // Robolectric's WebView loads nothing, so the page-finished callback is called by hand, as
        // the WebView would after a real load.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, page);
        runFor(50);
        // The marker script is the last URL loaded after the finish callback.
        String script = Shadows.shadowOf(web).getLastLoadedUrl();
        String html;
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("WebMap/WebMapV3.html")) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        // The function name lies between "javascript:" and the first "("; the page must define it.
        String fn = script.substring("javascript:".length(), script.indexOf('('));
        assertTrue(fn, html.contains("function " + fn + "("));
        // The greedy leading .* makes this keep the last quoted .png argument; with no match the
        // whole script is kept and the asset open below fails.
        String icon = script.replaceAll(".*'([^']+\\.png)'.*", "$1");
        // Opening the asset throws if the icon is missing; the stream is closed at once as only
        // its presence matters.
        RuntimeEnvironment.getApplication().getAssets().open("WebMap/" + icon).close();
        return script;
    }


    @Test
    public void routeButtonNavigatesWithTheInstalledMapApp() throws Exception {
        // A place carrying both a plain coordinate pair and a Bd pair, so the test can see which
        // pair each navigation uses.
        cn.com.brinevik.mbank.bean.IntoMapMsgBean place = new cn.com.brinevik.mbank.bean.IntoMapMsgBean();
        place.setTitle("三里屯支行");
        place.setAddress("北京市朝阳区三里屯路19号");
        place.setDistance("350m");
        place.setLatitude("39.9352");
        place.setLongitude("116.4551");
        place.setLatitudeBd("39.9414");
        place.setLongitudeBd("116.4617");
        ArrayList<cn.com.brinevik.mbank.bean.IntoMapMsgBean> list = new ArrayList<>();
        list.add(place);
        // the page's loadClientMap opens the map this way
        Intent open = new Intent(RuntimeEnvironment.getApplication(), cn.com.landania.mbank.activity.GaoDeMapActivity.class)
                .putExtra("title", "附近网点").putParcelableArrayListExtra("message", list);
        cn.com.landania.mbank.activity.GaoDeMapActivity map = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.GaoDeMapActivity.class, open).setup().get();
        assertEquals("三里屯支行", text(map, R.id.map_name));
        // no map app: the user is told
        map.findViewById(R.id.route_button).performClick();
        // With neither map package installed the route button only shows this dialog.
        assertEquals("您的手机未安装高德或者百度地图！", Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Amap only: its navigation to the place
        org.robolectric.shadows.ShadowPackageManager pm = Shadows.shadowOf(map.getPackageManager());
        // With only com.autonavi.minimap installed the route goes straight to it, no choice
        // dialog.
        pm.installPackage(app("com.autonavi.minimap"));
        map.findViewById(R.id.route_button).performClick();
        Intent nav = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", nav.getPackage());
        // That navigation uses the plain coordinates, 39.9352 and 116.4551.
        assertEquals("androidamap://navi?sourceApplication=示例应用&lat=39.9352&lon=116.4551&dev=0", nav.getDataString());
        // both: the user picks 百度地图, which navigates with the Baidu coordinates
        pm.installPackage(app("com.baidu.BaiduMap"));
        map.findViewById(R.id.route_button).performClick();
        android.app.AlertDialog choice = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // With both packages installed a choice dialog lists them; item 1 is the
        // com.baidu.BaiduMap entry.
        assertEquals("百度地图", choice.getListView().getAdapter().getItem(1));
        Shadows.shadowOf(choice).clickOnItem(1);
        choice.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(50);
        nav = Shadows.shadowOf(map).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", nav.getPackage());
        // That navigation uses the Bd coordinates, 39.9414 and 116.4617.
        assertTrue(nav.getDataString(), nav.getDataString().contains("destination=latlng:39.9414,116.4617|&mode=driving"));
    }

    // ---- helpers

    static android.content.pm.PackageInfo app(String name) {
        // The package name is set on both the PackageInfo and its ApplicationInfo, so lookups
        // through either find the app.
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = name;
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = name;
        return p;
    }

    /** Taps a date field and sets the date in the picker dialog it opens (month from 0). */
    static void pickDate(android.app.Activity a, int field, int year, int month, int day) {
        a.findViewById(field).performClick();
        // The dialog is read as the latest dialog and cast, since the field's click opens a
        // DatePickerDialog.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowAlertDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm posted, without the real-time wait of runFor.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The nearest branch's detail page, its 预约 button (CancelBtn), and the booking screen it opens. */
    static NodeReserveActivity openBooking() throws Exception {
        NodeMessageActivity d = openFirstBranchDetail("0");
        // CancelBtn is the detail page's 预约 button.
        d.findViewById(R.id.CancelBtn).performClick();
        waitUntil(() -> Shadows.shadowOf(d).peekNextStartedActivity() != null);
        Intent open = Shadows.shadowOf(d).getNextStartedActivity();
        // The intent's text is the failure message, to show what was started instead.
        assertEquals(open.toString(), "cn.com.landania.mbank.xw.action.node.reserve", open.getAction());
        NodeReserveActivity r = Robolectric.buildActivity(NodeReserveActivity.class, open).setup().get();
        // Lets the booking screen's first load finish before it is returned.
        runFor(100);
        return r;
    }


    /** Marks the customer logged in as the login does: the session's login flag, customer number and phone, session cookie. */
    static void logIn() {
        // S-C0001 is the default session for tests that do not need bookings of their own.
        logIn("S-C0001");
    }

    /**
     * Replaces the whole cookie list for AppConfig2.prodHost, so the last call decides which
     * session requests carry.
     */
    static void logIn(String sessionId) {
        cn.com.brinevik.mbank.bean.UserSession session = cn.com.brinevik.mbank.bean.UserSession.getInstance();
        session.setLoggedIn(true);
        session.setCustId("C0001");
        session.setTelephone("13800000001");
        List<cn.com.brinevik.mbank.bean.CookieEntry> cookies = new ArrayList<>();
        cookies.add(new cn.com.brinevik.mbank.bean.CookieEntry("JSESSIONID", sessionId));
        cn.com.brinevik.mbank.bean.UserSession.getCookieMap().put(AppConfig2.prodHost, cookies);
    }

    /** The nearest branch's detail page, its 排号 button, and the queue screen it opens, loaded. */
    static NodeQueueActivity openQueueScreen() throws Exception {
        // Logs in first, since taking numbers needs the customer number.
        logIn();
        NodeMessageActivity d = openFirstBranchDetail("0");
        // WithdrawBtn is the queue button; it starts the queue screen directly, without waiting
        // for the server.
        d.findViewById(R.id.WithdrawBtn).performClick();
        Intent open = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.node.bespoke", open.getAction());
        NodeQueueActivity q = Robolectric.buildActivity(NodeQueueActivity.class, open).setup().get();
        // Returns only once the three services are loaded.
        waitUntil(() -> q.items.size() == 3);
        // The services are asked for with the branch's orgNum.
        assertEquals("0103", last("act053").param("orgNum"));
        return q;
    }

    /** Taps an area button of the UnionPay search, checks the list it opens and picks a name from it. */
    static void pickFromAreaList(AtmNodeSearchActivity s, int button, String name, String expectedList) throws Exception {
        s.findViewById(button).performClick();
        waitUntil(() -> Shadows.shadowOf(s).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult list = Shadows.shadowOf(s).getNextStartedActivityForResult();
        AtmAreaListActivity l = Robolectric.buildActivity(AtmAreaListActivity.class, new Intent(list.intent)).setup().get();
        // The list is checked against its toString() form, e.g. "[北京, 上海]".
        assertEquals(expectedList, l.items.toString());
        // The screen's own list (the sliding menu holds another list with the same id).
        ListView lv = ((View) l.findViewById(0x7f08006b).getParent()).findViewById(0x7f08006a);
        // indexOf gives -1 for a name that is not listed, which fails the getView call below.
        int i = l.items.indexOf(name);
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        // 106 is the code the area list finishes with; it is forwarded to the search screen.
        assertEquals(106, Shadows.shadowOf(l).getResultCode());
        Shadows.shadowOf(s).receiveResult(list.intent, 106, Shadows.shadowOf(l).getResultIntent());
    }

    /** The ATM rows: name, distance, type, address, row after row. */
    static List<String> atmRows(AtmQueryActivity q) {
        ListView list = q.findViewById(0x7f0802ae);
        List<String> out = new ArrayList<>();
        // Counts from the model, not the adapter, so only rows backed by items are read.
        for (int i = 0; i < q.items.size(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[] {R.id.bankName, R.id.distance, R.id.bankdesc1, R.id.bankdesc2}) {
                TextView t = row.findViewById(id);
                // A hidden field is read as "", so rows keep four entries each.
                out.add(t.getVisibility() == View.VISIBLE ? t.getText().toString() : "");
            }
        }
        return out;
    }

    /** The nearby list of the given menu entry ("which"), then a tap on its first row: the detail page it opens. */
    static NodeMessageActivity openFirstBranchDetail(String which) throws Exception {
        Intent open = new Intent("cn.com.landania.mbank.xw.action.node");
        // "0" is sent as no extra at all.
        if (!"0".equals(which)) {
            open.putExtra("which", which);
        }
        NodeServiceActivity a = Robolectric.buildActivity(NodeServiceActivity.class, open).setup().get();
        // Any row is enough; the first row is the nearest.
        waitUntil(() -> a.nodeList.size() > 0);
        ListView list = a.findViewById(R.id.node_list);
        // The click listener gets position 0; the view argument is not needed here.
        list.performItemClick(null, 0, 0);
        Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals("cn.com.landania.mbank.xw.action.node.message", next.getAction());
        return Robolectric.buildActivity(NodeMessageActivity.class, next).setup().get();
    }

    static String text(android.app.Activity a, int id) {
        // The view must be a TextView; any other type fails the cast.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Like BooleanSupplier, but allowed to throw so checks can call code that throws checked
     * exceptions.
     */
    interface Check {
        boolean ok() throws Exception;
    }

    static void waitUntil(Check c) throws Exception {
        // A real-time limit of 20 s, after which the test fails.
        long end = System.currentTimeMillis() + 20000;
        while (!c.ok()) {
            if (System.currentTimeMillis() > end) {
                // Lists the actions the server saw, to show which request never came.
                throw new AssertionError("timed out; server saw " + server.actions());
            }
            // Each retry gives the app 50 ms of looper time before checking again.
            runFor(50);
        }
    }

    static void runFor(long millis) throws InterruptedException {
        // The do-while makes even runFor(0) take one 10 ms step.
        long end = System.currentTimeMillis() + millis;
        // The main looper's clock moves as fast as the real one, so the app's timers fire as on a device.
        do {
            // Each step runs 10 ms of posted work, then sleeps 10 ms so background threads can
            // answer.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    static BankServer.Request last(String action) {
        // Keeps overwriting as it scans, so the newest matching request wins; null when none
        // matched.
        BankServer.Request found = null;
        for (BankServer.Request r : server.received()) {
            // Requests name their action either as an action parameter or at the end of TransId
            // after a dot.
            if (action.equals(r.param("action")) || r.param("TransId").endsWith("." + action)) {
                found = r;
            }
        }
        return found;
    }

    /** The texts of the list's rows as the adapter shows them: name, distance, tel, address, row after row. */
    static List<String> rowTexts(NodeServiceActivity a) {
        ListView list = a.findViewById(R.id.node_list);
        List<String> out = new ArrayList<>();
        // Footer rows are left out as they lack the row fields.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[] {R.id.bankName, R.id.bankDistance, R.id.bankTel, R.id.bankAddress}) {
                TextView t = row.findViewById(id);
                // A hidden field is read as "", keeping four entries per row.
                out.add(t.getVisibility() == View.VISIBLE ? t.getText().toString() : "");
            }
        }
        return out;
    }

    static List<String> texts(View v, List<String> out) {
        // Only visible TextViews with text are kept, depth first in child order.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }


    @Test
    public void tappingANearPlaceAfterAFarOneShowsItsDistance() throws Exception {
        ArrayList<cn.com.brinevik.mbank.bean.IntoMapMsgBean> list = new ArrayList<>();
        // The far place comes first and the near one second.
        String[][] places = {{"拉萨支行", "2500km", "29.6500", "91.1000"}, {"三里屯支行", "1.5km", "39.9352", "116.4551"}};
        for (String[] p : places) {
            cn.com.brinevik.mbank.bean.IntoMapMsgBean place = new cn.com.brinevik.mbank.bean.IntoMapMsgBean();
            place.setTitle(p[0]);
            place.setDistance(p[1]);
            place.setLatitude(p[2]);
            place.setLongitude(p[3]);
            list.add(place);
        }
        Intent open = new Intent(RuntimeEnvironment.getApplication(), cn.com.landania.mbank.activity.GaoDeMapActivity.class)
                .putExtra("title", "附近网点").putParcelableArrayListExtra("message", list);
        cn.com.landania.mbank.activity.GaoDeMapActivity map = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.GaoDeMapActivity.class, open).setup().get();
        // Before any marker is tapped the distance is hidden.
        assertEquals(View.INVISIBLE, map.findViewById(R.id.map_distance).getVisibility());
        // the user taps the near place's marker (period 2)
        com.amap.api.maps2d.AMap aMap = ((com.amap.api.maps2d.MapView) map.findViewById(R.id.map_viiew)).getMap();
        // The near place's marker is built and handed straight to the click handler; period 2 is
        // the second place in the list.
        map.onMarkerClick(aMap.addMarker(new com.amap.api.maps2d.model.MarkerOptions()
                .position(new com.amap.api.maps2d.model.LatLng(39.9352, 116.4551)).period(2)));
        assertEquals("三里屯支行", text(map, R.id.map_name));
        assertEquals(View.VISIBLE, map.findViewById(R.id.map_distance).getVisibility());
        // The shown distance is the tapped place's, 1.5km.
        assertEquals("1.5km", text(map, R.id.map_distance));
    }

    @Test
    public void personalLoanAtNoInterestRepaysThePrincipal() throws Exception {
        cn.com.landania.mbank.activity.financialassistant.AssistantGeRenDaiKuanActivity c = Robolectric.buildActivity(
                cn.com.landania.mbank.activity.financialassistant.AssistantGeRenDaiKuanActivity.class).setup().get();
        ((TextView) c.findViewById(R.id.edittext1)).setText("120000");
        ((TextView) c.findViewById(R.id.edittext2)).setText("1");
        ((TextView) c.findViewById(R.id.edittext3)).setText("0");
        // 等额本息 at 0%: 12 payments of 10000.
        c.findViewById(R.id.Y_BUTTONJS).performClick();
        assertEquals("120,000.00", text(c, R.id.tv_totalmoney));
    }

    @Test
    public void atmRowShowsItsDistanceAgainAfterAnAreaSearch() throws Exception {
        AtmQueryActivity q = Robolectric.buildActivity(AtmQueryActivity.class,
                new Intent("cn.com.landania.mbank.xw.action.atmwebmap.activity")).setup().get();
        waitUntil(() -> q.items.size() == 2);
        // 区域查询 for 北京, answered as the search screen answers it.
        q.findViewById(0x7f0802a7).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(dialog).clickOnItem(4);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runFor(50);
        Intent search = Shadows.shadowOf(q).getNextStartedActivityForResult().intent;
        // The search screen's answer built by hand: country, state and city URL-encoded, and an
        // empty bank.
        Intent area = new Intent().putExtra("countryCn", java.net.URLEncoder.encode("中国", "UTF-8"))
                .putExtra("stateCn", java.net.URLEncoder.encode("北京", "UTF-8"))
                .putExtra("cityCn", java.net.URLEncoder.encode("北京", "UTF-8")).putExtra("bankOwnerCn", "");
        // Delivered with code 101 and the intent the ATM screen started.
        Shadows.shadowOf(q).receiveResult(search, 101, area);
        waitUntil(() -> last("act1002") != null && q.items.size() == 3);
        ListView list = q.findViewById(0x7f0802ae);
        View row = list.getAdapter().getView(0, null, list);
        // Area mode hides the distance field.
        assertEquals(View.GONE, row.findViewById(R.id.distance).getVisibility());
        // Back to 500M: the recycled row shows the distance again.
        q.findViewById(0x7f0802a7).performClick();
        dialog = (android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the range dialog brings back the 500 m search.
        Shadows.shadowOf(dialog).clickOnItem(0);
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> q.items.size() == 2);
        // The old row is passed in as convertView, so the adapter has to make the distance visible
        // again on a reused view.
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.distance).getVisibility());
        // The reused row shows the same distance a freshly built row shows.
        assertEquals(atmRows(q).get(1), ((TextView) row.findViewById(R.id.distance)).getText().toString());
    }
}
