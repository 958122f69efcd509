/*
 * A custom view that splits its height into 27 equal slices, one per index letter, and maps a
 * touch's Y to a slice. choose holds the highlighted slice, or -1 when there is none. When a touch
 * moves onto a new slice, the view redraws, writes that letter into the root view's hint TextView
 * and notifies the listener. Releasing or cancelling clears the highlight.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.landania.mbank.R;

/**
 * 城市列表右侧的字母索引条：按下或滑过某个字母时通知 OnLetterChangedListener，并在同一界面的
 * 提示框（R.id.hint）中显示该字母
 */
public class MySideBar extends View {

	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLetterChangedListener listener;
	private int choose = -1;

	public MySideBar(Context context) {
		super(context);
	}

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MySideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Skips drawing until layout has given the view a height, since every slice would
		// otherwise be zero tall.
		if (height == 0) {
			return;
		}
		float singleHeight = (float) height / LETTERS.length;
		// The text size is 80% of the smaller of the slice height and the view width. For example,
		// a 540 px height gives 20 px slices and 16 px text, provided the bar is at least 20 px
		// wide.
		paint.setTextSize(Math.min(singleHeight * 0.8f, width * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			paint.setFakeBoldText(i == choose);
			// Centres each letter horizontally by subtracting half its measured width.
			float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// The baseline sits at the bottom edge of slice i.
			float y = singleHeight * i + singleHeight;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps Y to a slice. On a 540 px bar, y=100 gives (int)(100/540*27) = 5, which is "E". A
		// touch at or below the bottom gives 27 or more, and the check below ignores it.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release or cancel only clears the highlight. The hint's text and visibility are left
			// as they are.
			choose = -1;
			invalidate();
			break;
		default:
			// Acts only when the slice changes, so sliding within one letter notifies the listener
			// just once.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				invalidate();
				View hint = getRootView().findViewById(R.id.hint);
				if (hint instanceof TextView) {
					((TextView) hint).setText(LETTERS[index]);
					hint.setVisibility(View.VISIBLE);
				}
				if (listener != null) {
					listener.onLetterChanged(LETTERS[index]);
				}
			}
			break;
		}
		// Always returns true so that move and up events keep arriving after the down.
		return true;
	}
}
