/*
 * Shows the introduction page for SMS banking sign-up, with a title bar, a bottom menu and a
 * sign-in button. The sign-in and rating listeners each receive this activity. startWithAction is
 * a static helper that sets an action on a caller's intent, starts it on the given activity and
 * turns off the transition. Two parallel resource arrays, six entries each, pair icons with menu
 * string resources.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import cn.com.landania.mbank.R;
public class ShortMsgSignIntroActivity extends YTActivity {
	/**
	 * Tag passed to AppLog when this screen is entered.
	 */
	String logTag = "ShortMsgSignIntroActivity";
	
	// Starts the given intent with the action set, without a transition animation
	static void startWithAction(ShortMsgSignIntroActivity activity, String action, Intent intent) {
		// The intent comes from the caller, so any extras it already holds are kept. Only its
		// action is replaced.
		intent.setAction(action);
		activity.startActivity(intent);
		// Passing zero for both animations must come right after startActivity to take effect.
		activity.overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs entry before the layout is set.
		AppLog.info(logTag, "进入短信银行签约介绍...");
		setContentView(R.layout.sms_shortmsg_bank_sing_intro);
		activity = this;
		// Sets the inherited activity and context fields that the title bar and menu views are
		// built with.
		context = this;
		
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.titleLayout);
		setViewBackgroundRes(headerLayout, R.drawable.title_bg);
		
		TitleBarView titleBarView = new TitleBarView(activity);
		headerLayout.addView(titleBarView.createView());
		titleBarView.setTitle("签约管理");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setLeftClickListener(backClickListener);
		titleBarView.setRightButton(R.drawable.cm_dianzhan, null);
		// The rating button's listener receives this activity, the same as the sign-in button
		// below.
		titleBarView.setRightClickListener(new ShortMsgSignIntroRatingListener(ShortMsgSignIntroActivity.this));
		
		
		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.menuLayout);
		// debugMode chooses the five-button bottom menu. Otherwise the four-button one is used.
		if(AppConfig2.debugMode){
			bottomLayout.addView(new FiveButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));	
		}else{
			bottomLayout.addView(new FourButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));
		}
		Button signInButton = (Button)findViewById(R.id.signInButton);
		// Tapping sign-in is handled by a listener holding this activity.
		signInButton.setOnClickListener(new ShortMsgSignInListener(ShortMsgSignIntroActivity.this));
	}

	/**************************resource*********************************/
	private final int[] iconResIds = new int[]{
			R.drawable.sm_account_search, R.drawable.sm_chuxu_service, R.drawable.sm_zhuangzhang, 
			R.drawable.sm_daikuan_service, R.drawable.sm_credit_card, R.drawable.sm_qianyue_meaneger
			};
	/**
	 * Parallel to iconResIds: entry i here is the string resource for the icon at index i. Both
	 * arrays hold six entries.
	 */
	private final int[] viewIds = new int[]{
			R.string.menu_item_msb_01, R.string.menu_item_msb_02, R.string.menu_item_msb_03, R.string.menu_item_msb_04, R.string.menu_item_msb_05, R.string.menu_item_msb_06
			};
}
