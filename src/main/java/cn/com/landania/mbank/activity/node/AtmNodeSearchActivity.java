/*
 * Form for picking a country, region/continent, city and bank or institution before a UnionPay ATM
 * area search. Each selector button clears its own level and the levels below it through
 * resetLevel, checks that the level it depends on is chosen, shows a loading indicator and posts a
 * message numbered 1–4 to an AtmNodeSearchHandler running on loadThread's looper. A picked value
 * comes back in onActivityResult with result code 106 and is stored in the matching name field and
 * button text, keyed by the returned queryType. The search button URL-encodes the four names,
 * returns them with result code 101 and closes the screen.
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

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import cn.com.landania.mbank.R;
/**
 * ATM网点查询
 */
public class AtmNodeSearchActivity extends YTActivity implements View.OnClickListener
{
    /**
     * Background looper thread for list loading; started in onCreate and quit in onDestroy, so
     * every handler built on its looper is created between those calls.
     */
    private HandlerThread loadThread = new HandlerThread("loadAtmInfoThread");

    final String className = getClass().getName();

    private Button countryButton;

    private Button stateButton;

    private Button cityButton;

    private Button bankButton;

    private Button searchButton;

    private AtmNodeSearchHandler workHandler;

    /**
     * A separately constructed instance, used only for its isSelected flag in the country branch
     * of onClick.
     */
    private AtmAreaListActivity areaListActivity = new AtmAreaListActivity();

    String countryName = "";

    String stateName = "";

    private String cityName = "";

    private String bankName = "";
    
    boolean loading = false;
    
    Handler handler = new AreaListHandler(this);
    
    // 保存国家, 地区/大洲, 银行,机构, 城市 列表
    ArrayList countries, states, cities, banks;

    // 清除国家下其他选项;清除地区，州下其他选项；清除城市；清除银行；
    private void resetLevel(int secLevel)
    {
        // Levels run 1 country, 2 region/continent, 3 city, 4 bank, matching the message numbers
        // and queryType values used below. Level 1 clears all four names; level 2 clears region
        // and city but keeps the bank; levels 3 and 4 clear only their own field.
        switch (secLevel)
        {
            case 1:
                countryName = "";
                stateName = "";
                cityName = "";
                bankName = "";
                // Only the label goes back to 中国 here; countryName stays empty until onClick sets
                // it.
                countryButton.setText("中国");
                stateButton.setText("请选择地区/大洲");
                cityButton.setText("请选择城市");
                bankButton.setText("请选择所属银行或机构");
                break;

            case 2:
                stateName = "";
                cityName = "";
                stateButton.setText("请选择地区/大洲");
                cityButton.setText("请选择城市");
                break;

            case 3:
                cityName = "";
                cityButton.setText("请选择城市");
                break;

            case 4:
                bankName = "";
                bankButton.setText("请选择所属银行或机构");
                break;

            default:
                break;
        }
    }

    protected final void setupBackgrounds()
    {
        // 中国
        setViewBackgroundRes(findViewById(R.id.countryButton), R.drawable.table_row_first);

        // 地区/大洲的图标
        setViewBackgroundRes(findViewById(R.id.stateButton), R.drawable.table_row_last);

        // 城市的图标
        setViewBackgroundRes(findViewById(R.id.cityButton), R.drawable.table_row_last);

        // 银行图标
        setViewBackgroundRes(findViewById(R.id.bankButton), R.drawable.table_row_last);

        setViewBackgroundRes(findViewById(R.id.searchButton), R.drawable.long_yellow_btn);
    }

