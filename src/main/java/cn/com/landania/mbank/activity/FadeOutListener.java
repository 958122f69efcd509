/*
 * An animator listener that acts only when the animation ends, by hiding the image it was given.
 * Start and repeat do nothing.
 */
package cn.com.landania.mbank.activity;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

/**
 * 新菜单提示的闪烁动画结束后隐藏提示图。
 */
final class FadeOutListener implements Animator.AnimatorListener {
	final MBankMainView activity;
	final ImageView imageView;

	FadeOutListener(MBankMainView activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// GONE also removes the hint from layout, so the space it used closes up after the blink.
		imageView.setVisibility(View.GONE);
	}

	/**
	 * A cancelled Animator still delivers onAnimationEnd, so cancelling the blink also hides the
	 * image.
	 */
	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}
}
