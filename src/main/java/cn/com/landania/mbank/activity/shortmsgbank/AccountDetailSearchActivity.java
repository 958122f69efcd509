/*
 * Collects an account number and a date range and opens AccountDetailActivity with them. onCreate
 * builds the title bar, bottom menu and grouped rows, sets the range to one month back through the
 * end date, and loads saved accounts from the "shortMsg" preferences into a picker. The date and
 * account dialogs write into the fields and views, and the search button reads startDate, endDate
 * and the trimmed account text only when it is tapped, so whatever the dialogs last accepted is
 * what gets sent.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.commons.lang.StringUtils;

/**
 * Fields have no access modifier, so helpers in this package that are built with this activity,
 * such as AccountDetailSearchClickListener and AccountDetailDateClickListener, can read and change
 * them directly.
 */
public class AccountDetailSearchActivity extends YTActivity {

	/**
	 * Start and end selection as year, zero-based month and day, the form Calendar and DatePicker
	 * use; the end trio changes only when a picked end date is accepted.
	 */
	int beginYear;
	int beginMonth;
	int beginDay;
	int endYear;
	int endMonth;
	int endDay;

	TextView startDateView;
	TextView endDateView;
	String startDateText;
	String endDateText;

	/**
	 * The range in compact form with the 年, 月 and 日 markers stripped; the end-date check and the
	 * search intent read these, not the views' text.
	 */
	String startDate;
	String endDate;

	SharedPreferences prefs;
	EditText accountEdit;
	String[] accountList;
	int selectedIndex;

	int beginYearCopy;
	int beginMonthCopy;
	int beginDayCopy;
	int endYearCopy;
	int endMonthCopy;
	int endDayCopy;

