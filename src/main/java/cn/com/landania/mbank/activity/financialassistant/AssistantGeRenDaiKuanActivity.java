/*
 * Calculates a personal-loan repayment schedule from a loan amount, a term in years and an annual
 * rate in percent, then shows the total repayment and the total interest. onCreate binds the
 * views, attaches the listeners, fills the rate from the "RateOfUpdate" preferences, and adds a
 * RepaymentPanel view to methodLayout, which stays hidden at first. The static calculate method
 * reads the inputs from the activity's fields and checks them. It fills rowooList with one
 * LoanScheduleRow per month and writes both totals back to the activity's text views. With
 * displayMode 2 it also hides the input layouts and hands the schedule to the panel.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AssistantGeRenDaiKuanActivity extends YTActivity {
	EditText loanAmountEditText;
	Button buttonJS, buttonReset;
	TextView totalMoneyTextView, interestMoneyTextView;
	String className = this.getClass().getName();
	int mode = 0;
	ArrayList rowooList = null;
	LinearLayout methodLayout = null;
	LinearLayout titleLayout = null;
	LinearLayout rl_1 = null;
	RepaymentPanel rp;
	String loanAmountString = "";
	String rate = "";
	EditText termEditText;
	EditText interestRateEditText;
	/**
	 * Groups the integer digits with commas and keeps at most two decimals; it is passed with the
	 * value 7 to both amount watchers.
	 */
	private DecimalFormat df1 = new DecimalFormat("#,###,##0.##");
	SharedPreferences settings;
	LoanScheduleRow row;
	int repaymentMethod = 1, repaymentMode = 1;
	/**
	 * 清除
	 */
	private OnClickListener clearButtonListener = new AssistantGeRenDaiKuanResetListener(this);

	/**
	 * 计算
	 */
	private OnClickListener calculateButtonListener = new AssistantGeRenDaiKuanKeyboardHideListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ge_dai_kuan_jie_guo_layout);
		initSkin();
		context = this;
		currentActivity = this;
		Button homeButton = (Button) findViewById(R.id.btnBack);
		Button backButton = (Button) findViewById(R.id.JS);
		Button resetButton = (Button) findViewById(R.id.Y_RESET);
		TextView title = (TextView) findViewById(R.id.tvMain);
		title.setText("个人贷款");
		homeButton.setBackgroundResource(R.drawable.menu_home);
		homeButton.setOnClickListener(backClickListener);
		backButton.setOnClickListener(calculateButtonListener);
		resetButton.setOnClickListener(clearButtonListener);

		RelativeLayout yuLayout = (RelativeLayout) findViewById(R.id.title);
		yuLayout.setVisibility(View.VISIBLE);
		// 首页快捷菜单
		LinearLayout byspLayout = (LinearLayout) findViewById(R.id.byspLayout);
		if (AppConfig2.debugMode) {
			View menuFive = new FiveButtonMenuView(context).createView(UserSession.getInstance().getMenuData());
			byspLayout.addView(menuFive);
		} else {
			View iconView = new FourButtonMenuView(context).createView(UserSession.getInstance().getMenuData());
			byspLayout.addView(iconView);
		}

		// 贷款金额
		loanAmountEditText = (EditText) findViewById(R.id.edittext1);
		int loanAmountEndIndex = loanAmountEditText.getText().toString().length();
		// Places the cursor after any text already in the field, so that typing appends to it.
		loanAmountEditText.setSelection(loanAmountEndIndex);// 将光标移动到最后
		interestRateEditText = (EditText) findViewById(R.id.edittext3);
		settings = context.getSharedPreferences("RateOfUpdate", Context.MODE_PRIVATE);
		// Key "gedai099" falls back to "7.0500". subSequence(0, 6) needs a stored value of at
		// least six characters, or it throws StringIndexOutOfBoundsException.
		interestRateEditText
				.setText(CommonUtil.formatRate(settings.getString("gedai099", "7.0500")
						.subSequence(0, 6).toString()));
		// 贷款年限
		termEditText = (EditText) findViewById(R.id.edittext2);
		totalMoneyTextView = (TextView) findViewById(R.id.tv_totalmoney);
		interestMoneyTextView = (TextView) findViewById(R.id.tv_interestmoney);
		buttonJS = (Button) findViewById(R.id.Y_BUTTONJS);
		buttonReset = (Button) findViewById(R.id.Y_BUTTONRESET);
		rl_1 = (LinearLayout) findViewById(R.id.rl_1);
		titleLayout = (LinearLayout) findViewById(R.id.daikuan_detail_rl);
		methodLayout = (LinearLayout) findViewById(R.id.daikuan_detail_rg);

		// 还款方式
		rp = new RepaymentPanel(this, titleLayout, methodLayout, rl_1, this);
		// The panel's view lives inside methodLayout and stays hidden until calculate runs with
		// displayMode 2.
		methodLayout.addView(rp.createView());
		methodLayout.setVisibility(View.GONE);
		buttonReset.setOnClickListener(new AssistantGeRenDaiKuanTypeClickListener(this));
		buttonJS.setOnClickListener(new AssistantGeRenDaiKuanTypeClickListener(this));
		loanAmountEditText.addTextChangedListener(new AssistantGeRenDaiKuanTextWatcher(this));
		AssistantGeRenDaiKuanTermListener termListener = new AssistantGeRenDaiKuanTermListener(this);
		termEditText.setOnFocusChangeListener(termListener);
		termEditText.addTextChangedListener(termListener);
		interestRateEditText.addTextChangedListener(new AssistantGeRenDaiKuanTextWatcher2(this));
		buttonJS.addTextChangedListener(new cn.com.brinevik.mbank.net.AmountTextWatcher(
				loanAmountEditText, df1, 7));
		buttonReset.addTextChangedListener(new cn.com.brinevik.mbank.net.AmountTextWatcher(
				loanAmountEditText, df1, 7));
		interestRateEditText.setOnFocusChangeListener(new AssistantGeRenDaiKuanFocusListener(this));
		loanAmountEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		termEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		interestRateEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		totalMoneyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		interestMoneyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);

	}

	/**
	 * Sets background drawables for the title bar, the three title buttons and the two buttons
	 * below; onCreate calls it right after setContentView so that the views exist.
	 */
	protected final void initSkin() {
		RelativeLayout homeTitle = (RelativeLayout) findViewById(R.id.title);
		setViewBackgroundRes(homeTitle, R.drawable.title_bg);
		Button homeButton = (Button) findViewById(R.id.btnBack);
		setViewBackgroundRes(homeButton, R.drawable.share_menu_btn_bg_selector);
		Button fastSearchButton = (Button) findViewById(R.id.JS);
		setViewBackgroundRes(fastSearchButton, R.drawable.share_menu_btn_bg_selector);
		Button personButton = (Button) findViewById(R.id.Y_RESET);
		setViewBackgroundRes(personButton, R.drawable.share_menu_btn_bg_selector);
		Button calculateButton = (Button) findViewById(R.id.Y_BUTTONJS);
		setViewBackgroundRes(calculateButton, R.drawable.top_selected);
		Button resetButton = (Button) findViewById(R.id.Y_BUTTONRESET);
		setViewBackgroundRes(resetButton, R.drawable.wh_image_selector);

	}

	/**
	 * 将月数取整
	 * 
	 * @param months
	 * @return
	 */
	private static int parseMonths(Double months) {
		// Truncates the month count toward zero by keeping the text before the decimal point; for
		// example, 2.5 years gives 30.0 months and "30". This needs the padded text to contain a
		// '.'.
		String monthsString = CommonUtil.padRateDecimals(months.toString());
		String x = monthsString.substring(0,
				monthsString.indexOf("."));
		return StringUtil.parseInteger(x);
	}

	/**
	 * 计算还款明细并显示结果
	 * 
	 * @param activity
	 * @param method
	 *            1:等额本息 2:等额本金
	 * @param displayMode
	 *            2:显示还款明细
	 */
	static void calculate(AssistantGeRenDaiKuanActivity activity, int method, int displayMode) {
		// The amount text comes through getTextOrZero and is later parsed directly, so it must be
		// plain numeric text.
		activity.loanAmountString = CommonUtil.getTextOrZero(activity.loanAmountEditText);
		activity.rowooList = new ArrayList();
		Double totalInterest = 0.0;
		Double paidPrincipal = 0.0;
		Double totalPayment = 0.0;
		// Checks run in this order: amount empty, rate empty, rate above 100, rate starting with
		// '.'. Only the first failure shows a toast, and nothing is calculated.
		boolean amountEmpty = CommonUtil.isEmpty(activity.loanAmountString);
		String yearsString = activity.termEditText.getText().toString().trim();
		if (CommonUtil.isEmpty(yearsString)) {
			// A blank term counts as zero years, which gives zero months and so no schedule rows.
			yearsString = "0";
		}
		String rateString = activity.interestRateEditText.getText().toString().trim();
		boolean rateEmpty = CommonUtil.isEmpty(rateString);
		if (amountEmpty) {
			DialogUtil.showToast(activity, "请输入贷款金额！");
		} else if (rateEmpty) {
			DialogUtil.showToast(activity, "请输入贷款年利率！");
		} else if (Double.valueOf(Double.parseDouble(rateString)).compareTo(Double.valueOf(100.0)) > 0) {
			DialogUtil.showToast(activity, "年利率请设置在合理范围内！");
		} else if (rateString.charAt(0) == '.') {
			// The text ".5" parses and passes the range check, but this branch rejects it and
			// resets the field to "0".
			DialogUtil.showToast(activity, "您输入的年利率不能以.开头！");
			activity.interestRateEditText.setText("0");
		} else {
			Double principal = Double.parseDouble(activity.loanAmountString);
			// Years become months; for example, 20 years gives 240.0.
			Double months = Double.parseDouble(yearsString) * 12.0;
			Double yearRate = Double.parseDouble(rateString) / 100.0;
			int monthCount;
			if (method == 1) {
				activity.rp.setMethodTitle("等额本息");
				monthCount = parseMonths(months);
				// Monthly growth factor 1 + r/12; a 12% annual rate gives 1.01.
				Double monthFactor = 1.0 + yearRate / 12.0;
				Double power = 1.0;
				// Raises the factor to the power of the month count by repeated multiplication;
				// 1.01 over 12 months gives about 1.126825.
				for (int i = 1; i <= monthCount; i++) {
					power = power * monthFactor;
				}
				Double monthlyPayment;
				// A zero rate spreads the principal evenly over the months, and a month count of
				// zero charges the whole principal once.
				if (monthFactor.doubleValue() == 1.0) {
					AppLog.debug("0", "" + principal);
					monthlyPayment = monthCount > 0 ? principal / monthCount : principal;
				} else if (power.doubleValue() == 1.0) {
					monthlyPayment = principal * power * (yearRate / 12.0);
				} else {
					// Equal-payment formula P·i·(1+i)^n / ((1+i)^n − 1). For 120000 at 12% over 12
					// months this gives 120000 × 1.126825 × 0.01 / 0.126825 ≈ 10661.85.
					monthlyPayment = principal * power * (yearRate / 12.0) / (power - 1.0);
				}
				Double remaining = principal;
				for (int i = 1; i <= monthCount; i++) {
					activity.row = new LoanScheduleRow();
					// Each month's interest is charged on the balance left after the previous
					// month, and the rest of the fixed payment reduces the principal.
					Double interest = remaining * (yearRate / 12.0);
					Double principalPart = monthlyPayment - interest;
					remaining = remaining - principalPart;
					// Rounding can push the final balance slightly below zero, so it is clamped at
					// 0.
					if (remaining < 0.0) {
						remaining = 0.0;
					}
					totalInterest = totalInterest + interest * 10.0;
					activity.row.setPeriod("" + i);
					activity.row.setInterest(interest);
					activity.row.setPrincipal(principalPart);
					activity.row.setPayment(monthlyPayment);
					activity.row.setRemaining(remaining);
					activity.rowooList.add(activity.row);
				}
				// Total repaid is the fixed payment times the month count; 10661.85 × 12 ≈
				// 127942.2, leaving about 7942.2 of interest once the principal is subtracted
				// below.
				totalPayment = monthlyPayment * monthCount;
			} else if (method == 2) {
				activity.rp.setMethodTitle("等额本金");
				monthCount = parseMonths(months);
				// With zero months this double division gives Infinity or NaN, but the loop does
				// not run, so every total stays 0.
				Double monthlyPrincipal = principal / monthCount;
				for (int i = 1; i <= monthCount; i++) {
					activity.row = new LoanScheduleRow();
					// Interest accrues on the principal still owed before period i. For 120000
					// over 12 months at 12%, month 1 owes 1200 of interest (payment 11200) and
					// month 12 owes 100 (payment 10100).
					Double interest = (principal - (i - 1) * monthlyPrincipal) * (yearRate / 12.0);
					Double payment = interest + monthlyPrincipal;
					Double remaining = principal - i * monthlyPrincipal;
					if (remaining < 0.0) {
						remaining = 0.0;
					}
					totalInterest = totalInterest + interest;
					// Running totals; after the last period paidPrincipal equals monthlyPrincipal
					// × monthCount.
					paidPrincipal = monthlyPrincipal * i;
					totalPayment = paidPrincipal + totalInterest;
					activity.row.setPeriod("" + i);
					activity.row.setInterest(interest);
					activity.row.setPrincipal(monthlyPrincipal);
					activity.row.setPayment(payment);
					activity.row.setRemaining(remaining);
					activity.rowooList.add(activity.row);
				}
				// principal is replaced by the principal actually scheduled, so totalPayment −
				// principal below yields only the summed interest.
				principal = paidPrincipal;
			} else {
				// Any method other than 1 or 2 produces no rows and zero totals.
				monthCount = 0;
				principal = paidPrincipal;
			}
			// Mode 2 swaps the title and input areas for the schedule panel; other modes update
			// only the two totals.
			if (displayMode == 2) {
				activity.titleLayout.setVisibility(View.GONE);
				activity.rl_1.setVisibility(View.GONE);
				activity.methodLayout.setVisibility(View.VISIBLE);
				activity.rp.showSchedule(monthCount, activity.rowooList);
			}
			Double interestAmount = totalPayment - principal;
			// Negative totals are shown as "0.00" rather than formatted.
			if (totalPayment < 0.0) {
				activity.totalMoneyTextView.setText("0.00");
			} else {
				activity.totalMoneyTextView.setText(CommonUtil.addThousandsSeparators(CommonUtil
						.padRateDecimals(String.valueOf(totalPayment))));
			}
			CommonUtil.setViewText(activity, Integer.valueOf(R.id.tv_totalmoney),
					activity.totalMoneyTextView.getText().toString());
			if (interestAmount < 0.0) {
				activity.interestMoneyTextView.setText("0.00");
			} else {
				activity.interestMoneyTextView.setText(CommonUtil.addThousandsSeparators(CommonUtil
						.padRateDecimals(String.valueOf(interestAmount))));
			}
			CommonUtil.setViewText(activity, Integer.valueOf(R.id.tv_interestmoney),
					activity.interestMoneyTextView.getText().toString());
		}
	}

}
