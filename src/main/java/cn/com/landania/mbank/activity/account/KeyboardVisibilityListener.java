/*
 * Infers keyboard visibility on each global layout from how much shorter the watched view is than
 * its root. home.bottomLayout is hidden while that gap exceeds 100 px and shown otherwise, and
 * nothing happens while home.keyboardLocked is set.
 */
package cn.com.landania.mbank.activity.account;

import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	private int lastKeyboardHeight;
	
	final MBankHome home;
	
	final View view;
	
	KeyboardVisibilityListener(MBankHome home, View view)
	{
		this.home = home;
		this.view = view;
		lastKeyboardHeight = 0;
	}
	
	@Override
	public final void onGlobalLayout()
	{
		if (!home.keyboardLocked)
		{
			int rootHeight = view.getRootView().getHeight();
			int viewHeight = view.getHeight();
			int keyboardHeight = rootHeight - viewHeight;
			// Visibility is acted on only when the gap changes. E.g. a root of 1920 and a view of
			// 1100 give 820, so the bar goes; a view of 1860 gives 60, so it returns.
			if (lastKeyboardHeight != keyboardHeight)
			{
				lastKeyboardHeight = keyboardHeight;
				if (keyboardHeight > 100)
					home.bottomLayout.setVisibility(View.GONE);
				else
					home.bottomLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
