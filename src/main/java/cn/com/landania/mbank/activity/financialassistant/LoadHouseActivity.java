/*
 * Computes a house loan's repayment schedule from the typed amounts and term, the loan type, the
 * repayment method and the two picked rates. onCreate builds the title bar and bottom menu, then
 * hands every button and both rate labels to one LoadHouseClickListener. It fills in defaults and
 * runs showLoadType, showRates and calculate. Afterwards the clicks and onActivityResult change
 * loadType, method or a rate index and call calculate again. calculate merges each active part's
 * schedule through addSchedule and replaces the static repayDetails with the result.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 房屋贷款计算器: commercial, housing-fund or combined loan; the rates are picked from the lists
 * in LoadRateListActivity, and the month-by-month schedule is shown by
 * LoadRepayDetailListActivity.
 */
public class LoadHouseActivity extends YTActivity {

	/** 商业贷款利率 {年利率(%), 名称} */
	static List<Object[]> businessRates = new ArrayList<Object[]>();

	/** 公积金贷款利率 {年利率(%), 名称} */
	static List<Object[]> fundRates = new ArrayList<Object[]>();

	/** 最近一次计算的还款明细 */
	static List<LoanScheduleRow> repayDetails = new ArrayList<LoanScheduleRow>();

	static {
		// Element 0 must stay a double literal, because calculate casts it to Double. A plain int
		// such as 4 would box to Integer and make that cast fail.
		businessRates.add(new Object[] { 6.55, "基准利率 6.55%" });
		businessRates.add(new Object[] { 4.585, "基准利率7折 4.585%" });
		businessRates.add(new Object[] { 5.5675, "基准利率85折 5.5675%" });
		businessRates.add(new Object[] { 7.205, "基准利率1.1倍 7.205%" });
		// The order of these rows is the order the picked index refers to, so adding or moving a
		// row changes what an existing index selects.
		fundRates.add(new Object[] { 4.5, "五年以上 4.50%" });
		fundRates.add(new Object[] { 4.0, "五年及以下 4.00%" });
	}

	/** 贷款类型: 1 商业贷款, 2 公积金贷款, 3 组合贷款 (LoadRateListActivity 的 loadType) */
	int loadType = 1;

	/** 还款方式: 1 等额本息, 2 等额本金 */
	int method = 1;

	/**
	 * Indexes businessRates. In this file it is set only from the selectIndex that
	 * onActivityResult receives.
	 */
	int businessRateIndex = 0;

	/**
	 * Indexes fundRates and is set the same way, when rateType is 2.
	 */
	int fundRateIndex = 0;

	EditText businessAmountEdit;

	EditText fundAmountEdit;

	EditText yearsEdit;

	TextView businessRateView;

