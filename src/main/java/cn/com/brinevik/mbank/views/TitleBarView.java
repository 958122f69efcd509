/*
 * Builds and controls the app's title bar. createView inflates the title_bar_view layout, sizes it
 * to the title_bar_height dimension and caches the left, right, far-right, title and subtitle
 * buttons; the setters then change those buttons' text, backgrounds, visibility and click
 * listeners. The class extends ViewGroup but lays out nothing itself, and callers add the returned
 * content view to their own container. Every setter dereferences a cached button, so createView
 * must run first. Backgrounds given as resource ids are applied through the activity's
 * setViewBackgroundRes.
 */
package cn.com.brinevik.mbank.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.StringUtil;

/**
 * APP TitleBar视图类
 */
public final class TitleBarView extends ViewGroup {
	private View contentView;
	private String tag = "TitleBarView";
	private CMBCActivity activity = null;
	private Context context;
	private Button leftButton = null;
	private Button rightButton = null;
	private Button titleButton = null;
	private Button farRightButton = null;
	private Button subtitleButton = null;

	/**
	 * Passes the application context, not the activity, to the view and later to the inflater; the
	 * activity is kept for applying background resources. No buttons exist until createView is
	 * called.
	 */
	public TitleBarView(final CMBCActivity activity) {
		super(activity.getApplicationContext());
		this.activity = activity;
		context = activity.getApplicationContext();
	}

