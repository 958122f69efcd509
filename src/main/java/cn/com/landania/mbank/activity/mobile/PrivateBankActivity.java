/*
 * Financial-product menu page showing four fixed entries in a list, with title and bottom
 * navigation. openProductPage turns a list position into an action key. Position 0 opens its page
 * without any login check. The other keys are stored as the session's pending action, then either
 * opened through the account action when logged in or sent to login.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.adapter.StringListAdapter;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * 金融理财产品
 *
 */
public class PrivateBankActivity extends YTActivity {
    /**
     * openProductPage maps these four positions by index, so the order here must match its switch.
     */
    String[] menuItems = { "私人银行产品超市", "我的私人银行产品", "私人银行产品购买","委托成交查询" };
    StringListAdapter adapter;
    @Override
    protected final void onInitData() {
    }

    private AdapterView.OnItemClickListener itemClickListener = new PrivateBankItemClickListener(
	    this);

    private String className = this.getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	context = this;
	activity = this;
	setContentView(R.layout.details_common_4);
	ListView grid = (ListView) findViewById(R.id.MyListView);
	grid.setOnItemClickListener(this.itemClickListener);
	LinearLayout top = (LinearLayout) findViewById(R.id.top);
	TitleBarView titleBar = new TitleBarView(context);
	top.addView(titleBar.createView());
	titleBar.setTitle("金融理财产品");
	titleBar.setLeftButton(R.drawable.jiantou, "");
	titleBar.setRightText(null);
	titleBar.setLeftClickListener(backClickListener);
	LinearLayout bottom = (LinearLayout) findViewById(R.id.bottom);
	if (AppConfig2.debugMode) {
	    FiveButtonMenuView m = new FiveButtonMenuView(context);
	    bottom.addView(m.createView(UserSession.getInstance()
		    .getViewMode()));
	} else {
	    FourButtonMenuView m = new FourButtonMenuView(context);
	    bottom.addView(m.createView(UserSession.getInstance()
		    .getViewMode()));
	}
	adapter = new StringListAdapter(menuItems, context);
	grid.setAdapter(adapter);
    }

    /**
     * 金融理財跳轉到相對應的頁面
     */
    public final void openProductPage(int menuItem) {
	String nextActionUrl = null;
	UserSession p = UserSession.getInstance();
	switch (menuItem) {
	    case 0 :
		nextActionUrl = "privateBankShop";
		break;
	    case 1 :
		nextActionUrl = "privateBankChanpin";
		break;
	    case 2 :
		nextActionUrl = "privateBankBuy";
		break;
	    case 3 :
		nextActionUrl = "privateBankSearch";
		break;
	}
	// Only the product-shop key takes this path: it is passed as load_url, starts at once and
	// returns before the pending action or the login state is touched.
	if(nextActionUrl != null && nextActionUrl.equals("privateBankShop")){//直接打开相对应的url
		Bundle b = new Bundle();
		b.putString("load_url", nextActionUrl);
		Intent i = new Intent();
		i.putExtras(b);
		i.setAction("cn.com.landania.mbank.xw.action.account");
		context.startActivity(i);
		overridePendingTransition(0, 0);
		return;
	}
	// Set before the login check, so a user sent to login still carries the chosen key; a position
	// outside 0 to 3 stores null here.
	p.setPendingAction(nextActionUrl);
	if(p.isLoggedIn()){//如果已登录
		
		AppLog.debug(className, "-------已登录,isMetalDelayHaveNewNotice:false,action_str:" + nextActionUrl);
		// A null key does nothing for a logged-in user, while a logged-out user is still sent to
		// login.
		if (nextActionUrl != null) {
			
			UserSession userLoginInfo = UserSession.getInstance();
			AppLog.debug(className,"---------已登录,userLoginInfo.getDeviceBindStatus():"+ userLoginInfo.getDeviceBindStatus());
			Intent i = new Intent();
			// Account type "1" without a bound account takes this branch; both branches start the
			// same account action with action_url, and only the other one also sets load_url to
			// null explicitly.
			if ("1".equals(userLoginInfo.getAccountType())
					&& !userLoginInfo.isAccountBound()) {
				i.setAction("cn.com.landania.mbank.xw.action.account");
				Bundle b = new Bundle();
				b.putString("action_url", nextActionUrl);
				i.putExtras(b);
				startActivity(i);
				overridePendingTransition(0, 0);
			} else {
				AppLog.debug(className, "直接加载页面");
				i.setAction("cn.com.landania.mbank.xw.action.account");
				Bundle b = new Bundle();
				b.putString("action_url", nextActionUrl);
				b.putString("load_url", null);
				i.putExtras(b);
				startActivity(i);
				overridePendingTransition(0, 0);
			}
		}
	} else {
	    context.gotoLogin();
	}
    }
}
