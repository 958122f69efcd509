/*
 * Builds the screen for looking up the bank where an account was opened. It has a title bar with
 * only a back button, a bottom menu, an input field and a submit button. The click handlers for
 * the input and for submit are separate listener objects, each given this activity. The fields
 * declared here are left in place for them.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import cn.com.landania.mbank.R;
public class OpenAccountSearchActivity extends YTActivity {
	String logTag = "OpenAccountSearchActivity";
	/**
	 * Assigned in onCreate from payerEdit, so it is null until onCreate has run.
	 */
	EditText searchInput;
	boolean hasResult = false;
	boolean enabled = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first because every findViewById call below depends on it.
		setContentView(R.layout.sms_open_account_layout);
		activity = this;
		context = this;
		
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.titleLayout);
		setViewBackgroundRes(headerLayout, R.drawable.title_bg);
		
		TitleBarView titleBarView = new TitleBarView(activity);
		headerLayout.addView(titleBarView.createView());
		titleBarView.setTitle("开户行查询");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		// Passing null text leaves this title bar without the rating button that the list screens
		// add.
		titleBarView.setRightText(null);
		titleBarView.setLeftClickListener(backClickListener);		
		
		// Gives the single form row the first-row table background.
		setViewBackgroundRes((ViewGroup) findViewById(R.id.id_3c3), R.drawable.table_row_first);
		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.menuLayout);
		// debugMode chooses the five-button bottom menu. Otherwise the four-button one is used.
		if(AppConfig2.debugMode){
			bottomLayout.addView(new FiveButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));	
		}else{
			bottomLayout.addView(new FourButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));
		}
		
		searchInput = (EditText) findViewById(R.id.payerEdit);
		// Clicks on the input field go to a listener that holds this activity, not just to
		// ordinary typing.
		searchInput.setOnClickListener(new OpenAccountSearchClickListener(this));
		
		Button submit = (Button) findViewById(R.id.submit);
		// Submission is handled by a separate listener that receives this activity.
		submit.setOnClickListener(new AccountSearchSubmitListener(this));
	}
}