    // 接收列表页返回的选择结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // 106 is the code the list page returns with a choice; any other code leaves the fields
        // untouched.
        if (resultCode == 106)
        {

            String result = data.getStringExtra("returnString");
            AppLog.debug(className, "query返回来的string是" + result);
            // A missing queryType extra yields -1 and falls to default, so nothing is stored.
            switch (data.getIntExtra("queryType", -1))
            {
                // 国家 countryButton stateButton cityButton
                case 1:
                    countryName = result;

                    countryButton.setText(result);
                    break;
                // 地区/大洲
                case 2:
                    stateName = result;

                    stateButton.setText(result);
                    break;
                // 城市
                case 3:

                    cityName = result;
                    cityButton.setText(result);
                    break;
                // 银行
                case 4:
                    bankName = result;
                    bankButton.setText(result);
                    break;
                default:
                    break;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Same object as this, set in onCreate and used as the context for the warning dialogs.
     */
    AtmNodeSearchActivity activity;

    @Override
    public void onClick(View v)
    {

        switch (v.getId())
        {

            // 国家按钮被点击了
            case R.id.countryButton:
                // 把国家后面所有的设为空，清空地区、城市、机构等的选择
                resetLevel(1);
                showLoading();

                // A new handler is built on each click, on the same thread's looper; the message
                // number tells it which level to load.
                workHandler = new AtmNodeSearchHandler(this, loadThread.getLooper());
                workHandler.sendEmptyMessage(1);

                // When the flag is false, the country falls back to 中国 right away, so the region
                // and bank guards pass even before a list choice returns.
                if (!areaListActivity.isSelected())
                {
                    countryName = "中国";
                    countryButton.setText(countryName);

                }
                break;
            case R.id.stateButton:// 地区/大洲
                // 清空地区/大洲下的城市
                resetLevel(2);
                // Region needs a country; the guard runs after resetLevel(2), shows a message and
                // stops before any load.
                if(countryName.equals("")) {
                    DialogUtil.showMessage(activity, "请先选择国家");

                    break ;
                }
                

                showLoading();

                workHandler = new AtmNodeSearchHandler(this, loadThread.getLooper());
                workHandler.sendEmptyMessage(2);

                break;

            case R.id.cityButton:// 城市
                // 清空城市
                resetLevel(3);

                // City needs a region; it is checked after resetLevel(3), so the city is cleared
                // even when the guard stops.
                if (stateName.equals(""))
                {
                    DialogUtil.showMessage(activity, "请先选择地区/大洲");

                    break;
                }
                showLoading();

                workHandler = new AtmNodeSearchHandler(this, loadThread.getLooper());
                workHandler.sendEmptyMessage(3);

                break;

            // 开户机构
            case R.id.bankButton:
                // The bank is cleared first; it depends only on the country, not on region or
                // city.
                resetLevel(4);
                if(countryName.equals("")) {
                    DialogUtil.showMessage(activity, "请先选择国家");

                    break ;
                }
                
                showLoading();

                workHandler = new AtmNodeSearchHandler(this, loadThread.getLooper());
                workHandler.sendEmptyMessage(4);

                break;

            case R.id.searchButton:

                Intent args = new Intent();

                try
                {
                    // An empty country stops the search before any result is set, so the screen
                    // stays open.
                    if(countryName.equals("") || countryName == null) {
                        DialogUtil.showMessage(activity, "请先选择国家");

                        break ;
                    }        
                    
                    // Each name is form-encoded as UTF-8, e.g. "New York" becomes "New+York"; an
                    // empty name encodes to an empty string.
                    String encodedBankName = URLEncoder.encode(bankName, "UTF-8");
                    args.putExtra("bankOwnerCn", encodedBankName);
                    AppLog.debug(className, "在函数onClick中银行unicode码是:  " + bankName + encodedBankName);

                    String encodedCityName = URLEncoder.encode(cityName, "UTF-8");
                    args.putExtra("cityCn", encodedCityName);
                    AppLog.debug(className, "在函数onClick中城市unicode码是:  " + cityName + encodedCityName);

                    String encodedStateName = URLEncoder.encode(stateName, "UTF-8");
                    args.putExtra("stateCn", encodedStateName);
                    AppLog.debug(className, "在函数onClick中state unicode码是:  " + stateName + encodedStateName);

                    String encodedCountryName = URLEncoder.encode(countryName, "UTF-8");
                    args.putExtra("countryCn", encodedCountryName);
                    AppLog.debug(className, "在函数onClick中国家 unicode码是:  " + countryName + encodedCountryName);
                }
                catch (UnsupportedEncodingException e)
                {
                    // Java requires every platform to support UTF-8, so this branch is not
                    // expected; if reached, the extras put so far are still returned.
                    e.printStackTrace();
                    AppLog.debug(className, "在函数onClick中unicode编码出错 ");
                }

                // Result code 101 is what AtmQueryActivity.onActivityResult treats as a UnionPay
                // area search, reading these four extras.
                setResult(101, args);
                this.finish();
                // Zero animations make the return to the calling screen immediate.
                this.overridePendingTransition(0, 0);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mb_node_atm_area_search);

        setupBackgrounds();

        currentActivity = this;
        activity = this;

        // Started before any button listener is attached, so getLooper in onClick has a running
        // thread to return from.
        loadThread.start();
        // 初始化国家
        this.countryButton = (Button) findViewById(R.id.countryButton);
        countryButton.setOnClickListener(this);

        // 初始化地区/大洲
        this.stateButton = (Button) findViewById(R.id.stateButton);
        stateButton.setOnClickListener(this);

        // 初始化城市
        this.cityButton = (Button) findViewById(R.id.cityButton);
        cityButton.setOnClickListener(this);

        // 初始化银行/机构
        this.bankButton = (Button) findViewById(R.id.bankButton);
        bankButton.setOnClickListener(this);
        
        // Seeds countryName from the button's layout text, so the region and bank guards can pass
        // before any country is picked.
        countryName = countryButton.getText() + "";
        
        this.searchButton = (Button) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);

        LinearLayout titleLayout = (LinearLayout) this.findViewById(R.id.titleLayout);
        TitleBarView titleBar = new TitleBarView(currentActivity);
        View view = titleBar.createView();
        titleLayout.addView(view);
        titleBar.setTitle("区域查找/银联ATM");
        titleBar.setLeftButton(R.drawable.go_back_btn, "");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);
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
        

    }
  
    @Override
    public void onDestroy()
    {
        currentActivity = null;
        activity = null;
        // Stops the looper thread; handlers on it receive no further messages.
        loadThread.quit();
        this.finish();
        super.onDestroy();
    }
}
