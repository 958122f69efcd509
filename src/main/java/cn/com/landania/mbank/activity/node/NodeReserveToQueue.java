/*
 * Lists the services a customer can take a queue number for at one branch. onCreate reads bookId,
 * orgNum and the branch name from the Intent extras and starts a HandlerThread whose looper drives
 * ReserveQueueHandler. It then shows a loading state and sends that handler message 1.
 * parseTypeList turns a service query reply into typeInfos (normal entries, then VIP entries),
 * stores the accounts in ReserveServiceInfo and returns a status code. parseSubmitResult turns a
 * queue-number submission reply into a Bundle. refreshListView rebinds adapter after typeInfos
 * changes, and onDestroy clears the lists and quits the background looper.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.PagedList;
import cn.com.brinevik.mbank.bean.ReserveServiceInfo;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.listview.ListViewUtil;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网点排号
 *
 */
public class NodeReserveToQueue extends YTActivity{

    /**
     * 银行机构代码
     */
    String orgNum = "";

    /**
     * From the "bookId" extra; logged in onCreate.
     */
    String bookId = "";

    /**
     * Overwritten by each parseTypeList call that reaches respData, taken from its "iorgId" key.
     */
    String iOrgId = "";

    /**
     * 预约的银行网点名称
     */
    String reserveBankName = "";

    /**
     * 业务类型列表
     */
    List typeInfos = new ArrayList();
    /**
     * 查询返回的账号列表
     */
    List<String> accountNumbers;

    /**
     * Set to this in onCreate and cleared in onDestroy; showMessageDialog builds its dialog from
     * it, so it must be non-null when that runs.
     */
    Context context;

    UserSession userBean;

    /**
     * 用于显示业务类型
     */
    ListView listView;

    /**
     * Created in onCreate and nulled in onDestroy; refreshListView binds it again after typeInfos
     * changes.
     */
    ReserveListAdapter2 adapter;

    /**
     * Created during field initialisation with this activity, before onCreate runs.
     */
    Handler handler = new ReserveToQueueHandler(this);

    String logTag = this.getClass().getName();

    /**
     * Bound to the looper of the HandlerThread started in onCreate. onDestroy quits that looper
     * through it, so onCreate must have run first.
     */
    ReserveQueueHandler loadHandler;

    /**
     * 重新绑定列表数据
     */
    void refreshListView(){
        // Setting the adapter again makes the list rebuild its rows from the adapter, then
        // ListViewUtil.setListViewHeight is applied again for the new rows.
        listView.setAdapter(adapter);
        ListViewUtil.setListViewHeight(listView);
    }

    /**
     * 设置列表项中按钮的背景
     * @param itemView 列表项
     */
    void applyItemButtonBackground(View itemView){
        // Takes a row view from the adapter and gives the button inside it the long yellow button
        // drawable.
        setViewBackgroundRes(itemView.findViewById(R.id.id_330), R.drawable.long_yellow_btn);
    }

    /**
     * 弹出提示对话框
     * @param message 提示信息
     */
    void showMessageDialog(String message){
        // The dialog has one "确定" button, handled by DismissFinishClickListener.
        DialogUtil.show(new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton("确定", new DismissFinishClickListener(this)));
    }

