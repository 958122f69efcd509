/*
 * Builds the five-slot bottom navigation bar used by tab screens. createViewWithMode inflates the
 * layout and sizes the row and its icons from the screen width. It picks selected or normal
 * drawables from the tab index held in UserSession, and attaches one shared
 * FiveButtonClickListener to the five tappable slots. Callers add the returned content view, and
 * the listener reads the activity and selectedIndex fields back from this object.
 */
package cn.com.brinevik.mbank.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.AndroidUtil;

public final class FiveButtonMenuView extends View {
	private String logTag = this.getClass().getName();
	/**
	 * Package-visible so FiveButtonClickListener can start and finish activities through it.
	 */
	CMBCActivity activity;
	private View contentView;

	private ImageView firstIcon;
	private ImageView secondIcon;
	private FrameLayout iconFrame;
	private ImageView thirdIcon;
	private ImageView fourthIcon;
	private ImageView barIcon;
	private ImageView fifthIcon;
	Animation animation = null;

	private int mode;
	/**
	 * Tab index given at creation; the click listener compares a tapped tab against it to avoid
	 * reopening the current tab.
	 */
	public int selectedIndex;

	public FiveButtonMenuView(CMBCActivity activity) {
		// The view itself is built on the application context, while the activity field keeps the
		// activity for starting intents and setting backgrounds.
		super(activity.getApplicationContext());
		this.activity = activity;
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	public final View createView(int mode) {
		// The argument becomes the selected tab index, with mode fixed at 0.
		return this.createViewWithMode(mode, 0);
	}

	/**
	 * The first parameter is the selected tab index and the second is the mode.
	 */
	public final View createViewWithMode(int subIndex, int mode) {
		this.selectedIndex = subIndex;
		this.mode = mode;

		LayoutInflater inflater = LayoutInflater.from(activity
				.getApplicationContext());
		this.contentView = inflater.inflate(
				R.layout.xw_item_menu_layout_mobile_normal, null);

		RelativeLayout relativeLayout = (RelativeLayout) this.contentView.findViewById(R.id.ll);
		int[] displaySize = AndroidUtil.getDisplaySize(this.activity);
		int screenWidth = displaySize[0];// 设置宽度
		// For a 1080-pixel-wide screen: bezel 1080*3/100 = 32, each normal slot (1080-32)/5 = 209,
		// the bar slot 1080*15/1000 = 16, and the row height 209*234/249 = 196.
		int widthBezel = screenWidth * 3 / 100;
		int widthNormal = (screenWidth - widthBezel) / 5;
		int widthMiddle = screenWidth * 15 / 1000;
		int height = widthNormal * 234 / 249;
		relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(screenWidth,height));
		
		this.firstIcon = (ImageView) this.contentView.findViewById(R.id.item1);
		this.secondIcon = (ImageView) this.contentView.findViewById(R.id.item2);
		this.iconFrame = (FrameLayout) this.contentView
				.findViewById(R.id.frameLayout2);
		this.thirdIcon = (ImageView) this.contentView.findViewById(R.id.item3);
		this.fourthIcon = (ImageView) this.contentView.findViewById(R.id.item4);
		this.barIcon = (ImageView) this.contentView.findViewById(R.id.bar);
		this.fifthIcon = (ImageView) this.contentView.findViewById(R.id.item5);
		
		// The first icon's params object is changed and then shared by the first four slots, so
		// all four get the same size.
		ViewGroup.LayoutParams params = this.firstIcon
				.getLayoutParams();
		params.height = widthNormal * 234 / 249;
		params.width = widthNormal;
		ViewGroup.LayoutParams barParams = this.barIcon
				.getLayoutParams();
		barParams.height = widthNormal * 234 / 249;
		barParams.width = widthMiddle;

		this.firstIcon.setLayoutParams(params);
		this.secondIcon.setLayoutParams(params);
		this.iconFrame.setLayoutParams(params);
		this.thirdIcon.setLayoutParams(params);
		this.fourthIcon.setLayoutParams(params);
		this.barIcon.setLayoutParams(barParams);
		// fifthIcon takes the narrow bar params and, below, the bar drawable, and it gets no click
		// listener.
		this.fifthIcon.setLayoutParams(barParams);

		// The highlight follows the tab stored in the session, which the click listener updates,
		// not the selectedIndex argument.
		int whichSelected = UserSession.getInstance().getSelectedTab();
		this.activity.setViewBackgroundRes(
				this.firstIcon,
				(whichSelected == 1) ? R.drawable.xw_main_navigation_item01 : R.drawable.xw_main_navigation_item01_normal);
		this.activity
				.setViewBackgroundRes(
						this.secondIcon,
						(whichSelected == 2) ? R.drawable.xw_main_navigation_item02_selected_1
								: R.drawable.xw_main_navigation_item02_normal_1);		
		this.activity.setViewBackgroundRes(
				this.iconFrame,
				(whichSelected == 3) ? R.drawable.xw_main_navigation_item04_selected
						: R.drawable.xw_main_navigation_item04_normal);
		this.activity
				.setViewBackgroundRes(
						this.thirdIcon,
						(whichSelected == 4) ? R.drawable.xw_main_navigation_item05_selected
								: R.drawable.xw_main_navigation_item05_normal);
		this.activity.setViewBackgroundRes(
				this.fourthIcon,
				(whichSelected == 5) ? R.drawable.xw_main_navigation_item06_selected
						: R.drawable.xw_main_navigation_item06_normal);
		
		this.activity.setViewBackgroundRes(this.barIcon,
				R.drawable.xw_main_navigation_bar_3);
		this.activity.setViewBackgroundRes(this.fifthIcon,
				R.drawable.xw_main_navigation_bar_3);

		// All five slots share the clickListener field, which is created by its field initializer
		// before the constructor body, so it already exists here.
		this.firstIcon.setOnClickListener(this.clickListener);
		this.secondIcon.setOnClickListener(this.clickListener);
		this.iconFrame.setOnClickListener(this.clickListener);
		this.thirdIcon.setOnClickListener(this.clickListener);
		this.fourthIcon.setOnClickListener(this.clickListener);

		return this.contentView;
	}

	/**
	 * Holds this view so the listener can read activity and selectedIndex.
	 */
	private OnClickListener clickListener = new FiveButtonClickListener(this);
}
