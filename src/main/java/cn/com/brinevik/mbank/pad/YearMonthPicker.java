/*
 * Year and month picker built on two NumberPicker wheels. One of the two inflate methods must run
 * first. It fills the month wheel with labels 01 to 12 at indices 0 to 11 and the year wheel with
 * consecutive years, then selects the current month and year. It also records the first listed
 * year and the list length, which setDate uses to turn a year into an index.
 */
package cn.com.brinevik.mbank.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.widget.NumberPicker;

import java.util.Date;

public final class YearMonthPicker extends ViewGroup {

	private Context context = null;
	private String logTag = "YearMonthDataPick";
	private View rootView;

	private  NumberPicker yearPicker;
	private  NumberPicker monthPicker;
	private int currentYear;
	private int currentMonth;
	private int yearCount;

	public YearMonthPicker(Context context) {
		super(context);
		this.context = context;
	}

	public View inflateView() {

		rootView = LayoutInflater.from(context).inflate(
				R.layout.period_picker, null);
		yearPicker = (NumberPicker) rootView.findViewById(R.id.year);//获取年的根容器
		monthPicker = (NumberPicker) rootView.findViewById(R.id.month);//获取月的上下滑动根容器  
		String[] strMonth={"01","02","03","04","05","06","07","08","09","10","11","12"};//自定义月份选项
		monthPicker.setRange(0, 11, strMonth);//初始化NumberPicker，参数1，2为对应strMonth元素的下标
		
		String[] year=new String[50];//定义一个长度为50，初始值为null的数组
		yearCount = year.length;
		
		// Date.getYear counts from 1900, so adding 1896 below starts the list four years before
		// the clock's year Y; index 4 is Y and the list runs to Y + 45.
		currentYear = new Date().getYear();
		AppLog.info(logTag,"年月nowYear:" + currentYear);
		currentMonth = new Date().getMonth(); // 月份 [0-11 -->1-12]
		
		
		currentYear=currentYear+1896;
		for (int i = 0; i < year.length;i++) {
			year[i] = "" + (currentYear + i);
		}
		for (int i = 0; i < year.length; i++) {
			AppLog.debug(logTag,"year:" + year[i]);
		}
		yearPicker.setRange(0, 49, year);//初始化NumberPicker，参数1，2为对应year元素的下标
		
		//设置默认显示当前时间，当前日期
		yearPicker.setCurrent(4); 
		monthPicker.setCurrent(currentMonth);

		return rootView;
	}

	/**
	 * Expects "year-month" text. The index is the year minus the first listed year; an index past
	 * the last listed year or below 0 falls back to 0. Month text 1 to 12 becomes index 0 to 11.
	 */
	public void setDate(String dateString) {
		if (dateString == null || dateString.indexOf("-") == -1) {
			return;
		}
		String[] date = dateString.split("\\-");
		// Uses currentYear and yearCount from the last inflate call; with the 50-year list, a year
		// of Y + 1 gives index 5.
		int year = StringUtil.toInt(date[0]) - currentYear;
		if (year >= yearCount||year<0) {
			year = 0;
		}
		yearPicker.setCurrent(year);
		int month = StringUtil.toInt(date[1]);
		monthPicker.setCurrent(month - 1);
	}
	public View inflateWideView() {

		rootView = LayoutInflater.from(context).inflate(
				R.layout.period_picker, null);
		yearPicker = (NumberPicker) rootView.findViewById(R.id.year);//获取年的根容器
		monthPicker = (NumberPicker) rootView.findViewById(R.id.month);//获取月的上下滑动根容器  
		String[] strMonth={"01","02","03","04","05","06","07","08","09","10","11","12"};//自定义月份选项
		monthPicker.setRange(0, 11, strMonth);//初始化NumberPicker，参数1，2为对应strMonth元素的下标
		
		String[] year=new String[200];//定义一个长度为200，初始值为null的数组
		yearCount = year.length;
		
		currentYear = new Date().getYear();
		AppLog.info(logTag,"年月nowYear:" + currentYear);
		currentMonth = new Date().getMonth(); 
		AppLog.info(logTag,"nowMonth:" + currentMonth);// 月份 [0-11 -->1-12]
		
	
		// Adding 1806 to the 1900-based year starts the 200-year list 94 years before Y, so index
		// 94 is Y and the last entry is Y + 105.
		currentYear=currentYear+1806;
		for (int i = 0; i < year.length;i++) {
			year[i] = "" + (currentYear + i);
			if (year[i].equals("2013"))
			{
				AppLog.info(logTag,"i:" + i);
			}
		}
		for (int i = 0; i < year.length; i++) {
			AppLog.debug(logTag,"year:" + year[i]);
		}
		yearPicker.setRange(0, 199, year);//初始化NumberPicker，参数1，2为对应year元素的下标
		
		//设置默认显示当前时间，当前日期
		yearPicker.setCurrent(94); 
		monthPicker.setCurrent(currentMonth);

		return rootView;
	}
	/**
	 * Joins the two wheels' current values with the hyphen that setDate splits on.
	 */
	public String getDate() {
		return yearPicker.getCurrent() + "-" + monthPicker.getCurrent();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

}
