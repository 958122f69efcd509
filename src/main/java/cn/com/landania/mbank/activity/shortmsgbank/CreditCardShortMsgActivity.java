/*
 * Shows a list of five credit-card services and opens the screen for the one tapped. onCreate
 * fills the title bar, the bottom menu and the list. The item listener is built with this
 * activity. openSelectedService turns a list position into an intent action and starts it. The
 * labels in menuItems follow the same order as the cases.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.adapter.StringListAdapter;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import cn.com.landania.mbank.R;
public class CreditCardShortMsgActivity extends YTActivity{
	/**
	 * Sets the action for positions 0 to 4 directly on one Intent. For example, position 4
	 * ("信用卡账单地址查询") selects CcBillAddressQueryActivity. It calls startActivity on this object and
	 * sets no transition animation.
	 */
	public final void openSelectedService(int position) {
		Intent intent = new Intent();
		switch (position) {
		case 0:
			// 信用卡账单查询
			intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CcZhangDanSearchActivity");
			break;
		case 1:
			// 信用卡额度查询
			intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CcErduSearchActivity");
			break;
		case 2:
			// 本行信用卡还款
			intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CcBenHangRefundActivity");
			break;
		case 3:
			// 信用卡还款日查询
			intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CcHuanKuanDateActivity");
			break;
		case 4:
			// 信用卡账单地址查询
			intent.setAction("cn.com.landania.mbank.xw.activity.shortmsgbank.CcBillAddressQueryActivity");
			break;
		default:
			break;
		}
		startActivity(intent);
	}
	/**
	 * Label i is the position passed to openSelectedService, so the labels and the switch cases
	 * must stay in the same order.
	 */
	String[] menuItems = {"信用卡账单查询","信用卡额度查询","本行信用卡还款","信用卡还款日查询","信用卡账单地址查询"};
	StringListAdapter adapter;
	/**
	 * Built at construction with this activity, before onCreate attaches it to the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new CreditCardItemClickListener(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the inherited activity and context fields before the title bar and menus are built
		// with them.
		activity = this;
		context = this;
		setContentView(R.layout.child_menu_listview);
		ListView listView = (ListView) findViewById(R.id.detailListView);
		listView.setOnItemClickListener(itemClickListener);
		
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.titleLayout);
		setViewBackgroundRes(headerLayout, R.drawable.title_bg);
		
		TitleBarView titleBarView = new TitleBarView(activity);
		headerLayout.addView(titleBarView.createView());
		titleBarView.setTitle("信用卡服务");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setLeftClickListener(backClickListener);
		titleBarView.setRightButton(R.drawable.cm_dianzhan, null);
		titleBarView.setRightClickListener(new CreditCardRatingClickListener(CreditCardShortMsgActivity.this));
		
		
		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.menuLayout);
		// debugMode chooses the five-button bottom menu. Otherwise the four-button one is used.
		// Both read the session's current menu.
		if(AppConfig2.debugMode){
			bottomLayout.addView(new FiveButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));	
		}else{
			bottomLayout.addView(new FourButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));
		}
		
		// The adapter shows menuItems in array order, so the row positions line up with the switch
		// in openSelectedService.
		adapter = new StringListAdapter(menuItems, activity);
		listView.setAdapter(adapter);
	}
}
