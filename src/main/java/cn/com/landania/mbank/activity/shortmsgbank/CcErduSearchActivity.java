/*
 * Takes a credit card number, typed or picked from the saved list, and opens
 * CcErduSearchDetailActivity with it. onCreate builds the title bar and bottom menu, makes a tap
 * on the card field hide the soft keyboard, and fills the picker from the "shortMsg" preferences.
 * The picker and typing both feed the single EditText that the search button reads.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import org.apache.commons.lang.StringUtils;

public class CcErduSearchActivity extends YTActivity {
	
	SharedPreferences prefs;
	EditText accountEdit;
	String[] accountList;
	int selectedIndex;

	String logTag = "CcErduSearchActivity";
	boolean isLoading = false;
	boolean isEnabled = true;
	boolean isVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cc_erdu_search);
		activity = this;
		context = this;

		LinearLayout titleLayout = (LinearLayout) this
				.findViewById(R.id.title_layout);
		setViewBackgroundRes(titleLayout, R.drawable.title_bg_bottom);

		TitleBarView titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("信用卡额度查询");
		titleBar.setLeftButton(R.drawable.title_back, "");
		titleBar.setRightText(null);
		titleBar.setLeftClickListener(backClickListener);

		ViewGroup accountNoGroup = (ViewGroup) findViewById(R.id.account_no_group);
		// The single row uses the "first" border drawable, which gives it the top edge of a
		// grouped list.
		this.setViewBackgroundRes(accountNoGroup, R.drawable.group_border_first);

		LinearLayout menuLayout = (LinearLayout) this
				.findViewById(R.id.menu_layout);
		if (AppConfig2.debugMode) {
			menuLayout.addView(new FiveButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		} else {
			menuLayout.addView(new FourButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		}
		
		accountEdit = (EditText) findViewById(R.id.account_no_edit);
		accountEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A negated isNotBlank is true for null, empty or whitespace-only text; only then
				// is input_orderword_layout_0 set to GONE.
				if (!StringUtils.isNotBlank(accountEdit.getText().toString()))
					findViewById(R.id.input_orderword_layout_0)
							.setVisibility(View.GONE);
				// The 10 ms delay queues the hide behind the tap's own handling, so a keyboard
				// opened by that tap is closed as well.
				accountEdit.postDelayed(new Runnable() {

					@Override
					public void run() {
						InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(
								accountEdit.getWindowToken(), 0);
					}
				}, 10);
			}
		});
		
		ImageView accountIcon = (ImageView) findViewById(R.id.account_icon);
		accountIcon.setOnClickListener(accountIconClickListener);
		
		// Picker rows come from the comma-separated "account1" value; the icon is made visible
		// only when it is not blank, otherwise the array stays empty.
		prefs = getSharedPreferences("shortMsg", MODE_PRIVATE);
		String acctList = prefs.getString("account1", "");
		accountList = new String[0];
		if (StringUtils.isNotBlank(acctList)) {
			accountList = acctList.split(",");
			accountIcon.setVisibility(View.VISIBLE);
		}
		
		Button searchButton = (Button) findViewById(R.id.search_button);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Bundle bundle = new Bundle();
				// The card number goes under CARD_NUM, trimmed at tap time, so a blank field is
				// sent as an empty string; CARD_ALIAS is always empty.
				bundle.putString("CARD_NUM", accountEdit.getText().toString().trim());
		    	bundle.putString("CARD_ALIAS", "");
		    	Intent intent =  new Intent();
		        intent.putExtras(bundle);
			    // Resolved by action string, so the limit detail activity has to declare its class
			    // name as an intent-filter action.
			    intent.setAction(CcErduSearchDetailActivity.class.getName());
			    startActivity(intent);
			    
			}
		});
	}
	
	private OnClickListener accountIconClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Row 0 is preselected. selectedIndex is reset to 0 on each opening and keeps the last
			// tapped row, and OK writes that card into the field.
			selectedIndex = 0;
			new AlertDialog.Builder(activity)
					.setTitle("请选择信用卡")
					.setSingleChoiceItems(accountList, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									selectedIndex = which;
								}
							})
					.setPositiveButton(
							"确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// OK copies the entry at selectedIndex into the card field and
									// replaces typed text.
									accountEdit.setText(accountList[selectedIndex]);

								}
							}).show();
		}
	};
}
