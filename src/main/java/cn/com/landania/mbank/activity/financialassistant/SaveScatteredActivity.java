/*
 * Recurring monthly deposit calculator: the user picks a term of 1, 3 or 5 years, which loads that
 * term's rate from the "RateOfUpdate" preferences, enters a monthly amount, and gets the principal
 * total and the maturity amount. onCreate binds the views, hands this activity to the input, click
 * and date listeners, then calls refresh to set the starting state. refresh,
 * highlightSelectedOption and computeInterest share selectedTerm, rateEdit and amountEdit, and the
 * rate written into rateEdit is what computeInterest reads.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.Calendar;

import cn.com.landania.mbank.R;
import android.content.Context;
/**
 * 零存整取
 */
public class SaveScatteredActivity extends YTActivity {

	private String logTag = "SaveScatteredActivity";

	/**
	 * Term in years; only 1, 3 and 5 are highlighted and load a rate.
	 */
	int selectedTerm = 1;

	EditText rateEdit = null;
	TextView interestView = null;
	TextView totalView = null;
	EditText amountEdit = null;
	EditText dateEdit;

	private SharedPreferences ratePrefs;
	TextView option1View = null;
	TextView option3View = null;
	TextView option5View = null;
	float baseRate = 5f;

	int selectedDay;
	int selectedMonth;
	int selectedYear;
	/**
	 * Kept so refresh can put it back to the date captured in onCreate.
	 */
	private Calendar calendar;
	private int initYear;
	private int initMonth;
	private int initDay;

