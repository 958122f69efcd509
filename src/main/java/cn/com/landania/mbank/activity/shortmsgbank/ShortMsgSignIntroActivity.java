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

public class ShortMsgSignIntroActivity extends YTActivity {
	String logTag = "ShortMsgSignIntroActivity";
	
	// Starts the given intent with the action set, without a transition animation
	static void startWithAction(ShortMsgSignIntroActivity activity, String action, Intent intent) {
		intent.setAction(action);
		activity.startActivity(intent);
		// overridePendingTransition only affects the transition started just before it, so it must
		// stay after startActivity.
		activity.overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logs entry to the screen before the layout is inflated.
		AppLog.info(logTag, "进入短信银行签约介绍...");
		setContentView(2130903225);
		activity = this;
		context = this;
		
		LinearLayout headerLayout = (LinearLayout) findViewById(2131230769);
		setViewBackgroundRes(headerLayout, 2130837964);
		
		TitleBarView titleBarView = new TitleBarView(activity);
		headerLayout.addView(titleBarView.createView());
		titleBarView.setTitle("签约管理");
		titleBarView.setLeftButton(2130837722, "");
		titleBarView.setLeftClickListener(backClickListener);
		// Same right-hand rating button as the service lists, with its own listener.
		titleBarView.setRightButton(2130837586, null);
		titleBarView.setRightClickListener(new ShortMsgSignIntroRatingListener(ShortMsgSignIntroActivity.this));
		
		
		LinearLayout bottomLayout = (LinearLayout) findViewById(2131230771);
		if(AppConfig2.debugMode){
			bottomLayout.addView(new FiveButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));	
		}else{
			bottomLayout.addView(new FourButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));
		}
		Button signInButton = (Button)findViewById(2131231717);
		// The sign-in button is this screen's only action. Its listener receives this activity.
		signInButton.setOnClickListener(new ShortMsgSignInListener(ShortMsgSignIntroActivity.this));
	}

	/**************************resource*********************************/
	private final int[] iconResIds = new int[]{
			2130837925, 2130837926, 2130837930, 
			2130837928, 2130837927, 2130837929
			};
	private final int[] viewIds = new int[]{
			2131427480, 2131427481, 2131427482, 2131427483, 2131427484, 2131427485
			};
}