    /**
     * 解析CPT_FUNC_查询返回来的业务类型
     * @param jsonStr json串
     * @return 0 表示没有返回数据，1 表示已解析，2 表示排号次数超限，3 表示响应码为YYPH
     */
    final int parseTypeList(String jsonStr){
        // Each call ends with typeInfos pointing at tmpInfoList, on every return path. So a call
        // replaces the previous list rather than appending to it, and the early returns leave it
        // empty.
        int result = 0;
        List tmpInfoList = new ArrayList();
        if(jsonStr == null || jsonStr.equals("")){
            typeInfos = tmpInfoList;
            result = 0;
        }else{
            try{

                JSONObject aJsonObj = new JSONObject(jsonStr);
                String responseCode = aJsonObj.getString("ResponseCode");
                AppLog.log(logTag, "parseTypeList cpt_func_ 取到的responsCode为:" + responseCode);
                // The response code is checked before respData is read; a YYPH reply gives status
                // 3 and an empty list without touching the accounts.
                if(responseCode.equals("YYPH")){
                    typeInfos = tmpInfoList;
                    result = 3;
                    return result;
                }else{
                    JSONObject respData = aJsonObj.getJSONObject("respData");
                    // The account list is read from the top level of the reply, not from respData.
                    JSONArray accArray = aJsonObj.getJSONArray("accList");
                    List accList = new ArrayList();
                    // A new list on each call, so accountNumbers holds only the accounts of the
                    // latest reply.
                    accountNumbers = new ArrayList();

                    JSONArray servceArray = null;
                    JSONArray vipServiceArray = null;
                    iOrgId = respData.getString("iorgId");
                    String returnType = respData.getString("returnType");
                    AppLog.log(logTag, "parseTypeList cpt_func_ return type:"+returnType);
                    //03: 按时间段的业务列表; 04: 普通业务与VIP业务列表; 11: 排号次数超限
                    if(returnType.equals("03")){
                        servceArray = respData.getJSONArray("bookServiceList");
                    }else if(returnType.equals("04")){
                        servceArray = respData.getJSONObject("serviceInfo").getJSONArray("serviceInfoList");//普通业务排序信息列表
                        vipServiceArray = respData.getJSONObject("serviceInfo").getJSONArray("vipServiceInfoList");//vip业务排序信息类表;
                    }else if(returnType.equals("11")){
                        result = 2;//说明网点排号限定次数超限。
                        typeInfos = tmpInfoList;
                        return result;
                    }

                    // Each account goes both into accountNumbers and into a PagedList bean. The
                    // bean list reaches ReserveServiceInfo.setAccountList only after every entry
                    // has parsed.
                    if(accArray != null){
                        for(int i=0;i<accArray.length();i++){
                            JSONObject acc = (JSONObject)accArray.get(i);
                            accountNumbers.add(acc.getString("ACCT_NO"));
                            PagedList accBean = new PagedList();
                            accBean.accountNo = acc.getString("ACCT_NO");
                            accBean.openSubBranch = acc.getString("ACCT_OPEN_SBRCH");//开户子行号
                            AppLog.log(logTag, "parseTypeList cpt_func_ sbrch是:" + accBean.openSubBranch);
                            accBean.accountAlias = acc.getString("ACCT_ALIAS");//账号别名
                            accBean.accountName = acc.getString("ACCT_NAME");//账号关联的账户名称
                            accBean.openBranch = acc.getString("ACCT_OPEN_BRCH");//开户行号
                            accBean.accountSort = acc.getString("ACCT_SORT");//账号排序信息
                            accBean.accountType = acc.getString("ACCT_TYPE");//账号类型
                            accList.add(accBean);
                        }
                        AppLog.log(logTag, "parseTypeList cpt_func_ 构建好的account list是:" + accountNumbers);
                        ReserveServiceInfo.setAccountList(accList);
                    }


                    // Normal services are added first, so they come before VIP services in
                    // typeInfos. A returnType other than 03, 04 or 11 leaves both arrays null,
                    // which gives an empty list with status 1.
                    if(servceArray != null){
                        for(int i=0;i<servceArray.length();i++){
                            JSONObject objTmp = (JSONObject)servceArray.get(i);
                            ReserveServiceInfo info = new ReserveServiceInfo();
                            info.setServiceId(objTmp.getString("serviceId"));
                            info.setServiceName(objTmp.getString("serviceName"));
                            info.setWaitNum(objTmp.getString("waitNum"));
                            info.setStrSign(objTmp.getString("strSign"));

                            AppLog.log(logTag, "parseTypeList cpt_func_ 构建构建typeInfos 普通第"+i+"项:" + info);
                            tmpInfoList.add(info);
                        }

                    }//vip业务
                    if(vipServiceArray != null){
                        for(int i=0;i<vipServiceArray.length();i++){
                            JSONObject objTmp = (JSONObject)vipServiceArray.get(i);
                            ReserveServiceInfo info = new ReserveServiceInfo();
                            info.setServiceId(objTmp.getString("serviceId"));
                            info.setServiceName(objTmp.getString("serviceName"));
                            info.setWaitNum(objTmp.getString("waitNum"));
                            info.setStrSign(objTmp.getString("strSign"));
                            // Same fields as a normal entry, plus setVip on each one.
                            info.setVip();
                            AppLog.log(logTag, "parseTypeList cpt_func_ 构建typeInfos vip第"+i+"项:" + info);
                            tmpInfoList.add(info);
                        }
                    }

                }


            }catch(JSONException je){
                AppLog.log(logTag, "parseTypeList cpt_func_ json e:"+je);
            }
            // A JSONException partway through still gives status 1, with typeInfos holding the
            // entries parsed before the failure.
            AppLog.log(logTag, "parseTypeList cpt_func_ return 的infos:" + tmpInfoList);
            typeInfos = tmpInfoList;
            result = 1;
        }
        return result;

    }

