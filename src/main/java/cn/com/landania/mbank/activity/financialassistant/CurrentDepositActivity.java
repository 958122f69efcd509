/*
 * Runs a demand-deposit calculator screen that shows principal plus simple interest for an amount,
 * a rate and a date range. On creation it builds the title bar and bottom menu, finds the input
 * views, and loads a rate from shared preferences. It attaches click, focus and text listeners,
 * records today's date and calls resetToDefaults last. Afterwards any change can call
 * updateInterestDisplay, which reads the date text boxes through computeDayCount and the amount
 * and rate boxes through computeInterest. A shared warningCount makes the date-order dialog appear
 * only once until resetWarningCount sets it back to zero.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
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

public class CurrentDepositActivity extends YTActivity {
	
	/** 开始日期 */
	EditText startDateEdit;

	/** 开始日期的年月日 */
	int startYear, startMonth, startDay;

	/** 结束日期 */
	EditText endDateEdit;
	
	/**
	 * End date parts; the month is zero-based because it is set from Calendar.MONTH, and
	 * showEndDate adds one before display.
	 */
	int endYear, endMonth, endDay;
	
	/** 进入本界面时的年月日，重置时作为开始日期 */
    private int pickerYear, pickerMonth, pickerDay;
	
	/** 利率文本框 */
	EditText rateEdit;

	/** 金额文本框 */
	EditText amountEdit;

	private SharedPreferences preferences;

	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	Calendar startCalendar = Calendar.getInstance();

	Calendar endCalendar = Calendar.getInstance();
	
	boolean autoFill = true;

	/**
	 * One listener instance serves the start date (flag true) and one serves the end date (flag
	 * false).
	 */
	DatePickerDialog.OnDateSetListener startDateListener = new CurrentDepositDateSetListener(this, true);

	DatePickerDialog.OnDateSetListener endDateListener = new CurrentDepositDateSetListener(this, false);
	
	/**
	 * Counts calls to showDateOrderWarning since the last reset; only the first call shows a
	 * dialog.
	 */
	int warningCount;

	/**
	 * 将年月日拼装，形成“2012-10-20”格式
	 * 
	 * @param seperator
	 *            年月日之间的连接分隔符。
	 */
	private static String formatDate(int year, int monthOfYear, int dayOfMonth, String seperator) {
		String month = monthOfYear + "";
		String mDay = dayOfMonth + "";
		// Expects a one-based month; pads month and day below 10 with a leading zero, so (2012,
		// 10, 5, "-") gives "2012-10-05".
		return year + seperator + (monthOfYear < 10 ? "0" + monthOfYear : month) + seperator
				+ (dayOfMonth < 10 ? "0" + dayOfMonth : mDay);
	}

	static void setViewText(CurrentDepositActivity activity, Integer id, String text) {
		CommonUtil.setViewText(activity, id, text);
	}

	/**
	 * 用户界面无论进行了什么操作，都可以调用这个方法更新利息显示值
	 */
	final void updateInterestDisplay() {
		double interest = computeInterest();
		// Rounds to two decimals before the thousands separators are added.
		DecimalFormat df = new DecimalFormat("0.00");
		String interestStr = CommonUtil.addThousandsSeparators(df.format(interest));
		CommonUtil.setViewText(this, R.id.interestView, interestStr);
	}

	/**
	 * 存入日期在提取日期之后时提示一次
	 */
	static void showDateOrderWarning(CurrentDepositActivity activity) {
		activity.warningCount++;
		// Later calls only raise the count, so repeated bad date choices raise no stack of
		// dialogs.
		if (activity.warningCount == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setTitle("提示");
			builder.setMessage("您所选择存入日期在提取日期之后!");
			builder.setPositiveButton("确定", new CurrentDepositWarningListener(activity));
			DialogUtil.show(builder);
		}
	}

	/**
	 * 根据利率、日期、金额计算本息合计。利息 = 金额 * (利率/100) * 天数/ 360
	 */
	private double computeInterest() {
		// Stays 0 when the amount or rate cannot be parsed, because the exception is caught before
		// any assignment.
		double interest = 0L;
		String amount = CommonUtil.getTextOrZero(amountEdit);
		String rate = rateEdit.getText().toString();
		long dayCount = computeDayCount();
		if (StringUtils.isBlank(amount)) {
			amount = "0";
		}
		try {
			// With zero days, including an end date before the start or unparsable dates, the
			// result is just the principal.
			if (dayCount == 0L) {
				interest = Double.parseDouble(amount);
			} else {
				// Example: amount 10000, rate 0.35 and 360 days give 10000 × 0.0035 × 360 / 360 +
				// 10000 = 10035.
				interest = ((Double.parseDouble(amount) * (Double.parseDouble(rate) / 100) * dayCount / 360) + Double.parseDouble(amount));
			}
		} catch (NumberFormatException e) {
		}
		return interest;
	}

	static int resetWarningCount(CurrentDepositActivity activity) {
		activity.warningCount = 0;
		return 0;
	}

	/**
	 * 将开始日期的年月日显示到开始日期文本框
	 */
	static void showStartDate(CurrentDepositActivity activity) {
		// startMonth is zero-based, so it gets one added before padding; for year 2012, month 9
		// and day 5 the box shows "2012-10-05 " with a trailing space.
		String month = "" + (activity.startMonth + 1);
		String monthText = month.length() < 2 ? "0" + month : month;
		String day = "" + activity.startDay;
		String dayText = day.length() < 2 ? "0" + day : day;
		activity.startDateEdit.setText(new StringBuilder().append(activity.startYear).append("-").append(monthText)
				.append("-").append(dayText).append(" "));
	}

	/**
	 * 将结束日期的年月日显示到结束日期文本框
	 */
	static void showEndDate(CurrentDepositActivity activity) {
		String month = "" + (activity.endMonth + 1);
		String monthText = month.length() < 2 ? "0" + month : month;
		String day = "" + activity.endDay;
		String dayText = day.length() < 2 ? "0" + day : day;
		activity.endDateEdit.setText(new StringBuilder().append(activity.endYear).append("-").append(monthText)
				.append("-").append(dayText).append(" "));
	}

	/**
	 * 从起始日期和截至日期中算出天数，起始日期在截至日期之后时为0
	 */
	public final long computeDayCount() {
		Date beginTime;
		Date endTime;
		long diff = 0L;
		String startDate = startDateEdit.getText().toString();
		String endDate = endDateEdit.getText().toString();
		try {
			// parse reads from the start of the text, so the trailing space added by showStartDate
			// and showEndDate does not make it fail.
			beginTime = new SimpleDateFormat("yyyy-MM-dd").parse(startDate);
			endTime = new SimpleDateFormat("yyyy-MM-dd").parse(endDate);
			// Whole days are found by integer division of the millisecond difference; an end
			// before the start leaves diff at 0.
			if (((beginTime.getTime() - endTime.getTime()) / (1000 * 60 * 60 * 24)) <= 0.0) {
				// Example: 2024-01-01 to 2024-01-31 gives 30 days.
				diff = (endTime.getTime() - beginTime.getTime()) / (1000 * 60 * 60 * 24);
			}
		} catch (ParseException e) {
		}
		return diff;
	}

	/**
	 * 重置界面的各个域为初值
	 */
	public final void resetToDefaults() {
		Calendar calendar = Calendar.getInstance();
		// Starts from the date recorded in onCreate, not from the current time, so a reset returns
		// to the day the screen was entered.
		calendar.set(pickerYear, pickerMonth, pickerDay);
		
		// 起始日期默认为进入界面当天
		startYear = pickerYear;
		startMonth = pickerMonth;
		startDay = pickerDay;

		startDateEdit.setText(formatDate(pickerYear, pickerMonth + 1, pickerDay, "-"));
		
		// 截至日期默认为开始日期+1天
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		// Calendar.add rolls across month and year ends, so a start of December 31 gives an end of
		// January 1 of the next year.
		endYear = calendar.get(Calendar.YEAR);
		endMonth = calendar.get(Calendar.MONTH);
		endDay = calendar.get(Calendar.DAY_OF_MONTH);
		endDateEdit.setText(formatDate(endYear, endMonth + 1, endDay, "-"));
		
		// 利率初值，从预先加载的xml值中取得
		CommonUtil.setViewText(this, R.id.rateEdit, CommonUtil.formatRate(preferences.getString("huoq200", "0.5000").subSequence(0, 6).toString()));
		// Only the first six characters of the stored rate, or of the default "0.5000", are passed
		// to the formatter.
		if (rateEdit.isFocused()) {
			rateEdit.setSelection(rateEdit.getText().toString().length());
		}
		
		// 金额初值为0
		CommonUtil.setViewText(this, R.id.amountEdit, "0");
		// 光标停留在域末尾
		if (amountEdit.isFocused()) {
			// The amount text is the single character "0", so position 1 puts the cursor after it.
			amountEdit.setSelection(1);
		}
		
		// 利息初值为0.00
		CommonUtil.setViewText(this, R.id.interestView, "0.00");
		// 更新利息计算值
		updateInterestDisplay();
		// The interest view's text size is set here to 23 sp on each reset.
		TextView interestView = (TextView) findViewById(R.id.interestView);
		interestView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
	}
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.current_deposit);
        
        // currentActivity must be set before the title bar and menu views are built from it.
        currentActivity = this;

		LinearLayout ll = (LinearLayout) findViewById(R.id.header_container);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		ll.addView(titleBarView.createView());
		titleBarView.setTitle("活期储蓄");
		titleBarView.setLeftButton(R.drawable.bt_defualt_menu, "");
		titleBarView.setRightButton(R.drawable.btn_select_history, "重置");
		titleBarView.setRightClickListener(new CurrentDepositResetListener(this));
		titleBarView.setLeftClickListener(new CurrentDepositCloseListener(this));

		ll = (LinearLayout) findViewById(R.id.menu_container);
		// The debug flag picks a five-button menu; otherwise a four-button menu is used, both
		// marked with the session's current menu selection.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView fiveButtonMenuView = new FiveButtonMenuView(currentActivity);
			ll.addView(fiveButtonMenuView.createView(UserSession.getInstance().getMenuSelection()));
		} else {
			FourButtonMenuView fourButtonMenuView = new FourButtonMenuView(currentActivity);
			ll.addView(fourButtonMenuView.createView(UserSession.getInstance().getMenuSelection()));
		}
		
		startDateEdit = (EditText) findViewById(R.id.startDate_edit);
		LinearLayout startDateLayout = (LinearLayout) findViewById(R.id.startDate_border);
		TextView startDateTextView = (TextView) findViewById(R.id.startDate_label);
		
		endDateEdit = (EditText) findViewById(R.id.endDate_edit);
		LinearLayout endDateLayout = (LinearLayout) findViewById(R.id.endDate_border);
		TextView endDateTextView = (TextView) findViewById(R.id.endDate_label);
		
		rateEdit = (EditText) findViewById(R.id.rateEdit);
		rateEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); // 加大字号
		
		// 获取利率的更新值
		preferences = currentActivity.getApplicationContext().getSharedPreferences("RateOfUpdate", Context.MODE_PRIVATE);
		
		amountEdit = (EditText) findViewById(R.id.amountEdit);
		amountEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); // 加大字号
		
		rateEdit.setText(CommonUtil.formatRate(preferences.getString("huoq200", "0.5000").subSequence(0, 6).toString()));
		amountEdit.setText("0");
		amountEdit.setSelection(amountEdit.getText().toString().length());
		
		CurrentDepositDatePickListener sdpl = new CurrentDepositDatePickListener(this, true);
		// The edit box, its border and its label all share one listener, so a tap on any of them
		// opens the same start-date handling.
		startDateEdit.setOnClickListener(sdpl);
		startDateLayout.setOnClickListener(sdpl);
		startDateTextView.setOnClickListener(sdpl);
		CurrentDepositDatePickListener edpl = new CurrentDepositDatePickListener(this, false);
		endDateEdit.setOnClickListener(edpl);
		endDateLayout.setOnClickListener(edpl);
		endDateTextView.setOnClickListener(edpl);
		
		// 记录进入本界面时刻的日期，作为重置时的起始日期。
        Calendar calendar = Calendar.getInstance();
        // Saved twice: the start fields give the current start date, and the picker fields keep
        // the entry date for later resets.
        pickerYear = startYear = calendar.get(Calendar.YEAR);
        pickerMonth = startMonth = calendar.get(Calendar.MONTH);
        pickerDay = startDay = calendar.get(Calendar.DAY_OF_MONTH);
        
		// Watchers are attached before resetToDefaults, so its setText calls reach them as well.
		startDateEdit.addTextChangedListener(new CurrentDepositInputWatcher(this, CurrentDepositInputWatcher.DATE));
		CurrentDepositFocusListener inputFocusListener = new CurrentDepositFocusListener(this);
		rateEdit.setOnFocusChangeListener(inputFocusListener);
		amountEdit.setOnFocusChangeListener(inputFocusListener);
		endDateEdit.setOnFocusChangeListener(edpl);
		endDateEdit.addTextChangedListener(new CurrentDepositInputWatcher(this, CurrentDepositInputWatcher.DATE));
		rateEdit.addTextChangedListener(new CurrentDepositInputWatcher(this, CurrentDepositInputWatcher.RATE));
		amountEdit.addTextChangedListener(new CurrentDepositInputWatcher(this, CurrentDepositInputWatcher.AMOUNT));
		
		// 重置各个域为初始值
		resetToDefaults();
    }

}
