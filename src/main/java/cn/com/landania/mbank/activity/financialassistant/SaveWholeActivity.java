/*
 * Fixed-term lump-sum deposit calculator: the term in months comes from a radio-button dialog, the
 * rate from the "RateOfUpdate" preferences (key zhengz103 by default), and computeInterest shows
 * the maturity amount from simple interest. onCreate binds views, gives this activity to the
 * click, input, date and term listeners, builds the term dialog once, and finally calls reset to
 * set the three-month, zero-amount starting state.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * 整存整取
 */
public class SaveWholeActivity extends YTActivity {

	int selectedDay;
	int selectedMonth;
	int selectedYear;
	/**
	 * Created once in onCreate with the term chooser view; its radio group reports changes to
	 * WholeTermChangeListener.
	 */
	AlertDialog termDialog;
	private int initYear;
	private int initMonth;
	private int initDay;
	SharedPreferences ratePrefs;

	
	RadioButton termRadio1;
	RadioButton termRadio2;
	RadioButton termRadio3;
	RadioButton termRadio4;
	RadioButton termRadio5;
	RadioButton termRadio6;
	
	private  RadioGroup termGroup ;
	/**
	 * Term in months, 3 after reset.
	 */
	int termMonths = 3;
	EditText rateEdit = null;
	EditText amountEdit = null;
	float defaultAmount = 50f;
	DatePickerDialog.OnDateSetListener dateSetListener = new WholeDateSetListener(this);
	
