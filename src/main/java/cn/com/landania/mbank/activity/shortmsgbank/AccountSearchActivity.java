/*
 * Shows a six-row menu in which tapping row n calls openFeature(n). That call starts the matching
 * query screen by action string, or for the points row sends an SMS command instead. The right
 * title-bar button opens SetActivity, using the same slide animation as the menu rows.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.adapter.StringListAdapter;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

public class AccountSearchActivity extends YTActivity {

	/**
	 * The order is fixed: each index has to match the openFeature case with the same number, e.g.
	 * entry 4 is the one handled by SMS.
	 */
	String[] menuItems = { "账户余额查询", "账户明细查询", "持有理财查询", "持有基金查询", "积分查询", "开户行查询" };

	StringListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		context = this;
		setContentView(R.layout.default_menulistview);

		ListView menuList = (ListView) findViewById(R.id.menulist);
		menuList.setOnItemClickListener(itemClickListener);

		LinearLayout titleLayout = (LinearLayout) this
				.findViewById(R.id.title_layout);

		TitleBarView titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("账户查询");
		titleBar.setLeftButton(R.drawable.title_back, "");
		titleBar.setLeftClickListener(backClickListener);
		titleBar.setRightButton(R.drawable.set_btn, null);
		titleBar.setRightClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(SetActivity.class.getName());
				activity.startActivity(intent);
				// overridePendingTransition applies to the transition just started, so it has to
				// come right after startActivity.
				activity.overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
			}
		});

		LinearLayout menuLayout = (LinearLayout) this
				.findViewById(R.id.menu_layout);
		if (AppConfig2.debugMode) {
			menuLayout.addView(new FiveButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		} else {
			menuLayout.addView(new FourButtonMenuView(activity)
					.createView(UserSession.getInstance().getMenuType()));
		}

		adapter = new StringListAdapter(menuItems, activity);
		menuList.setAdapter(adapter);

	}

	public final void openFeature(int id) {
		String cls = null;

		// Cases 0, 1, 2, 3 and 5 set an action name and fall through to the shared launch below;
		// case 4 returns early, so no activity is started for it.
		switch (id) {
		case 0:
			cls = "cn.com.landania.mbank.xw.activity.shortmsgbank.AccountYuErSearchActivity";
			break;
		case 1:
			cls = "cn.com.landania.mbank.xw.activity.shortmsgbank.AccountDetailSearchActivity";
			break;
		case 2:
			cls = "cn.com.landania.mbank.xw.activity.shortmsgbank.AccountLiCaiFenErSearchActivity";
			break;
		case 3:
			cls = "cn.com.landania.mbank.xw.activity.shortmsgbank.AccountJiJinYuErSearchActivity";
			break;
		case 4:
			// points query is sent as an SMS command
			StringBuffer jfxxBuff = new StringBuffer();
			jfxxBuff.append("CXJF");
			AndroidUtil.sendSms(activity, jfxxBuff.toString(), "95568");
			return;
		case 5:
			cls = "cn.com.landania.mbank.xw.activity.shortmsgbank.OpenAccountSearchActivity";
			break;
		default:
			break;
		}
		UserSession.getInstance();
		Intent intent = new Intent();
		// cls is used as an intent action, so it has to equal an action that some activity
		// declares.
		intent.setAction(cls);
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);

	}

	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long rowId) {
			// The zero-based row position is passed unchanged, so it lines up with the menuItems
			// indices.
			openFeature(position);

		}
	};
}
