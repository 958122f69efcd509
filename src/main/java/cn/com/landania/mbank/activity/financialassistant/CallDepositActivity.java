/*
 * Calculates what a call deposit pays back: principal plus simple interest for the days between a
 * start date and an end date, on a 360-day year. onCreate binds the title bar, the date pickers
 * and the input watchers, fills the rate from the "tongz201" preference, and sets the selected
 * date to today. initDefaults then resets the form to today and tomorrow and clicks the confirm
 * button. Dates live in the text fields as yyyy-MM-dd and are read back by daysBetween. The flags
 * skipCalc, updating and resultVisible are shared between initDefaults, calculateAndShow and the
 * listeners.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class CallDepositActivity extends YTActivity {
	EditText endDateInput, startDateInput, rateInput, amountInput;
	TextView confirmButton;
	TextView resetButton;
	/**
	 * Month fields use Calendar's zero-based months, and every place that formats them adds 1.
	 */
	int currentYear, currentMonth, currentDay, endYear, endMonth, endDay;
	/**
	 * Today's date is stored here in onCreate, and initDefaults copies it into the current*
	 * fields.
	 */
	private int selectedYear, selectedMonth, selectedDay;
	SharedPreferences prefs;
	int pendingCount;
	String className = this.getClass().getName();
	/**
	 * Amounts below this value make initDefaults show "0.00". Amounts at or above it trigger an
	 * automatic recalculation, but only while resultVisible is true.
	 */
	float threshold = 50000;

	/**
	 * Set by calculateAndShow. When it is false, initDefaults skips its automatic recalculation.
	 */
	boolean resultVisible = true;

	int state = 0;
	String amountText = "";

	/**
	 * 时间选择监听器
	 */
	DatePickerDialog.OnDateSetListener startDateListener = new CallDepositEndDateSetListener(this);
	/**
	 * 时间选择监听器
	 */
	DatePickerDialog.OnDateSetListener endDateListener = new CallDepositDateSetListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_date_of_deposite_layout);
		context = this;
		currentActivity = this;
		// 头部
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.titleLayout);
		TitleBarView titleView = new TitleBarView(context);
		topLayout.addView(titleView.createView());
		titleView.setTitle("通知存款");
		titleView.setLeftButton(R.drawable.menu_home, "");
		titleView.setRightButton(R.drawable.share_menu_btn_bg_selector, "重置");
		titleView.setLeftClickListener(new CallDepositCloseListener(this));
		titleView.setRightClickListener(new CallDepositClickListener(this));
		// 首页快捷菜单
		LinearLayout byspLayout = (LinearLayout) findViewById(R.id.byspLayout);
		if (AppConfig2.debugMode) {
			View menuFive = new FiveButtonMenuView(context).createView(UserSession.getInstance().getMenuData());
			byspLayout.addView(menuFive);
		} else {
			View iconView = new FourButtonMenuView(context).createView(UserSession.getInstance().getMenuData());
			byspLayout.addView(iconView);
		}
		// 起始日期
		startDateInput = (EditText) findViewById(R.id.editTextS);
		LinearLayout startBtn = (LinearLayout) findViewById(R.id.linearLayoutS);
		TextView startText = (TextView) findViewById(R.id.textViewS);
		// 截止日期
		endDateInput = (EditText) findViewById(R.id.editTexte);
		LinearLayout endBtn = (LinearLayout) findViewById(R.id.linearLayouteee);
		TextView endText = (TextView) findViewById(R.id.textViewe);
		// 年利率
		this.rateInput = (EditText) findViewById(R.id.editText2Rate);
		this.rateInput.setTextSize(24);
		// 存款金额
		amountInput = (EditText) findViewById(R.id.editText3Money);
		amountInput.setTextSize(24);
		// 按钮:计算／重置
		confirmButton = (TextView) findViewById(R.id.textViewCal);
		resetButton = (TextView) findViewById(R.id.textViewRes);
		// Starting from "0" means the amount field never begins empty.
		amountInput.setText("0");
		this.prefs = context.getSharedPreferences("RateOfUpdate", Context.MODE_PRIVATE);
		// subSequence(0, 6) needs the stored or default rate to have at least six characters.
		this.rateInput.setText(CommonUtil.formatRate(prefs.getString("tongz201", "0.9500")
				.subSequence(0, 6).toString()));
		// 开始时间
		OnClickListener startDateBtnListener = new CallDepositStartDatePickerListener(this);
		startDateInput.setOnClickListener(startDateBtnListener);
		startBtn.setOnClickListener(startDateBtnListener);
		startText.setOnClickListener(startDateBtnListener);
		// 结束时间
		OnClickListener endDateBtnListener = new CallDepositDatePickerListener(this);
		endDateInput.setOnClickListener(endDateBtnListener);
		endBtn.setOnClickListener(endDateBtnListener);
		endText.setOnClickListener(endDateBtnListener);
		confirmButton
				.setOnClickListener(new CallDepositDefaultsListener(this));
		resetButton
				.setOnClickListener(new CallDepositPeriodListener(this));
		confirmButton.setBackgroundColor(CommonUtil.parseColor("004a7d"));
		resetButton.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
		// 默认为当前日期
		final Calendar calendar = Calendar.getInstance();
		this.currentYear = calendar.get(Calendar.YEAR);
		this.currentMonth = calendar.get(Calendar.MONTH);
		this.currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		this.selectedYear = currentYear;
		this.selectedMonth = currentMonth;
		this.selectedDay = currentDay;

		// The watchers are registered before initDefaults, so its setText calls already fire them.
		this.startDateInput.addTextChangedListener(new CallDepositAmountWatcher(this));
		this.endDateInput.addTextChangedListener(new CallDepositAlertWatcher(this));
		// 年利率
		this.rateInput.setOnFocusChangeListener(new CallDepositFocusListener(this));
		this.rateInput.addTextChangedListener(new CallDepositInputWatcher(this));
		// 存款金额
		this.amountInput.setOnFocusChangeListener(new CallDepositMinAmountFocusListener(this));
		this.amountInput.addTextChangedListener(new CallDepositBalanceWatcher(this));
		initDefaults();
	}

	/**
	 * 设置默认值
	 */
	public final void initDefaults() {
		// skipCalc stays true for the whole reset, so calculateAndShow keeps resultVisible true even
		// when the date span is short. It is cleared at the end.
		skipCalc = true;
		Calendar c = Calendar.getInstance();
		// Starts from the selected date; the day added below rolls over month and year ends
		// through Calendar.
		c.set(this.selectedYear, this.selectedMonth, this.selectedDay);
		currentYear = selectedYear;
		currentMonth = selectedMonth;
		currentDay = selectedDay;
		this.startDateInput.setText(formatDate(selectedYear, selectedMonth + 1,
				selectedDay, "-"));
		// The default span is exactly one day, which meets minDays and so earns interest.
		c.add(Calendar.DATE, 1);
		endYear = c.get(Calendar.YEAR);
		endMonth = c.get(Calendar.MONTH);
		endDay = c.get(Calendar.DAY_OF_MONTH);
		endDateInput.setText(formatDate(endYear, endMonth + 1, endDay,
				"-"));
		CommonUtil.setViewText(this, R.id.editText2Rate, CommonUtil.formatRate(prefs
				.getString("tongz201", "0.9500").subSequence(0, 6).toString()));
		// The amount was just set to "0", so the threshold check below normally sees 0 unless a
		// watcher changed the text.
		CommonUtil.setViewText(this, R.id.editText3Money, "0");
		CommonUtil.setViewText(this, R.id.textViewDetailsRT, "0.00");
		String ts = amountInput.getText().toString().replaceAll(",",
				"");
		if (StringUtils.isBlank(ts)) {
			ts = "0";
		}
		if (resultVisible) {
			// Float.valueOf throws NumberFormatException if the field holds text other than digits
			// and commas.
			if (Float.valueOf(ts) >= threshold) {
				calculateAndShow();
			}
		}
		// The text is parsed again here, without the blank fallback used above.
		if (Float.valueOf(amountInput.getText().toString()
				.replaceAll(",", "")) < threshold) {
			CommonUtil.setViewText(this, R.id.textViewDetailsRT, "0.00");
		}
		// Runs the confirm listener while skipCalc is still true.
		this.confirmButton.performClick();
		skipCalc = false;
		TextView resultView = (TextView) findViewById(R.id.textViewDetailsRT);
		resultView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
	}

	/**
	 * Zero-pads month and day to two digits. The month is passed one-based, so month 3 and day 5
	 * become "03" and "05".
	 */
	static String formatDate(int year, int month, int day, String separator) {
		String m = "" + month, d = "" + day;
		return year + separator + (month < 10 ? "0" + m : m) + separator + (day < 10 ? "0" + d : d);
	}

	/**
	 * 最少计息天数
	 */
	int minDays = 1;

	/**
	 * 计算并显示结果
	 */
	final void calculateAndShow() {
		AppLog.debug("calculateAndShow", "calculateAndShow");
		double calcResult = Calc();
		// The value is rounded to two decimals, then thousands separators are added; 100018.47
		// shows as "100,018.47".
		DecimalFormat df = new DecimalFormat("0.00");
		String result = CommonUtil.addThousandsSeparators(df.format(calcResult));
		CommonUtil.setViewText(this, R.id.textViewDetailsRT, result);
		// resultVisible turns false only when the span is under the minimum days, updating is not
		// set, and no reset is in progress.
		if (daysBetween() < minDays && !updating && !skipCalc) {
			resultVisible = false;
		} else {
			resultVisible = true;
		}
		// updating applies to one calculation only.
		updating = false;
	}

	/**
	 * 计算本息合计
	 * 
	 * @return
	 */
	private double Calc() {
		// Simple interest on a 360-day year: days × principal × rate% / 360. For example, 100000
		// at 0.95% for 7 days gives 18.47, so the result is 100018.47. A span shorter than minDays
		// returns the principal alone. Unparseable amount or rate text returns 0.
		double a = 0;
		// A blank amount becomes "0" below, while an unparseable one leaves the result at 0
		// through the catch.
		String principal = CommonUtil.getTextOrZero(amountInput);
		String interestRate = this.rateInput.getText().toString();
		long days = daysBetween();
		boolean blank = StringUtils.isBlank(principal);
		try {
			if (blank) {
				principal = "0";
			}
			if (days < minDays) {
				// Below the minimum span, the principal comes back with no interest.
				a = Double.parseDouble(principal);
			} else {
				double interest = days * (Double.parseDouble(principal) * (Double
						.parseDouble(interestRate) / 100d)) / 360;
				a = Double.parseDouble(principal) + interest;
			}
		} catch (NumberFormatException ex) {
		}
		return a;
	}

	/**
	 * 起始结束日期间相差天数
	 * 
	 * @return 返回起始结束日期间相差天数
	 */
	public final long daysBetween() {
		long daysBetween = 0;
		SimpleDateFormat sdf;
		// Parsing with DateFormat.parse(String) stops at the end of the pattern, so the trailing
		// space added by updateStartDateText and updateEndDateText does not prevent a match.
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		String startDateString = startDateInput.getText().toString();
		String endDateString = endDateInput.getText().toString();
		try {
			Date startDate = sdf.parse(startDateString);
			Date endDate = sdf.parse(endDateString);
			// A day is 86,400,000 ms. Only an end date on or after the start date counts;
			// otherwise, or when either date fails to parse, the result is 0.
			if ((startDate.getTime() - endDate.getTime()) / (24 * 3600 * 1000) <= 0) {
				daysBetween = (endDate.getTime() - startDate.getTime()) / (24 * 3600 * 1000);
			}
		} catch (ParseException ex) {
		}
		return daysBetween;
	}

	/**
	 * updating lets a single calculateAndShow keep resultVisible true for a short span, and
	 * skipCalc does the same for the whole of initDefaults.
	 */
	boolean updating = false, skipCalc = false;

	static void showResult(CallDepositActivity activity, Integer viewId, String text) {
		// Writes text to the view with the given id in this activity.
		CommonUtil.setViewText(activity, viewId, text);
	}

	/**
	 * Always clears pendingCount and returns 0.
	 */
	static int resetSign(CallDepositActivity activity) {
		activity.pendingCount = 0;
		return 0;
	}

	/**
	 * 显示起始日期
	 */
	static void updateStartDateText(CallDepositActivity activity) {
		// Zero-based month plus 1, padded to two digits; a single-digit day is padded the same
		// way.
		String month = "" + (activity.currentMonth + 1);
		String monthText = month.length() < 2 ? "0" + month : month;
		String day = "" + activity.currentDay;
		String dayText = day.length() < 2 ? "0" + day : day;
		// A trailing space follows the date; daysBetween still parses it.
		activity.startDateInput.setText(new StringBuilder().append(activity.currentYear).append("-")
				.append(monthText).append("-").append(dayText).append(" "));
	}

	/**
	 * 显示截止日期
	 */
	static void updateEndDateText(CallDepositActivity activity) {
		// Same formatting as the start date, using the end* fields.
		String month = "" + (activity.endMonth + 1);
		String monthText = month.length() < 2 ? "0" + month : month;
		String day = "" + activity.endDay;
		String dayText = day.length() < 2 ? "0" + day : day;
		activity.endDateInput.setText(new StringBuilder().append(activity.endYear).append("-")
				.append(monthText).append("-").append(dayText).append(" "));
	}

}
