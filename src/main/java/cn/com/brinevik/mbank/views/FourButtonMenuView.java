/*
 * Builds the four-slot bottom navigation bar. inflateView inflates the layout and sizes the row,
 * icons and two narrow separators from the screen width. It chooses highlighted drawables from the
 * tab stored in UserSession, and wires the four icons to a shared FourButtonClickListener. The
 * listener reads activity and selectedIndex back from this object, and both are set before the
 * view is returned.
 */
package cn.com.brinevik.mbank.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.AndroidUtil;

public final class FourButtonMenuView extends View {
	CMBCActivity activity;

	private View contentView;

	private ImageView firstIcon;
	private ImageView secondIcon;
	private ImageView thirdIcon;
	private ImageView fourthIcon;
	private ImageView barIcon;
	private ImageView secondBarIcon;
	/**
	 * Tab passed to inflateView; the listener skips reopening this tab when the host is already a
	 * tab activity.
	 */
	public int selectedIndex;

	public FourButtonMenuView(CMBCActivity activity) {
		super(activity.getApplicationContext());
		this.activity = activity;
	}

	/**
	 * Plain alias for inflateView.
	 */
	public final View createView(int index) {
		return this.inflateView(index);
	}

	public final View inflateView(int selectedIndex) {
		this.selectedIndex = selectedIndex;

		LayoutInflater inflater = LayoutInflater.from(this.activity
				.getApplicationContext());
		this.contentView = inflater.inflate(
				R.layout.xw_item_menu_layout_mobile, null);
		
		RelativeLayout relativeLayout = (RelativeLayout) this.contentView.findViewById(R.id.ll);
		int[] displaySize = AndroidUtil.getDisplaySize(this.activity);
		int screenWidth = displaySize[0];// 设置宽度
		// For a 720-pixel-wide screen: bezel 720*4/100 = 28, each icon (720-28)/4 = 173, each
		// separator 720*2/100 = 14, and the height 173*236/310 = 131.
		int widthBezel = screenWidth * 4 / 100;
		int widthNormal = (screenWidth - widthBezel) / 4;
		int widthMiddle = screenWidth * 2 / 100;
		int height = widthNormal * 236 / 310;
		relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(screenWidth,height));		
		
		this.firstIcon = (ImageView) this.contentView.findViewById(R.id.tab_item1);
		this.secondIcon = (ImageView) this.contentView.findViewById(R.id.tab_item2);
		this.thirdIcon = (ImageView) this.contentView.findViewById(R.id.tab_item3);
		this.fourthIcon = (ImageView) this.contentView.findViewById(R.id.tab_item4);
		this.barIcon = (ImageView) this.contentView
				.findViewById(R.id.tab_bar);
		this.secondBarIcon = (ImageView) this.contentView
				.findViewById(R.id.tab_bar2);
		// The first icon's params object is changed and shared by all four icons, and the bar
		// params by both separators, so each group is sized alike.
		ViewGroup.LayoutParams params = this.firstIcon
				.getLayoutParams();		
		params.height =widthNormal * 236 / 310;
		params.width = widthNormal; 
		ViewGroup.LayoutParams barParams = this.barIcon
				.getLayoutParams();
		barParams.height = widthNormal * 236 / 310;
		barParams.width = widthMiddle;

		this.firstIcon.setLayoutParams(params);
		this.secondIcon.setLayoutParams(params);
		this.thirdIcon.setLayoutParams(params);
		this.fourthIcon.setLayoutParams(params);
		this.barIcon.setLayoutParams(barParams);
		this.secondBarIcon.setLayoutParams(barParams);

		// The highlight follows the tab saved in the session, not the selectedIndex argument.
		int whichSelected = UserSession.getInstance().getSelectedTab();
		
		this.activity.setViewBackgroundRes(
				this.firstIcon,
				(whichSelected == 1) ? R.drawable.xw_main_navigation_item01_selected_2
						: R.drawable.xw_main_navigation_item01_normal_2);
		this.activity
				.setViewBackgroundRes(
						this.secondIcon,
						(whichSelected == 2) ? R.drawable.xw_main_navigation_item05_selected_2
								: R.drawable.xw_main_navigation_item05_normal_2);
		this.activity
				.setViewBackgroundRes(
						this.thirdIcon,
						(whichSelected == 3) ? R.drawable.xw_main_navigation_item06_selected_2
								: R.drawable.xw_main_navigation_item06_normal_2);
		this.activity.setViewBackgroundRes(
				this.fourthIcon,
				(whichSelected == 4) ? R.drawable.xw_main_navigation_item07_selected_2
						: R.drawable.xw_main_navigation_item07_normal_2);

		// The separators receive no listener, so only the four icons react to taps.
		this.firstIcon.setOnClickListener(this.clickListener);
		this.secondIcon.setOnClickListener(this.clickListener);
		this.thirdIcon.setOnClickListener(this.clickListener);
		this.fourthIcon.setOnClickListener(this.clickListener);		

		return this.contentView;
	}

	@Override
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	/**
	 * Created by the field initializer before the constructor body runs, so it exists whenever
	 * inflateView is called.
	 */
	private OnClickListener clickListener = new FourButtonClickListener(this);
}