	TextView fundRateView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_house);
		// Set before the title bar and menu are built, because both are created from
		// currentActivity.
		currentActivity = this;

		// 设置标题栏.
		LinearLayout mainLinear = (LinearLayout) this.findViewById(R.id.titleLayout);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		mainLinear.addView(titleBarView.createView());
		titleBarView.setTitle("房屋贷款");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setRightText(null);
		titleBarView.setLeftClickListener(new FinishClickListener(this));

		// 设置底部菜单.
		mainLinear = (LinearLayout) this.findViewById(R.id.menuLayout);
		// Debug builds get the five-button bottom menu; other builds get the four-button one, fed
		// the same menu state.
		if (AppConfig2.debugMode) {
			mainLinear.addView(new FiveButtonMenuView(currentActivity).createView(UserSession.getInstance()
					.getMenuState()));
		} else {
			mainLinear.addView(new FourButtonMenuView(currentActivity).createView(UserSession.getInstance()
					.getMenuState()));
		}

		businessAmountEdit = (EditText) findViewById(R.id.load_house_business_amount);
		fundAmountEdit = (EditText) findViewById(R.id.load_house_fund_amount);
		yearsEdit = (EditText) findViewById(R.id.load_house_years);
		businessRateView = (TextView) findViewById(R.id.load_house_business_rate);
		fundRateView = (TextView) findViewById(R.id.load_house_fund_rate);

		LoadHouseClickListener clickListener = new LoadHouseClickListener(this);
		findViewById(R.id.load_house_business).setOnClickListener(clickListener);
		findViewById(R.id.load_house_fund).setOnClickListener(clickListener);
		findViewById(R.id.load_house_mix).setOnClickListener(clickListener);
		findViewById(R.id.load_house_method1).setOnClickListener(clickListener);
		findViewById(R.id.load_house_method2).setOnClickListener(clickListener);
		businessRateView.setOnClickListener(clickListener);
		fundRateView.setOnClickListener(clickListener);
		findViewById(R.id.load_house_calculate).setOnClickListener(clickListener);
		findViewById(R.id.load_house_detail).setOnClickListener(clickListener);

		// No text watchers are attached here, so these defaults trigger nothing. With amounts of 0
		// and 20 years, the first calculate builds 240 all-zero rows and shows 0.00.
		businessAmountEdit.setText("0");
		fundAmountEdit.setText("0");
		yearsEdit.setText("20");
		showLoadType();
		showRates();
		calculate();
	}

	/**
	 * 商业贷款只填商业部分，公积金贷款只填公积金部分，组合贷款两部分都填
	 */
	final void showLoadType() {
		// Type 1 hides the fund part, type 2 hides the business part, and type 3 shows both. The
		// method buttons are highlighted here too, so a method change also calls this.
		int business = (loadType == 2) ? View.GONE : View.VISIBLE;
		int fund = (loadType == 1) ? View.GONE : View.VISIBLE;
		findViewById(R.id.load_house_business_layout).setVisibility(business);
		findViewById(R.id.load_house_fund_layout).setVisibility(fund);
		highlight(R.id.load_house_business, loadType == 1);
		highlight(R.id.load_house_fund, loadType == 2);
		highlight(R.id.load_house_mix, loadType == 3);
		highlight(R.id.load_house_method1, method == 1);
		highlight(R.id.load_house_method2, method == 2);
	}

	/**
	 * The chosen button and the others get different background and text colour pairs.
	 */
	private void highlight(int id, boolean selected) {
		TextView view = (TextView) findViewById(id);
		view.setBackgroundColor(CommonUtil.parseColor(selected ? "004a7d" : "d8d8d8"));
		view.setTextColor(CommonUtil.parseColor(selected ? "ffffff" : "000000"));
	}

	/**
	 * Both labels are set even when one part is hidden, so switching the loan type later shows an
	 * up-to-date rate.
	 */
	final void showRates() {
		businessRateView.setText((String) businessRates.get(businessRateIndex)[1]);
		fundRateView.setText((String) fundRates.get(fundRateIndex)[1]);
	}

	/**
	 * 利率列表页返回: selectIndex is the picked row of the list named by rateType (1 商业, 2 公积金).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any rateType other than 2, including a missing one (default 0), updates the business
		// index. The requestCode is not examined.
		if (resultCode == Activity.RESULT_OK && data != null) {
			int index = data.getIntExtra("selectIndex", 0);
			if (data.getIntExtra("rateType", 0) == 2) {
				fundRateIndex = index;
			} else {
				businessRateIndex = index;
			}
			showRates();
			calculate();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Works out the schedule of each loan part with its rate, adds the parts period by period into
	 * repayDetails and shows the total repaid, the total interest and the first month's payment.
	 */
	final void calculate() {
		List<LoanScheduleRow> rows = new ArrayList<LoanScheduleRow>();
		try {
			// Years are truncated to whole months, so 1.5 gives 18 months and 0.01 gives 0. A zero
			// or negative result adds no rows at all.
			int months = (int) (Double.parseDouble(CommonUtil.getTextOrZero(yearsEdit)) * 12);
			// Types 1 and 3 include the business part, and types 2 and 3 include the fund part.
			// For a combined loan both parts are merged into the same rows.
			if (loadType != 2) {
				addSchedule(rows, Double.parseDouble(CommonUtil.getTextOrZero(businessAmountEdit)),
						(Double) businessRates.get(businessRateIndex)[0], months);
			}
			if (loadType != 1) {
				addSchedule(rows, Double.parseDouble(CommonUtil.getTextOrZero(fundAmountEdit)),
						(Double) fundRates.get(fundRateIndex)[0], months);
			}
		} catch (NumberFormatException e) {
			// an amount or a term that is not a number gives no schedule and 0.00
			rows.clear();
		}
		// The static list is replaced by a new one rather than emptied, so it always holds the
		// latest result, even an empty one.
		repayDetails = rows;
		double total = 0;
		double interest = 0;
		// For 等额本金 the first row's payment is the largest, so the monthly figure shown is the
		// first month's.
		for (LoanScheduleRow row : rows) {
			total += row.getPayment();
			interest += row.getInterest();
		}
		CommonUtil.setViewText(this, R.id.load_house_total, CommonUtil.addThousandsSeparators(CommonUtil
				.formatRate(total + "")));
		CommonUtil.setViewText(this, R.id.load_house_interest, CommonUtil.addThousandsSeparators(CommonUtil
				.formatRate(interest + "")));
		CommonUtil.setViewText(this, R.id.load_house_monthly, rows.isEmpty() ? "0.00" : CommonUtil
				.addThousandsSeparators(CommonUtil.formatRate(rows.get(0).getPayment() + "")));
	}

	/**
	 * 等额本息: payment P·r·(1+r)^n / ((1+r)^n − 1) every month; 等额本金: P/n principal a month plus
	 * interest on the balance. The part's periods are added into rows (same period, same row).
	 */
	private void addSchedule(List<LoanScheduleRow> rows, double principal, double yearRate, int months) {
		// For example, 6.55% a year gives 6.55 / 100 / 12 ≈ 0.0054583 a month.
		double monthRate = yearRate / 100 / 12;
		double remaining = principal;
		double payment = 0;
		if (method == 1 && months > 0) {
			double power = Math.pow(1 + monthRate, months);
			// A zero rate would make power − 1 zero, so it falls back to equal principal. Example:
			// 100000 at 6.55% over 240 months gives power ≈ 3.693 and payment ≈ 100000 × 0.0054583
			// × 3.693 / 2.693 ≈ 748.5.
			payment = (monthRate == 0) ? principal / months : principal * monthRate * power / (power - 1);
		}
		for (int i = 1; i <= months; i++) {
			double interest = remaining * monthRate;
			// For 等额本金, 100000 over 240 months repays 416.67 each month. The first month adds
			// 545.83 interest, for a payment of 962.50.
			double principalPart = (method == 1) ? payment - interest : principal / months;
			// Clamped so that floating-point drift in the last period cannot leave a negative
			// balance.
			remaining = Math.max(remaining - principalPart, 0);
			LoanScheduleRow row;
			// Both parts use the same months, so the second part finds every row the first one
			// created and adds into it. This includes summing the two remaining balances.
			if (rows.size() >= i) {
				row = rows.get(i - 1);
			} else {
				row = new LoanScheduleRow();
				row.setPeriod("" + i);
				row.setInterest(0.0);
				row.setPrincipal(0.0);
				row.setPayment(0.0);
				row.setRemaining(0.0);
				rows.add(row);
			}
			row.setInterest(row.getInterest() + interest);
			row.setPrincipal(row.getPrincipal() + principalPart);
			row.setPayment(row.getPayment() + interest + principalPart);
			row.setRemaining(row.getRemaining() + remaining);
		}
	}
}
