/*
 * Lists three loan queries. Tapping one sends a fixed text command by SMS through
 * AndroidUtil.sendSms instead of opening another screen. The item listener is built with this
 * activity. sendQuery maps the tapped position to one command string. The list order in menuItems
 * matches the case order.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.adapter.StringListAdapter;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import cn.com.landania.mbank.R;
public class DaikuanServiceActivity extends YTActivity{
	/**
	 * Each case puts one fixed command into a StringBuffer and sends it to the same destination
	 * number. For example, position 1 ("还款日期查询") sends "CXDKHKRQ". Any other position sends
	 * nothing.
	 */
	public final void sendQuery(int position) {
		switch (position) {
		case 0:
			// 贷款信息查询
			StringBuffer loanInfoSms = new StringBuffer();
			loanInfoSms.append("CXDKXX");
			// Passes the activity field that onCreate sets, so sendQuery depends on onCreate
			// having run first.
			AndroidUtil.sendSms(activity, loanInfoSms.toString(), "55501");			
			break;
		case 1:
			// 还款日期查询
			StringBuffer repayDateSms = new StringBuffer();
			repayDateSms.append("CXDKHKRQ");
			AndroidUtil.sendSms(activity, repayDateSms.toString(), "55501");				
			break;
		case 2:
			// 还款金额查询
			StringBuffer repayAmountSms = new StringBuffer();
			repayAmountSms.append("CXDKHKJE");
			AndroidUtil.sendSms(activity, repayAmountSms.toString(), "55501");			
			break;
		default:
			break;
		}
	}
	
	/**
	 * Label i is the position that sendQuery receives. Reordering the labels requires the same
	 * reordering of its cases.
	 */
	String[] menuItems = {"贷款信息查询","还款日期查询","还款金额查询"};
	StringListAdapter adapter;
	/**
	 * Built at construction with this activity and attached to the list in onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new DaikuanItemClickListener(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the inherited activity and context fields before the views and sendQuery use them.
		activity = this;
		context = this;
		setContentView(R.layout.child_menu_listview);
		ListView listView = (ListView) findViewById(R.id.detailListView);
		listView.setOnItemClickListener(itemClickListener);
		
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.titleLayout);
		setViewBackgroundRes(headerLayout, R.drawable.title_bg);
		
		TitleBarView titleBarView = new TitleBarView(activity);
		headerLayout.addView(titleBarView.createView());
		titleBarView.setTitle("贷款服务");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setLeftClickListener(backClickListener);
		titleBarView.setRightButton(R.drawable.cm_dianzhan, null);
		titleBarView.setRightClickListener(new DaikuanRatingClickListener(DaikuanServiceActivity.this));
		
		
		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.menuLayout);
		// debugMode chooses the five-button bottom menu over the four-button one. Both are built
		// from the session's current menu.
		if(AppConfig2.debugMode){
			bottomLayout.addView(new FiveButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));	
		}else{
			bottomLayout.addView(new FourButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));
		}
		
		adapter = new StringListAdapter(menuItems, activity);
		listView.setAdapter(adapter);
	}
}
