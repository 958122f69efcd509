/*
 * Finds ATMs near the device or within a chosen area, for the bank's own network (atmType 0) or
 * UnionPay (atmType 1). getQueryUrl fills a server URL template from the current location or the
 * area fields, plus paging values. NodeQueryHandler2 instances on nodeThread's looper are posted
 * message 2 at start-up and message 1 after an area search returns. The rows in items are shown
 * through NodeListAdapter2 in a list with a load-more footer, and the WebView gets a JavaScript
 * bridge. onActivityResult accepts result code 101 from AtmNodeSearchActivity with URL-encoded
 * names, or result code 20 with area codes, and restarts paging from page one.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.DeviceUtil;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.bean.BankLocation;
import cn.com.brinevik.mbank.xml.bean.LocationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.landania.mbank.R;
/**
 * ATM网点查询
 */
public class AtmQueryActivity extends YTActivity
{
    // 列表底部的加载进度区域
    FrameLayout loadingLayout;

    /**
     * Set to 1 at start-up and for UnionPay area results, and to 0 for own-bank area results in
     * onActivityResult.
     */
    int mode;

    public AtmQueryActivity activity;

    MapLoadHandler mapHelper;

    WebView webView;

    TitleBarView titleBar;

    // 查询半径
    int searchRange = 500;

    /**
     * Default first-level area for the own-bank area search, replaced by the fstArea extra when
     * result code 20 returns.
     */
    String fstArea = "110100";

    String secAreaCn = "";

    String secAreaEn = "";

    /**
     * Replaced by the first-level area name plus secAreaCn after an own-bank area search.
     */
    String queryAddress = "北京市";

    private RelativeLayout bankSwitchLayout;

    Button bankQueryButton;

    Button nodeQueryButton;

    TextView bankSwitchText;

    private AlertDialog.Builder dialogBuilder;

    /**
     * Rows behind the result list; cleared before each fresh search so old rows are not shown
     * alongside the new page one.
     */
    List<BankLocation> items = new ArrayList<BankLocation>();

    // ATM所属：0 本行，1 银联
    int atmType = 1;

    // 0-3 附近查询，4 区域查询
    int queryType = 0;

    private LinearLayout filterLayout;

    private LinearLayout pageLayout;

    NodeListAdapter2 resultAdapter;

    private View footerView;

    private TextView footerText;

    /**
     * Both looper threads are started in onCreate before any handler uses them, and are quit in
     * onDestroy.
     */
    HandlerThread nodeThread = new HandlerThread("loadNodeHandlerThread");

    HandlerThread mapThread = new HandlerThread("LoadMapHandlerThread");

    NodeQueryHandler2 queryWorker;

    String className = getClass().getName();

    // 区域搜索返回后置为1
    int dataState = 0;

    int pageNo = 1;

    int pageSize = 8;

    int zoomLevel = 13;

    /* 国家、州、城市、开户银行 */

    String countryName = "";

    /**
     * These names are filled from the extras AtmNodeSearchActivity returns with result code 101;
     * they arrive already URL-encoded and are inserted into the URL as they are.
     */
    String provinceName = "";

    String cityName = "";

    String bankOwnerName = "";

    /* 后台返回的 网点信息： */
    LocationResult responseBean;

    /* 分页信息 */
    LocationResult pagination = new LocationResult();

    // 资源数组中的键值对照表
    Map<String, String> codeMap = new HashMap<String, String>();

    Handler handler = new AtmQueryHandler(this);

    protected final void setupBackgrounds()
    {
        setViewBackgroundRes(findViewById(R.id.id_2a5), R.drawable.main_bar_bg_02);
    }

    // 附近查询：从第一页开始，列表显示距离
    final void resetSearch()
    {
        dataState = 0;
        pageNo = 1;
    }

    // 重置页码
    final void resetPagination()
    {
        pageNo = 1;
    }

    // 显示分页按钮
    final void showPagination()
    {
        // The filter bar and the paging bar are shown one at a time; showFilter does the reverse.
        if (filterLayout.getVisibility() == View.VISIBLE)
            filterLayout.setVisibility(View.GONE);
        if (pageLayout.getVisibility() == View.GONE)
            pageLayout.setVisibility(View.VISIBLE);
    }

