/*
 * First-level charge standard menu. It loads the top-level charge types into the static items list
 * on a background thread and lists them by name, with a refresh button that repeats the load. The
 * handler shows the list or an empty view with a dialog, and it always dismisses the loading
 * indicator. Tapping an item opens the second-level menu with that item's id.
 */
package cn.com.landania.mbank.activity.charge;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ChargeStandardView extends YTActivity{
	String tag = this.getClass().getName();
	String title = "资费标准";
	ListView listView;
	StandardAdapter adapter;
	/**
	 * Static, so the adapter and the click listener read whatever the last load put here, even a
	 * load started by an earlier instance.
	 */
	static List items = new ArrayList();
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
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.charge_standard_list_view);
		this.context = this;
		LinearLayout top_layout = (LinearLayout) this
				.findViewById(R.id.yt_top_layout);
		TitleBarView myView = new TitleBarView(context);
		top_layout.addView(myView.createView());
		myView.setTitle("资费标准");

		myView.setSubtitle((String) null);
		// The refresh button reruns the same load. Each press starts a new thread.
		myView.setRightButton(R.drawable.title_btn, "刷新");
		myView.setRightClickListener(refreshListener);
		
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
		
		// Shown instead of the list when a load fails or returns no types.
		emptyView = (TextView) findViewById(R.id.empty_data);// 在ListView为空的时候显示
		listLayout = (LinearLayout) findViewById(R.id.listLayout);
		
		//组装和加载数据
		showLoading();
		// Started before the adapter exists. Its results reach the adapter only through runnables
		// posted to the handler, which run after onCreate returns.
		StandardLoadThread chargeStandardLoadThread = new StandardLoadThread(this);
		chargeStandardLoadThread.start();

		adapter = new StandardAdapter(this);
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(0);
		listView.setOnItemClickListener(itemClickListener);
	}

	// 添加刷新按钮的处理逻辑
	private View.OnClickListener refreshListener = new StandardRefreshClickListener(this);

	/**
	 * Opens the second-level menu for the tapped entry.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new StandardItemClickListener(this);
	
	/**
	 * Created during construction on the main thread, so its messages run on the UI thread.
	 */
	Handler handler = new StandardHandler(this);

	/**
	 * Only defers to the superclass. The static items list is kept after the activity is
	 * destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
