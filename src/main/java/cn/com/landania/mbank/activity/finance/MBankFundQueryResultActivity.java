/*
 * Paged list of fund net values. The launching intent supplies the first page as four parallel
 * string lists, plus totalCount, pageNo and the search terms; FundResultAdapter shows them above a
 * "more" footer. Stopping a scroll with the footer in view posts a FundResultLoadTask after 500
 * ms. loadNextPage fetches the next page, appends it to the four lists, and sends
 * FundResultHandler 1 after a request or 2 when every row is already loaded.
 */
package cn.com.landania.mbank.activity.finance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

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
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 基金净值查询结果
 */
public class MBankFundQueryResultActivity extends YTActivity implements AbsListView.OnScrollListener{
	/**
	 * Index of the last visible row, set in onScroll. It equals the adapter count when the footer
	 * row is in view, and onScrollStateChanged schedules a load only then.
	 */
	private int  previousCount;
	private Handler scrollHandler;

	/**
	 * The four lists stay parallel by index. loadNextPage fills codes from getSellRates, names
	 * from getBuyRates and values from getMidRates.
	 */
	ArrayList fundCodes;
	ArrayList fundDates;
	ArrayList fundNames;
	ArrayList fundVals;
	/**
	 * Both come from the intent and default to 0. pageNo is the last page already loaded.
	 */
	int totalCount;
	int pageNo;
	 
    /**
     * Adapter row count taken at the start of each loadNextPage call.
     */
    int loadedCount;
	String fundCode;
	String fundName;

	Button moreButton;
	View footerView;
	ProgressBar loadingBar;

	final String logTag = this.getClass().getName();
	Handler resultHandler = new FundResultHandler(this);
	// 查询结果列表
	ListView listView;

	// 结果数据列表
	FundResultAdapter fundAdapter ;

	String fundTitle="基金净值";

	/**
	 * 未加载完全部数据时请求下一页并追加到列表数据中
	 */
	static void loadNextPage(MBankFundQueryResultActivity activity) {
		// The count comes from the adapter, not from the list sizes, so it reflects what is shown.
		activity.loadedCount = activity.fundAdapter.getCount();
		activity.fundTitle = "基金净值";
		// For example, with totalCount 20, 8 rows and pageNo 1, page 2 of size 8 is requested.
		// After a successful parse pageNo becomes 2 and 16 rows are held. Once the rows reach
		// totalCount, message 2 is sent and no request is made.
		if (activity.loadedCount < activity.totalCount) {
			String urlString = UrlManager.buildServerUrl("SERVER_FUND_URL")
					.replace("@mobileMac", AndroidUtil.getCachedDeviceId(activity.context.getApplicationContext()))
					.replaceAll("@pageSize", "8").replaceAll("@pageNo", "" + (activity.pageNo + 1))
					.replaceAll("@fundCode", URLEncoder.encode(activity.fundCode))
					.replaceAll("@fundName", URLEncoder.encode(activity.fundName));
			AppLog.info(activity.logTag, activity.fundTitle + "请求的url:" + urlString);
			String xmlText = XmlClient.request(urlString);
			AppLog.info(activity.logTag, activity.fundTitle + "返回的报文:" + xmlText);
			FinanceBean fundBean = XmlParser.parseMessageList(xmlText);
			// If parsing fails, nothing is appended and pageNo stays the same, so the next call
			// asks for the same page. Message 1 is still sent.
			if (fundBean != null) {
				AppLog.info(activity.logTag, activity.fundTitle + fundBean);
				activity.pageNo++;
				activity.fundCodes.addAll(fundBean.getSellRates());
				activity.fundDates.addAll(fundBean.getDates());
				activity.fundNames.addAll(fundBean.getBuyRates());
				activity.fundVals.addAll(fundBean.getMidRates());
			}
			activity.resultHandler.sendEmptyMessage(1);
		} else {
			activity.resultHandler.sendEmptyMessage(2);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fund_result_list);	 
		this.context = this;
		  loadedCount = 0;
		Intent intent = super.getIntent();
		LinearLayout headerLayout = (LinearLayout) this
				.findViewById(R.id.HeaderLinearLayout);
		TitleBarView yourTitleBarView = new TitleBarView(this.context);
		headerLayout.addView(yourTitleBarView.createView());
		yourTitleBarView.setTitle("查询项目");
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

		fundCodes = intent.getStringArrayListExtra("fundCodes");
		fundDates = intent.getStringArrayListExtra("fundDates");
		fundNames = intent.getStringArrayListExtra("fundNames");
		fundVals = intent.getStringArrayListExtra("fundVals");
		totalCount = intent.getIntExtra("totalCount", 0);
		// Both default to 0 when absent from the intent.
		pageNo = intent.getIntExtra("pageNo", 0);
		fundCode = intent.getStringExtra("fundCode");
		fundName = intent.getStringExtra("fundName");
		AppLog.debug(logTag,"pageNo:" +pageNo + ",maxDateNum:" +totalCount);
		listView = (ListView) this.findViewById(R.id.list_view);

		
		fundAdapter = new FundResultAdapter(this);

		footerView = this.getLayoutInflater().inflate(R.layout.more_btn_layout, null);
		moreButton = (Button) footerView.findViewById(R.id.more_button);
		loadingBar = (ProgressBar) footerView.findViewById(R.id.progress_bar);
		 
		// Created on the UI thread, so the delayed load task posted in onScrollStateChanged runs
		// there.
		scrollHandler = new Handler();
		// Added before setAdapter, which ListView requires on older Android versions.
		listView.addFooterView(footerView);
		listView.setAdapter(fundAdapter);
		ListViewUtil.setListViewHeight(listView);
		listView.setOnScrollListener(this);
		moreButton.setOnClickListener( new FundResultRefreshListener(this));


	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		AppLog.debug(logTag,"totalItemCount:" + totalItemCount + ",totalCount:"+totalCount);
		// For example, with first row 0 and 9 visible rows, this is 8. If the adapter also holds 8
		// rows, the footer is the last visible row.
		previousCount = firstVisibleItem + visibleItemCount - 1;
		// totalItemCount includes the footer. With totalCount 5, the 6 items pass both tests, so
		// the footer is removed. Afterwards 5 items fail the second test, and the toast is not
		// shown again.
		if(totalItemCount<8 && totalItemCount>=(totalCount+1)){
			listView.removeFooterView(footerView);
			ListViewUtil.setListViewHeight(listView);
			Toast.makeText(this, fundAdapter.getCount() +"条数据全部加载完成！", Toast.LENGTH_SHORT).show();
		}

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {		
		AppLog.debug(logTag,"滑到底部后自动加载");
		// Loads only once scrolling has stopped with the footer in view. The progress bar replaces
		// the more button during the 500 ms wait.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& previousCount == fundAdapter.getCount()) {
			loadingBar.setVisibility(View.VISIBLE);
			moreButton.setVisibility(View.GONE);
			scrollHandler.postDelayed(new FundResultLoadTask(this), 500);

		}

	}
	 
}