    /**
     * 解析提交预约业务返回来的json数据，返回值：资源对象，里面存放解析的值（code,returnType,message,queueNum,requestId,printTime,waitNum）
     * @param jsonStr json串
     * @return 对象资源
     */
    final Bundle parseSubmitResult(String jsonStr){
        // Keys are added only as they are read. After a JSONException the Bundle lacks every key
        // after the failing read, and getString returns null for those keys.
        Bundle bundle = new Bundle();
        try {
            JSONObject aJsonObj = new JSONObject(jsonStr);
            String responseCode = aJsonObj.getString("ResponseCode");
            AppLog.log(logTag, "parseTypeList cpt_func_ 取到的responsCode为:" + responseCode);
            // A YYPH reply sets only "code"; "returnType" and "message" stay absent.
            if(responseCode.equals("YYPH")){
                bundle.putString("code", "YYPH");
            }else{

                JSONObject dataJson = aJsonObj.getJSONObject("respData");
                String code = dataJson.getString("code");
                String returnType = dataJson.getString("returnType");
                bundle.putString("returnType", returnType);
                bundle.putString("code", code);
                String message = "";
                // Only code "AAAAAAA" together with returnType "01" reads queueNumInfo, so
                // queueNum, requestId, printTime and waitNum are present only in that case.
                if(code.equals("AAAAAAA") && returnType.equals("01")){
                    JSONObject queueNumJson = dataJson.getJSONObject("queueNumInfo");

                    String queueNum = queueNumJson.getString("queueNum");
                    String requestId = queueNumJson.getString("requestId");
                    String printTime = queueNumJson.getString("printTime");
                    String waitNum = queueNumJson.getString("waitNum");


                    bundle.putString("queueNum", queueNum);
                    bundle.putString("requestId", requestId);//请求流水号
                    bundle.putString("printTime", printTime);//打印时间
                    bundle.putString("waitNum", waitNum);//等待人数
                    message =  dataJson.getString("message");
                }else if(returnType.equals("11")){
                    message =  "超出手机银行网点排号次数限制，请您直接到网点排号办理业务";
                }else{
                    message =  dataJson.getString("message");
                }
                bundle.putString("message", message);
            }
        } catch (JSONException e) {
            AppLog.log(logTag,"parseSubmitReserveToQueueResult cpt_func_ 解析json出错:" + e);
        }
        return bundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.node_bus_reserve_to_queue);

        this.context = this;
        userBean = UserSession.getInstance();
        //初始化处理程序
        HandlerThread loadHandlerThread = new HandlerThread("LoadDataThread");
        loadHandlerThread.start();

        loadHandler = new ReserveQueueHandler(this, loadHandlerThread.getLooper());

        //设置标题
        LinearLayout titleLayout = (LinearLayout)this.findViewById(R.id.titlebar);
        TitleBarView titleBar = new TitleBarView(this);
        titleLayout.addView(titleBar.createView());
        titleBar.setTitle("网点排号");

        titleBar.setLeftButton(R.drawable.titlebar_btn_back, "");

        titleBar.setLeftClickListener(backClickListener);

        //设置菜单
        LinearLayout menuLayout = (LinearLayout) this.findViewById(R.id.menubar);
        if(AppConfig2.debugMode){
            FiveButtonMenuView menu5 = new FiveButtonMenuView(activity);
            menuLayout.addView(menu5.createView(UserSession.getInstance().getSelectedMenu()));
        }
        else{
            FourButtonMenuView menu4 = new FourButtonMenuView(activity);
            menuLayout.addView(menu4.createView(UserSession.getInstance().getSelectedMenu()));
        }

        //当前时间显示
        TextView curTime = (TextView)findViewById(R.id.reserve_to_queue_current_bj_time);

        // Prefers the server time cached in AppConfig2.serverTime. A blank value falls back to the
        // device clock in the "yyyy-MM-dd HH:mm:ss" format.
        if(StringUtils.isNotBlank(AppConfig2.serverTime)){
            curTime.setText(AppConfig2.serverTime);
            AppLog.log(logTag, "设置服务器时间。" + AppConfig2.serverTime);
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = sdf.format(new Date());
            curTime.setText(currentTime);
        }

        listView = (ListView)findViewById(R.id.reserve_queue_listview);
        // A cache colour hint of 0 is fully transparent.
        listView.setCacheColorHint(0);
        // Bound here before any data arrives; refreshListView binds it again once the services are
        // loaded.
        adapter = new ReserveListAdapter2(this);
        listView.setAdapter(adapter);
        ListViewUtil.setListViewHeight(listView);

        //预约银行网点名称
        TextView reserveNameView = (TextView)findViewById(R.id.reserve_bus_queue_bank_name);
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, bookId, orgNum and the branch name keep their empty-string defaults.
        if(bundle != null) {
            reserveBankName = bundle.getString("reserveBankName");
            reserveNameView.setText(reserveBankName);

            bookId = bundle.getString("bookId");
            orgNum = bundle.getString("orgNum");
            AppLog.log(logTag, "onCreate cpt_func_ bundle中取到的值为:" + bookId);
        }

        // The loading state is shown before message 1 reaches the background looper, so it is up
        // while the service list loads.
        showLoading();

        loadHandler.sendEmptyMessage(1);


    }


    @Override
    public void onDestroy()
    {
        // Drops the view references and clears both lists. It then quits the background looper so
        // no queued message runs afterwards; accountNumbers is null until parseTypeList creates
        // it, hence the check.
        context = null;
        adapter = null;
        listView = null;
        this.typeInfos.clear();
        if(this.accountNumbers != null){
            this.accountNumbers.clear();
        }
        loadHandler.getLooper().quit();
        finish();
        super.onDestroy();
    }
}
