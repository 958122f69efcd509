/*
 * Builds the "更多服务" screen: a fixed title with no side texts, a bottom menu with five or four
 * buttons depending on debugMode, and a list whose taps go to MoreServiceItemClickListener. Items
 * are loaded asynchronously by MenuLoadTask2 with a single menu id, and refreshList redraws the
 * list once the adapter exists. The back key is rerouted to the main menu action instead of the
 * normal back step.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.adapter2.SelectableMenuListAdapter;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.List;

/**
 * "更多服务" screen. Its list comes from MenuLoadTask2, for the parentId extra or else for the
 * menuBean extra's own id.
 */
public class MoreServiceActivity extends YTActivity {

	ListView listView;
	List items = null;
	SelectableMenuListAdapter adapter;
	TitleBarView titleBar;

	/**
	 * The adapter may not be set yet, so it is only notified when non-null.
	 */
	public final void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new MoreServiceItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_service);
		LinearLayout titleLayout = (LinearLayout) this.findViewById(R.id.main_title);
		titleBar = new TitleBarView(this);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("更多服务");
		titleBar.setLeftText(null);
		titleBar.setRightText(null);

		LinearLayout bottomMenuLayout = (LinearLayout) this.findViewById(R.id.bottom_menu_layout);
		if (AppConfig2.debugMode) {
			bottomMenuLayout.addView(new FiveButtonMenuView(currentActivity)
					.createView(UserSession.getInstance().getMenuState()));
		} else {
			bottomMenuLayout.addView(new FourButtonMenuView(currentActivity)
					.createView(UserSession.getInstance().getMenuState()));
		}

		listView = (ListView) this.findViewById(R.id.list_view);
		listView.setOnItemClickListener(itemClickListener);

		Intent intent = getIntent();
		// A null intent starts no load, leaving the list empty.
		if (intent != null) {
			String parentId = intent.getStringExtra("parentId");
			// A non-empty parentId loads that parent's children. Otherwise the menuBean extra gives
			// the title and its own children are loaded.
			if (parentId != null && !parentId.equals("")) {
				MenuLoadTask2 loadTask = new MenuLoadTask2(this);
				loadTask.execute(new String[]{parentId});
			} else {
				Bundle extras = intent.getExtras();
				if (extras != null) {
					MenuBean bean = (MenuBean) extras.getParcelable("menuBean");
					// A missing bean leaves both the default title and an empty list.
					if (bean != null) {
						titleBar.setTitle(bean.getTitle());
						// 从菜单进入时没有 parentId，按该菜单的子菜单加载
						new MenuLoadTask2(this).execute(new String[]{bean.getMenuId()});
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back starts the main view through its action string, finishes this activity and plays a
		// slide animation, then returns true so the normal back handling is skipped; other keys go
		// to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent goMainMenu = new Intent()
					.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
			currentActivity.startActivity(goMainMenu);
			currentActivity.finish();
			// Called right after startActivity and finish, which is when Android applies the
			// override to this transition.
			currentActivity.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
