/*
 * Gives a plain ListView the same rounded-corner selector choice. On ACTION_DOWN the row under the
 * finger picks the single, top, center or bottom drawable, so the pressed background follows the
 * list's outline.
 */
package cn.com.brinevik.mbank.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.landania.mbank.R;
/**
 * ListView的Item背景，当有多项时，显示不同样式 <code>CornerListView</code>
 */
public class CornerListView extends ListView {

	public CornerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CornerListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		int itemnum = pointToPosition(x, y);
		// Touches outside every row return before the adapter is asked for its count.
		if (itemnum == AdapterView.INVALID_POSITION) {
			return super.onInterceptTouchEvent(ev);
		}
		// With four rows lastItem is 3, so row 0 gets top, rows 1 and 2 get center, and row 3 gets
		// bottom. With one row, 0 equals lastItem and gets single.
		int lastItem = getAdapter().getCount() - 1;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:

			if (itemnum == 0) {
				// 只有一项
				if (itemnum == lastItem) {
					setSelector(R.drawable.list_view_single);
				}
				// 第一项
				else {
					setSelector(R.drawable.list_view_top);
				}
			} else {
				// 最后一项
				if (itemnum == lastItem) {
					setSelector(R.drawable.list_view_bottom);
				} else {
					setSelector(R.drawable.list_view_center);
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
}