	final void reset() {
		Calendar c = Calendar.getInstance();
		// c is local, so only the three selected fields carry the restored date.
		c.set(initYear, initMonth, initDay);
		selectedYear = initYear;
		selectedMonth = initMonth;
		selectedDay = initDay;
		updateDateText();

		termMonths = 3;
		// The label text and termMonths are reset together so the display matches the term used in
		// the calculation.
		CommonUtil.setViewText(SaveWholeActivity.this, R.id.id_386, "三个月");
		
		// As in onCreate, the stored rate string must have at least six characters for
		// subSequence(0, 6).
		CommonUtil.setViewText(this, R.id.rateEdit, CommonUtil.formatRate(ratePrefs.getString("zhengz103", "3.1000").subSequence(0, 6).toString()));
		
		CommonUtil.setViewText(this, R.id.amountEdit, "0");

		// Runs after the rate and amount are rewritten so the total reflects the reset values.
		computeInterest();
		moveCursorToEnd();
		((TextView) findViewById(R.id.id_386)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		((EditText)findViewById(R.id.amountEdit)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
		((TextView) findViewById(R.id.totalView)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
	}

	final void updateDateText() {
		// Month is 0-based from Calendar, so +1 and then padding to two digits; a space follows
		// the date.
		String monthString = selectedMonth + 1 + "";
		if (monthString.length() < 2) {
			monthString = "0" + monthString;
		}

		String dayString = selectedDay + "";
		if (dayString.length() < 2) {
			dayString = "0" + dayString;
		}

		((EditText) findViewById(R.id.dateEdit)).setText(selectedYear + "-"
				+ monthString + "-" + dayString+" ");
	}

	final void computeInterest() {
		try {

			String rateString = this.rateEdit.getText().toString();
			// Thousands separators are stripped so a formatted amount such as "1,000" parses as
			// 1000.
			String defaultString = amountEdit.getText().toString().replaceAll(",", "");
			int months = this.termMonths;

			Double rate = new Double(rateString);
			AppLog.debug("SaveWholeActivity", defaultString);
			Double defaultMoney = new Double(defaultString);
			// Simple interest over the term: amount × annual rate % / 12 × months, plus the
			// amount. Example: 10000 at 3.10 for 3 months gives 77.5 interest and 10077.5 before
			// formatting.
			double total = defaultMoney.doubleValue() * rate.doubleValue() / 100
					/ 12 * months + defaultMoney.doubleValue();
			String totalMoney = CommonUtil.formatRate(total + "");
			totalMoney = CommonUtil.addThousandsSeparators(totalMoney);
			CommonUtil.setViewText(this, R.id.totalView, totalMoney);
		
		} catch (Exception e) {
			// Empty or non-numeric text in either field ends here, and the total shows 0.00.
			e.printStackTrace();
 			CommonUtil.setViewText(this, R.id.totalView, "0.00");
		}

	}

	public final void moveCursorToEnd() {
		// Only the focused field's cursor moves to the end of its text.
		if (rateEdit.isFocused()) {
			int posit = rateEdit.getText().toString().length();
			rateEdit.setSelection(posit);
		}
		if (amountEdit.isFocused()) {
			int posit = amountEdit.getText().toString().length();
			amountEdit.setSelection(posit);
		}
	}

	/**
	 * 当Activity创建时调动.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_whole);
		currentActivity = this;

		// 设置标题栏.
		LinearLayout mainLinear = (LinearLayout) this.findViewById(R.id.titleLayout);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		mainLinear.addView(titleBarView.createView());
		titleBarView.setTitle("整存整取");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setRightButton(R.drawable.title_btn, "重置");
		titleBarView.setLeftClickListener(new FinishClickListener(this));
		titleBarView.setRightClickListener(new WholeClickListener(this, WholeClickListener.RESET));

		// 设置底部菜单.
		mainLinear = (LinearLayout) this.findViewById(R.id.menuLayout);
		if (AppConfig2.debugMode) {
			mainLinear.addView(new FiveButtonMenuView(currentActivity).createView(UserSession.getInstance()
					.getMenuState()));
		} else {
			mainLinear.addView(new FourButtonMenuView(currentActivity).createView(UserSession.getInstance()
					.getMenuState()));
		}

		// Today's date becomes both the selected date and the date reset returns to.
		Calendar calendar = Calendar.getInstance();
		selectedYear = calendar.get(1);
		selectedMonth = calendar.get(2);
		selectedDay = calendar.get(5);
		initYear = selectedYear;
		initMonth = selectedMonth;
		initDay = selectedDay;
		updateDateText();
		findViewById(R.id.id_249).setOnClickListener(new WholeClickListener(this, WholeClickListener.CALCULATE));

		((EditText)findViewById(R.id.dateEdit)).setOnClickListener(new WholeClickListener(this, WholeClickListener.DATE));

		findViewById(R.id.id_37f).setOnClickListener(new WholeClickListener(this, WholeClickListener.DATE));

		findViewById(R.id.id_385).setOnClickListener(new SaveWholeClickListener(this));
		// ratePrefs must be set before rateEdit is filled and before reset, which both read it.
		ratePrefs = currentActivity.getApplicationContext().getSharedPreferences(
				"RateOfUpdate", Context.MODE_PRIVATE);
		rateEdit = (EditText) findViewById(R.id.rateEdit);
		// Set before the text listeners are attached, so it triggers none of them.
		rateEdit.setText(CommonUtil.formatRate(ratePrefs.getString("zhengz103", "3.1000").subSequence(0, 6).toString()));

		amountEdit = (EditText) findViewById(R.id.amountEdit);
		rateEdit.setSelection(rateEdit.getText().toString().length());

		// The flag is true for the amount listener and false for the rate one; each serves as text
		// and focus listener for its field.
		WholeInputListener rateListener = new WholeInputListener(this, false);
		WholeInputListener amountListener = new WholeInputListener(this, true);
		rateEdit.addTextChangedListener(rateListener);
		rateEdit.setOnFocusChangeListener(rateListener);
		amountEdit.setOnFocusChangeListener(amountListener);
		amountEdit.addTextChangedListener(amountListener);

		// Inflated without a parent because it becomes the dialog's content view.
		View termView = LayoutInflater.from(currentActivity).inflate(
				R.layout.save_whole_type, null);
		termDialog = new AlertDialog.Builder(currentActivity).setTitle("请选择储蓄存期").setView(
				termView).create();
		termGroup = ((RadioGroup) termView
				.findViewById(R.id.id_387));
		termRadio1  =((RadioButton) termView
				.findViewById(R.id.id_388));
		termRadio2  =((RadioButton) termView
				.findViewById(R.id.id_389));
		termRadio3  =((RadioButton) termView
				.findViewById(R.id.id_38a));
		termRadio4  =((RadioButton) termView
				.findViewById(R.id.id_38b));
		termRadio5  =((RadioButton) termView
				.findViewById(R.id.id_38c));
		termRadio6  =((RadioButton) termView
				.findViewById(R.id.id_38d));
		termGroup.setOnCheckedChangeListener(new WholeTermChangeListener(this));
		
		// Must stay last, since it reads ratePrefs, rateEdit and amountEdit and sets text on views
		// bound above.
		reset();
	}

}
