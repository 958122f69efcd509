/*
 * Second-level charge standard menu. It loads the sub-items of the first-level entry named by the
 * intent's messageId and lists them by name. A background load thread fills the static menuItems
 * list and reports through the handler, which shows the list or an empty view. Tapping an item
 * opens the detail activity with that item's id and name.
 */
package cn.com.landania.mbank.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ChargeStandardMenu2Activity  extends YTActivity{
	String tag = this.getClass().getName();
	String title = "资费标准";
	ListView listView;
	Menu2Adapter adapter;
	/**
	 * Static and shared. The adapter, the click listener and the load thread all read it, and it
	 * keeps its contents across activity instances until the next load replaces it.
	 */
	static List menuItems = new ArrayList();
	/**
	 * Made visible by the handler when a load succeeds.
	 */
	LinearLayout listLayout;
	TextView emptyView;
	
	/**
     * Called by the framework when your activity is first launched.
     * 
     * @param savedInstanceState
     *            A Bundle containing an activity's previous state, if there
     *            was one.
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppLog.debug(tag, "come in onCreate.");
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.charge_standard_list_view);
		AppLog.debug(tag, "set lay ok.");
		this.context = this;
		LinearLayout top_layout = (LinearLayout) this
				.findViewById(R.id.yt_top_layout);
		TitleBarView myView = new TitleBarView(context);
		top_layout.addView(myView.createView());
		myView.setTitle("资费标准");

		myView.setSubtitle((String) null);

		myView.setLeftButton(R.drawable.go_back_btn, "");
		myView.setLeftClickListener(backClickListener);
		
		LinearLayout footLayout = (LinearLayout) findViewById(R.id.yt_bottom_layout);
		// 若在底层设置了调试模式，则启用调试标准底部菜单
		if (AppConfig2.debugMode) {
			FiveButtonMenuView bottomMenu = new FiveButtonMenuView(context);
			footLayout.addView(bottomMenu.createView(UserSession.getInstance().getMenuConfig()));
		}else{
			FourButtonMenuView bottomMenu = new FourButtonMenuView(context);
			footLayout.addView(bottomMenu.createView(UserSession.getInstance().getMenuConfig()));
		}
		
		listLayout = (LinearLayout) findViewById(R.id.listLayout);
		

		emptyView = (TextView) findViewById(R.id.empty_data);// 在ListView为空的时候显示
		
		Intent intent = getIntent();
		// Set by the first-level item click listener. The load thread puts it into the request
		// URL, so it is assigned before the thread starts.
		messageId = intent.getStringExtra("messageId");
		
		// The indicator is dismissed by the handler whichever result message arrives.
		showLoading();

		//组装和加载数据
		Menu2LoadThread chargeStandardMenu2LoadThread = new Menu2LoadThread(this);
		chargeStandardMenu2LoadThread.start();

		// The adapter is attached after the thread starts. Its data changes only through runnables
		// posted to the handler, which run on this same UI thread after onCreate returns.
		adapter = new Menu2Adapter(this);
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(itemClickListener);

	}
	
	
	/**
	 * Opens the detail activity for the tapped entry of menuItems.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new Menu2ItemClickListener(this);
	
	/**
	 * Identifies the first-level entry whose sub-items are loaded.
	 */
	String messageId;

	/**
	 * Built on the main thread during construction, so load results are handled on the UI thread.
	 */
	Handler handler = new Menu2Handler(this);

}
