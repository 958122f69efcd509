/*
 * Displays two tabbed lists on one screen: locally saved queue tickets for the query day, and
 * reservation records parsed from a server JSON response. On the first launch, onCreate calls
 * loadQueueData, which filters the stored tickets to the query day and hands them to
 * submitQueueQuery. That method joins them into pipe-separated JSON and sends it on a worker
 * thread. Tapping the reserve tab, or a return with result code 77 or isNeedUpdate set, posts
 * message 1 to loadHandler, which runs on its own HandlerThread looper. parseReserveInfos replaces
 * reserveInfos, and selectedIndex into that list then drives getUrlPath and updateButtons.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.MerchantShop;
import cn.com.brinevik.mbank.bean.QueueItem2;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.landania.mbank.R;
public class NodeQueryQueueList extends YTActivity {
    /**
     * Static flag shared across instances; when true, onActivityResult reloads the reserve tab
     * once and then clears it.
     */
    public static boolean isNeedUpdate = false;
    private Button undoButton;
    private LinearLayout firstTabLayout;
    private TextView reserveTab;
    private TextView queueTab;
    UserSession currentUser;
    ListView reserveListView;
    ReserveListAdapter queueAdapter;
    QueueListAdapter reserveAdapter;
    private HandlerThread loadThread;
    QueryHandler loadHandler;
    Context activityContext;
    LinearLayout contentLayout;
    LinearLayout loadingLayout;
    private LinearLayout actionLayout;
    private Button editButton;
    /**
     * Index into reserveInfos read by getUrlPath and updateButtons; it must be below
     * reserveInfos.size() when either runs.
     */
    int selectedIndex = 0;
    /**
     * Holds QueueItem2 tickets whose printTime starts with the query day; it is refilled by
     * loadQueueData and read by submitQueueQuery.
     */
    List queueItems = new ArrayList();
    /**
     * Holds MerchantShop records; parseReserveInfos swaps in a new list on every call, including
     * on failure, when the new list is empty.
     */
    List reserveInfos = new ArrayList();
    boolean refreshing = false;
    private boolean isFirstLaunch = true;
    private View.OnClickListener buttonClickListener = new QueueQueryClickListener(this);
    Handler messageHandler = new QueueMessageHandler(this);
    private View.OnClickListener refreshClickListener = new RefreshClickListener2(this);
    private AdapterView.OnItemClickListener queueItemClickListener = new ReserveItemClickListener(this);
    private AdapterView.OnItemClickListener reserveItemClickListener = new QueueItemClickListener(this);
    /**
     * Labels indexed by the numeric aQueueStatus of kind 0 records; valid indexes are 0 to 4, and
     * entries 0 and 1 share one label.
     */
    private final String[] aQueueStatusNames = new String[]{"已受理", "已受理", "申请中", "已换号", "未知状态"};
    /**
     * Labels indexed by processsInstanceStatus of kind 1 records; valid indexes are 0 to 8, and
     * anything larger falls back to the unknown label.
     */
    private final String[] reserveStatusNames = new String[]{"全部", "待受理", "受理中", "受理成功", "已完成", "已过期", "柜员撤销", "客户撤销", "受理失败"};
    /**
     * getClass() is evaluated per instance, so a subclass logs under its own name.
     */
    final String logTag = getClass().getName();

    /**
     * Builds the action URL for the selected reservation. It picks a UrlManager template by button
     * id and replaces each @ placeholder with a field of the selected MerchantShop. It returns an
     * empty string when the list is empty, when the selected entry is null, or when the id matches
     * no case, because the template then stays empty.
     */
    private String getUrlPath(int buttonId) {
        String template = "";
        String url;
        if(this.reserveInfos != null && CommonUtil.isCollectionNotEmpty(this.reserveInfos)) {
            MerchantShop info = (MerchantShop)this.reserveInfos.get(this.selectedIndex);
            if(info == null) {
                AppLog.debug(this.logTag, "getUrlPath cpt_func_ info为空,获取url失败!");
                url = "";
            } else {
                AppLog.debug(this.logTag, "getUrlPath cpt_func_ info:" + info);
                // The undo case is last, so it needs no break; any other id leaves template empty
                // and the replace chain yields an empty string.
                switch(buttonId) {
                    case R.id.queryButton:
                        template = UrlManager.getUrl("largeCashQuery");
                        break;
                    case R.id.editButton:
                        template = UrlManager.getUrl("largeCashEdit");
                        break;
                    case R.id.undoButton:
                        template = UrlManager.getUrl("largeCashUndo");
                }

                String customerName = "";
                String account = "";
                String amount = "";
                String field140 = "";
                String field144 = "";
                String field145 = "";
                String field146 = "";
                String field147 = "";
                String field148 = "";
                String field150 = "";

                // Only these fields are URL-encoded, for example an amount "1,000.00" becomes
                // "1%2C000.00" and a space becomes "+". If one encode throws, the fields after it
                // keep their empty defaults.
                try {
                    customerName = URLEncoder.encode(info.getBookCustomerName(), "UTF-8");
                    account = URLEncoder.encode(info.getAccount0000134(), "UTF-8");
                    amount = URLEncoder.encode(info.getAmount0000135(), "UTF-8");
                    field140 = URLEncoder.encode(info.getF0000140(), "UTF-8");
                    field144 = URLEncoder.encode(info.getF0000144(), "UTF-8");
                    field145 = URLEncoder.encode(info.getF0000145(), "UTF-8");
                    field146 = URLEncoder.encode(info.getF0000146(), "UTF-8");
                    field147 = URLEncoder.encode(info.getF0000147(), "UTF-8");
                    field148 = URLEncoder.encode(info.getF0000148(), "UTF-8");
                    field150 = URLEncoder.encode(info.getF0000150(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    AppLog.debug(this.logTag, "getUrlPath cpt_func_ e:" + e);
                }

                // Key type, key number, phone, date, org number, sequence number and the two ids
                // are inserted without encoding. String.replace throws NullPointerException if any
                // getter here returns null.
                url = template.replace("@keyType", info.getKeyType()).replace("@keyNum", info.getKeyNum()).replace("@phoneNum", info.getPhoneNum()).replace("@bookCustomerName", customerName).replace("@bookDate", info.getBookDate()).replace("@bookOrgNum", info.getBookOrgNum()).replace("@a0000134a", account).replace("@a0000135a", amount).replace("@a0000140a", field140).replace("@a0000144a", field144).replace("@a0000145a", field145).replace("@a0000146a", field146).replace("@a0000147a", field147).replace("@a0000148a", field148).replace("@a0000150a", field150).replace("@bookSequenceNum", info.getBookSequenceNum()).replace("@iDocId", info.getIDocId()).replace("@iInputId", info.getIInputId());
                AppLog.debug(this.logTag, "getUrlPath cpt_func_ 拼接成功的URL是:" + url);
            }
        } else {
            AppLog.debug(this.logTag, "getUrlPath cpt_func_ 列表为空,获取url失败!");
            url = "";
        }

        return url;
    }

    // Entry points used by this screen's listeners and handlers.
    static String urlPathFor(NodeQueryQueueList activity, int buttonId) {
        // Exposes the private getUrlPath to this screen's listener and handler classes.
        return activity.getUrlPath(buttonId);
    }

    static void applyItemBackground(NodeQueryQueueList activity, View itemView) {
        // Gives the child view with id id_194 of a list row the right_narrow_black arrow
        // background.
        activity.setViewBackgroundRes((View) itemView.findViewById(R.id.id_194), R.drawable.right_narrow_black);
    }

    /**
     * true highlights the queue tab, with white queue text and the tabsbg2 background; false
     * highlights the reserve tab with tabsbg1. initViews starts with tabsbg2, which matches the
     * queue tab being selected.
     */
    private void setTabSelected(boolean selected) {
        if(selected) {
            this.setViewBackgroundRes(this.firstTabLayout, R.drawable.node_reservequeue_tabsbg2);
            this.queueTab.setTextColor(this.getResources().getColor(R.color.white));
            this.reserveTab.setTextColor(this.getResources().getColor(R.color.twoDimentionCode_menu_title));
        } else {
            this.setViewBackgroundRes(this.firstTabLayout, R.drawable.node_reservequeue_tabsbg1);
            this.queueTab.setTextColor(this.getResources().getColor(R.color.twoDimentionCode_menu_title));
            this.reserveTab.setTextColor(this.getResources().getColor(R.color.white));
        }

    }

    static void applyRowBackground(NodeQueryQueueList activity, View itemView) {
        // Same arrow background as applyItemBackground, but applied to the row child with id
        // bankDistance.
        activity.setViewBackgroundRes((View) itemView.findViewById(R.id.bankDistance), R.drawable.right_narrow_black);
    }

    /**
     * Switches to the reserve tab, showing the content area and the inherited loading indicator.
     * It then posts message 1 to loadHandler, so the fetch runs on the LoadDataThread looper
     * rather than the UI thread. loadHandler must already exist, which onCreate ensures before any
     * reserve tab click.
     */
    static void showReservePage(NodeQueryQueueList activity) {
        activity.setTabSelected(false);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.showLoading();
        activity.loadHandler.sendEmptyMessage(1);
    }

    /**
     * Serialises queueItems into one JSON object whose values are pipe-joined lists in item order.
     * For example, orgNum "A" and "B" give "A|B|", and the trailing pipe is cut to "A|B". With no
     * items every string is empty, so no keys are added and "{}" is sent. A null field is
     * concatenated as the text "null".
     */
    private void submitQueueQuery(boolean refresh) {
        String orgNums = "";
        String ids = "";
        String printTimes = "";
        String iserIds = "";
        String queueNums = "";

        for(int i = 0; i < this.queueItems.size(); ++i) {
            orgNums = orgNums + ((QueueItem2)this.queueItems.get(i)).orgNum + "|";
            ids = ids + ((QueueItem2)this.queueItems.get(i)).id + "|";
            printTimes = printTimes + ((QueueItem2)this.queueItems.get(i)).printTime + "|";
            iserIds = iserIds + ((QueueItem2)this.queueItems.get(i)).iserId + "|";
            queueNums = queueNums + ((QueueItem2)this.queueItems.get(i)).queueNum + "|";
        }

        JSONObject params = new JSONObject();

        try {
            if(StringUtils.isNotBlank(orgNums)) {
                params.put("strOrgNum", orgNums.substring(0, orgNums.length() - 1));
            }

            if(StringUtils.isNotBlank(ids)) {
                params.put("id", ids.subSequence(0, ids.length() - 1));
            }

            if(StringUtils.isNotBlank(printTimes)) {
                params.put("dtPrintTime", printTimes.substring(0, printTimes.length() - 1));
            }

            if(StringUtils.isNotBlank(iserIds)) {
                params.put("iserID", iserIds.substring(0, iserIds.length() - 1));
            }

            if(StringUtils.isNotBlank(queueNums)) {
                params.put("strQueueNum", queueNums.subSequence(0, queueNums.length() - 1));
            }

            String data = params.toString();
            AppLog.debug(this.logTag, "排号数据:" + data);
            // The loading indicator is shown before the worker thread starts. The refresh flag is
            // passed through to MyReserveRefreshTask unchanged: false from loadQueueData and true
            // from refreshQueueQuery.
            this.showLoading();
            (new Thread(new MyReserveRefreshTask(this, data, refresh))).start();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while building the request is reported to messageHandler as message 2,
            // the same message used for an empty ticket store.
            this.messageHandler.sendEmptyMessage(2);
        }

    }

    static void selectQueueTab(NodeQueryQueueList activity) {
        activity.setTabSelected(true);
    }

    /**
     * Runs on the calling thread. It shows the loading layout, reads the tickets stored under
     * "NodeInfo", and posts message 2 if there are none.
     */
    final void loadQueueData() {
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.GONE);
        List savedItems = CommonUtil.loadQueueList(this, "NodeInfo");
        AppLog.debug(this.logTag, "排号的数据:" + savedItems);
        if(savedItems.size() <= 0) {
            this.messageHandler.sendEmptyMessage(2);
        } else {
            String today;
            // A non-blank AppConfig2.queryDate overrides the device date. Both are compared as a
            // yyyy-MM-dd prefix of printTime.
            if(StringUtils.isNotBlank(AppConfig2.queryDate)) {
                today = AppConfig2.queryDate;
            } else {
                today = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
            }

            this.queueItems.clear();
            Iterator savedIterator = savedItems.iterator();

            while(savedIterator.hasNext()) {
                QueueItem2 item = (QueueItem2)savedIterator.next();
                String printTime = item.printTime;
                // indexOf(today) == 0 means printTime must begin with the day text. A blank
                // printTime or one from another day is dropped.
                if(StringUtils.isNotBlank(printTime) && printTime.indexOf(today) == 0) {
                    this.queueItems.add(item);
                }
            }

            int totalCount = savedItems.size();
            int todayCount = this.queueItems.size();
            AppLog.debug(this.logTag, "所有的排号数据:" + totalCount + ",今天的排号：" + todayCount);
            // When any ticket was dropped, storage is cleared and only the kept tickets are saved
            // back, so stale days do not accumulate. When nothing was dropped, storage is left
            // untouched.
            if(this.queueItems.size() < savedItems.size()) {
                CommonUtil.clearQueueNumber(this.activityContext.getApplicationContext(), "NodeInfo");
                Iterator todayIterator = this.queueItems.iterator();

                while(todayIterator.hasNext()) {
                    QueueItem2 item = (QueueItem2)todayIterator.next();
                    CommonUtil.saveQueueNumber(this.activityContext.getApplicationContext(), item, "NodeInfo");
                }
            }

            // The query is submitted even if no ticket matched the day, in which case the request
            // body is "{}".
            this.submitQueueQuery(false);
        }
    }

    /**
     * Parses the reservation response into reserveInfos and returns a status code. It returns 0
     * for a null or empty response or an unknown ResponseCode, 3 for "YYPH", 2 when preTaskList is
     * missing or empty, and 1 otherwise. A JSONException during the loop also ends in 1, keeping
     * only the records built before the failure.
     */
    final int parseReserveInfos(String response) {
        int result = 0;
        ArrayList infos = new ArrayList();
        if(response != null && !response.equals("")) {
            try {
                JSONObject json = new JSONObject(response);
                String responseCode = json.getString("ResponseCode");
                // Codes other than "YYPH" and "AAAAAAA" fall through to result 0 with an empty
                // list.
                if(responseCode.equals("YYPH")) {
                    this.reserveInfos = infos;
                    return 3;
                }

                if(!responseCode.equals("AAAAAAA")) {
                    this.reserveInfos = infos;
                    return result;
                }

                JSONArray taskList;
                try {
                    taskList = json.getJSONArray("preTaskList");
                } catch (JSONException e) {
                    AppLog.e(this.logTag, "parseReserveInfos cpt_func_ 内部捕获到json异常:" + e);
                    this.reserveInfos = infos;
                    return 2;
                }

                if(taskList == null || taskList.length() == 0) {
                    this.reserveInfos = infos;
                    return 2;
                }

                for(int i = 0; i < taskList.length(); ++i) {
                    JSONObject task = taskList.getJSONObject(i);
                    AppLog.debug(this.logTag, "parseReserveInfos cpt_func_ 构建reserveList第" + i + "项：" + task);
                    // Only the first entries of iInputDocList and, below, iInputDetailList are
                    // read.
                    JSONObject inputDoc = task.getJSONArray("iInputDocList").getJSONObject(0);
                    String scenarioId = inputDoc.getString("scenarioId");
                    JSONArray queueInfoList = task.getJSONArray("queueInfoList");
                    ArrayList queueNums = new ArrayList();

                    for(int j = 0; j < queueInfoList.length(); ++j) {
                        String queueNum = queueInfoList.getJSONObject(j).getString("queueNum");
                        // org.json getString renders a JSON null as the text "null", so that text
                        // is filtered out along with empty strings.
                        if(queueNum != null && !queueNum.equals("") && !queueNum.equals("null")) {
                            queueNums.add(queueNum);
                        }
                    }

                    MerchantShop info = new MerchantShop();
                    info.setQueueNums(queueNums);
                    info.setBookOrgName(task.getString("bookOrgName"));
                    info.setBookCheckCode(task.getString("bookCheckCode"));
                    info.setBookDate(task.getString("bookDate"));
                    info.setBookOrgNum(task.getString("bookOrgNum"));
                    // A scenarioId other than Java null or the text "null" marks a kind 1 record,
                    // filled from the input document. Otherwise the record is kind 0, and its
                    // status comes from aQueueStatus on the task itself.
                    if(scenarioId != null && !scenarioId.equals("null")) {
                        info.setBookSequenceNum(task.getString("bookSequenceNum"));
                        info.setReserveType("大额预约取现");
                        info.setKind(1);
                        info.setBookCustomerName(task.getString("bookCustomerName"));
                        info.setPhoneNum(task.getString("phoneNum"));
                        info.setKeyNum(task.getString("keyNum"));
                        info.setKeyType(task.getString("keyType"));
                        info.setProcessStatus(inputDoc.getString("processsInstanceStatus"));
                        AppLog.debug(this.logTag, "parseReserveInfos cpt_func_ processsInstanceStatus 为" + info.getProcessStatus());
                        // Status text such as "03" parses to 3 and selects reserveStatusNames[3].
                        // Integer.valueOf throws NumberFormatException on non-numeric text, which
                        // the JSONException catch does not handle.
                        int statusIndex = Integer.valueOf(inputDoc.getString("processsInstanceStatus"));
                        AppLog.debug(this.logTag, "parseReserveInfos cpt_func_ 大额状态statusIndex是:" + statusIndex);
                        if(statusIndex < this.reserveStatusNames.length) {
                            info.setStatusName(this.reserveStatusNames[statusIndex]);
                        } else {
                            info.setStatusName("未知状态");
                        }

                        info.setIDocId(inputDoc.getString("iDocId"));
                        JSONObject inputDetail = inputDoc.getJSONArray("iInputDetailList").getJSONObject(0);
                        String inputContent = inputDetail.getString("inputContent");
                        info.setIInputId(inputDetail.getString("iInputId"));
                        AppLog.debug(this.logTag, "parseReserveInfos cpt_func_ 大额取现取出来的包含账号和金额的json str是:" + inputContent);
                        // inputContent is itself a JSON string, so it is parsed a second time to
                        // read the numbered fields.
                        JSONObject content = new JSONObject(inputContent);
                        info.setAccount0000134(content.getString("0000134"));
                        info.setAmount0000135(content.getString("0000135"));
                        info.setAccountDisplay(content.getString("0000134"));
                        info.setAmountDisplay(content.getString("0000135"));
                        info.setF0000140(content.getString("0000140"));
                        info.setF0000144(content.getString("0000144"));
                        info.setF0000145(content.getString("0000145"));
                        info.setF0000146(content.getString("0000146"));
                        info.setF0000147(content.getString("0000147"));
                        info.setF0000148(content.getString("0000148"));
                        // Field 0000150 is read only for status 8, the last label; for other
                        // statuses getF0000150 keeps whatever MerchantShop defaults to.
                        if(statusIndex == 8) {
                            info.setF0000150(content.getString("0000150"));
                        }
                    } else {
                        int statusIndex = Integer.valueOf(task.getString("aQueueStatus"));
                        AppLog.debug(this.logTag, "parseReserveInfos cpt_func_ statusIndex是:" + statusIndex);
                        if(statusIndex < this.aQueueStatusNames.length) {
                            info.setStatusName(this.aQueueStatusNames[statusIndex]);
                        } else {
                            info.setStatusName("未知状态");
                        }

                        info.setReserveType("预约网点排号");
                        info.setKind(0);
                        info.setBookTimeScope(task.getString("bookTimeScope"));
                        info.setBookSequenceNum(task.getString("bookSequenceNum"));
                    }

                    AppLog.debug(this.logTag, "parseReserveInfos cpt_func_ 构建成后的info:" + info);
                    infos.add(info);
                }
            } catch (JSONException e) {
                AppLog.debug(this.logTag, "parseReserveInfos cpt_func_ json异常：" + e);
            }

            this.reserveInfos = infos;
            result = 1;
        } else {
            this.reserveInfos = infos;
        }
        return result;
    }

    static void refreshQueueQuery(NodeQueryQueueList activity) {
        // Same request as the initial load, but with refresh set to true for the worker task.
        activity.submitQueueQuery(true);
    }

    /**
     * Sets the starting backgrounds for the tab strip, the action bar and its three buttons,
     * before any data is loaded.
     */
    protected final void initViews() {
        this.setViewBackgroundRes(this.findViewById(R.id.firstTabLayout), R.drawable.node_reservequeue_tabsbg2);
        this.setViewBackgroundRes(this.findViewById(R.id.actionLayout), R.drawable.context_keyboder_bg);
        this.setViewBackgroundRes(this.findViewById(R.id.queryButton), R.drawable.btn_pop_menu_n);
        this.setViewBackgroundRes(this.findViewById(R.id.editButton), R.drawable.btn_pop_menu_n);
        this.setViewBackgroundRes(this.findViewById(R.id.undoButton), R.drawable.btn_pop_menu_n);
    }

    /**
     * Shows the action bar for the selected record. Status "01" shows edit and undo, "02" or "03"
     * shows undo only, and any other status shows neither. It requires a non-empty reserveInfos, a
     * valid selectedIndex and a non-null processStatus. In this file only the kind 1 branch of
     * parseReserveInfos sets processStatus.
     */
    public final void updateButtons() {
        String processStatus = ((MerchantShop)this.reserveInfos.get(this.selectedIndex)).getProcessStatus();
        this.actionLayout.setVisibility(View.VISIBLE);
        if(processStatus.equals("01")) {
            this.editButton.setVisibility(View.VISIBLE);
            this.undoButton.setVisibility(View.VISIBLE);
        } else if(!processStatus.equals("02") && !processStatus.equals("03")) {
            this.editButton.setVisibility(View.GONE);
            this.undoButton.setVisibility(View.GONE);
        } else {
            this.editButton.setVisibility(View.GONE);
            this.undoButton.setVisibility(View.VISIBLE);
        }

    }

    public final void hideButtons() {
        this.actionLayout.setVisibility(View.GONE);
        this.editButton.setVisibility(View.GONE);
        this.undoButton.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.debug(this.logTag, "onActivityResult cpt_func_ 从xx页面返回到列表页面啦! resultCode:" + resultCode);
        AppLog.debug(this.logTag, "onActivityResult cpt_func_ isNeedUpdate:" + isNeedUpdate);
        // Result code 77 and the static flag each trigger a reserve tab click. If both hold, the
        // reserve tab is reloaded twice.
        if(resultCode == 77) {
            this.reserveTab.performClick();
        }

        if(isNeedUpdate) {
            this.reserveTab.performClick();
            // Cleared after use so later returns do not reload again unless the flag is set anew.
            isNeedUpdate = false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mb_bespoek_range);
        this.initViews();
        this.activityContext = this;
        this.currentUser = UserSession.getInstance();
        this.reserveListView = (ListView)this.findViewById(R.id.reserveListView);
        // reserveListView is backed by a QueueListAdapter, and the ListView named queueListView by
        // a ReserveListAdapter. Keep these pairings, and their matching click listeners, when
        // editing.
        this.reserveAdapter = new QueueListAdapter(this);
        this.reserveListView.setAdapter(this.reserveAdapter);
        // A cache color hint of 0 and a divider height of 0 make the lists draw over the screen
        // background without separators.
        this.reserveListView.setCacheColorHint(0);
        this.reserveListView.setDividerHeight(0);
        this.reserveListView.setOnItemClickListener(this.reserveItemClickListener);
        ListView queueListView = (ListView)this.findViewById(R.id.queueListView);
        this.queueAdapter = new ReserveListAdapter(this);
        queueListView.setAdapter(this.queueAdapter);
        queueListView.setCacheColorHint(0);
        queueListView.setDividerHeight(0);
        queueListView.setOnItemClickListener(this.queueItemClickListener);
        this.actionLayout = (LinearLayout)this.findViewById(R.id.actionLayout);
        Button actionButton = (Button)this.findViewById(R.id.actionButton);
        this.undoButton = (Button)this.findViewById(R.id.undoButton);
        Button queryButton = (Button)this.findViewById(R.id.queryButton);
        this.editButton = (Button)this.findViewById(R.id.editButton);
        // Undo, query and edit share one listener, which can tell them apart by view id;
        // getUrlPath switches on those same ids.
        View.OnClickListener actionClickListener = new QueueActionClickListener(this);
        actionButton.setOnClickListener(this.buttonClickListener);
        this.undoButton.setOnClickListener(actionClickListener);
        queryButton.setOnClickListener(actionClickListener);
        this.editButton.setOnClickListener(actionClickListener);
        this.firstTabLayout = (LinearLayout)this.findViewById(R.id.firstTabLayout);
        this.contentLayout = (LinearLayout)this.findViewById(R.id.contentLayout);
        this.loadingLayout = (LinearLayout)this.findViewById(R.id.loadingLayout_2b7);
        LinearLayout titleLayout = (LinearLayout)this.findViewById(R.id.titleLayout);
        TitleBarView titleBar = new TitleBarView(this);
        titleLayout.addView(titleBar.createView());
        titleBar.setTitle("我的服务");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightButton(R.drawable.title_btn, "刷新");
        titleBar.setLeftClickListener(backClickListener);
        titleBar.setRightClickListener(this.refreshClickListener);
        LinearLayout menuLayout = (LinearLayout)this.findViewById(R.id.menuLayout);
        if(AppConfig2.debugMode) {
            menuLayout.addView(new FiveButtonMenuView(this).createView(UserSession.getInstance().getSelectedMenu()));
        } else {
            menuLayout.addView(new FourButtonMenuView(this).createView(UserSession.getInstance().getSelectedMenu()));
        }

        // The HandlerThread must be started before getLooper() so loadHandler can post work to it.
        // It is created before the tab wiring below, because a reserve tab click uses loadHandler.
        this.loadThread = new HandlerThread("LoadDataThread");
        this.loadThread.start();
        this.loadHandler = new QueryHandler(this, this.loadThread.getLooper());
        this.reserveTab = (TextView)this.findViewById(R.id.reserveTab);
        this.reserveTab.setOnClickListener(this.buttonClickListener);
        this.queueTab = (TextView)this.findViewById(R.id.queueTab);
        this.queueTab.setOnClickListener(new QueueRefreshClickListener(this));
        Bundle extras = this.getIntent().getExtras();
        if(extras != null) {
            // A missing "isFirst" extra counts as true, so a plain launch loads the locally saved
            // queue tickets first.
            this.isFirstLaunch = extras.getBoolean("isFirst", true);
        }

        if(this.isFirstLaunch) {
            this.loadQueueData();
        } else {
            // On a non-first launch the reserve tab click runs its listener synchronously,
            // fetching reservations straight away.
            this.reserveTab.performClick();
        }
    }

    @Override
    public void onDestroy() {
        // Quitting the looper discards messages still queued to loadHandler and ends the
        // LoadDataThread.
        this.loadThread.quit();
        this.activityContext = null;
        this.queueAdapter = null;
        this.reserveAdapter = null;
        // The lists are cleared in place; reserveInfos may be a list created by parseReserveInfos,
        // and that list is the one emptied here.
        this.queueItems.clear();
        this.reserveInfos.clear();
        this.finish();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }
}
