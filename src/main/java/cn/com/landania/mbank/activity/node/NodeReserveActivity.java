/*
 * Lets the user book a visit to an outlet. onCreate reads the outlet id, name, party size and
 * business hours either from the intent or, on a later entry, from the state saved in the
 * application. It parses the hours into minHour and maxHour and proposes a default date and time
 * through updateTime(1). Tapping the date or time opens a picker limited to the next seven days
 * and to business hours; confirming goes through updateTime(2). The chosen date and time live in
 * static fields that submitReserve puts into the request URL. Network work runs on a HandlerThread
 * with a ReserveWorkerHandler, and its looper is quit in onDestroy.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.MobileBankApplication;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.widget.CustomDatePicker;
import cn.com.brinevik.mbank.widget.CustomTimePicker;
import cn.com.brinevik.mbank.xml.XmlHttpUtil;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.util.Calendar;
import java.util.Date;

/**
 * 网点预约
 */
public class NodeReserveActivity extends YTActivity {

	// 是否第一次进入
	private boolean firstEntry = true;

	/** 网点的机构号 */
	String bankOrgNum = "";
	/** 预约的人数， */
	String bookNum = "";
	
	/**
	 * These are static, so the chosen date and time and the business hours outlive this activity
	 * instance. A later entry with isFirst false reuses them rather than recomputing.
	 */
	static String reserveDate ="",reserveTime="", bankTimes="";
	private TextView dateView, timeView;
	TextView peopleView;
	
	String bankName = "";
	
	Context context;
	//应用级的上下文
	MobileBankApplication app;
	
	UserSession userInfo;
	
	/**
	 * Bound to the looper of the "LoadDataThread" started in onCreate, so the messages it handles
	 * run off the UI thread.
	 */
	ReserveWorkerHandler loadHandler;
	
	/**
	 * Shared by updateTime and both pickers (through setCalendar), so the picker opens at the date
	 * and hour last chosen.
	 */
	Calendar calendar;
	
	DateFormat dateFormat;
	
	CustomTimePicker timePicker;
	CustomDatePicker datePicker;
	
	
	/**指定预约网点允许的时间最小值*/
	int minHour;
	
	/***指定预约网点允许的时间最大值*/
	int maxHour;
	
	/**
	 * Captured each time the picker dialog opens; it is the reference for the allowed date range.
	 */
	Date currentDate;

	/**
	 * Created with the activity on the UI thread, so it can update views from background results.
	 */
	Handler handler = new ReserveHandler(this);

	/** onClickListener */
	View.OnClickListener pickerClickListener = new ReserveViewClickListener(
			this);

	/**日期时间对话框的按钮处理*/
	DialogInterface.OnClickListener dialogClickListener = new ReserveConfirmListener(this);
	
	String logTag = this.getClass().getName();

	/**
	 * 查询指定日期时间的排队人数
	 */
	static String getBookNum(NodeReserveActivity activity, String date, String time, String orgNum) {
		// Returns "" when any argument is null or when the server gives no response; otherwise it
		// returns whatever parseBookNum extracts.
		String result = "";
		if (date != null && time != null && orgNum != null) {
			// Fills the @date, @time and @orgNum placeholders of the configured "bookNumUrl"
			// template with the raw strings given.
			String url = UrlManager.getUrl("bookNumUrl").replace("@date", date).replace("@time", time)
					.replace("@orgNum", orgNum);
			AppLog.debug(activity.logTag, "getBookNum cpt_func_   加载排队人数的url：" + url);
			String message = XmlHttpUtil.request(url);
			AppLog.debug(activity.logTag, "getBookNum cpt_func_   请求会的排队人数msg:" + message);
			if (message != null) {
				result = XmlParser.parseBookNum(message);
			} else {
				result = "";
				AppLog.debug(activity.logTag, "getBookNum cpt_func_   message为空，查询失败");
			}
		} else {
			AppLog.debug(activity.logTag, "getNodeBookNum cpt_func_ 参数含null,直接返回!");
		}
		return result;
	}

