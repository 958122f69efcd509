package cn.com.brinevik.mbank.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that reports each change of its height (new, old) to a DualIntListener. The rating
 * screen uses it to tell when the soft keyboard is shown (the layout shrinks) or hidden.
 */
public class JudgeFrameLayout extends FrameLayout {

	private DualIntListener sizeChangedListener;

	public JudgeFrameLayout(Context context) {
		super(context);
	}

	public JudgeFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangedListener(DualIntListener listener) {
		sizeChangedListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangedListener != null && h != oldh) {
			sizeChangedListener.onChanged(h, oldh);
		}
	}
}
