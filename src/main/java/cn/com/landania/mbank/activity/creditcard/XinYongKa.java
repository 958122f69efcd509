/*
 * Shows the child menus of one credit-card menu entry as a selectable list. onCreate reads the
 * "menuBean" and "forJS" extras, builds the title bar, list and footer menu, and starts
 * XinYongKaLoadTask, which later fills menuList, pendingMenu and adapter on the UI thread.
 * XinYongKaItemListener and XinYongKaClickListener read those same fields when a row or the title
 * bar's right button is tapped, and pass a MenuBean to handleMenuClick. A static count of live
 * instances backs isActive().
 */
package cn.com.landania.mbank.activity.creditcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.adapter2.SingleSelectMenuAdapter;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.List;

public class XinYongKa extends YTActivity
{
	ListView listView;
	SingleSelectMenuAdapter adapter;

	/**
	 * Child menus set by XinYongKaLoadTask; null until that task finishes, and
	 * XinYongKaItemListener indexes it by row position.
	 */
	List menuList;
	CMBCActivity host;
	TitleBarView titleBar;
	/**
	 * Menu entry from the "menuBean" extra; XinYongKaLoadTask also reads its code to decide
	 * whether to build the adapter.
	 */
	MenuBean menuBean = null;

	/**
	 * Installed on the title bar's right button only after the load task finds a child of type
	 * 999.
	 */
	View.OnClickListener clickListener = new XinYongKaClickListener(this);

	/**
	 * Child of type 999 that the load task takes out of the list; if several match, the last one
	 * found is kept.
	 */
	MenuBean pendingMenu;
	/**
	 * From the "forJS" extra, default false; when true the first row starts selected.
	 */
	boolean fromJs = false;
	private AdapterView.OnItemClickListener itemClickListener = new XinYongKaItemListener(
			this);

	/**
	 * Static, so all instances share it. onCreate sets it and onDestroy clears it once no instance remains.
	 */
	private static boolean running;

	/**
	 * Instances created but not yet destroyed: onCreate adds one and onDestroy removes one.
	 */
	private static int liveCount;

	public static boolean isActive() {
		return running;
	}

	/**
	 * Does nothing until the load task has created the adapter.
	 */
	public final void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.creditcard_select);
		// Reference to this activity as a CMBCActivity, handed to the footer menu view and to the
		// adapter.
		host = this;
		liveCount++;
		running = true;

		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title);
		titleBar = new TitleBarView(this);
		titleBarLayout.addView(titleBar.createView());

		ImageView iv = (ImageView) findViewById(R.id.home_btn);
		iv.setVisibility(View.VISIBLE);

		listView = (ListView) findViewById(R.id.c_list);
		listView.setOnItemClickListener(itemClickListener);

		Bundle extras = null;
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null)
			extras = intent.getExtras();

		if (extras != null) {
			fromJs = extras.getBoolean("forJS", false);

			menuBean = extras.getParcelable("menuBean");
			// Loading runs only when a menu entry arrived; without one the list stays empty and
			// the title is not set.
			if (menuBean != null)
				new XinYongKaLoadTask(this).execute(new MenuBean[] { menuBean });
		}

		if (menuBean != null) {
			titleBar.setTitle(menuBean.getName());
		}
		titleBar.setLeftButton(R.drawable.tb_back_btn, null);
		titleBar.setLeftClickListener(backClickListener);

		LinearLayout iconLayout = (LinearLayout) findViewById(R.id.footer);
		// Debug mode shows a five-button footer, otherwise four buttons, both built from the
		// session's menu mode.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView view = new FiveButtonMenuView(host);
			iconLayout.addView(view.createView(UserSession.getInstance()
					.getMenuMode()));
		} else {
			FourButtonMenuView view = new FourButtonMenuView(host);
			iconLayout.addView(view.createView(UserSession.getInstance()
					.getMenuMode()));
		}
	}

	@Override
	public void onDestroy() {
		// The count is clamped at zero, and running turns false only when the last instance goes:
		// two open instances give 2, then 1 (still running), then 0.
		if (--liveCount <= 0) {
			liveCount = 0;
			running = false;
		}
		super.onDestroy();
	}
}
