/*
 * Builds the screen where a customer verification code and a transaction date are entered. The
 * date starts at the day before the configured current date. The package-private fields year,
 * month, day, maxDate, minDate, showCount, dateText and codeInput are shared with
 * DatePickClickListener, DateSetListener and VerifyCodeClickListener, which read and update them.
 * Dates are kept as zero-padded yyyy-MM-dd strings, so range checks can be done by string
 * comparison.
 */
package cn.com.landania.mbank.electicorder;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.Calendar;

/**
 * @content业务功能：客户验证码录入界面
 */
public class ClientVerifyCode extends YTActivity {
	EditText codeInput;
	private LinearLayout dateLayout;
	TextView dateText;
	/**
	 * Counts out-of-range date picks since the picker was last opened; DateSetListener shows its
	 * range message only while this is zero.
	 */
	int showCount;
	String tag = "ClientVerifyCode";
	String maxDate;
	String minDate;
	/**
	 * Currently selected date; month is zero-based as in Calendar, so March is 2.
	 */
	int year, month, day;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.client_verify_code);
		currentContext=this;
		//添加标题栏
		LinearLayout titleBar = (LinearLayout) findViewById(R.id.title_bar);
		TitleBarView title = new TitleBarView(this);
		titleBar.addView(title.createView());
		title.setTitle("客户验证码");
		title.setLeftButton(R.drawable.button_bg_selector, "");
		title.setRightButton(R.drawable.ico_home_bg, null);
		title.setRightClickListener(new RatingClickListener(this));
		title.setLeftClickListener(backClickListener);
		//添加底部菜单栏
		LinearLayout bottomMenu = (LinearLayout) findViewById(R.id.bottom_menu);
		if (AppConfig2.debugMode){
			bottomMenu.addView(new FiveButtonMenuView(currentActivity).createView(UserSession.getInstance().getMenuData()));
		} else {
			bottomMenu.addView(new FourButtonMenuView(currentActivity).createView(UserSession.getInstance().getMenuData()));
		}
		
		dateLayout = (LinearLayout) findViewById(R.id.data_select_layout);
		//受理完成按钮
		TextView verifyView = (TextView) findViewById(R.id.verify_code_go_on);
		//日期选择按钮
		dateText = (TextView)findViewById(R.id.data_select);
		codeInput = (EditText)findViewById(R.id.client_verify_code);

		// Both listener fields are initialised during construction, before onCreate runs, so they
		// are non-null here.
		verifyView.setOnClickListener(verifyClickListener);
		dateLayout.setOnClickListener(dateClickListener);
		
		//初始化日期,当前日期-1
		Calendar tomorrowDate = AppConfig.getCalendar();
		// Steps back one day, so the default and latest allowed date is yesterday relative to
		// AppConfig.getCalendar().
		tomorrowDate.add(Calendar.DATE, -1);
		year = tomorrowDate.get(Calendar.YEAR);
		month = tomorrowDate.get(Calendar.MONTH);
		day = tomorrowDate.get(Calendar.DAY_OF_MONTH);
		maxDate = formatDate(year,month,day);
		//最小日期，最大日期，时间倒退2年+1天
		Calendar minDateCale = Calendar.getInstance();
		// The earliest allowed date is two years back plus one day from the device calendar; for
		// example, 2013-02-24 gives 2011-02-25.
		minDateCale.add(Calendar.YEAR, -2);
		minDateCale.add(Calendar.DATE, +1);
		int tempYear = minDateCale.get(Calendar.YEAR);
		int tempMonth = minDateCale.get(Calendar.MONTH);
		int tempDay = minDateCale.get(Calendar.DAY_OF_MONTH);
		minDate = formatDate(tempYear, tempMonth, tempDay);
		dateText.setText(maxDate);
		AppLog.debug(tag, "初始化交易日期maxDate:"+maxDate);
		//init button background
		setViewBackgroundRes(dateLayout, R.drawable.card_layout_bg);
		setViewBackgroundRes(findViewById(R.id.data_button), R.drawable.date_button_bg);
		setViewBackgroundRes(verifyView, R.drawable.forward_button_bg);
	}

	
	private View.OnClickListener verifyClickListener = new VerifyCodeClickListener(this); 
	private View.OnClickListener dateClickListener = new DatePickClickListener(this); 
	//格式化日期2013-02-03
	public static String formatDate(int vYear, int vMonth, int vDay) {
                // Turns a zero-based month into a padded string, so formatDate(2013, 11, 9) gives
                // 2013-12-09. The fixed width lets DateSetListener compare dates as strings, which
                // holds only for four-digit years.
                StringBuffer date = new StringBuffer().append(vYear);
                date.append("-");
                if (1 + vMonth < 10) {
                        date.append("0");
                }
                date.append(1 + vMonth);
                date.append("-");
                if (vDay < 10) {
                        date.append("0");
                }
                date.append(vDay);
                
                return date.toString();
	}

}