	String logTag = "AccountDetailSearchActivity";
	boolean isLoading = false;
	boolean isEnabled = true;
	boolean isVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_account_detail_search);
		activity = this;
		context = this;

		LinearLayout titleLayout = (LinearLayout) this
				.findViewById(R.id.title_layout);
		TitleBarView titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("账户明细查询");
		titleBar.setLeftButton(R.drawable.title_back, "");
		titleBar.setRightText(null);
		titleBar.setLeftClickListener(backClickListener);
		this.setViewBackgroundRes(titleLayout, R.drawable.title_bg_bottom);

		LinearLayout menuLayout = (LinearLayout) this
				.findViewById(R.id.menu_layout);
		if (AppConfig2.debugMode) {
			menuLayout.addView(new FiveButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		} else {
			menuLayout.addView(new FourButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		}

		ViewGroup accountNoGroup = (ViewGroup) findViewById(R.id.account_no_group);
		ViewGroup startDateGroup = (ViewGroup) findViewById(R.id.start_date_group);
		ViewGroup endDateGroup = (ViewGroup) findViewById(R.id.end_date_group);
		setViewBackgroundRes(accountNoGroup, R.drawable.group_border_first);
		setViewBackgroundRes(startDateGroup, R.drawable.group_border_mid);
		setViewBackgroundRes(endDateGroup, R.drawable.group_border_mid);

		startDateView = (TextView) findViewById(R.id.start_date_text);
		endDateView = (TextView) findViewById(R.id.end_date_text);

		ImageView startDateIcon = (ImageView) findViewById(R.id.start_date_right_icon);
		ImageView endDateIcon = (ImageView) findViewById(R.id.end_date_right_icon);
		setViewBackgroundRes(startDateIcon, R.drawable.com_right_icon);
		setViewBackgroundRes(endDateIcon, R.drawable.com_right_icon);

		Button searchButton = (Button) findViewById(R.id.search_button);

		accountEdit = (EditText) findViewById(R.id.account_no_edit);
		// The number keyboard (4 digits) fills the account field.
		accountEdit.setOnClickListener(new AccountDetailSearchClickListener(this));

		ImageView accountIcon = (ImageView) findViewById(R.id.account_icon);
		accountIcon.setOnClickListener(accountListClickListener);

		startDateView.setOnClickListener(startDateClickListener);
		startDateIcon.setOnClickListener(startDateClickListener);

		endDateView.setOnClickListener(endDateClickListener);
		endDateIcon.setOnClickListener(endDateClickListener);

		// The end date comes from AppConfig.getCalendar, while the start is one month before the
		// device clock. Calendar.add clamps the day when the earlier month is shorter, so the 31st
		// becomes the last day of a 30-day month.
		Calendar endCalendar = AppConfig.getCalendar();
		Calendar beginCalendar = Calendar.getInstance();

		beginCalendar.add(Calendar.MONTH, -1);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String beginDateString = sdf.format(beginCalendar.getTime());
		String[] beginDateTemp = null;
		if (beginDateString != null && beginDateString.contains("-")) {
			beginDateTemp = beginDateString.split("-");
			startDateText = beginDateTemp[0] + "年" + beginDateTemp[1] + "月"
					+ beginDateTemp[2] + "日";
		}

		beginYear = beginYearCopy = Integer.parseInt(beginDateTemp[0]);
		// Months count from zero in Calendar and DatePicker, so a formatted month "03" parses to 3
		// and is stored as 2; the end fields need no shift because Calendar.MONTH is already
		// zero-based.
		beginMonth = beginMonthCopy = Integer.parseInt(beginDateTemp[1]) - 1;
		beginDay = beginDayCopy = Integer.parseInt(beginDateTemp[2]);

		endYear = endYearCopy = endCalendar.get(Calendar.YEAR);
		endMonth = endMonthCopy = endCalendar.get(Calendar.MONTH);
		endDay = endDayCopy = endCalendar.get(Calendar.DAY_OF_MONTH);

		endDateText = StringUtil.formatDate(endYearCopy, endMonthCopy, endDayCopy);

		startDateView.setText(startDateText);
		endDateView.setText(endDateText);

		// For the start date this leaves the year, month and day digits run together, eight
		// characters long; endDate is derived the same way from whatever StringUtil.formatDate
		// produced.
		startDate = startDateView.getText().toString().replace("年", "")
				.replace("月", "").replace("日", "");
		endDate = endDateView.getText().toString().replace("年", "")
				.replace("月", "").replace("日", "");

		// Saved accounts are one comma-separated string under "account1". If it is blank the list
		// stays empty and this code leaves the icon's visibility alone; split drops trailing empty
		// pieces, so "a,b," gives two entries.
		prefs = getSharedPreferences("shortMsg", MODE_PRIVATE);
		String acctList = prefs.getString("account1", "");
		accountList = new String[0];
		if (StringUtils.isNotBlank(acctList)) {
			accountList = acctList.split(",");
			accountIcon.setVisibility(View.VISIBLE);
		}

		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Bundle bundle = new Bundle();
				bundle.putString("START_DATE", startDate);
				bundle.putString("END_DATE", endDate);
				bundle.putString("ACCOUNT_NO", accountEdit.getText().toString()
						.trim());
				bundle.putString("ACCOUNT_ALIAS", "");
				Intent intent = new Intent();
				intent.putExtras(bundle);
				// The target is found by action string, here the detail activity's class name, so
				// that activity has to declare this name as an intent-filter action.
				intent.setAction(AccountDetailActivity.class.getName());
				startActivity(intent);

			}
		});

	}

	/**
	 * Created during construction, before onCreate runs, so it already exists when onCreate
	 * attaches it to both the start-date text and its arrow icon.
	 */
	private OnClickListener startDateClickListener = new AccountDetailDateClickListener(this);

	/**
	 * Picks the end date; one before the start date is refused.
	 */
	private OnClickListener endDateClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			DialogUtil.showDatePicker(context, endYear, endMonth, endDay,
					new DatePickerDialog.OnDateSetListener() {
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							String date = StringUtil.formatDate(year, monthOfYear, dayOfMonth);
							// compareTo is lexicographic, so it orders dates only when both
							// strings share one digit layout, year first with zero-padded month
							// and day. A refused date returns before any field changes, and the
							// previous end date stays in effect.
							if (date.compareTo(startDate) < 0) {
								DialogUtil.showMessage(context, "截止日期不能小于起始日期");
								return;
							}
							endYear = year;
							endMonth = monthOfYear;
							endDay = dayOfMonth;
							endDate = date;
							endDateView.setText(date);
						}
					});
		}
	};

	private OnClickListener accountListClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reset to 0 to match the preselected row, so pressing OK without a tap fills in the
			// first saved account; each tap overwrites it with that row's index.
			selectedIndex = 0;
			new AlertDialog.Builder(activity)
					.setTitle("请选择账户")
					.setSingleChoiceItems(accountList, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									selectedIndex = which;
								}
							})
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									accountEdit.setText(accountList[selectedIndex]);
								}
							}).show();
		}
	};
}
