/*
 * Shows one branch appointment. The launching Intent's extras fill the text views and the fields
 * date, bookTimeScope, orgNum and the queue list. onCreate then starts a HandlerThread, shows a
 * loading state and sends message 1 to ReserveDetailWorkerHandler on that thread's looper.
 * getBookNum, parseBookNumAndTime and checkTimeValidate turn a queue-count request into a count, a
 * server time and that time's position relative to the booked slot. They read date, bookTimeScope
 * and orgNum, so those must be set from the extras first. Queue numbers from the extras, or
 * returned with result code 101, are joined into queueNumText.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.HttpRequester;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约详情
 */
public class NodeReserveDetailActivity extends YTActivity{

    /**
     * 预约详情返回的信息
     */

    String date = "";

    /**
     * Slot index as a decimal string; checkTimeValidate adds 8 to it to get the slot's start hour,
     * and getBookNum puts it into the request URL.
     */
    String bookTimeScope = "";

    /**
     * Booking id from the "bookId" extra; Bundle.getString gives null if the extras lack that key.
     */
    String bookId = "";

    /**
     * 预约号码所对应的办理银行机构代码
     */
    String orgNum = "";

    /**
     * 显示排号的线性布局
     */
    private LinearLayout queueNumLayout;
    /**
     * 显示排号的textView
     */
    private TextView queueNumText;

    /**
     * 排号的list
     */
    private ArrayList queueNumList = null;

    /**
     * 预约银行网点名称
     */
    String reserveBankName = "";

    /**
     * 当前服务器时间
     */
    String currentServerTime = "";

    /**
     * 上下文
     */
    Context context;

    /**
     * Created during field initialisation, so it exists before onCreate runs.
     */
    Handler handler = new ReserveDetailHandler(this);

    /**
     * Background thread whose looper runs ReserveDetailWorkerHandler; it is kept as a field so
     * onDestroy can quit it.
     */
    private HandlerThread loadHandlerThread;

    String logTag = this.getClass().getName();

    UserSession userBean;
    /**
     * 温馨提示的Label
     */
    TextView noticeView;

    /**
     * 附加信息
     */
    TextView extraInfoView;

    /**
     * 查询指定日期和时段的排队人数。
     * @param date 预约日期
     * @param bookTimeScope 预约时段
     * @return String[] {bookNum,currentServerTime}
     */
    String[] getBookNum(String date, String bookTimeScope){
        // The pair of empty strings is what the caller gets back when the request yields null.
        String[] bookInfos = new String[]{"",""};
        // Fills the three placeholders of the configured URL template, so date, bookTimeScope and
        // orgNum must already be set; String.replace throws on a null replacement.
        String url = UrlManager.getUrl("bookNumUrl2").replace("@date", date).replace("@bookTimeScope", bookTimeScope)
                .replace("@orgNum", orgNum);
        AppLog.log(logTag, "getBookNum cpt_func_   加载排队人数的url：" + url);
        String message = HttpRequester.request(url);
        AppLog.log(logTag, "getBookNum cpt_func_   请求会的排队人数msg:" + message);
        // A null reply counts as a failed query and gives back the empty pair; any other reply is
        // parsed for the count and the server time.
        if(message != null){
            bookInfos = parseBookNumAndTime(message);
        }else{
            bookInfos[0] = "";
            bookInfos[1] = "";
            AppLog.log(logTag, "getBookNum cpt_func_   message为空，查询失败");
        }
        return bookInfos;
    }

