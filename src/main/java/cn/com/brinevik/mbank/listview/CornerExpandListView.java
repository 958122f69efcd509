/*
 * On each ACTION_DOWN, picks a rounded-corner selector drawable for the row under the finger:
 * single, top, middle or bottom. This happens before the normal intercept logic runs, so the
 * pressed highlight matches where the row sits in the list.
 */
package cn.com.brinevik.mbank.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import cn.com.landania.mbank.R;
public class CornerExpandListView extends ExpandableListView {

	public CornerExpandListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerExpandListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int itemnum = pointToPosition(x, y);
			// A touch outside every row gives INVALID_POSITION and keeps the previous selector.
			if (itemnum == AdapterView.INVALID_POSITION) {
				break;
			} else {
				if (itemnum == 0) {
					// 只有一项
					if (itemnum == (getAdapter().getCount() - 1)) {
						setSelector(R.drawable.list_view_single);
					}
					// 第一项
					else {
						setSelector(R.drawable.list_view_top);
					}
				} else {
					// 最后一项
					if (itemnum == getAdapter().getCount() - 1) {
						setSelector(R.drawable.list_view_bottom);
					} else {
						setSelector(R.drawable.list_view_center);
					}
				}
			}
		}
		// Always defers to ExpandableListView, so changing the selector never consumes the touch
		// itself.
		return super.onInterceptTouchEvent(ev);
	}
}
