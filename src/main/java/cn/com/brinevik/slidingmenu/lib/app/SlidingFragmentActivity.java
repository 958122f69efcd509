/*
 * Hosts a SlidingMenu as the window's root and redirects every setContentView into its content
 * frame, so subclasses lay out pages as usual. onCreate builds the menu and frame; menu frames are
 * added on demand with ids looked up from app resources so fragments can be placed in them.
 */
package cn.com.brinevik.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.brinevik.slidingmenu.lib.SlidingMenu;

/**
 * 带侧滑菜单的 FragmentActivity: 窗口内容是一个 SlidingMenu，setContentView 的布局放进它的内容层。
 * attachMenuFrame() 放入主菜单(左)容器 left_container，attachSecondaryMenuFrame() 放入次菜单(右)容器 right_container，
 * 两个容器供 getSupportFragmentManager() 放菜单 Fragment；getSlidingMenu() 取得 SlidingMenu。
 */
public class SlidingFragmentActivity extends CMBCActivity {

	private SlidingMenu slidingMenu;

	/** 内容层，相当于 android.R.id.content */
	private FrameLayout contentFrame;

	private FrameLayout menuFrame;

	private FrameLayout secondaryMenuFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
		contentFrame = new FrameLayout(this);
		slidingMenu.setContent(contentFrame);
		// Calls the inherited setContentView directly, since the overrides below would nest the
		// menu in its own frame; subclasses must call super.onCreate before setContentView, or
		// contentFrame is still null.
		super.setContentView(slidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Replaces, rather than adds to, the previous page.
		contentFrame.removeAllViews();
		getLayoutInflater().inflate(layoutResID, contentFrame);
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentFrame.removeAllViews();
		contentFrame.addView(view, params);
	}

	/** 放入主菜单容器(id left_container)，只放一次 */
	public void attachMenuFrame() {
		// Later calls keep the first frame and do nothing.
		if (menuFrame == null) {
			menuFrame = newMenuFrame("left_container");
			slidingMenu.setMenu(menuFrame);
		}
	}

	/** 放入次菜单容器(id right_container)，只放一次 */
	public void attachSecondaryMenuFrame() {
		if (secondaryMenuFrame == null) {
			secondaryMenuFrame = newMenuFrame("right_container");
			slidingMenu.setSecondaryMenu(secondaryMenuFrame);
		}
	}

	/** 本页的侧滑菜单 */
	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** 打开主菜单 */
	public void showMenu() {
		slidingMenu.showMenu();
	}

	/** 菜单容器，id 为应用资源中同名的 id */
	private FrameLayout newMenuFrame(String idName) {
		FrameLayout frame = new FrameLayout(this);
		// getIdentifier gives 0 when the app defines no such id.
		frame.setId(getResources().getIdentifier(idName, "id", getPackageName()));
		return frame;
	}
}