    /**
     * 用当前服务器时间与预约日期、时段比较。
     * @return 晚于预约时段返回-1，处于预约时段返回0，早于预约时段返回1，没有服务器时间返回-2
     */
    int checkTimeValidate(){
        // Starts at 1 (before the slot). A server date earlier than date leaves that value in
        // place, and so does a null date with a usable server time.
        int result = 1;
        if(currentServerTime != null && !currentServerTime.equals("") && !currentServerTime.equals("null") && date != null){
            AppLog.log(logTag,
                    "checkTimeValidate cpt_func_ 验证当前时间是否可到网点,currentServeTime不为空↓");
            // Expects "<date> <HH:...>"; only the hour of the time part is used, so minutes inside
            // the booked hour still count as 0.
            String[] timeParts = currentServerTime.split(" ");
            String serverDate = timeParts[0].trim();
            int serverHour = Integer.valueOf(timeParts[1].split(":")[0].trim());
            //预约时段从8点起算
            int bookHour = Integer.valueOf(bookTimeScope).intValue() + 8;
            // Plain string comparison, so both dates must share one zero-padded format for string
            // order to match calendar order. Example on the booked date with bookTimeScope "2":
            // bookHour is 10, so server hour 9 gives 1, hour 10 gives 0 and hour 11 gives -1.
            int dateCompare = serverDate.compareTo(date.trim());
            if(dateCompare > 0){
                result = -1;
            }else if(dateCompare == 0){
                if(serverHour > bookHour){
                    result = -1;
                }else if(serverHour < bookHour){
                    result = 1;
                }else{
                    result = 0;
                }
            }
        }else if(currentServerTime == null || currentServerTime.equals("") || currentServerTime.equals("null")){
            result = -2;
        }
        return result;
    }

    /**
     * 解析cpt_func_返回的json数据。
     * @param jsonStr json串
     * @return 返回的值 String[] {bookNum,currentServerTime}
     *
     */
    final String[] parseBookNumAndTime(String jsonStr){
        // Both slots are written only after both keys are read, so a JSONException at any point
        // leaves the pair empty.
        String [] rtnInfos = new String[]{"",""};
        String queueNum = "";
        try {
            JSONObject responseJson = new JSONObject(jsonStr);
            // getJSONObject throws JSONException for a missing respData, so that case ends in the
            // catch below.
            JSONObject bRespObj = responseJson.getJSONObject("respData");
            if (bRespObj != null) {
                queueNum = bRespObj.getString("bookNum");
                String serverTime = bRespObj.getString("currentServerTime");
                rtnInfos[0] = queueNum;
                rtnInfos[1] = serverTime;
            }else{
                rtnInfos[0] = "";
                rtnInfos[1] = "";
            }
        }catch (JSONException jsone) {
            AppLog.log(logTag, "parseBookNumAndTime cpt_func_ json error:" + jsone);
        }
        return rtnInfos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.node_book_detail1_page);

        // Runs right after setContentView because initBackgrounds looks views up by id.
        initBackgrounds();

        this.context = this;

        userBean = UserSession.getInstance();

        //设置标题
        LinearLayout titleLayout = (LinearLayout)this.findViewById(R.id.titlebar);
        TitleBarView titleBar = new TitleBarView(this);
        titleLayout.addView(titleBar.createView());
        titleBar.setTitle("我的预约");
        titleBar.setLeftButton(R.drawable.titlebar_btn_back,"");
        titleBar.setLeftClickListener(backClickListener);

        //设置菜单
        LinearLayout menuLayout = (LinearLayout) this.findViewById(R.id.menubar);
        // debugMode chooses the five-button menu, otherwise the four-button one; both are built
        // from the session's selected menu.
        if(AppConfig2.debugMode){
            FiveButtonMenuView menu5 = new FiveButtonMenuView(activity);
            menuLayout.addView(menu5.createView(UserSession.getInstance().getSelectedMenu()));
        }
        else{
            FourButtonMenuView menu4 = new FourButtonMenuView(activity);
            menuLayout.addView(menu4.createView(UserSession.getInstance().getSelectedMenu()));

        }

        // Started before the worker handler is built, because getLooper returns null for a thread
        // that has not been started.
        loadHandlerThread = new HandlerThread("LoadDataThread");
        loadHandlerThread.start();

        ReserveDetailWorkerHandler loadHandler = new ReserveDetailWorkerHandler(this, loadHandlerThread.getLooper());


        TextView bankNameTextView  = (TextView)findViewById(R.id.reserve_book_detail1_bank_name); //网点名称
        TextView reserveNumTextView = (TextView)findViewById(R.id.reserve_book_detail1_reserve_num);
        TextView rserveNumPswTextView = (TextView)findViewById(R.id.reserve_book_detail1_reserve_psw);//预约密码
        TextView serviceTypeView = (TextView)findViewById(R.id.reserve_book_detail1_srvc_type);
        TextView methodView = (TextView)findViewById(R.id.reserve_book_detail1_reserve_method);
        extraInfoView = (TextView)findViewById(R.id.reserve_book_detail1_extra_info_value);
        noticeView = (TextView)findViewById(R.id.reserve_book_detail1_reserve_notice);

