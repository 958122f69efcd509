/*
 * Search form for fund net values. onCreate styles the date inputs and search button and builds
 * the title bar. It replaces the title with the menuBean's title when the launching intent carries
 * one, and adds the footer menu. It then gives the search button to FundSearchClickListener. That
 * listener and FundActivityHandler both receive this activity, so they can reach its
 * package-visible fields.
 */
package cn.com.landania.mbank.activity.finance;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.bean.FinanceBean;

/**
 * 基金净值
 */
public class MBankFundActivity extends YTActivity {
	String logTag = "MBankFundActivity";
	EditText fundCodeInput;
	EditText fundAmountInput;
	FinanceBean fundInfo;
    String startDate;
    String endDate;
    /**
     * Constructed on the UI thread along with the activity, so its messages are handled there.
     */
    Handler handler= new FundActivityHandler(this);
    
	/**
	 * Must run after setContentView, because every view it styles is found in the inflated layout.
	 */
	protected final void initViews() {
		this.setViewBackgroundRes((LinearLayout) this.findViewById(R.id.from_date_layout),	R.drawable.from_left);
		this.setViewBackgroundRes((View) (EditText) this.findViewById(R.id.inputStart),	R.drawable.input_from);
		this.setViewBackgroundRes((LinearLayout) this.findViewById(R.id.to_date_layout),	R.drawable.from_right);
		this.setViewBackgroundRes((View) (EditText) this.findViewById(R.id.inputEnd),	R.drawable.input_to);
		this.setViewBackgroundRes((Button) this.findViewById(R.id.searchNet),	R.drawable.bg_search);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mbank_fund);
		this.initViews();
		
		this.context = this;
		LinearLayout headerLayout = (LinearLayout) this
				.findViewById(R.id.HeaderLinearLayout);
		TitleBarView yourTitleBarView = new TitleBarView(this.context);
		headerLayout.addView(yourTitleBarView.createView());
		yourTitleBarView.setTitle("基金净值");
		yourTitleBarView.setLeftButton(R.drawable.icon_backward, "");
		yourTitleBarView.setRightText(null);
		yourTitleBarView.setLeftClickListener(backClickListener);
		Bundle bundle = this.getIntent().getExtras();			 
		 
		// Without extras or a menuBean, the title stays "基金净值".
		if(bundle!=null){
			MenuBean menuBean = (MenuBean) bundle.getParcelable( "menuBean");
		 if(menuBean!=null){
			 yourTitleBarView.setTitle(menuBean.getTitle());
		 }
		}
		
		

		LinearLayout footerLayout = (LinearLayout) this
				.findViewById(R.id.FooterLinearLayout);

		if (AppConfig2.debugMode) {
			FiveButtonMenuView yourMenuView = new FiveButtonMenuView(this.context);
			footerLayout.addView(yourMenuView.createView(UserSession.getInstance().getMenuItems()));

		} else {
			FourButtonMenuView yourMenuView = new FourButtonMenuView(this.context);
			footerLayout.addView(yourMenuView.createView(UserSession.getInstance().getMenuItems()));

		}

		Button searchBtn = (Button) findViewById(R.id.searchNet);
		// The search button's background is set again here, after initViews already set it.
		this.setViewBackgroundRes(searchBtn, R.drawable.bg_search);
		searchBtn.setOnClickListener(new FundSearchClickListener(this));
	}

}