    // 显示查找框
    final void showFilter()
    {
        if (filterLayout.getVisibility() == View.GONE)
            filterLayout.setVisibility(View.VISIBLE);
        if (pageLayout.getVisibility() == View.VISIBLE)
            pageLayout.setVisibility(View.GONE);
    }

    // 根据ATM所属和查询方式拼接查询地址
    String getQueryUrl()
    {
        String url = "";
        AppLog.debug(className, "在函数getQueryUrl中");
        String posX = "";
        // Empty strings are substituted when no location is known, so the nearby URLs are still
        // built but carry blank coordinates.
        String posY = "";
        LocationInfo location = LocationUtil.getInstance(getApplicationContext()).getLocationInfo();
        if (location != null)
        {
            posX = String.valueOf(location.getLongitude());
            posY = String.valueOf(location.getLatitude());
            AppLog.debug(className, "在函数getQueryUrl中 Location不为空  获得的x,y坐标是" + posX + "," + posY);
        }
        // The four branches cover atmType 0 or 1 with queryType 0–3 (nearby) or 4 (area); any
        // other pair leaves url empty. The own-bank URLs carry paging, while the UnionPay nearby
        // URL does not. Example: atmType 1, queryType 4, pageNo 2 and pageSize 8 fill
        // UNION_ATM_AREA_URL with the four names, @pageSize 8 and @pageNo 2.
        if (atmType == 0 && queryType < 4 && queryType >= 0)
        {
            AppLog.debug(className, "在函数getQueryUrl中本行附近查询");
            url = UrlManager.buildServerUrl("NODE_NEAR_URL").replace("@mobileMac", DeviceUtil.getDeviceId(this))
                .replace("@bankType", "1").replace("@posY", posY).replace("@posX", posX)
                .replace("@range", String.valueOf(searchRange)).replace("@pageSize", String.valueOf(pageSize))
                .replace("@pageNo", String.valueOf(pageNo));
        }
        if (atmType == 1 && queryType < 4 && queryType >= 0)
        {
            AppLog.debug(className, "在函数getQueryUrl中银联附近查询");
            url = UrlManager.buildServerUrl("UNION_ATM_NEAR_URL").replace("@mobileMac", DeviceUtil.getDeviceId(this))
                .replace("@posY", posY).replace("@posX", posX).replace("@range", String.valueOf(searchRange));
        }
        if (atmType == 0 && queryType == 4)
        {
            AppLog.debug(className, "在函数getQueryUrl中本行区域查询");
            url = UrlManager.buildServerUrl("NODE_SEARCH_LIST_URL").replace("@mobileMac", DeviceUtil.getDeviceId(this))
                .replace("@bankType", "1").replace("@fstArea", fstArea).replace("@secAreaCN", secAreaCn)
                .replace("@secAreaEN", secAreaEn).replace("@pageSize", String.valueOf(pageSize))
                .replace("@pageNo", String.valueOf(pageNo));
        }
        if (atmType == 1 && queryType == 4)
        {
            AppLog.debug(className, "在函数getQueryUrl中银联区域查询");
            url = UrlManager.buildServerUrl("UNION_ATM_AREA_URL").replace("@mobileMac", DeviceUtil.getDeviceId(this))
                .replace("@countryName", countryName).replace("@proviceName", provinceName)
                .replace("@cityName", cityName).replace("@bankName", bankOwnerName)
                .replace("@pageSize", String.valueOf(pageSize)).replace("@pageNo", String.valueOf(pageNo));
        }
        AppLog.debug(className, "在函数getQueryUrl中 返回的url是:" + url);
        return url;
    }