        // Without extras every field keeps its empty default and the detail text views stay unset.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            reserveBankName = bundle.getString("reserveBankName");
            bankNameTextView.setText(reserveBankName);
            reserveNumTextView.setText(bundle.getString("reserveStatus"));//预约状态
            rserveNumPswTextView.setText(bundle.getString("reservePsw"));//预约密码
            serviceTypeView.setText(bundle.getString("serviceType"));

            queueNumList = bundle.getStringArrayList("queueNumList");
            orgNum = bundle.getString("orgNum");
            date = bundle.getString("date");

            methodView.setText(bundle.getString("dateTimeStr"));

            bookTimeScope = bundle.getString("bookTimeScope");

            bookId = bundle.getString("bookId");

        }

        this.queueNumLayout = (LinearLayout) findViewById(R.id.queue_status_layout);
        this.queueNumText = (TextView)findViewById(R.id.reserve_current_queueNumber);

        // The null check covers an absent "queueNumList" extra before the collection check runs.
        if(queueNumList != null && CommonUtil.isCollectionNotEmpty(queueNumList)){

            this.queueNumLayout.setVisibility(View.VISIBLE);
            //显示排队号，通过英文逗号分开显示。
            StringBuilder queueNumSb = new StringBuilder();
            // Leading space before the first number and " , " before each later one: ["A12","A13"]
            // becomes " A12 , A13". onActivityResult appends with the same separator.
            for(int i=0;i<queueNumList.size();i++){
                if(i == 0){
                    queueNumSb.append(" " + (String)queueNumList.get(i));
                }else{
                    queueNumSb.append(" , " + (String)queueNumList.get(i));
                }
            }
            this.queueNumText.setText(queueNumSb.toString());
        }

        Button resultBtn = (Button)findViewById(R.id.result_con_submit);
        resultBtn.setOnClickListener(new ReserveDetailClickListener(this));
        // The loading state is shown before message 1 is posted, so it is already visible when the
        // background thread starts on that message.
        showLoading();

        loadHandler.sendEmptyMessage(1);
    }



    /**
     * Sets the background drawables of the first table row and of the submit button; needs the
     * layout to be inflated.
     */
    protected final void initBackgrounds()
    {
        setViewBackgroundRes(findViewById(R.id.id_31a), R.drawable.table_row_first9);
        setViewBackgroundRes(findViewById(R.id.result_con_submit), R.drawable.long_yellow_btn);
    }

    @Override
    public void onDestroy()
    {
        // Drops the context, then quits the background looper so messages still queued for the
        // worker are not delivered.
        context = null;
        if(loadHandlerThread != null){
            loadHandlerThread.quit();
        }
        finish();
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Only result code 101 is handled, and in that case data must carry the "queueNum" extra.
        if(resultCode == 101){
            //说明是换号成功，并且以新的号码返回，新的号码显示在更改排队提示信息后边。
            String newQueueNum = data.getStringExtra("queueNum");
            AppLog.log(logTag, "onActivityResult cpt_func_ 从换号界面换号成功跳回来了,取到的queueNum是:" + newQueueNum);
            if(newQueueNum != null && !newQueueNum.equals("")){
                // Appends to the text already shown: " A12" plus "B05" gives " A12 , B05"; with
                // nothing shown it becomes " B05".
                String curQueueNum = queueNumText.getText().toString();
                StringBuilder sb = new StringBuilder();
                if(curQueueNum != null && !curQueueNum.equals("")){
                    //之前的排号与当前拼起来
                    sb.append(curQueueNum).append(" , ").append(newQueueNum);
                }else{
                    sb.append(" ").append(newQueueNum);
                }
                this.queueNumLayout.setVisibility(View.VISIBLE);
                this.queueNumText.setText(sb.toString());
            }

        }
    }
}