	/**
	 * 弹出日期时间选择对话框
	 */
	static void showDateTimePickerDialog(NodeReserveActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		View view = activity.getLayoutInflater().inflate(R.layout.node_datetimepicker_layout, null);
		activity.timePicker = (CustomTimePicker) view.findViewById(R.id.timePicker);
		activity.datePicker = (CustomDatePicker) view.findViewById(R.id.datePicker);
		activity.currentDate = Calendar.getInstance().getTime();
		// Date.getHours gives the 0–23 hour of the current moment in the device time zone.
		int currentHour = activity.currentDate.getHours();
		activity.dateFormat = new DateFormat();
		String today = activity.dateFormat.format("yyyy-MM-dd", activity.currentDate).toString();
		activity.datePicker.setOnDateChangedListener(new DateChangeListener(activity, today, currentHour));
		// 最多可预约到六天后
		Date maxDate = (Date) activity.currentDate.clone();
		// java.util.Date rolls an out-of-range day into the next month, so adding 6 works across
		// month ends. The upper bound is 23:59:59 six days from today.
		maxDate.setDate(maxDate.getDate() + 6);
		maxDate.setHours(23);
		maxDate.setMinutes(59);
		maxDate.setSeconds(59);
		Date minDate = (Date) activity.currentDate.clone();
		// The lower bound is 00:00:01 today, which keeps all of today selectable unless the branch
		// below moves it to tomorrow.
		minDate.setHours(0);
		minDate.setMinutes(0);
		minDate.setSeconds(1);
		AppLog.debug(activity.logTag,
				"showDateTimePickerDialog cpt_func_ 设置timepicker 时间范围,currentHours为:"
				+ currentHour);
		// At 7 o'clock or earlier the whole business range is offered. The upper limit is
		// maxHour-1, so a last booking starts an hour before closing; with hours 9–17 that is 9 to
		// 16.
		if (currentHour <= 7) {
			activity.timePicker.setMinHour(activity.minHour);
			activity.timePicker.setMaxHour(activity.maxHour - 1);
		} else if (currentHour > 14) {
			// 今天已来不及预约，从明天开始
			minDate.setDate(minDate.getDate() + 1);
			activity.timePicker.setMinHour(activity.minHour);
			activity.timePicker.setMaxHour(activity.maxHour - 1);
		} else {
			CustomTimePicker picker = activity.timePicker;
			// Between 8 and 14 o'clock the earliest hour is two hours from now. For example, at 10
			// o'clock the picker starts at 12. Only this lower limit differs from the other
			// branches.
			currentHour += 2;
			picker.setMinHour(currentHour);
			activity.timePicker.setMaxHour(activity.maxHour - 1);
		}
		AppLog.debug(activity.logTag, "showDateTimePickerDialog cpt_func_ maxDate是:" + maxDate + " minDate是:" + minDate);
		activity.datePicker.setMaxDate(maxDate);
		activity.datePicker.setMinDate(minDate);
		activity.timePicker.setCalendar(activity.calendar);
		activity.datePicker.setCalendar(activity.calendar);
		builder.setView(view);
		builder.setTitle("设置日期时间").setPositiveButton("确定", activity.dialogClickListener)
				.setNegativeButton("取消", activity.dialogClickListener).create().show();
	}

	/**
	 * 用选择器的值更新预约时间
	 */
	static void updateTimeFromPicker(NodeReserveActivity activity) {
		// State 2 makes updateTime read the pickers, so this must run only after
		// showDateTimePickerDialog has created them.
		activity.updateTime(2);
	}

	/**
	 * 提交预约
	 */
	static String[] submitReserve(NodeReserveActivity activity) {
		String[] result = {"", ""};
		// Uses the static reserveDate and reserveTime, so a value must already have been set by
		// updateTime before submitting.
		String url = UrlManager.getUrl("submitReserve").replace("@bookOrgNum", activity.bankOrgNum)
				.replace("@bookDate", reserveDate).replace("@bookTime", reserveTime);
		AppLog.debug(activity.logTag, "sumbitReserve cpt_func_ 提交url：" + url);
		String message = XmlHttpUtil.request(url);
		AppLog.debug(activity.logTag, "sumbitReserve cpt_func_ messge:" + message);
		String[] submitResult = XmlParser.parseReserveResult(message);
		AppLog.debug(activity.logTag, "submitReserve cpt_func_ 预约提交的结果");
		return submitResult;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.node_queue_reserve_info);
		// Backgrounds are set before the views are looked up and wired below.
		initViews();
		
		context = this;
		app = (MobileBankApplication) getApplicationContext();
		userInfo = UserSession.getInstance();
		
