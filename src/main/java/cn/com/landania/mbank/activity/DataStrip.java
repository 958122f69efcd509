/*
 * Date-and-hour picker dialog built from four linked wheels for year, month, day and hour.
 * parseDateMsg turns the "dateMsg" JSON extra into a DateList tree of years, months, days and
 * hours. onCreate then reads the preselected year, month, day and hour from the same JSON, finds
 * their positions in the tree, fills the wheels and attaches listeners that connect each wheel to
 * the ones below it. The confirm path hands a Bundle to the static confirmCallback, which must be
 * installed with setConfirmCallback before the activity starts, and closes the dialog in every
 * case.
 */
package cn.com.landania.mbank.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.model.DateList;
import cn.com.landania.mbank.model.DayItem;
import cn.com.landania.mbank.model.HourItem;
import cn.com.landania.mbank.model.MonthItem;
import cn.com.landania.mbank.model.YearItem;
import cn.com.landania.mbank.widget.WheelView;
import cn.com.landania.mbank.widget.adapter.WheelAdapter;
import cn.com.brinevik.mbank.callback.ConfirmCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataStrip extends YTActivity{

	private TextView confirmView;

    private TextView cancelView;

    /**
     * Tree built by parseDateMsg; the load methods index into it with wheel positions, so each
     * index must lie within the matching children list.
     */
    DateList dateData ;
    
    private String logTag = "DataStrip";

	boolean dateChanged = false;

	/**
	 * Stays 0 in this code, so the first fill of the month, day and hour wheels comes from the
	 * first year.
	 */
	int initialIndex = 0;

	/**
	 * Positions of the preselected values, found by name in onCreate; a name that is not in the
	 * tree leaves its index at 0.
	 */
	private int yearIndex=0;
	
	private int monthIndex =0;
	
	private int dayIndex=0;
	
	private int hourIndex=0;

	/**
	 * 回调确认结果，无论成功与否都关闭界面
	 */
	static void confirm(DataStrip strip, Bundle bundle) {
		// The callback is static, so it is shared by every instance, and whichever callback was
		// set last receives the bundle. finish() sits in finally, so the dialog closes after a
		// normal callback, after a logged exception (the return still runs finally), and when no
		// callback was set.
		try {
			if (confirmCallback != null) {
				confirmCallback.confirm(bundle);
			}
		} catch (Exception e) {
			AppLog.logException("DataStrip", e.toString() + " DigitKeyboardAct.confirm()", e);
			return;
		} finally {
			strip.finish();
		}
	}

	/**
	 * Rebuilds the month wheel from the children of the year at index and appends "月" to each
	 * name; twelve months named 1 to 12 give labels "1月" to "12月".
	 */
	final void loadMonths(WheelView month,int index){
		List<MonthItem> months = ((YearItem) dateData.getItems().get(index)).getChildren();
		int count =months.size();
		String[] monthsStr = new String[count];
		for(int i=0;i<count;i++){
			monthsStr[i]=months.get(i).getName()+"月";
		}
		WheelAdapter monthAdapter = new WheelAdapter(
                this.getApplicationContext(), monthsStr);
		monthAdapter.initItemText();
		month.setViewAdapter(monthAdapter);
		// Moving to the middle item and then to 0 makes the final call a real move whenever the
		// year has two or more months; with 12 months it goes to 6 and then to 0, and with one
		// month both calls target 0.
		month.setCurrentItem(count / 2);
		month.setCurrentItem(0);
	}

	/**
	 * Walks from the year to the month to reach its days, labels them with "日" and resets the
	 * wheel to the first day.
	 */
	final void loadDays(WheelView day,int yearIndex,int monthIndex){
		List<DayItem> daysList = ((MonthItem) ((YearItem) dateData.getItems().get(yearIndex)).getChildren().get(monthIndex)).getChildren();
		int count = daysList.size();
		String[] days = new String[count];
		for(int i=0;i<count;i++){
			days[i]=daysList.get(i).getName()+"日";
		}
		WheelAdapter dayAdapter = new WheelAdapter(
                this.getApplicationContext(), days);
		dayAdapter.initItemText();
		day.setViewAdapter(dayAdapter);
		day.setCurrentItem(0);
	}

	/**
	 * Walks year, month and day down to the hours and labels them with "时"; an index past the end
	 * of any list on the way throws IndexOutOfBoundsException.
	 */
	final void loadHours(WheelView hour, int index,int monthIndex, int dayIdx){
		List<HourItem> hoursList = ((DayItem) ((MonthItem) ((YearItem) dateData.getItems().get(index)).getChildren().get(monthIndex)).getChildren().get(dayIdx)).getChildren();
		int count = hoursList.size();
		String[] hours = new String[count];
		for(int i=0;i<count;i++){
			hours[i]=hoursList.get(i).getName()+"时";
		}
		WheelAdapter hourAdapter = new WheelAdapter(
                this.getApplicationContext(), hours);
		hourAdapter.initItemText();
		hour.setViewAdapter(hourAdapter);
		hour.setCurrentItem(0);
	}
	
	public static void setConfirmCallback(ConfirmCallback call){
		confirmCallback=call;
	}
	
	/**
	 * Static, so it outlives any single DataStrip and stays in place until setConfirmCallback
	 * replaces it.
	 */
	private static ConfirmCallback confirmCallback;
	
	/**
	 * Expects dateInfoList to be an array of objects, each with a year and a monthList. Each month
	 * has a month and a dayList, each day has a day and an hourList, and each hour has an hour.
	 * Lists keep the JSON order, and empty arrays give empty children lists. Any missing key or
	 * wrong type throws JSONException, which is logged and makes the method return null.
	 */
	private DateList parseDateMsg(){
		DateList dateList = new DateList();
		String dateMsg = getIntent().getExtras().getString("dateMsg");
		try {
			JSONObject data = new JSONObject(dateMsg);
			JSONArray dateList_JSONArray = data.getJSONArray("dateInfoList");
			List<YearItem> list_yArray = new ArrayList<YearItem>();
			for (int y = 0; y < dateList_JSONArray.length(); y++) {
				JSONObject jsonObject1 = dateList_JSONArray.getJSONObject(y);
				String yearStr = jsonObject1.getString("year");
				YearItem yearItem = new YearItem();
				yearItem.setName(yearStr);
				list_yArray.add(yearItem);
				
				List<MonthItem> list_mArray = new ArrayList<MonthItem>();
				JSONArray monthArray=jsonObject1.getJSONArray("monthList");
				for (int m = 0; m < monthArray.length(); m++) {
					JSONObject jsonObject2 = monthArray.getJSONObject(m);
					String monthStr = jsonObject2.getString("month");
					MonthItem monthItem = new MonthItem();
					monthItem.setName(monthStr);
					list_mArray.add(monthItem);
					List<DayItem> list_dArray = new ArrayList<DayItem>();
					JSONArray dayArray = jsonObject2.getJSONArray("dayList");
					for (int d =0; d < dayArray.length(); d++) {
						JSONObject jsonObject3 = dayArray.getJSONObject(d);
						String dayStr = jsonObject3.getString("day");
						List<HourItem> list_hArray = new ArrayList<HourItem>();
						JSONArray hourArray = jsonObject3.getJSONArray("hourList");
						for (int h = 0; h < hourArray.length(); h++) {
							JSONObject jsonObject4 = hourArray.getJSONObject(h);
							String hourStr = jsonObject4.getString("hour");
							HourItem hourItem = new HourItem();
							hourItem.setName(hourStr);
							list_hArray.add(hourItem);
						}
						DayItem dayItem = new DayItem();
						dayItem.setName(dayStr);
						list_dArray.add(dayItem);
						dayItem.setChildren(list_hArray);
					}
					monthItem.setChildren(list_dArray);
				}
				yearItem.setChildren(list_mArray);
			}
			dateList.setItems(list_yArray);
		} catch (JSONException e) {
			AppLog.e(logTag, e.toString());
			dateList = null;
		}
		return dateList;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.datastrip_dialog);
		onInitData();
		final TextView titleText = (TextView)findViewById(R.id.title_content);
		titleText.setText(getIntent().getExtras().getString("title"));
		// A null tree means the JSON did not parse, so the dialog closes before any wheel is built
		// from it.
		dateData = parseDateMsg();
		if (dateData == null) {
			finish();
			return;
		}
		Context context = this.getApplicationContext();
		final String dateMsg = getIntent().getExtras().getString("dateMsg");
		// All four preselection keys are read from the top level before any search runs, so a
		// single missing key throws and leaves all four indices at 0. Each search runs only over
		// the children of the item chosen one level up, and if a name occurs twice the last match
		// wins. For example, if the second of three years matches yearStr, yearIndex becomes 1 and
		// the month search covers only that year's months.
		try {
			JSONObject obj = new JSONObject(dateMsg);
			String yearStr=obj.getString("year");
			String monthStr=obj.getString("month");
			String dayStr=obj.getString("day");
			String hourStr=obj.getString("hour");
			List<YearItem> yearArray = dateData.getItems();
			for(int y=0;y<yearArray.size();y++){
				if (yearArray.get(y).getName().equals(yearStr)) {
					yearIndex=y;
				}
			}
			List<MonthItem> mArray = yearArray.get(yearIndex).getChildren();
			for(int m =0;m<mArray.size();m++){
				if (mArray.get(m).getName().equals(monthStr)) {
					monthIndex=m;
				}
			}
			List<DayItem> dArray = mArray.get(monthIndex).getChildren();
			for(int d =0;d<dArray.size();d++){
				if (dArray.get(d).getName().equals(dayStr)) {
					dayIndex=d;
				}
			}
			List<HourItem> hArray = dArray.get(dayIndex).getChildren();
			for(int h =0;h<hArray.size();h++){
				if (hArray.get(h).getName().equals(hourStr)) {
					hourIndex=h;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final WheelView year = (WheelView) findViewById(R.id.year);
		year.setViewAdapter(new DataStripAdapter(this,context));
		
		// With one year or none, the year wheel is hidden, although its position still selects the
		// month list.
		if(dateData.getItems().size()<=1){
			year.setVisibility(View.GONE);
		}

		final WheelView month = (WheelView) findViewById(R.id.month);
		final WheelView day = (WheelView) findViewById(R.id.day);
		final WheelView hour = (WheelView)findViewById(R.id.hour);
		// Fills the lower wheels once from the first year, using the month and day positions that
		// the previous loads just set to 0. This gives each wheel content before the listeners are
		// attached and the preselection is applied.
		loadMonths(month,initialIndex);
		loadDays(day, initialIndex,month.getCurrentItem());
		loadHours(hour, initialIndex,month.getCurrentItem(), day.getCurrentItem());


		// Each wheel gets both a changing listener and a scrolling listener. The year listeners
		// receive all four wheels, the month listeners receive the day, month and hour wheels, the
		// day listeners receive the hour, month and day wheels, and the hour listeners receive
		// only the activity.
		DataStripWheelListener yearListener = new DataStripWheelListener(this, year, month, day, hour);
		DataStripWheelChangeListener yearWheelChangeListener=new DataStripWheelChangeListener(this,year, month, day, hour);
		WheelChangedSyncListener monthListener = new WheelChangedSyncListener(this, day, month, hour);
		WheelScrollSyncListener monthScrollListener=new WheelScrollSyncListener(this, day, month, hour);
		WheelChangedUpdateListener dayListener = new WheelChangedUpdateListener(this, hour, month, day);
		WheelScrollUpdateListener dayScrollListener = new WheelScrollUpdateListener(this, hour, month, day);
		NoOpWheelChangedListener hourListener = new NoOpWheelChangedListener(this);
		WheelScrollFlagListener hourScrollListener = new WheelScrollFlagListener(this);
		year.addChangingListener(yearListener);
		year.addScrollingListener(yearWheelChangeListener);
		month.addChangingListener(monthListener);
		month.addScrollingListener(monthScrollListener);
		day.addChangingListener(dayListener);
		day.addScrollingListener(dayScrollListener);
		hour.addChangingListener(hourListener);
		hour.addScrollingListener(hourScrollListener);
		
		// Going through item 1 first makes the move to yearIndex a change from a different item
		// even when yearIndex is 0. After that the wheels are positioned top-down: year, then
		// month, day and hour.
		year.setCurrentItem(1);
		year.setCurrentItem(yearIndex);
		month.setCurrentItem(monthIndex);
		day.setCurrentItem(dayIndex);
		hour.setCurrentItem(hourIndex);

		// button
		confirmView = (TextView) this.findViewById(R.id.cilp_view_ok);
		confirmView.setOnClickListener(new DateConfirmClickListener(this, year, month, day, hour));
		cancelView = (TextView) this.findViewById(R.id.cilp_view_cancel);
		cancelView.setOnClickListener(new DataStripCloseListener(this));
	}
}
