/*
 * Deposit rate screen for a chosen currency. onCreate shows a loading indicator and starts
 * CurrencyListLoadThread, then wires the currency spinner to FinanceSaveRateSpinnerListener and
 * the rate list to FinanceSaveRateAdapter. fetchRateByCurrency requests and parses the rates for
 * one currency and hands the rate and name lists to the UI thread. On every failure it sends
 * message 4 to messageHandler. The helper classes receive this activity, which gives them access
 * to its package-visible fields.
 */
package cn.com.landania.mbank.activity.finance;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.listview.ListViewUtil;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.XmlClient;
import cn.com.brinevik.mbank.xml.bean.FinanceBean;
import cn.com.brinevik.mbank.xml.bean.TripleStringBean;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 存款利率
 */
public class FinanceSaveRateActivity extends YTActivity {
	LinearLayout headerLayout;
	LinearLayout tabLayout;
	LinearLayout contentLayout;
    LinearLayout scrollView;
	TextView statusText;
	/**
	 * Set to true in onCreate just before the currency list load starts.
	 */
	boolean loading;
	ListView rateListView;
	public final String logTag = this.getClass().getName();
	TripleStringBean currencyInfo = new TripleStringBean();
	

	// currency spinner
	Spinner currencySpinner;
	ArrayAdapter currencyAdapter;
	/**
	 * Backing list of currencyAdapter. Entries added here appear in the spinner once the adapter
	 * is notified of the change.
	 */
	List currencyList = new ArrayList();
	List currencyCodes = new ArrayList();
	