		calendar = Calendar.getInstance();
		
		// 后台加载数据的线程
        HandlerThread loadThread = new HandlerThread("LoadDataThread");
        loadThread.start();
        // The handler takes the new thread's looper, so its work stays off the UI thread until
        // onDestroy quits that looper.
        loadHandler = new ReserveWorkerHandler(this, loadThread.getLooper());
		
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// A missing "isFirst" key counts as a first entry.
			firstEntry = bundle.getBoolean("isFirst", true);
			if(!firstEntry){
				//将savedBundle恢复
				bundle = app.getSavedState();
				AppLog.debug(logTag, "onCreate cpt_func_ 不是第一次进这个界面了!从savedBundle中恢复");
				AppLog.debug(logTag, "onCreate cpt_func_ savedBundle:" + bundle);
			}else{
				/**营业时间*/
				bankTimes = bundle.getString("bankTimes");
			}
			// 预约的人数
			bookNum = bundle.getString("bookNum");
			/**营业网点号*/
			bankOrgNum = bundle.getString("bankId");
			AppLog.debug(logTag, "onCreate cpt_func_ 取得到的orgNum机构号是"+bankOrgNum);
			/**网点名称*/
			bankName =bundle.getString("bankNames");
			 
			// If bankTimes is null the parsing below is skipped and minHour and maxHour stay at 0.
			AppLog.debug(logTag, "营业时间:" + bankTimes);
			// The format is "start-end", with either a full-width or an ASCII colon. For example,
			// "9:00-17:00" gives minHour 9 and maxHour 17. A missing "-" or a non-numeric hour
			// throws, and the catch falls back to 9 and 17.
			try {
				// 解析营业时间的起止小时
				if(bankTimes!=null){
					String[] bankTimeStrs = bankTimes.split("-");
					if(bankTimeStrs[0]!=null){
						//最小时间点
						if(bankTimeStrs[0].contains("：")) {
							minHour = Integer.parseInt(bankTimeStrs[0].split("：")[0].trim());
						}
						else {
							minHour = Integer.parseInt(bankTimeStrs[0].split(":")[0].trim());
						}
					}
					else{
						//默认9点
						minHour = 9;
					}
					AppLog.debug(logTag, "营业时间minTime:" + minHour);
					
					if(bankTimeStrs[1] != null){
						//最大时间点
						if(bankTimeStrs[1].contains("：")) {
							maxHour = Integer.parseInt(bankTimeStrs[1].split("：")[0].trim());
						}
						else {
							maxHour = Integer.parseInt(bankTimeStrs[1].split(":")[0].trim());
						}
					}
					else{
						maxHour = 16;
					}
					AppLog.debug(logTag, "营业时间maxTime:" + maxHour);
				}
			} catch (Exception e) {
				AppLog.error(logTag, "网点时间错误",e);
				minHour = 9;
				maxHour = 17;
			}
		}
		else {
			AppLog.debug(logTag, "onCreate cpt_func_ bundle为空啦！orgNum没取到");
		}
		
		TextView nameView = (TextView) findViewById(R.id.nameView);
		nameView.setText(bankName);
		
		LinearLayout dateLayout = (LinearLayout) findViewById(R.id.date_layout);
		dateView =(TextView)findViewById(R.id.date_value);
		timeView =(TextView)findViewById(R.id.time_value);
		
		dateLayout.setOnClickListener(pickerClickListener);
		dateView.setOnClickListener(pickerClickListener);
		timeView.setOnClickListener(pickerClickListener);
		
		
		// 预约人数
		peopleView = (TextView)findViewById(R.id.people_value);
		peopleView.setText(bookNum+"人");
		
		// 预约按钮
		Button appointmentBtn = (Button)findViewById(R.id.appointment);
		appointmentBtn.setOnClickListener(new ReserveClickListener2(this));
		
		// 标题栏
		LinearLayout titleLayout = (LinearLayout)this.findViewById(R.id.common_title);
		TitleBarView titleBarView = new TitleBarView(this);
		titleLayout.addView(titleBarView.createView());
		titleBarView.setTitle("预约网点排号");
		titleBarView.setLeftButton(R.drawable.header_logo, "");
		titleBarView.setLeftClickListener(backClickListener);
		
		// 菜单栏
		LinearLayout menulayout = (LinearLayout) findViewById(R.id.menulayout);
		if(AppConfig2.debugMode)
			menulayout.addView(new FiveButtonMenuView(currentActivity).createView(UserSession.getInstance().getSelectedMenu()));
		else
			menulayout.addView(new FourButtonMenuView(currentActivity).createView(UserSession.getInstance().getSelectedMenu()));

		//如果是第一次进入
		if (firstEntry) {
			// When this is not the first entry, updateTime(1) skips its calculation and only shows
			// the static date and time kept from before.
			updateTime(1);
		}
		else{
			updateTime(1);
			showLoading();
			// Only a returning entry asks the worker thread to load data, with the loading
			// indicator shown first.
			loadHandler.sendEmptyMessage(1);
		}
	}

	/**更新预约日期和时间*/
	private void updateTime(int state) {
		// State 1 on a first entry derives a default, state 2 reads the pickers, and any other
		// case only redisplays the stored values.
		DateFormat dateFormat = new DateFormat();
		// 根据营业时间，计算默认的预约时间
		if (state==1&&firstEntry) {
			//取当前的时间
			Date date = Calendar.getInstance().getTime();
			//当前的Hour
			int currentHour = date.getHours();
			/**预约的时间点*/
			int hour=0;
			
			//当前时间早于营业开始时间
			if(currentHour>=0&&currentHour<minHour){
				//离营业开始只差一小时
				if(minHour-currentHour==1){
					hour = minHour+1;
				}else{
					hour = minHour;
				}
			}
			//营业时间内，预约两小时后
			else if(currentHour<=maxHour-3&&currentHour>=minHour ){
				hour = currentHour+2;
			}
			else {
				// 全部设为第二天
				date.setDate(date.getDate() + 1);
				hour = minHour;
			}
			//设置日历的时间值
			calendar.setTime(date);
			calendar.set(Calendar.HOUR_OF_DAY,hour);
			
			reserveDate = dateFormat.format("yyyy-MM-dd", date)
					.toString();
			//默认把时间字符串 分开为两部分
			reserveTime = hour+":00";
			updateTimeViews(reserveDate, reserveTime);
			
			AppLog.debug(logTag, "updateFormatedTime cpt_func_ 初始化的formatDate:"+reserveDate+"formatTime:"+reserveTime);
		}
		//修改过选中的时间值
		else if(state==2){
			int selectedHour= timePicker.getHour();
			
			// The date comes from the date picker's calendar and the hour from the time picker.
			// The shared calendar takes both, so the dialog reopens at this choice.
			Date date = datePicker.getCalendar().getTime();
			calendar.setTime(date);
			calendar.set(Calendar.HOUR_OF_DAY,selectedHour);
			
			reserveDate = dateFormat.format("yyyy-MM-dd",date).toString();
			reserveTime = selectedHour+":00";
			updateTimeViews(reserveDate, reserveTime);
			
			AppLog.debug(logTag, "updateFormatedTime cpt_func_ 用picker控件更新的formatedDate/time:"+reserveDate+" "+reserveTime);
		}
		//显示变量值
		else{
			updateTimeViews(reserveDate, reserveTime);
		}
	}
	
	private void updateTimeViews(String formatDate,String formatTime){
		// Only the display uses slashes, so "yyyy-MM-dd" is shown as "yyyy/MM/dd"; the stored
		// string keeps its dashes for the request URL.
		dateView.setText(formatDate.replace("-", "/"));
		timeView.setText(formatTime);
	}

	/**退出销毁*/
	@Override
	public void onDestroy() {
		if (loadHandler != null) {
			// Quitting the looper ends the "LoadDataThread" started in onCreate. Without this the
			// thread would keep running after the screen closes.
			loadHandler.getLooper().quit();
		}
		datePicker = null;
		timePicker = null;
		this.finish();
		super.onDestroy();
	}

	protected final void initViews() {
		// Styles the date row, the booking button and the arrow icon through the base-class
		// helpers.
		setViewBackgroundRes(findViewById(R.id.date_layout), R.drawable.table_row_first);
		setViewBackgroundRes(findViewById(R.id.appointment), R.drawable.btn_bg_selector_yellow);
		setImageRes( (ImageView) findViewById(R.id.more_choice),R.drawable.arrows_icon);
	}
}