    // 查询方式
    protected final void showQueryDialog()
    {
        // The value from before the dialog opens goes to the cancel listener, while the
        // single-choice list starts checked at queryType.
        int temp = queryType;

        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("请选择ATM网点查询方式");
        dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
        dialogBuilder.setSingleChoiceItems(R.array.atm_search_mode, queryType, new SearchModeSelectListener(this));

        dialogBuilder.setNegativeButton("取消", new DialogChoiceListener(this, temp));
        dialogBuilder.setPositiveButton("确定", new SearchModeConfirmListener(this));
        dialogBuilder.create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // 101 comes from AtmNodeSearchActivity's search button with the four encoded names.
        if (resultCode == 101)
        {
            mode = 1;
            dataState = 1;
            titleBar.setTitle("银联ATM查询");
            if (nodeQueryButton != null)
            {
                AppLog.error(className, "进入本行ATM查询数据");
                setViewBackgroundRes(bankQueryButton, R.drawable.wangdian_lay);
                setViewBackgroundRes(nodeQueryButton, R.drawable.wangdian_lays);
            }
            else
                AppLog.error(className, "进入本行ATM查询数据");

            AppLog.debug(className, "pageNo,temp,atmOwnerType,range,atmQueryWaySelectedId,分别是："
                + String.valueOf(pageNo) + "  " + String.valueOf(atmType) + " "
                        + String.valueOf(searchRange) + " " + String.valueOf(queryType));

            AppLog.debug(className, "银联区域搜索数据已返回 + 待查找值是");

            // Each key must be present: getString gives null for a missing one, and String.replace
            // in getQueryUrl throws on a null replacement.
            Bundle bundle = data.getExtras();

            countryName = bundle.getString("countryCn");
            provinceName = bundle.getString("stateCn");
            cityName = bundle.getString("cityCn");
            bankOwnerName = bundle.getString("bankOwnerCn");
            
            AppLog.debug(className, "c s c b返回后的值是:" + countryName + " " + provinceName
                    + cityName + bankOwnerName);

            // 隐藏正在加载滚动进度条
            loadingLayout.setVisibility(View.GONE);

            // 显示分页按钮
            this.showPagination();

            // 清空数据列表
            this.items.clear();
            // 转到第一页
            this.pageNo = 1;
            // The list is cleared, the page reset and the adapter notified before the worker
            // starts, so the first page of the new search replaces the old rows.
            this.resultAdapter.notifyDataSetChanged();

            showLoading();
            queryWorker = new NodeQueryHandler2(this, this.nodeThread.getLooper());
            // Area-search returns post message 1, whereas onCreate posts 2.
            queryWorker.sendEmptyMessage(1);

        }
        else if (resultCode == 20)
        {
            // Result code 20 carries the own-bank area fields fstArea, secAreaNameCn,
            // secAreaNameEn and fstAreaNameCn.
            AppLog.debug(className, "在函数onActivityResult中本行区域搜索  result data:" + data);
            if (bankQueryButton != null && nodeQueryButton != null)
            {
                AppLog.error(className, "进入银联ATM查询");
                setViewBackgroundRes(bankQueryButton, R.drawable.wangdian_lays);
                setViewBackgroundRes(nodeQueryButton, R.drawable.wangdian_lay);
            }
            else
                AppLog.error(className, "进入银联ATM查询");
            mode = 0;
            dataState = 1;
            titleBar.setTitle("本行ATM查询");
            fstArea = data.getExtras().getString("fstArea");
            secAreaCn = data.getExtras().getString("secAreaNameCn");
            secAreaEn = data.getExtras().getString("secAreaNameEn");

            String fstAreaName = data.getExtras().getString("fstAreaNameCn");

            StringBuffer buAreaBuffer = new StringBuffer();
            buAreaBuffer.append(fstAreaName).append(secAreaCn);
            // Example: first-level name A and second-level name B give queryAddress "AB", with no
            // separator.
            queryAddress = buAreaBuffer.toString();
            AppLog.debug(className, "已从search 返回回来，待查询地点是" + queryAddress);

            // 隐藏正在加载滚动进度条
            loadingLayout.setVisibility(View.GONE);

            this.items.clear();
            // 转到第一页
            this.pageNo = 1;
            this.resultAdapter.notifyDataSetChanged();

            // 显示分页按钮
            this.showPagination();

            showLoading();
            queryWorker = new NodeQueryHandler2(this, this.nodeThread.getLooper());
            queryWorker.sendEmptyMessage(1);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppLog.debug(className, "在函数onCreate中create！");

        this.activity = this;
        currentActivity = this;

        this.setContentView(R.layout.mb_atm_webmap);
        setupBackgrounds();

        // Both threads must be running before getLooper is called for the first worker below.
        nodeThread.start();
        mapThread.start();

        // 从资源数组建立键值对照表
        // keys: bank names (atm_name_id), values: their icons (atm_name_code), as AtmWebMapActivity pairs them
        String[] keys = this.getResources().getStringArray(R.array.atm_name_id);
        String[] values = this.getResources().getStringArray(R.array.atm_name_code);
        // Pairs the two arrays by index; values needs at least as many entries as keys, and a
        // repeated key keeps its last value.
        for (int i = 0; i < keys.length; i++)
            codeMap.put(keys[i], values[i]);

        this.bankSwitchText = (TextView) findViewById(R.id.bankSwitchText);
        // clickListener and itemClickListener are field initializers, so they already exist here
        // even though they are declared below onCreate.
        this.bankSwitchText.setOnClickListener(this.clickListener);
        this.bankSwitchLayout = (RelativeLayout) findViewById(R.id.bankSwitchLayout);
        this.bankSwitchLayout.setOnClickListener(this.clickListener);

        titleBar = new TitleBarView(currentActivity);
        LinearLayout titleLayout = (LinearLayout) this.findViewById(R.id.titleLayout);
        View view = titleBar.createView();
        titleLayout.addView(view);
        titleBar.setTitle("银联ATM查询");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
        filterLayout = (LinearLayout) this.findViewById(R.id.filterLayout);
        pageLayout = (LinearLayout) this.findViewById(R.id.pageLayout);
        webView = (WebView) this.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        // Scripts in the loaded page can call AtmQueryHolder's exposed methods under the name
        // jsInterface.
        webView.addJavascriptInterface(new AtmQueryHolder(this), "jsInterface");
        LinearLayout menuLayout = (LinearLayout) this.findViewById(R.id.menuLayout);
        if (AppConfig2.debugMode)
        {
            FiveButtonMenuView fiveButtonMenu = new FiveButtonMenuView(currentActivity);
            View menuView = fiveButtonMenu.createView(UserSession.getInstance().getCurrentMenu());
            menuLayout.addView(menuView);
        }
        else
        {
            FourButtonMenuView fourButtonMenu = new FourButtonMenuView(currentActivity);
            View menuView = fourButtonMenu.createView(UserSession.getInstance().getCurrentMenu());
            menuLayout.addView(menuView);
        }

        // 设置加载更多
        footerView = getLayoutInflater().inflate(R.layout.load_more_trasparent_view, null);
        footerText = (TextView) footerView.findViewById(R.id.footerText);
        loadingLayout = (FrameLayout) footerView.findViewById(R.id.loadingLayout);

        footerText.setOnClickListener(new LoadMoreClickListener(this));

        ListView resultListView = (ListView) findViewById(R.id.resultListView);
        // The footer is added before setAdapter, the order older ListView versions require.
        resultListView.addFooterView(footerView);

        this.resultAdapter = new NodeListAdapter2(this, activity);
        resultListView.setAdapter(resultAdapter);

        // A zero cache colour hint keeps the list from drawing a solid background while scrolling.
        resultListView.setCacheColorHint(0);

        resultListView.setOnItemClickListener(this.itemClickListener);

        this.resultAdapter.notifyDataSetChanged();

        // 搜索默认查找数据
        this.showFilter();
        // Start-up shows the filter bar rather than paging, clears the rows and posts message 2
        // with mode 1.
        items.clear();
        showLoading();
        mode = 1;
        queryWorker = new NodeQueryHandler2(this, this.nodeThread.getLooper());
        queryWorker.sendEmptyMessage(2);

        // The two query buttons get their listeners after the first load is posted;
        // onActivityResult checks them for null before recolouring them.
        bankQueryButton = (Button) findViewById(R.id.bankQueryButton);
        bankQueryButton.setOnClickListener(new AtmQueryClickListener(this));

        nodeQueryButton = (Button) findViewById(R.id.nodeQueryButton);
        nodeQueryButton.setOnClickListener(new UnionQueryClickListener(this));

    }

    private View.OnClickListener clickListener = new AtmButtonClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new AtmNodeItemClickListener(this);

    @Override
    public void onDestroy()
    {
        // Quitting both threads ends their loopers, so handlers built on them stop processing.
        nodeThread.quit();
        mapThread.quit();
        currentActivity = null;
        activity = null;
        dialogBuilder = null;
        titleBar = null;
        webView = null;
        resultAdapter = null;
        this.finish();
        super.onDestroy();
    }
}