	/**
	 * Built when the object is constructed, before onCreate runs.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new ScatteredDateSetListener(
			this);

	final void refresh() {
		// Restores the date captured in onCreate, not the date at the moment of the reset.
		calendar.set(initYear, initMonth, initDay);
		selectedYear = initYear;
		selectedMonth = initMonth;
		selectedDay = initDay;
		updateDateText();

		selectedTerm = 1;
		highlightSelectedOption();

		// The amount goes back to "0" before computeInterest, so both results recompute from zero.
		CommonUtil.setViewText(SaveScatteredActivity.this, R.id.amountEdit, "0");

		// Runs after highlightSelectedOption so it reads the one-year rate just written into
		// rateEdit.
		computeInterest();
		moveCursorToEnd();
		amountEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		interestView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		totalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		rateEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		dateEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
	}

	final void highlightSelectedOption() {

		// Every option is first reset to grey with black text, so only the selected one ends up
		// highlighted.
		option1View.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
		option3View.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));
		option5View.setBackgroundColor(CommonUtil.parseColor("d8d8d8"));

		
		option1View.setTextColor(CommonUtil.parseColor("000000"));
		option3View.setTextColor(CommonUtil.parseColor("000000"));
		option5View.setTextColor(CommonUtil.parseColor("000000"));
		
		if (selectedTerm == 1) {
			option1View.setBackgroundColor(CommonUtil.parseColor("004a7d"));
			option1View.setTextColor(CommonUtil.parseColor("ffffff"));
			// The stored rate must be at least six characters long because of subSequence(0, 6);
			// the default "3.1000" is exactly six. A term other than 1, 3 or 5 leaves all options
			// grey and the rate text as it was.
			CommonUtil.setViewText(this, R.id.rateEdit, 
					CommonUtil.formatRate(ratePrefs.getString("lingz001","3.1000").subSequence(0, 6).toString()));
		}
		else if (selectedTerm == 3) {
			option3View.setBackgroundColor(CommonUtil.parseColor("004a7d"));
			option3View.setTextColor(CommonUtil.parseColor("ffffff"));
			CommonUtil.setViewText(this, R.id.rateEdit, CommonUtil.formatRate(ratePrefs.getString("lingz003","3.3000").subSequence(0, 6).toString()));
		}
		else if (selectedTerm == 5) {
			option5View.setBackgroundColor(CommonUtil.parseColor("004a7d"));
			option5View.setTextColor(CommonUtil.parseColor("ffffff"));
			CommonUtil.setViewText(this, R.id.rateEdit, CommonUtil.formatRate(ratePrefs.getString("lingz005","3.5000").subSequence(0, 6).toString()));
		}
	
	}

	final void updateDateText() {
		// Calendar months start at 0, hence the +1; for example month 2 and day 5 give "03" and
		// "05". A trailing space is appended.
		String monthString = selectedMonth + 1 + "";
		if (monthString.length() < 2) {
			monthString = "0" + monthString;
		}

		String dayString = selectedDay + "";
		if (dayString.length() < 2) {
			dayString = "0" + dayString;
		}

		dateEdit.setText(selectedYear + "-" + monthString + "-" + dayString +" ");
	}

	final void computeInterest() {
		try {
			// 本金合计 = 月存额 × 月数; 到期本息 = 本金合计 + 月存额 × n(n+1)/2 × 年利率 / 12
			String totalRate = CommonUtil.formatRate(""
					+ new Double(CommonUtil.getTextOrZero(this.amountEdit)).doubleValue() * this.selectedTerm * 12.0);
			// The rate text is parsed raw; an empty or non-numeric rate throws
			// NumberFormatException and the catch shows 0.00 in both views.
			String rateString = rateEdit.getText().toString();
			String amountString = CommonUtil.getTextOrZero(this.amountEdit);
			int months = this.selectedTerm * 12;

			Double numerator = new Double(amountString);
			Double denominator = new Double(rateString);

			double principal = numerator * months;
			// Example: amount 1000 over 1 year gives months 12, principal 12000 and total 78000;
			// with rate 3.10 the interest is 3.10 × 78000 / 100 / 12 = 201.5, so the maturity
			// amount is 12201.5 before formatting.
			double total = months * ((months + 1) / 2.0) * numerator;

			String money = CommonUtil.formatRate(""
					+ (denominator.doubleValue() * total / 100.0 / 12.0 + principal));
			totalRate = CommonUtil.addThousandsSeparators(totalRate);
			money = CommonUtil.addThousandsSeparators(money);
			// interestView receives totalRate, which is the principal total (monthly amount ×
			// months).
			CommonUtil.setViewText(this, R.id.interestView, totalRate);
			CommonUtil.setViewText(this, R.id.totalView, money);
		} catch (Exception e) {
			CommonUtil.setViewText(this, R.id.interestView, "0.00");
			CommonUtil.setViewText(this, R.id.totalView, "0.00");
		}

	}

	public final void moveCursorToEnd() {
		// Only the focused field's cursor is moved to the end of its text.
		if (rateEdit.isFocused()) {
			int posit = rateEdit.getText().toString().length();
			rateEdit.setSelection(posit);
		}
		if (amountEdit.isFocused()) {
			int posit = amountEdit.getText().toString().length();
			amountEdit.setSelection(posit);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_scattered);
		currentActivity = this;

		dateEdit = (EditText) findViewById(R.id.dateEdit);
		
		// 设置标题栏.
		LinearLayout mainLinear = (LinearLayout) this
				.findViewById(R.id.titleLayout);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		mainLinear.addView(titleBarView.createView());
		titleBarView.setTitle("零存整取");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setRightButton(R.drawable.title_btn, "重置");
		titleBarView.setLeftClickListener(new FinishClickListener(this));
		titleBarView.setRightClickListener(new ScatteredClickListener(this, ScatteredClickListener.RESET));

		// 设置底部菜单.
		mainLinear = (LinearLayout) this.findViewById(R.id.menuLayout);
		if (AppConfig2.debugMode) {
			mainLinear.addView(new FiveButtonMenuView(currentActivity).createView(UserSession.getInstance()
					.getMenuState()));
		} else {
			mainLinear.addView(new FourButtonMenuView(currentActivity).createView(UserSession.getInstance()
					.getMenuState()));
		}

		rateEdit = (EditText) findViewById(R.id.rateEdit);
		interestView = (TextView) findViewById(R.id.interestView);
		totalView = (TextView) findViewById(R.id.totalView);

		ratePrefs = currentActivity.getApplicationContext().getSharedPreferences(
				"RateOfUpdate", Context.MODE_PRIVATE);
		// The rate is set before the text listeners are attached, so this first setText triggers
		// none of this activity's watchers.
		rateEdit.setText(CommonUtil.formatRate(ratePrefs.getString("lingz001", "3.1000").subSequence(0, 6).toString()));
		AppLog.debug(logTag,"====光标长度："+rateEdit.getText().toString().length());
		rateEdit.setSelection(rateEdit.getText().toString().length());
		amountEdit = (EditText) findViewById(R.id.amountEdit);

		// Each listener serves as both text and focus listener for its field; the boolean is true
		// for the amount field and false for the rate field.
		ScatteredInputListener rateListener = new ScatteredInputListener(this, false);
		ScatteredInputListener amountListener = new ScatteredInputListener(this, true);
		rateEdit.addTextChangedListener(rateListener);
		rateEdit.setOnFocusChangeListener(rateListener);
		amountEdit.setOnFocusChangeListener(amountListener);
		amountEdit.addTextChangedListener(amountListener);

		calendar = Calendar.getInstance();
		// Calendar fields 1, 2 and 5 are YEAR, MONTH (0-based) and DAY_OF_MONTH; the values are
		// also saved as the reset date.
		selectedYear = calendar.get(1);
		selectedMonth = calendar.get(2);
		selectedDay = calendar.get(5);
		initYear = selectedYear;
		initMonth = selectedMonth;
		initDay = selectedDay;
		updateDateText();

		// The calculate button, the date field and id_37f each get their own
		// ScatteredClickListener mode.
		findViewById(R.id.id_249).setOnClickListener(new ScatteredClickListener(this, ScatteredClickListener.CALCULATE));

		dateEdit.setOnClickListener(new ScatteredClickListener(this, ScatteredClickListener.DATE));

		findViewById(R.id.id_37f).setOnClickListener(new ScatteredClickListener(this, ScatteredClickListener.DATE));

		option1View = (TextView) findViewById(R.id.option1View);
		option3View = (TextView) findViewById(R.id.option3View);
		option5View = (TextView) findViewById(R.id.option5View);

		// Each option passes its term in years, matching the values highlightSelectedOption tests.
		option1View.setOnClickListener(new ScatteredClickListener(this, 1));
		option3View.setOnClickListener(new ScatteredClickListener(this, 3));
		option5View.setOnClickListener(new ScatteredClickListener(this, 5));

		// Must stay last: refresh touches the option views, ratePrefs and every field bound above,
		// which are null until then.
		refresh();
	}

}
