/*
 * Shows a paged list of bank outlets, found either near the device or inside an area the user
 * picks. Each query is sent as a message to a new NodeQueryHandler bound to handlerThread's
 * looper, so it is handled off the UI thread. Fields such as nodeList, pageIndex, queryRunning and
 * loading are package-visible for the handlers and listeners this class creates. openAreaSearch
 * starts the area search, whose result code 20 brings back the area codes buildUrl uses when
 * searchMode is "1". HOME and BACK start the MBankMainView action and finish, and onStop turns
 * location off.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.DeviceUtil;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.bean.LocationResult;

import java.util.ArrayList;
import java.util.List;

public class NodeServiceActivity extends YTActivity {

    /**
     * Set to this in onCreate and cleared in onDestroy; it is the context for NodeListAdapter and
     * both choice dialogs.
     */
    public NodeServiceActivity instance;

    String tag = getClass().getName();

    /** 网点类型 */
    int nodeType;

    /** 网点查询方式 **/
    int queryMode;

    /** * 查询半径 */
    private int searchRange = 5000;

    /** * 网点查询页数 */
    int pageIndex = 1;

    /** * 每页记录数 */
    private int pageSize = 8;

    /** * 网点列表 */
    List nodeList = new ArrayList();

    /** * 搜索模式（0：附近网点，1：区域搜索） */
    String searchMode = "0";

    /** * 默认一级区域编码 */
    private String provinceCode = "110100";

    /** * 二级区域中文名 */
    private String cityName = "";

    /** * 二级区域英文名 */
    private String districtNameEn = "";

    /** * 当前区域名称 */
    private String areaName = "北京市";

    /**
     * Started in onCreate and quit in onDestroy; its looper backs every NodeQueryHandler.
     */
    HandlerThread handlerThread = new HandlerThread(
            "LoginHandlerThread");

    /** * 当前业务类型: 0-网点排号及预约; 1-网点查询及排号; 2-现金预约 */
    String serviceType = "0";

    /** * 头部标题 */
    TextView titleView;

    /** * 网点查询类型 */
    TextView queryTypeView;

    /** * 区域 */
    RelativeLayout areaLayout;

    /** * 网点区域 */
    private TextView areaTextView;

    /** * 查询空白提示 */
    LinearLayout emptyLayout;

    /** * 下载点击时的加载小图标 */
    FrameLayout loadingLayout;

    NodeListAdapter nodeAdapter;

    private View.OnClickListener moreClickListener = new QueueListClickListener(
            this);

    private AdapterView.OnItemClickListener itemClickListener = new NodeItemClickListener(
            this);

    /**
     * One listener serves the query-type row, the query row, the empty tip and the area row.
     */
    private View.OnClickListener areaClickListener = new ButtonClickListener(
            this);

    Handler workHandler = new ResultMessageHandler(this);

    private boolean dataLoaded = false;

    boolean queryRunning = false;

    /** * 分页信息 */
    LocationResult pageInfo = new LocationResult();

    /** * 区域数据加载中 */
    boolean loading = false;

    private Handler uiHandler = new StatusMessageHandler(this);

    /**
     * 重置查询页码
     */
    final int resetPageIndex() {
        // Always returns 1, the value just stored.
        pageIndex = 1;
        return 1;
    }

    /**
     * 打开网点区域搜索界面
     */
    final void openAreaSearch() {
        // Opens the area search with request code 100. onActivityResult reacts to result code 20
        // and does not check the request code.
        Intent intent = new Intent("cn.com.landania.mbank.xw.action.node.search");
        // NodeSearchActivity shows title in its bar and shows currentQueryArea above the spinners
        // when it is not blank.
        intent.putExtra("title", "网点区域搜索");
        intent.putExtra("currentQueryArea", areaName);
        startActivityForResult(intent, 100);
        overridePendingTransition(0, 0);
    }

    /**
     * 清空网点列表并重置页码
     */
    final void resetQuery() {
        // Unlike resetPageIndex, also hides the footer loading view and empties the list before
        // page 1 is set.
        loadingLayout.setVisibility(View.GONE);
        nodeList.clear();
        nodeAdapter.notifyDataSetChanged();
        pageIndex = 1;
    }

    /**
     * 隐藏区域栏，显示空白提示
     */
    final void showNearbyViews() {
        areaLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示区域栏，隐藏空白提示
     */
    final void showAreaViews() {
        areaLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        AppLog.debug(tag, "是否退出系统:" + AppConfig.enabled);

        setContentView(R.layout.node_service);

        initIcons();

        // When AppConfig.enabled is set the screen finishes at once, and none of the fields below,
        // handlerThread included, are set up.
        if (AppConfig.enabled) {

            AppLog.debug(tag, "NODE_DESTROY销毁附近网点...");

            finish();

        } else {

            instance = this;

            // Must start before getLooper is called below; getLooper gives null for a thread that
            // was never started.
            handlerThread.start();

            searchMode = "0";

            Bundle par = getIntent().getExtras();

            MenuBean menuBean = null;

            if (par != null) {

                String which = par.getString("which");

                // Only "1" and "2" change serviceType; no extras, no which, or any other value
                // keeps "0".
                if (which != null) {

                    if (which.equals("1")) {

                        serviceType = "1";

                    } else if (which.equals("2")) {

                        serviceType = "2";
                    }
                }

                // A menuBean in the extras later overrides the title chosen from serviceType.
                menuBean = par.getParcelable("menuBean");

            }

            titleView = (TextView) findViewById(R.id.nodeservice_service_name);

            RelativeLayout queryTypeLayout = (RelativeLayout) findViewById(R.id.nodeservice_query_type_layout);

            queryTypeLayout.setOnClickListener(areaClickListener);

            queryTypeView = (TextView) findViewById(R.id.nodeservice_query_type);

            RelativeLayout queryLayout = (RelativeLayout) findViewById(R.id.nodeservice_query_layout);

            queryLayout.setOnClickListener(areaClickListener);

            emptyLayout = (LinearLayout) findViewById(R.id.node_list_empty_tips);

            emptyLayout.setOnClickListener(areaClickListener);

            // 网点区域
            areaLayout = (RelativeLayout) findViewById(R.id.nodeservice_area_layout);

            areaTextView = (TextView) findViewById(R.id.nodeservice_area);

            areaTextView.setText(areaName);

            areaLayout.setOnClickListener(areaClickListener);

            // 列表底部的加载更多布局
            View footView = getLayoutInflater().inflate(
                    R.layout.custom_foot, null);

            TextView textView = (TextView) footView.findViewById(R.id.up_btn);

            loadingLayout = (FrameLayout) footView
                    .findViewById(R.id.loadingLayout);

            // Tapping the footer text goes to ServiceRefreshClickListener, which gets this
            // activity.
            textView.setOnClickListener(new ServiceRefreshClickListener(
                    this));

            ListView listView = (ListView) findViewById(R.id.node_list);

            // 把底部布局添加到列表尾部
            listView.addFooterView(footView);

            nodeAdapter = new NodeListAdapter(this, instance);

            // A cache colour hint of 0 keeps the list background transparent while scrolling.
            listView.setCacheColorHint(0);

            // The footer was added above, before setAdapter, which older Android versions require.
            listView.setAdapter(nodeAdapter);

            listView.setOnItemClickListener(itemClickListener);

            nodeAdapter.notifyDataSetChanged();

            LinearLayout headerLayout = (LinearLayout) findViewById(R.id.Header);

            TitleBarView bar = new TitleBarView(this);

            View progressBar = bar.createView();

            headerLayout.addView(progressBar);

            if (serviceType.equals("2")) {

                bar.setTitle("现金预约");

            } else if (serviceType.equals("1")) {

                bar.setTitle("网点查询及排号");

            } else {

                bar.setTitle("网点排号及预约");
            }

            if (menuBean != null) {
                String name = menuBean.getMenuName();
                bar.setTitle(name);
            }
            bar.setLeftButton(R.drawable.titlebar_return_btn_selector, "");

            bar.setRightText("我的服务");

            bar.setLeftClickListener(backClickListener);

            bar.setRightClickListener(moreClickListener);

            LinearLayout menu_layout = (LinearLayout) findViewById(R.id.menu_layout);

            if (AppConfig2.debugMode) {

                FiveButtonMenuView menu = new FiveButtonMenuView(currentActivity);

                View buttonMenuView = menu
                        .createView(UserSession.getInstance().getMenuList());

                menu_layout.addView(buttonMenuView);

            } else {

                FourButtonMenuView menu = new FourButtonMenuView(currentActivity);

                View buttonMenuView = menu
                        .createView(UserSession.getInstance().getMenuList());

                menu_layout.addView(buttonMenuView);

            }

            showLoading();

            // The first query uses the nodeType field, still 0 here, and is sent as an empty
            // message to the worker looper.
            NodeQueryHandler listHandler = new NodeQueryHandler(
                    this, this.nodeType, this.handlerThread.getLooper());

            listHandler.obtainMessage().sendToTarget();

        }

    }

    /**
     * 方法功能描述: 根据银行类型查询
     *
     * @param nodeType 网点类型
     * @return 请求URL
     */
    public final String buildUrl(int nodeType) {

        String nt = "";

        // nt is "0" or "1" for those node types and empty for any other.
        if (0 == nodeType) {

            nt = "0";

        } else if (1 == nodeType) {

            nt = "1";
        }

        String nodeUrl = "";

        if ("0".equals(searchMode)) {// 附近网点搜索

            // Fixed fallback coordinates, used when LocationUtil has no fix; X carries the
            // longitude and Y the latitude.
            String positionX = "116.453992";

            String positionY = "39.953392";

            LocationUtil instance = LocationUtil
                    .getInstance(getApplicationContext());

            LocationInfo info = instance.getLocationInfo();

            if (info != null) {

                positionX = String.valueOf(info.getLongitude());

                positionY = String.valueOf(info.getLatitude());

                AppLog.debug(tag, "经度：---" + positionX + "; 纬度: ---"
                        + positionY);

            }

            // String.replace swaps every occurrence of each placeholder literally, so a template
            // holding @pageSize twice gets "8" in both places.
            String url = UrlManager.buildServerUrl("NODE_NEAR_URL");

            url = url.replace("@mobileMac",
                    DeviceUtil.getDeviceId(this));

            url = url.replace("@bankType", nt);

            url = url.replace("@posY", positionY);

            url = url.replace("@posX", positionX);

            // searchRange, 5000, is used only in this nearby URL.
            url = url.replace("@range", String.valueOf(this.searchRange));

            url = url.replace("@pageSize", String.valueOf(this.pageSize));

            nodeUrl = url;

        } else if ("1".equals(searchMode)) {// 区域搜索

            // The area search sends no coordinates and no range; it uses the codes and names set
            // by onActivityResult, or their defaults.
            String url = UrlManager.buildServerUrl("NODE_SEARCH_LIST_URL");

            url = url.replace("@mobileMac",
                    DeviceUtil.getDeviceId(this));

            url = url.replace("@bankType", nt);

            // provinceCode stays "110100" until onActivityResult replaces it.
            url = url.replace("@fstArea", this.provinceCode);

            url = url.replace("@secAreaCN", this.cityName);

            url = url.replace("@secAreaEN", this.districtNameEn);

            url = url.replace("@pageSize", String.valueOf(this.pageSize));

            nodeUrl = url;
        }

        // Empty when searchMode is neither "0" nor "1".
        return nodeUrl;
    }

    /**
     * 方法描述：icon初始化
     */
    protected final void initIcons() {

        setViewBackgroundRes(findViewById(R.id.node_more_service),
                R.drawable.head_title);

    }

    /**
     * 方法描述：网点类型切换对话框
     */
    protected final void showNodeTypeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(instance);

        builder.setTitle("请选择网点类型");

        builder.setIcon(android.R.drawable.ic_dialog_info);

        // The current nodeType is shown as the checked entry of R.array.node_type.
        builder.setSingleChoiceItems(R.array.node_type, this.nodeType, new TypeSelectListener(this));

        builder.setNegativeButton("取消", new DismissDialogListener(this));

        builder.setPositiveButton("确定", new NodeTypeDialogListener(this));

        builder.create().show();
    }

    /**
     * 方法描述：网点查询方式切换对话框
     */
    protected final void showQueryModeDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(instance);

        builder.setTitle("请选择网点查询方式");

        builder.setIcon(android.R.drawable.ic_dialog_info);

        // queryMode is checked the same way against R.array.node_query_mode.
        builder.setSingleChoiceItems(R.array.node_query_mode, this.queryMode, new QueryModeSelectListener(this));

        builder.setNegativeButton("取消", new CancelDialogListener(this));

        builder.setPositiveButton("确定", new QueryModeDialogListener(this));

        builder.create().show();

    }

    /* 区域选择回调 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only result code 20, which NodeSearchActivity sets on a query, is handled; the request
        // code is not checked, and every result still goes to super.
        if (resultCode == 20) {

            // 回调时拿到选择的省市区域名
            this.provinceCode = data.getExtras().getString("fstArea");

            this.cityName = data.getExtras().getString("secAreaNameCn");

            this.districtNameEn = data.getExtras().getString("secAreaNameEn");

            String fstAreaNameCn = data.getExtras().getString("fstAreaNameCn");

            StringBuffer sbuf = new StringBuffer();

            // For example, fstAreaNameCn "A市" with no district chosen gives cityName "" and
            // areaName "A市"; with district "B区" it gives "A市B区".
            sbuf.append(fstAreaNameCn).append(this.cityName);

            this.areaName = sbuf.toString();

            this.areaTextView.setText(this.areaName);

            // 先把列表清空 请求时显示刷新
            this.loadingLayout.setVisibility(View.GONE);

            this.nodeList.clear();

            this.nodeAdapter.notifyDataSetChanged();

            this.showLoading();

            // buildUrl reads the new codes only when searchMode is "1"; this method leaves
            // searchMode unchanged and starts a fresh query on the worker looper.
            NodeQueryHandler listHandler = new NodeQueryHandler(
                    this, this.nodeType, this.handlerThread.getLooper());

            listHandler.obtainMessage().sendToTarget();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * removing the resources occupied by the activity
     */
    @Override
    public void onDestroy() {

        currentActivity = null;
        instance = null;
        nodeList.clear();
        // quit stops the worker looper and drops any query messages not yet handled.
        handlerThread.quit();
        finish();
        super.onDestroy();
    }

    /**
     * 覆写onKeyDown，home、back键直接返回主界面
     *
     * @param keyCode 键值
     * @param event   事件
     * @return true or false
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        AppLog.debug(tag, "屏蔽 home,back,menu键keyCode:" + keyCode);

        // HOME and BACK are consumed: the main view action is started and this screen finishes;
        // other keys get the default handling.
        if (KeyEvent.KEYCODE_HOME == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
            // 直接返回主界面
            Intent nodeService = new Intent();

            nodeService.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");

            startActivity(nodeService);

            // No transition animation when leaving.
            overridePendingTransition(0, 0);

            finish();

            return true;

        } else {

            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * 在activity处于onStop阶段关闭定位
     */
    @Override
    public void onStop() {

        LocationUtil instance = LocationUtil.getInstance(
                getApplicationContext());

        // Location is stopped on every onStop; buildUrl and MapMarkerLoader read the same
        // LocationUtil instance.
        instance.stopLocating();

        super.onStop();
    }
}
