/*
 * Shows the detail of one charge standard as an expandable list with each group expanded. The
 * activity reads the title and messageId from its intent, builds the title bar and the bottom
 * menu, and shows a loading indicator. It then starts the load thread, which posts new entries
 * into the shared groups and children lists through the handler. The handler then refreshes the
 * adapter and expands the groups. Group and child clicks are consumed and do nothing.
 */
package cn.com.landania.mbank.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.listview.CornerExpandListView;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ChargeDetailView extends YTActivity implements View.OnCreateContextMenuListener, ExpandableListView.OnChildClickListener{
	/**
	 * Used as the log tag by this activity's handler and load thread.
	 */
	String tag = this.getClass().getName();
	String title = "资费标准详情页面";
	/**
	 * One map per group, keyed "title". It is the list the adapter reads, so it is only appended
	 * to on the UI thread.
	 */
	List groups = new ArrayList();
	/**
	 * One list per group, each holding a single map keyed "contentView", at the same index as its
	 * group.
	 */
	List children = new ArrayList();
	SimpleExpandableListAdapter expandableAdapter;
	CornerExpandListView listView;
	/**
	 * Selects which standard to load. It comes from the intent extra set by the menu item click
	 * listener.
	 */
	String messageId;
	TextView emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.charge_standard_detail_view);
		this.context = this;
		LinearLayout top_layout = (LinearLayout) this
				.findViewById(R.id.yt_top_layout);
		TitleBarView myView = new TitleBarView(context);
		top_layout.addView(myView.createView());
		String headTitle = super.getIntent().getStringExtra("headTitle");
		myView.setTitle(headTitle);
		myView.setRightText(null);
		myView.setLeftButton(R.drawable.go_back_btn, "");
		myView.setLeftClickListener(backClickListener);
		
		Intent messageIntent = getIntent();
		// It must be read before the load thread starts, because the thread substitutes it into
		// the request URL.
		messageId = messageIntent.getStringExtra("messageId");

 	    LinearLayout footLayout = (LinearLayout) findViewById(R.id.yt_bottom_layout);
		// Debug mode chooses the five-button bottom menu. Otherwise the four-button menu is used,
		// both built from the session's menu config.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView bottomMenu = new FiveButtonMenuView(context);
			footLayout.addView(bottomMenu.createView(UserSession.getInstance().getMenuConfig()));
		}else{
			FourButtonMenuView bottomMenu = new FourButtonMenuView(context);
			footLayout.addView(bottomMenu.createView(UserSession.getInstance().getMenuConfig()));
		}
		emptyView = (TextView) findViewById(R.id.empty_data);// 在ListView为空的时候显示
		showLoading();
		//组装和加载数据
		ChargeDetailLoadThread chargeDetailLoadThread = new ChargeDetailLoadThread(this);
		chargeDetailLoadThread.start();
		
		listView = (CornerExpandListView) this.findViewById(R.id.listView);
		listView.setGroupIndicator(this.getResources().getDrawable(R.drawable.expand_collapse));
		
		
		// The group rows bind "title" to tv_title. The child rows bind "contentView" to
		// tv_content, listed twice in both arrays, so both pairs set the same text.
		expandableAdapter = new SimpleExpandableListAdapter(context, groups,
				R.layout.charge_standard_group_view, new String[]{"title"}, new int[]{R.id.tv_title},
				children, R.layout.charge_detail_item_view,
				new String[]{"contentView","contentView"}, new int[]{R.id.tv_content,R.id.tv_content});
		listView.setAdapter(expandableAdapter);
		
		
		listView.setDividerHeight(0);
		listView.setCacheColorHint(0);
		listView.setOnChildClickListener(this);
		listView.setOnGroupClickListener(groupClickListener);
		
		// Expands whatever groups already exist. Groups that arrive later are expanded by the
		// handler on message 1.
		int count = expandableAdapter.getGroupCount();
		for (int i = 0; i < count; i++){  
            listView.expandGroup(i);  
        }  
	}

	/**
	 * Returning true consumes child clicks, so tapping a detail row does nothing.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
			int childPosition, long id) {
		return true;
	}
	
	/**
	 * Field initializers run before onCreate, so this listener and the handler exist when onCreate
	 * uses them.
	 */
	private ExpandableListView.OnGroupClickListener groupClickListener  = new ChargeDetailGroupClickListener(this);
	
	/**
	 * The handler is built while the activity is constructed on the main thread. Its messages and
	 * posted runnables therefore run on the UI thread.
	 */
	Handler handler = new ChargeDetailHandler(this);
}