	List typeList = new ArrayList();
	List rateList = new ArrayList();
	FinanceSaveRateAdapter rateAdapter = null;
	AdapterView.OnItemSelectedListener itemSelectedListener = new FinanceSaveRateSpinnerListener(this);
	int selectedIndex = 0;
	/**
	 * Constructed on the UI thread along with the activity, so messages sent from background
	 * threads are handled there.
	 */
	Handler messageHandler = new FinanceSaveRateHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_save);
		// Must follow setContentView, because it looks up the spinner in the inflated layout. The
		// spinner is looked up again further down.
		this.initViews();

		this.context = this;
		LinearLayout headerLayout = (LinearLayout) this
				.findViewById(R.id.HeaderLinearLayout);
		TitleBarView yourTitleBarView = new TitleBarView(this.context);
		headerLayout.addView(yourTitleBarView.createView());
		yourTitleBarView.setTitle("存款利率");
		yourTitleBarView.setLeftButton(R.drawable.icon_backward, "");
		yourTitleBarView.setRightText(null);
		yourTitleBarView.setLeftClickListener(backClickListener);

		LinearLayout footerLayout = (LinearLayout) this
				.findViewById(R.id.FooterLinearLayout);

		if (AppConfig2.debugMode) {
			FiveButtonMenuView yourMenuView = new FiveButtonMenuView(this.context);
			footerLayout.addView(yourMenuView.createView(UserSession.getInstance().getMenuItems()));

		} else {
			FourButtonMenuView yourMenuView = new FourButtonMenuView(this.context);
			footerLayout.addView(yourMenuView.createView(UserSession.getInstance().getMenuItems()));

		}
         
		LinearLayout loadingText = (LinearLayout) this
				.findViewById(R.id.loading_layout);
		// The layout's own loading row is hidden; showLoading below is used instead.
		loadingText.setVisibility(android.view.View.GONE);
		this.headerLayout = (LinearLayout) this.findViewById(R.id.loading_layout_find);
		tabLayout = (LinearLayout) this.findViewById(R.id.save_rate_tab_layout);
		contentLayout = (LinearLayout) this.findViewById(R.id.fund_show_layout);
		scrollView = (LinearLayout) findViewById(R.id.rate_scroll);
		statusText = (TextView) this.findViewById(R.id.loadingTextRate);
        
		loading = true;
		this.showLoading();

		// Started before the spinner and its adapter are set up. Anything the thread posts to the
		// UI thread runs only after onCreate has finished, by which time both exist.
		CurrencyListLoadThread thread = new CurrencyListLoadThread(this);
		thread.start();

		currencyAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, currencyList );
		currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		currencySpinner = (Spinner) findViewById(R.id.save_currencySpinner);

	 
		currencySpinner.setPrompt(this.getResources().getString(R.string.select_prompt));

		currencySpinner.setAdapter(currencyAdapter);
		currencySpinner.setOnItemSelectedListener(itemSelectedListener);

		rateListView = (ListView) this.findViewById(R.id.rateListView);

		rateAdapter = new FinanceSaveRateAdapter(this,this.context);

		rateListView.setAdapter(rateAdapter);
		// A transparent cache colour hint stops the list from drawing a solid background while it
		// scrolls.
		rateListView.setCacheColorHint(0);
		ListViewUtil.setListViewHeight(rateListView);

	}

	protected final void initViews() {		
		currencySpinner = (Spinner) this.findViewById(R.id.save_currencySpinner);
		this.setViewBackgroundRes(currencySpinner,R.drawable.ds_spinner);
	}
	/*
	 * 按币种获取存款利率. Sends 4 itself when no rates are found; returns true when they are, so the
	 * caller can report them.
	 */
	public final boolean fetchRateByCurrency(TripleStringBean currency) {
		// Every path that does not return true sends message 4 first, so a caller reports results
		// only on true.
		FinanceBean financeBean = null;

		if (currency == null) {
			messageHandler.sendEmptyMessage(4);
		} else {
			// Placeholders are filled by plain string replacement. The page is fixed at 1,
			// @pageSize becomes empty, and the currency's firstValue is sent as the currency code.
			String urlString = UrlManager.buildServerUrl("SERVER_SAVE_RATE_URL");
			//设备标识
			urlString = urlString.replace("@mobileMac", AndroidUtil.getCachedDeviceId(context .getApplicationContext()));
			//页码
			urlString = urlString.replace("@pageNo", "1");
			//加载数据条数
			urlString = urlString.replace("@pageSize", "");
			
			//币种编号
			urlString = urlString.replace("@ccyCode", currency.firstValue);
  				
			AppLog.debug(logTag," 根据币种号获取存款利率5请求的url:" + urlString);

			String xmlText = XmlClient.request(urlString);

			AppLog.debug(logTag," 根据币种号获取存款利率6返回的报文:" + xmlText);

			String currencyCode = currency.firstValue;

			financeBean = XmlParser.parseRateNames(xmlText);

			if (financeBean == null) {
				AppLog.e(logTag," 根据币种号获取存款利率" + ",加载失败!");
				messageHandler.sendEmptyMessage(4);
			} else {

				// The list view reads both fields, so they are replaced on the UI thread, ahead of
				// the message that reports this fetch.
				final List rates = financeBean.getRates();
				final List names = financeBean.getRateNames();
				runOnUiThread(new Runnable() {
					public void run() {
						rateList = rates;
						typeList = names;
					}
				});
				// Sizes are read from the local lists, not from the fields, because the posted
				// assignment may not have run yet.
				int rateSize = rates.size();
				int typeSize = names.size();
				int currencySize=currencyList.size();
				AppLog.debug(logTag,"rateSize:"+rateSize +",typeSize:"+typeSize +",currencySize:" +currencySize);
				// Succeeds only when both lists are non-empty and equal in length. For example, 5
				// rates and 5 names return true; 5 and 4, or 0 and 0, send message 4. The fields
				// are replaced in every case where a bean was parsed.
				if(typeSize>0 && rateSize>0 ){
					if(rateSize==typeSize){
						AppLog.debug(logTag,
								" 根据币种号获取存款利率" + financeBean);
						return true;
					}else{
						AppLog.debug(logTag,"---------8加载的数据个数不符!-----------");			
						messageHandler.sendEmptyMessage(4);
					}

				}else {
					AppLog.e(logTag," 根据币种号获取存款利率" + ",7加载失败!");
					messageHandler.sendEmptyMessage(4);
				}

			}

		}
		// Reached only after message 4 has been sent.
		return false;
	}

}
