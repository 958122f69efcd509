/*
 * Shows a paged list of special-offer merchants whose source is chosen by the WHEREFLAG extra: all
 * merchants, a category, nearby merchants, favourites or a keyword search. onCreate wires up the
 * views and starts one worker thread for that entry. The handler fields, created on the main
 * thread, turn results into row maps in merchantList, refresh the adapter and hide the loading
 * indicator. The current city id and name live in the LAST_CITY preferences, which onCreate,
 * reloadByCity, onActivityResult and the city-prompt listeners read or write. Pickers that return
 * result code 100 reset paging to page 1 and query again.
 */
package cn.com.landania.mbank.activity.eshop;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.AsyncImageLoader;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EshopMerchantListActivity extends YTActivity
{
    TextView cityNameText;// 城市
    private TextView titleText;// 特惠商户标题
    private ImageView locationButton;// 地图展示按钮
    Button editButton;// 删除收藏
    private Button titleButton;
    LinearLayout cityBarLayout;// 城市选择栏
    String shareMerchant;// 收藏的商户数据
    String whereFlag;// 从哪个地方进入的标识
    AsyncImageLoader imageLoader;
    BaseAdapter adapter;// 商户列表适配器
    String[] typeNames;
    List merchantBeans;
    List cityBeans;
    JSONObject resultJson;
    JSONArray resultArray;
    /**
     * Read from the intent's Type extra. Only the FENLEI entry uses it, passing it to
     * loadMerchantsByType.
     */
    int entryType;
    /**
     * The intent default of -1 means no category. Any other value is sent as the category code in
     * its decimal form.
     */
    int typeId;
    /**
     * An empty value sends no subcategory filter with the query.
     */
    String subTypeId = "";
    /**
     * Started in onCreate and quit in onDestroy, so its looper lives as long as the activity.
     */
    final HandlerThread distanceThread = new HandlerThread("distanceHandlerThread");
    double latitude;
    double longitude;
    /**
     * The default matches sortValues[0], the value paired with the nearby label.
     */
    String distanceRange = "5000";
    String cityId;// 城市id
    /**
     * An empty code is passed as the type argument when every category is wanted, as the findAll
     * and typeId -1 paths show.
     */
    String merchantTypeCode = "";// 特惠商户类别
    String queryText;
    String merchantName;
    /**
     * Reset to 1 on every fresh reload. MerchantDataHandler compares it with ConfigBean.getLevel()
     * to decide whether the load-more footer shows.
     */
    int pageNumber = 1;// 页码初始为1
    /**
     * While true, MerchantDataHandler keeps existing rows and appends new ones. It clears the flag
     * after most result codes.
     */
    boolean loadingMore = false;// 是否正在加载更多
    boolean selectAll = false;
    /**
     * Set by the cancel button of the city prompt. MerchantDataHandler consumes it once to skip
     * the next city comparison.
     */
    boolean skipCityCheck = false;
    /**
     * Set true by ListStatusHandler code 1 and false by code 18.
     */
    boolean dataReady = false;
    FrameLayout loadMoreLayout;// 加载更多
    int displayMode;
    SharedPreferences collectPrefs;// 收藏Perferences
    SharedPreferences lastCityPrefs;// 城市的名称和id
    SharedPreferences cityPrefs;// 城市列表
    /**
     * The two arrays are parallel: sortValues[i] is the distance value for sortLabels[i], with
     * "5000" for the nearby label and empty for the city label.
     */
    String[] sortLabels = { "我的附近", "城市" }; // 商户距离的labels
    String[] sortValues = {"5000","" }; // 商户距离的维度

    /**
     * True when the activity is entered with searchAsCity. It makes onActivityResult use
     * NearbyMerchantLoadThread and enables the current-city prompt in MerchantDataHandler. The
     * prompt's cancel button clears it.
     */
    boolean isCitySearch = false;

    /**
     * Each row is a map built by MerchantDataHandler. Fresh queries clear the list and notify the
     * adapter before new rows arrive.
     */
    List<Map<String, Object>> merchantList = new ArrayList<Map<String, Object>>();

    public View.OnClickListener loadMoreListener = new LoadMoreClickListener(this);// 查询更多按钮

    /** Communication handler between net thread and ui tread. */
    Handler listHandler = new ListStatusHandler(this);// 网络返回处理

    /**
     * Like the other Handler fields, this is created while the activity is constructed on the main
     * thread. Its handleMessage therefore runs on the main looper and may touch views.
     */
    Handler merchantHandler = new MerchantDataHandler(this);// 加载界面商户数据

    /** 地图显示监听 */
    private View.OnClickListener locationClickListener = new MerchantMapClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new MerchantItemClickListener(this);

    /** 编辑跳转监听 */
    private View.OnClickListener editClickListener = new TopBarClickListener(this);

    private View.OnClickListener sortClickListener = new FilterClickListener(this);

    /**
     * cityNames, cityIds and cityEnglishNames are index-aligned. CityListHandler fills position i
     * of each from the same city bean.
     */
    List cityNames = new ArrayList();

    List cityIds = new ArrayList();

    List cityEnglishNames = new ArrayList();

    String logTag = "EshopMerchantListActivity";

    Handler cityListHandler = new CityListHandler(this);// 城市列表返回处理

    private View.OnClickListener backClickListener = new ReturnToMerchantListener(this);
    
    /**
     * Maps an entry type to a category code and starts a page query for it in the current city. 0
     * gives "1", 1 gives "2", 2 gives "3", 3 gives "6", 4 gives "7" and 5 gives "8", so entry type
     * 3 queries code "6". The code is also kept in merchantTypeCode for later reloads. Any other
     * value starts nothing and keeps the old code.
     */
    void loadMerchantsByType(int typeId)
    {
        switch (typeId)
        {
        case 0:
            merchantTypeCode = "1";
            new MerchantQueryThread(this, pageNumber, cityId, "", "1", "").start();
            break;
        case 1:
            merchantTypeCode = "2";
            new MerchantQueryThread(this, pageNumber, cityId, "", "2", "").start();
            break;
        case 2:
            merchantTypeCode = "3";
            new MerchantQueryThread(this, pageNumber, cityId, "", "3", "").start();
            break;
        case 3:
            merchantTypeCode = "6";
            new MerchantQueryThread(this, pageNumber, cityId, "", "6", "").start();
            break;
        case 4:
            merchantTypeCode = "7";
            new MerchantQueryThread(this, pageNumber, cityId, "", "7", "").start();
            break;
        case 5:
            merchantTypeCode = "8";
            new MerchantQueryThread(this, pageNumber, cityId, "", "8", "").start();
            break;
        default:
            break;
        }

    }

    /**
     * Restarts the current list from page 1 with the city stored in LAST_CITY. It picks the query
     * by whereFlag, and any flag not tested here, such as QUERY, starts no query.
     */
    final void reloadByCity()

    {
        pageNumber = 1;// 分页查询，请求列表的第几页
        merchantList.clear();// 清除数据
        // Notifying right after the clear removes the old rows from screen before the new query
        // returns.
        adapter.notifyDataSetChanged();
        // 获取当前城市的id
        cityId = lastCityPrefs.getString("sharecityId", "");
        String cityName = lastCityPrefs.getString("sharecityName", "");
        AppLog.d(logTag, "城市id：" + cityId + ",城市：" + cityName);
        cityNameText.setText(cityName);
        // The city bar is made visible first. The COLLECT branch below hides it again.
        cityBarLayout.setVisibility(View.VISIBLE);
        // 查看全部
        if ("findAll".equals(whereFlag))
        {
            AppLog.d(logTag, "更多过来findAll...");
            showLoading();
            /** 特惠商户查询方法 */
            new MerchantQueryThread(this, pageNumber, cityId, "", "", "").start();
        }
        // 从更多过来
        else if ("MERMORE".equals(whereFlag))
        {
            AppLog.d(logTag, "从更多MERMORE。。。 typeId："+typeId+"subtypeId"+subTypeId);
            showLoading();
            new MerchantQueryThread(this, pageNumber, cityId, "", merchantTypeCode, subTypeId).start();
        }
        // 特惠商户六个 类型名称的查询 分类过来
        else if ("FENLEI".equals(whereFlag)||whereFlag.equals("searchAsCity"))
        {
            // Category entries and nearby searches both land here. They query the stored city with
            // merchantTypeCode and subTypeId rather than the nearby loader.
            AppLog.d(logTag, "FENLEI...");
            showLoading();
            new MerchantQueryThread(this, pageNumber, cityId, "", merchantTypeCode, subTypeId).start();
        }
        // 我的收藏（不显示上部的标题栏）
        else if ("COLLECT".equals(whereFlag))
        {
            // Favourites ignore the city: the title changes, the map button and city bar hide, and
            // the edit button appears. The favourites preference file is opened before
            // FavoritesLoadThread starts.
            titleButton.setText("我的收藏");
            locationButton.setVisibility(View.GONE);
            cityBarLayout.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            collectPrefs = getSharedPreferences("collect", MODE_PRIVATE);
            showLoading();
            new FavoritesLoadThread(this).start();

        }
    }

    /** 提示框 */
    final void showAlert(YTActivity target, String message)
    {
        // Builds a dialog on the target context that cannot be dismissed with back, with one
        // button that only closes it. It is shown through DialogUtil.
        AlertDialog.Builder alert = new AlertDialog.Builder(target);
        alert.setTitle("提示");
        alert.setCancelable(false);
        alert.setMessage(message);
        alert.setPositiveButton("确定", new DismissClickListener(this));
        DialogUtil.showDialog(alert);
    }

    /**
     * 分类或城市选择返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only result code 100 is handled, whatever the request code, so the city picker launched
        // with request 110 also reports here. With that code the returned intent is expected to
        // carry extras.
        AppLog.d(logTag,"特惠商户列表页面进入onActivityResult");
        if (resultCode == 100)
        {
            final Bundle bundle = data.getExtras();
            AppLog.d(logTag, "isList"+bundle.getString("isList"));
            // isList marks a category choice. Paging restarts, and the returned type, subtype and
            // title replace the current ones.
            if (bundle.getString("isList") != null && bundle.getString("isList").equals("isList"))
            {
                whereFlag = bundle.getString("WHEREFLAG");
                // 重新加载数据
                pageNumber = 1;
                merchantList.clear();
                adapter.notifyDataSetChanged();
                typeId = bundle.getInt("typeId");
                subTypeId = bundle.getString("subTypeId");
                merchantName = bundle.getString("MerchantName");
                cityId = lastCityPrefs.getString("sharecityId", "");

                titleText.setText(merchantName);
                // -1 means all categories, so both the type and subtype filters are emptied.
                if (typeId == -1)
                {
                    subTypeId = "";
                    merchantTypeCode = "";
                    // 按附近查找
                    if (isCitySearch)
                    {
                      // Nearby mode reloads through the location-based loader. Otherwise the whole
                      // stored city is queried.
                      showLoading();
                      new NearbyMerchantLoadThread(this).start();
                    }
                    // 从所有过来
                    else
                    {
                      showLoading();
                      new MerchantQueryThread(this, pageNumber, cityId, "", "", "").start();
                    }

                }
                else
                {
                    // The chosen typeId is sent directly as the code, for example 2 becomes "2".
                    // This differs from the fixed table in loadMerchantsByType.
                    merchantTypeCode = String.valueOf(typeId);
                    if (isCitySearch)
                    {
                      // 特惠商户分类查找
                      AppLog.d(logTag, "按照距离查找...");
                        showLoading();
                        new NearbyMerchantLoadThread(this).start();
                    }
                    // 分类查询
                    else
                    {
                        AppLog.d(logTag, "从更多 typeId：" + typeId + "subtypeId" + subTypeId);
                        showLoading();
                        new MerchantQueryThread(this, pageNumber, cityId, "", String.valueOf(typeId), subTypeId).start();
                    }

                }
            }
            // 如果是点击从选择市跳转过来的，那么更新最后的城市信息
            else if (bundle.getString("isListMore") != null && bundle.getString("isListMore").equals("isListMore"))
            {
                // isListMore marks a new city. LAST_CITY is reopened so the city just saved by the
                // picker is read, and reloadByCity restarts paging with it.
                lastCityPrefs = getSharedPreferences("LAST_CITY", MODE_PRIVATE);
                cityId = lastCityPrefs.getString("sharecityId", "");
                String cityName = lastCityPrefs.getString("sharecityName", "");
                AppLog.d(logTag, "城市id：" + cityId + ",城市：" + cityName);
                cityNameText.setText(cityName);
                reloadByCity();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 设置界面布局
        setContentView(R.layout.eshopmerchant_list);

        // These are set before the menu views below, which are built with currentActivity.
        currentActivity = this;
        currentContext = this;
        ImageButton backButton = (ImageButton)findViewById(R.id.backButton);
        titleButton = (Button)findViewById(R.id.titleButton);

        locationButton = (ImageView)findViewById(R.id.locationMapButton);// 地图
        cityBarLayout = (LinearLayout)findViewById(R.id.cityInfoLayout);// 选择的城市界面
        editButton = (Button)findViewById(R.id.editButton);// 管理商户界面(收藏页面)
        backButton.setOnClickListener(backClickListener);
        locationButton.setOnClickListener(locationClickListener);
        editButton.setOnClickListener(editClickListener);

        // 创建主题菜单， 初始化表格布局控件
        LinearLayout mainMenuLayout = (LinearLayout)findViewById(R.id.LinearLayoutContent);
        // Debug mode gets the five-button menu and other builds the four-button one. Both are
        // built from the session's menu data.
        if (AppConfig2.debugMode)
        {
            mainMenuLayout.addView(new FiveButtonMenuView(currentActivity).createView(UserSession.getInstance().getMenuData()));
        }
        else
        {
            mainMenuLayout.addView(new FourButtonMenuView(currentActivity).createView(UserSession.getInstance().getMenuData()));
        }

        // MerchantDataHandler takes each row image from this loader.
        imageLoader = new AsyncImageLoader(currentContext);
        distanceThread.start();

        RelativeLayout sortDistanceLayout = (RelativeLayout)findViewById(R.id.cityMerchantLayout);// 城市和距离
        RelativeLayout sortDisLayout = (RelativeLayout)findViewById(R.id.disMerchantLayout);// 距离
        LinearLayout sortTypeLayout = (LinearLayout)findViewById(R.id.typeMerchantLayout);// 类型
        titleText = (TextView)findViewById(R.id.disCenterText);
        // 城市label
        cityNameText = (TextView)findViewById(R.id.cityNameText);

        // 监听
        sortDistanceLayout.setOnClickListener(sortClickListener);
        // The same listener handles the city, distance and type bars.
        sortDisLayout.setOnClickListener(sortClickListener);
        sortTypeLayout.setOnClickListener(sortClickListener);

        // 获取传过来的数据
        Intent intent = getIntent();
        // 商户名称
        merchantName = intent.getStringExtra("MerchantName");
        // 商户类型
        entryType = intent.getIntExtra("Type", -1);
        // 商户类型id
        typeId = intent.getIntExtra("typeId", -1);

        // Without a typeId extra, no category filter is sent.
        if (typeId == -1)
        {
            merchantTypeCode = "";
        }
        else
        {
            merchantTypeCode = String.valueOf(typeId);

        }
        AppLog.i(logTag,"点击的typeId："+typeId+",typeName:"+merchantName);
        titleText.setText(merchantName);// 标题部分商户名称

        // 获取最后的城市信息
        lastCityPrefs = getSharedPreferences("LAST_CITY", MODE_PRIVATE);
        // LAST_CITY is opened here before any query or handler reads lastCityPrefs. With nothing
        // stored, the city id and name are empty strings.
        cityId = lastCityPrefs.getString("sharecityId", "");
        String cityName = lastCityPrefs.getString("sharecityName", "");
        AppLog.d(logTag, "城市id：" + cityId + ",城市：" + cityName);

        whereFlag = intent.getStringExtra("WHEREFLAG");// 注意这个String 是入口的flag，不是城市id
        queryText = intent.getStringExtra("QUERY_TEXT");
        // 页尾
        View footerView = getLayoutInflater().inflate(R.layout.p2p_more_item, null);
        TextView loadMoreTV = (TextView)footerView.findViewById(R.id.moreText);
        // MerchantDataHandler shows or hides this layout depending on whether more pages remain.
        loadMoreLayout = (FrameLayout)footerView.findViewById(R.id.frameLoadingMore);
        loadMoreTV.setOnClickListener(loadMoreListener);

        ListView merchantListView = (ListView)findViewById(R.id.list);
        // The footer is added before setAdapter, so the load-more control sits after the last
        // merchant row.
        merchantListView.addFooterView(footerView);
        adapter = new MerchantListAdapter(this, (byte) 0);
        merchantListView.setAdapter(adapter);
        merchantListView.setOnItemClickListener(itemClickListener);

        setViewBackgroundRes(findViewById(R.id.main_content), R.drawable.bg_half);
        setViewBackgroundRes(cityBarLayout, R.drawable.bg_city_il_half);

        // Starts the list empty so the first result is the only content.
        merchantList.clear();

        // 按附近查找
        if (whereFlag.equals("searchAsCity"))
        {
            // Nearby search sets isCitySearch and returns at once, so none of the branches below
            // and no title change run.
            isCitySearch = true;
            showLoading();
            new NearbyMerchantLoadThread(this).start();
            return;
        }
        // 查找全部
        if ("findAll".equals(whereFlag))
        {
            // Both filters are emptied, so the query covers every category in the stored city.
            subTypeId = "";
            merchantTypeCode = "";
            showLoading();
            new MerchantQueryThread(this, pageNumber, cityId, "", merchantTypeCode, subTypeId).start();
        }
        // 更多过来的分类查询
        else if ("MERMORE".equals(whereFlag))
        {
            // MERMORE takes type, subtype, title and selectAll from the extras, overriding the
            // values read above. As elsewhere, typeId -1 means all categories.
            Bundle bundle = intent.getExtras();
            selectAll = bundle.getBoolean("selectAll");

            typeId = bundle.getInt("typeId");
            subTypeId = bundle.getString("subTypeId");
            merchantName = bundle.getString("MerchantName");
            cityId = lastCityPrefs.getString("sharecityId", "");
            titleText.setText(merchantName);

            if (typeId == -1)
            {

                merchantTypeCode = "";
                subTypeId = "";
                showLoading();
                new MerchantQueryThread(this, pageNumber, cityId, "", "", "").start();
            }
            else
            {
                // 更多历史分类过来
                merchantTypeCode = String.valueOf(typeId);
                AppLog.d(logTag,"从更多 typeId："+typeId+"subtypeId"+subTypeId+"  merchTypeOhther"+merchantTypeCode);
                showLoading();
                new MerchantQueryThread(this, pageNumber, cityId, "", String.valueOf(typeId), subTypeId).start();
            }

        }
        // 六种商户类型的查询(分类过来)
        else if ("FENLEI".equals(whereFlag))
        {
            // FENLEI uses the Type extra, not typeId, and passes it through the fixed code table
            // of loadMerchantsByType.
            showLoading();
            loadMerchantsByType(entryType);
        }
        // 收藏查询
        else if ("COLLECT".equals(whereFlag))
        {
            // This favourites setup matches the COLLECT branch of reloadByCity.
            titleButton.setText("我的收藏");
            locationButton.setVisibility(View.GONE);
            cityBarLayout.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
            collectPrefs = getSharedPreferences("collect", MODE_PRIVATE);
            showLoading();
            new FavoritesLoadThread(this).start();
        }
        // 搜索过来的查询
        else if ("QUERY".equals(whereFlag))
        {
            // Keyword search hides the city bar and sends an empty city id together with the query
            // text.
            cityBarLayout.setVisibility(View.GONE);
            showLoading();
            new MerchantQueryThread(this, pageNumber, "", queryText, "", "").start();
        }

        // Only the QUERY entry renames the title to search results.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("WHEREFLAG") != null
                && getIntent().getExtras().getString("WHEREFLAG").equals("QUERY"))
        {
            titleButton.setText("搜索结果");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 3 is the platform's home key code. Home and back both start the activity named by the
        // EShopeMerchantActivity action, finish this one without a transition animation, and
        // report the key as consumed.
        int KEYCODE_HOME = 3;
        if (KEYCODE_HOME == keyCode || keyCode == KeyEvent.KEYCODE_BACK)
        {
            AppLog.i(logTag,"home,BACK键捕获。to home");
            Intent i = new Intent();
            i.setAction("cn.com.landania.mbank.xw.activity.eshop.EShopeMerchantActivity");
            startActivity(i);
            currentActivity.finish();
            overridePendingTransition(0, 0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop()
    {
        // Location updates stop whenever the activity leaves the screen, not only when it is
        // destroyed.
        LocationUtil.getInstance(getApplicationContext()).stopLocating(); // 关闭定位
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // Ends the thread started in onCreate so its looper does not outlive the activity.
        distanceThread.quit();
        super.onDestroy();
    }

}
