/*
 * Lists the child menu items of the menuBean extra. MenuLoadTask is executed with that bean, and
 * the three adapter fields, any of which may still be null, are refreshed through refreshAdapters
 * and updateSelection. When a menuBean is present, the title bar gets a back button and, for two
 * specific menu ids, a star button with RatingClickListener. The bottom menu is hidden when the
 * screen is opened from the sliding menu.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.adapter2.MenuListAdapter;
import cn.com.landania.mbank.adapter2.MenuTextAdapter;
import cn.com.landania.mbank.adapter2.SelectableMenuAdapter;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.List;

public class ListViewActivity extends YTActivity {

	ListView listView;
	List items;
	MenuListAdapter firstAdapter;
	SelectableMenuAdapter secondAdapter;
	MenuTextAdapter thirdAdapter;
	MenuBean menuBean = null;

	/** 更新选中位置并刷新列表 */
	static void updateSelection(ListViewActivity activity, int position) {
		if (activity.thirdAdapter != null) {
			activity.thirdAdapter.setSelectedIndex(position);
			activity.thirdAdapter.notifyDataSetChanged();
		}
		if (activity.secondAdapter != null) {
			activity.secondAdapter.setSelectedIndex(position);
			activity.secondAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 刷新Adapter类
	 * */
	public final void refreshAdapters() {
		if (firstAdapter != null) {
			firstAdapter.notifyDataSetChanged();
		}

		if (secondAdapter != null) {
			secondAdapter.notifyDataSetChanged();
		}

		if (thirdAdapter != null) {
			thirdAdapter.notifyDataSetChanged();
		}
	}

	/** 菜单按钮的点击Listener */
	private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		listView = (ListView) this.findViewById(R.id.list_view);
		listView.setOnItemClickListener(itemClickListener);

		Intent intent = this.getIntent();
		Bundle extras = null;
		// Both the intent and its extras are null-checked, so launching without extras just leaves
		// menuBean null.
		if(intent!=null&&intent.getExtras()!=null){
			extras = intent.getExtras();
		}
		
		if (extras != null) {
			menuBean = (MenuBean) extras.getParcelable("menuBean");
			// fromSliding is inherited; it is assigned only when extras exist, and false is used
			// when the key is missing.
			fromSliding = extras.getBoolean("isFromSliding", false);
		}

		// Without a menuBean nothing is loaded, and neither the title bar nor the bottom menu is
		// built.
		if (menuBean != null) {
			/* 加载菜单 */
			MenuLoadTask loadTask = new MenuLoadTask(this);
			// Starts loading before the title bar is built; the task runs asynchronously.
			loadTask.execute(new MenuBean[]{menuBean});

			// 标题导航栏
			LinearLayout mainTitleLayout = (LinearLayout) this
					.findViewById(R.id.main_title);

			TitleBarView titleBarView = new TitleBarView(this);
			mainTitleLayout.addView(titleBarView.createView());
			titleBarView.setTitle(menuBean.getTitle());
			titleBarView.setLeftButton(R.drawable.navigationbar_back_normal,
					null);
			titleBarView.setLeftClickListener(backClickListener);
			
			// The rating star is added only for the menu ids "1MO13000" and "OLD20000".
			if(menuBean.getMenuId().equals("1MO13000") || menuBean.getMenuId().equals("OLD20000")){
				titleBarView.setRightButton(R.drawable.navigationbar_star_normal,	null);
				titleBarView.setRightClickListener(new RatingClickListener(this));	
			}

			// 底部菜单栏
			LinearLayout bottomMenuLayout = (LinearLayout) this
					.findViewById(R.id.bottom_menu_layout);

			// The bottom bar is hidden but still sized. Example: if screens[0] is 1080, the height
			// becomes 216 and the width 1080.
			if (fromSliding) {
				bottomMenuLayout.setVisibility(View.GONE);
				int[] screens = AndroidUtil.getScreenSize(currentActivity);
				ViewGroup.LayoutParams layoutParams = bottomMenuLayout
						.getLayoutParams();
				layoutParams.height = screens[0] / 5;
				layoutParams.width = screens[0];
				bottomMenuLayout.setLayoutParams(layoutParams);
			} else if (AppConfig2.debugMode) {
				bottomMenuLayout.addView(new FiveButtonMenuView(currentActivity)
						.createView(UserSession.getInstance().getMenuState()));
			} else {
				bottomMenuLayout.addView(new FourButtonMenuView(currentActivity)
						.createView(UserSession.getInstance().getMenuState()));
			}
		}
	}
}