	/**
	 * Any exception during setup is logged and the possibly half-wired content view is still
	 * returned, so buttons found before the failure work and those after it stay null.
	 */
	public final View createView() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.title_bar_view, null);

		int titleBarHeight = 0;

		try {
			titleBarHeight = context.getResources().getDimensionPixelOffset(R.dimen.title_bar_height);
			// Full width, with a fixed height taken from the title_bar_height dimension.
			LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, titleBarHeight);
			contentView.setLayoutParams(params);

			activity.setViewBackgroundRes(contentView, R.drawable.mb_title_bg);

			leftButton = (Button) contentView.findViewById(R.id.btn_left);

			rightButton = (Button) contentView.findViewById(R.id.btn_right);

			farRightButton = (Button) contentView.findViewById(R.id.btn_far_right);

			titleButton = (Button) contentView.findViewById(R.id.title);
			// Alpha 0 makes the title button's background fully transparent, so only its text
			// shows.
			titleButton.getBackground().setAlpha(0);

			subtitleButton = (Button) contentView.findViewById(R.id.subtitle);

			// Starts with the left and right buttons INVISIBLE and the far-right button GONE;
			// INVISIBLE still takes layout space, while GONE does not.
			setLeftText((String) null);
			setRightText((String) null);
			setFarRightText((String) null);

		} catch (Exception ex) {
			AppLog.logException(tag, ex.getMessage(), ex);
		}

		return contentView;
	}

	@Override
	protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {

	}

	@Override
	public final void setPadding(int left, int top, int rigth, int bottom) {
		super.setPadding(left, top, rigth, bottom);
	}

	public final void setTitle(final String title) {
		// Length is counted with all whitespace removed, but the original title is shown. Longer
		// titles get a smaller text size and leading spaces: for "My Account Details Page" the
		// stripped length is 20, over 13, so the size becomes 15. Nine or ten characters give size
		// 20, and titles of 8 or fewer keep the current size. A blank title leaves the previous
		// one in place.
		String filterStr = "\\s";
		if (!StringUtil.isBlank(title)) {
			String titleName = title.replaceAll(filterStr, "");
			AppLog.debug(tag, "title length is :" + titleName.length());
			if (titleName.length() > 13) {
				titleButton.setTextSize(15);
				titleButton.setText("           " + title);
			} else if (titleName.length() > 10) {
				titleButton.setTextSize(16);
				titleButton.setText("      " + title);
			} else if (titleName.length() > 8) {
				titleButton.setTextSize(20);
				titleButton.setText("     " +title);
			} else {
				titleButton.setText(title);
			}
		}
	}

	public final void setSubtitle(final String subtitle) {
		// A blank subtitle is removed with GONE, so it takes no space.
		if (StringUtil.isBlank(subtitle)) {
			subtitleButton.setVisibility(View.GONE);
		} else {
			subtitleButton.setVisibility(View.VISIBLE);
			subtitleButton.setText(subtitle);
		}
	}

	public final void setLeftButton(int drawableId, final String text) {
		// With null text only the back and close icons are accepted: the button then shows that
		// icon with an empty label. Any other drawable hides the button. When there is no
		// activity, the method returns without touching the button.
		if (text == null) {
			if (drawableId == R.drawable.mb_back_icon
					|| drawableId == R.drawable.mb_close_icon) {
				if (null != activity) {
					leftButton.setVisibility(Button.VISIBLE);
					leftButton.setText("");
					activity.setViewBackgroundRes(leftButton, drawableId);
				}
				return;
			} else {
				leftButton.setVisibility(Button.INVISIBLE);
				return;
			}
		}
		// When text is given, the background changes only for the back or close icon; other
		// drawable ids keep the current background while the text is still applied.
		if (drawableId == R.drawable.mb_back_icon
				|| drawableId == R.drawable.mb_close_icon) {
			if (null != activity) {
				activity.setViewBackgroundRes(leftButton, drawableId);
			}
		}
		if (text != null) {
			leftButton.setText(text);
		}
		leftButton.setVisibility(Button.VISIBLE);
	}

	public final void setLeftText(final String text) {
		// Null hides the button with INVISIBLE, which keeps its space in the bar.
		if (text == null) {
			leftButton.setVisibility(Button.INVISIBLE);
		} else {
			if (text != null) {
				leftButton.setText(text);
			}
			leftButton.setVisibility(Button.VISIBLE);
		}
	}

	public final boolean isLeftButtonVisible() {
		// Logs the raw visibility constant, or "null" before createView has run.
		AppLog.verbose("leftButton isLeftButtonVisible", "" + (leftButton == null ? "null" : leftButton.getVisibility()));
		if (leftButton != null && leftButton.getVisibility() == View.VISIBLE) {
			return true;
		}
		return false;
	}

	public final void clickLeftButton() {
		// Fires the left button's listener only while it is shown, so a hidden or not-yet-created
		// button ignores the request.
		if (isLeftButtonVisible()) {
			leftButton.performClick();
		}
	}

	public final void setFarRightText(final String text) {
		// Unlike the left and right buttons, a null text removes the far-right button with GONE.
		if (text == null) {
			farRightButton.setVisibility(View.GONE);
		} else {
			if (text != null) {
				farRightButton.setText(text);
			}
			farRightButton.setVisibility(Button.VISIBLE);
		}
	}

	public final void hideFarRightButton() {
		farRightButton.setVisibility(View.GONE);
	}

	public final void setFarRightBackground(final Drawable drawable) {
		// A null drawable is ignored. Otherwise the button is shown, its text cleared, and both
		// width and height set from title_bar_right_btn_width, giving a square icon button.
		if (drawable != null) {
			farRightButton.setVisibility(View.VISIBLE);

			farRightButton.setText("");
			farRightButton.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.title_bar_right_btn_width);
			farRightButton.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.title_bar_right_btn_width);
			farRightButton.setBackgroundDrawable(drawable);
		}
	}

	public final void setRightButton(int drawableId, final String text) {
		// A drawable id of 0 hides the button and ignores the text. Otherwise the background is
		// applied and a null text becomes an empty label.
		if (drawableId == 0) {
			rightButton.setVisibility(Button.INVISIBLE);
			return;
		}
		if (null != activity) {
			activity.setViewBackgroundRes(rightButton, drawableId);
		}
		if (text != null) {
			rightButton.setText(text);
		} else {
			rightButton.setText("");
		}
		rightButton.setVisibility(Button.VISIBLE);
	}

	public final void setRightText(final String text) {
		// Null hides the button with INVISIBLE, keeping its layout space.
		if (text == null) {
			rightButton.setVisibility(Button.INVISIBLE);
		} else {
			if (text != null) {
				rightButton.setText(text);
			}
			rightButton.setVisibility(Button.VISIBLE);
		}
	}

	public final void setRightBackground(final Drawable drawable) {
		// Same square sizing as setFarRightBackground, applied to the right button.
		if (drawable != null) {
			rightButton.setVisibility(View.VISIBLE);

			rightButton.setText("");
			rightButton.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.title_bar_right_btn_width);
			rightButton.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.title_bar_right_btn_width);
			rightButton.setBackgroundDrawable(drawable);
		}
	}

	/**
	 * Each of these setters replaces the button's previous listener; calling one before createView
	 * throws because the buttons are still null.
	 */
	public final void setLeftClickListener(final OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public final void setRightClickListener(final OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}

	public final void setFarRightClickListener(final OnClickListener listener) {
		farRightButton.setOnClickListener(listener);
	}

}
