/*
 * Lets the user pick a province, a city and an optional district from three spinners and returns
 * the choice to the caller. CityLocator loads the area data and reports through NodeSearchHandler,
 * and each spinner's selection listener gets the activity and the button beside it. Each of those
 * buttons only opens its spinner's dropdown. On query, each spinner position minus one indexes
 * dataManager.cityList, the city and district positions are saved in the NodeSearch preferences,
 * and the area id and names return with result code 20.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CityLocator;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.bean.District;
import cn.com.brinevik.mbank.xml.bean.FirstAreaBean;
import cn.com.brinevik.mbank.xml.bean.PrimaryAreaBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 网点区域选择窗口
 */
public class NodeSearchActivity extends YTActivity
        implements
        View.OnClickListener {

    final String tag = getClass().getName();

    /**
     * Taken once in onCreate and reused for both commits in myClickHandler.
     */
    SharedPreferences.Editor prefsEditor;

    SharedPreferences prefs;

    /**
     * Each list backs the adapter built over it in onCreate; ArrayAdapter keeps the list itself,
     * so filling it and calling notifyDataSetChanged updates the spinner.
     */
    List<String> provinceList;

    ArrayAdapter provinceAdapter;

    List<String> cityList;

    ArrayAdapter cityAdapter;

    List<String> districtList;

    ArrayAdapter districtAdapter;

    /**
     * Created in onCreate with handler; myClickHandler reads its cityList by spinner position.
     */
    CityLocator dataManager;

    Spinner provinceSpinner;

    Spinner citySpinner;

    Spinner districtSpinner;

    /**
     * Built at field initialisation and handed to CityLocator, which reports the area load through
     * it.
     */
    private Handler handler = new NodeSearchHandler(this);

    String provinceCode = null;

    String cityCode = null;

    String districtCode = null;

    boolean busy = false;

    /**
     * Starts true and is cleared only through clearFirstLoad.
     */
    boolean firstLoad = true;

    /**
     * 清除首次加载标记
     */
    static boolean clearFirstLoad(NodeSearchActivity activity) {
        // Always returns false after clearing the flag.
        activity.firstLoad = false;
        return false;
    }

    /**
     * @see android.app.Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout must be set before initIcons and the findViewById calls, which all look up
        // its views.
        setContentView(R.layout.node_search);

        initIcons();

        currentActivity = this;

        prefs = getSharedPreferences("NodeSearch", MODE_PRIVATE);

        prefsEditor = prefs.edit();

        provinceSpinner = (Spinner) findViewById(R.id.node_search_provincecode_spinner);

        citySpinner = (Spinner) findViewById(R.id.node_search_citycode_spinner);

        districtSpinner = (Spinner) findViewById(R.id.node_search_districtcode_spinner);

        Button provinceButton = (Button) findViewById(R.id.node_search_province_button);

        Button cityButton = (Button) findViewById(R.id.node_search_city_button);

        Button districtButton = (Button) findViewById(R.id.node_search_district_button);

        provinceButton.setOnClickListener(this);

        cityButton.setOnClickListener(this);

        districtButton.setOnClickListener(this);

        final TextView curAreaTextView = (TextView) findViewById(R.id.node_search_cur_area);

        String curArea = getIntent().getStringExtra("currentQueryArea");

        // isNotBlank rejects null, empty and whitespace-only text, so the label shows only when a
        // caller passes an area; NodeServiceActivity passes its areaName, for example 北京市, giving
        // "当前查询地区:北京市".
        if (StringUtils.isNotBlank(curArea)) {
            curAreaTextView.setVisibility(View.VISIBLE);
            curAreaTextView.setText("当前查询地区:" + curArea);
        }

        /** 省 */
        provinceList = new ArrayList();

        /** 市 */
        cityList = new ArrayList();

        /** 区县 */
        districtList = new ArrayList();

        // Raw adapters over the still-empty lists, so each spinner shows no items until its list
        // is filled.
        provinceAdapter = new ArrayAdapter(this,
                android.R.layout.simple_spinner_item,
                (List) provinceList);

        provinceAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        provinceSpinner.setPrompt("请选择所在省市");
        provinceSpinner.setAdapter(provinceAdapter);

        cityAdapter = new ArrayAdapter<ArrayList>(this,
                android.R.layout.simple_spinner_item,
                (List) cityList);

        cityAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        citySpinner.setPrompt("请选择所在城市");
        citySpinner.setAdapter(cityAdapter);

        districtAdapter = new ArrayAdapter<ArrayList>(this,
                android.R.layout.simple_spinner_item,
                (List) districtList);

        districtAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        districtSpinner.setAdapter(districtAdapter);

        districtSpinner.setPrompt("请选择所在区县");

        // Each selection listener gets the activity and the button beside its spinner.
        provinceSpinner
                .setOnItemSelectedListener(new ProvinceSelectedListener(this,
                        provinceButton));
        citySpinner
                .setOnItemSelectedListener(new CitySelectedListener(this, cityButton));

        districtSpinner
                .setOnItemSelectedListener(new DistrictSelectedListener(this,
                        districtButton));

        // Adapters and listeners are set before startCityLoad, so whatever the load sends to
        // handler finds them in place.
        showLoading();

        dataManager = new CityLocator(handler, this);

        dataManager.startCityLoad();

        Button searchBtn = (Button) findViewById(R.id.node_search_query);

        searchBtn.setOnClickListener(this);

        LinearLayout headerLayout = (LinearLayout) findViewById(R.id.Header);

        TitleBarView bar = new TitleBarView(currentActivity);

        View progressBar = bar.createView();

        headerLayout.addView(progressBar);

        bar.setTitle("网点区域搜索");

        // A non-empty title extra replaces the default title; NodeServiceActivity.openAreaSearch
        // passes the same text.
        String title = getIntent().getExtras().getString("title");

        if (title != null && !title.equals("")) {

            bar.setTitle(title);
        }
        bar.setLeftButton(R.drawable.titlebar_return_btn_selector, "");

        bar.setRightText(null);

        bar.setLeftClickListener(backClickListener);

        LinearLayout menu_layout = (LinearLayout) findViewById(R.id.menu_layout);

        // AppConfig2.debugMode picks the five-button bottom menu, otherwise the four-button one;
        // both are built from the session's menu list.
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

    }

    /**
     * set button icon
     */
    protected final void initIcons() {

        setViewBackgroundRes(findViewById(R.id.node_search_province_button),
                R.drawable.node_search_btn_icon);

        setViewBackgroundRes(findViewById(R.id.node_search_city_button),
                R.drawable.select_dropdown_list_selector);
        setViewBackgroundRes(findViewById(R.id.node_search_district_button),
                R.drawable.select_dropdown_list_selector);

        setViewBackgroundRes(findViewById(R.id.node_search_query),
                R.drawable.node_query_btn_selector);
    }

    /**
     * @see android.view.View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View view) {

        // Routes by view id: the three area buttons open their spinner's dropdown through
        // performClick, the query button runs myClickHandler, and other ids are ignored.
        switch (view.getId()) {

            case R.id.node_search_province_button:

                myProvinceButtonHandler();

                break;

            case R.id.node_search_city_button:

                myCityButtonHandler();

                break;

            case R.id.node_search_district_button:

                myDistrictButtonHandler();

                break;

            case R.id.node_search_query:

                myClickHandler();

                break;

            default:

                break;

        }

    }

    /**
     * 省 下拉列表点击 （事件）处理方法
     */
    private void myProvinceButtonHandler() {

        provinceSpinner.performClick();
    }

    /**
     * 市 下拉列表点击 （事件）处理方法
     */
    private void myCityButtonHandler() {

        citySpinner.performClick();
    }

    /**
     * 区县 下拉列表点击 （事件）处理方法
     */
    private void myDistrictButtonHandler() {

        districtSpinner.performClick();
    }

    /**
     * 查询按钮的事件处理方法
     */
    private void myClickHandler() {

        // Positions map to list index position - 1, so city position 0 is not an area; with it
        // selected the query is refused with a toast.
        if (citySpinner.getSelectedItemPosition() > 0) {

            // For example, province position 3 and city position 2 select primary area 2 and,
            // inside it, first area 1.
            int provinceIndex = provinceSpinner.getSelectedItemPosition() - 1;

            PrimaryAreaBean fst = (PrimaryAreaBean) dataManager.cityList.getPrimaryAreas()
                    .get(provinceIndex);

            int cityIndex = citySpinner.getSelectedItemPosition() - 1;

            FirstAreaBean sec = (FirstAreaBean) fst.getFirstAreas()
                    .get(cityIndex);

            String fstArea = sec.getId();

            String fstAreaNameCn = sec.getNameCn();

            String secAreaNameCn = "";

            String secAreaNameEn = "";

            // The spinner position is stored under cityNo, not the list index.
            prefsEditor.putInt("cityNo", citySpinner
                    .getSelectedItemPosition());

            prefsEditor.commit();

            // The district is optional: at position 0 both district names stay empty and quxianNo
            // is not written.
            if (districtSpinner.getSelectedItemPosition() > 0) {

                District tri = (District) sec
                        .getSecondAreas().get(
                                districtSpinner.getSelectedItemPosition() - 1);

                secAreaNameCn = tri.getNameCn();
                secAreaNameEn = tri.getNameEn();

                prefsEditor.putInt("quxianNo", districtSpinner
                        .getSelectedItemPosition());
                prefsEditor.commit();
            }

            Intent intent = new Intent();

            intent.setAction("cn.com.landania.mbank.xw.action.node");

            Bundle bundle = new Bundle();

            bundle.putString("fstArea", fstArea);

            bundle.putString("secAreaNameCn", secAreaNameCn);

            bundle.putString("secAreaNameEn", secAreaNameEn);

            bundle.putString("fstAreaNameCn", fstAreaNameCn);

            intent.putExtras(bundle);

            // Result code 20 is the only code NodeServiceActivity.onActivityResult handles; it
            // takes fstArea as provinceCode, secAreaNameCn as cityName and secAreaNameEn as
            // districtNameEn, and joins fstAreaNameCn with secAreaNameCn for its area label.
            NodeSearchActivity.this.setResult(20, intent);

            // Zero for both animation resources asks for no transition.
            NodeSearchActivity.this.overridePendingTransition(0, 0);

            finish();

        } else {

            Toast.makeText(currentActivity, "请选择所在城市", Toast.LENGTH_SHORT)
                    .show();

        }

    }

    /**
     * removing the resources occupied by the activity
     */
    @Override
    public void onDestroy() {

        // Drops the references set up in onCreate; the lists are emptied after their adapters are
        // released.
        currentActivity = null;

        prefs = null;

        prefsEditor.clear();

        dataManager = null;

        districtList.clear();

        cityList.clear();

        provinceList.clear();

        provinceAdapter = null;

        cityAdapter = null;

        districtAdapter = null;

        finish();

        super.onDestroy();
    }

}
