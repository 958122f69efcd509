/*
 * Loan interest rate screen. onCreate shows a loading indicator, starts LoanRateThread to fetch
 * the rates in the background, then builds the title bar, the footer menu and an initially empty
 * list. The thread stores the parsed result in rateInfo and sends a message to handler.
 * LoanRateHandler then fills the list, shows the effective date and dismisses the indicator. The
 * package-visible fields are the state these three classes share.
 */
package cn.com.landania.mbank.activity.finance;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.bean.FinanceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款利率
 */
public class FinanceLoanRateActivity extends YTActivity {
	String logTag = this.getClass().getName();
	/**
	 * Constructed along with the activity on the UI thread, so its messages are handled there,
	 * where LoanRateHandler touches views.
	 */
	Handler handler= new LoanRateHandler(this);
	/**
	 * Page size that LoanRateThread puts into the request URL.
	 */
	static String pageSize = "8";
	SimpleAdapter rateAdapter; 
	ListView rateListView;
	TextView statusText;
	ScrollView scrollView;
	LinearLayout dataLayout;
	/**
	 * Written by LoanRateThread before it sends message 1; LoanRateHandler reads it only for that
	 * message, when it is non-null.
	 */
	FinanceBean rateInfo;
	/**
	 * Backs only the first adapter; on success the handler replaces that adapter with one over
	 * rateInfo's data.
	 */
	private List rateItems = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_rate);
		this.context = this;
		this.showLoading();

		// The thread starts before the views below are looked up. Its message is handled on the UI
		// thread only after onCreate returns, so the fields the handler reads are set by then.
		LoanRateThread thread = new LoanRateThread(this);
		thread.start();

		LinearLayout headerLayout = (LinearLayout) this
				.findViewById(R.id.HeaderLinearLayout);
		TitleBarView yourTitleBarView = new TitleBarView(this.context);
		headerLayout.addView(yourTitleBarView.createView());
		yourTitleBarView.setTitle("贷款利率");
		yourTitleBarView.setLeftButton(R.drawable.icon_backward, "");
		yourTitleBarView.setRightText(null);
		yourTitleBarView.setLeftClickListener(backClickListener);

		LinearLayout footerLayout = (LinearLayout) this
				.findViewById(R.id.FooterLinearLayout);

		// debugMode selects a five-button footer menu; otherwise a four-button menu is used.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView yourMenuView = new FiveButtonMenuView(this.context);
			footerLayout.addView(yourMenuView.createView(UserSession.getInstance().getMenuItems()));
		} else {
			FourButtonMenuView yourMenuView = new FourButtonMenuView(this.context);
			footerLayout.addView(yourMenuView.createView(UserSession.getInstance().getMenuItems()));
		}
		
		scrollView = (ScrollView) findViewById(R.id.rate_scroll);
	 
		dataLayout = (LinearLayout) this.findViewById(R.id.fund_show_layout);
		statusText = (TextView) this.findViewById(R.id.loadingTextRate);

		rateListView = (ListView) this.findViewById(R.id.list_view);
		rateAdapter = new SimpleAdapter(this, rateItems, R.layout.item,
				new String[] { "item1", "item2" },
				new int[] { R.id.rate_name, R.id.item_rate });
		rateListView.setAdapter(rateAdapter); 
	}

}
