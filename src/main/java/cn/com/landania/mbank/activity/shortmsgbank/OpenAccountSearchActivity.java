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

/**
 * A search form rather than a list. The input field and the submit button each get their own
 * listener, and the title bar has no right-hand view.
 */
public class OpenAccountSearchActivity extends YTActivity {
	String logTag = "OpenAccountSearchActivity";
	EditText searchInput;
	boolean hasResult = false;
	boolean enabled = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Here the layout is set before activity and context are assigned. Nothing in between
		// reads them.
		setContentView(2130903224);
		activity = this;
		context = this;
		
		LinearLayout headerLayout = (LinearLayout) findViewById(2131230769);
		setViewBackgroundRes(headerLayout, 2130837964);
		
		TitleBarView titleBarView = new TitleBarView(activity);
		headerLayout.addView(titleBarView.createView());
		titleBarView.setTitle("开户行查询");
		titleBarView.setLeftButton(2130837722, "");
		// Clears the right side of the title bar instead of installing the rating button that the
		// list screens use.
		titleBarView.setRightText(null);
		titleBarView.setLeftClickListener(backClickListener);		
		
		setViewBackgroundRes((ViewGroup) findViewById(2131231683), 2130837939);
		LinearLayout bottomLayout = (LinearLayout) findViewById(2131230771);
		if(AppConfig2.debugMode){
			bottomLayout.addView(new FiveButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));	
		}else{
			bottomLayout.addView(new FourButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));
		}
		
		searchInput = (EditText) findViewById(2131231684);
		// The input reacts to clicks through a click listener, so tapping the field runs that
		// listener.
		searchInput.setOnClickListener(new OpenAccountSearchClickListener(this));
		
		Button submit = (Button) findViewById(2131231682);
		submit.setOnClickListener(new AccountSearchSubmitListener(this));
	}
}
