package cn.com.landania.mbank.activity.account;

import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	private int lastKeyboardHeight;
	
	final MBankHome home;
	
	final View view;
	
	KeyboardVisibilityListener(MBankHome mbankhome, View view1)
	{
		home = mbankhome;
		view = view1;
		lastKeyboardHeight = 0;
	}
	
	@Override
	public final void onGlobalLayout()
	{
		if (!home.keyboardLocked)
		{
			int i = view.getRootView().getHeight();
			int j = view.getHeight();
			// Root height minus view height estimates the keyboard. For example, 1920 - 1200 =
			// 720, which is over 100, so the bottom bar hides.
			int k = i - j;
			// Acts only when the height changes, so repeated layouts do nothing.
			if (lastKeyboardHeight != k)
			{
				lastKeyboardHeight = k;
				if (k > 100)
					home.bottomLayout.setVisibility(View.GONE);
				else
					home.bottomLayout.setVisibility(View.VISIBLE);
			}
		}
	}
}
