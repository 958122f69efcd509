/*
 * A Runnable that stops the message icon's frame animation, if it has one, and then sets the
 * static message drawable.
 */
package cn.com.landania.mbank.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import cn.com.landania.mbank.R;

/**
 * 新消息提示动画播放 15 秒后停止，消息图标恢复为静态图。
 */
final class StopAnimationTask implements Runnable {
	final MBankMainView activity;

	StopAnimationTask(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Drawable background = activity.msgIcon.getBackground();
		// The instanceof check is needed because the background may already be a plain drawable.
		// In that case only the reset below runs.
		if (background instanceof AnimationDrawable) {
			((AnimationDrawable) background).stop();
		}
		activity.setViewBackgroundRes(activity.msgIcon, R.drawable.message);
	}
}
