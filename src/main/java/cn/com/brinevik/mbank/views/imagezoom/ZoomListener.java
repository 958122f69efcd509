/*
 * Turns touches into ZoomState changes. One finger pans once it leaves the slop, and two fingers
 * scale the zoom by the change in their distance, clamped to 1..4. Each change is followed by
 * notifyObservers so the observing view redraws. Once a gesture counts as moved, its events are
 * consumed; a plain tap returns false on ACTION_UP.
 */
package cn.com.brinevik.mbank.views.imagezoom;

import android.view.MotionEvent;
import android.view.View;

/**
 * 图片视图的触摸处理：单指拖动平移，双指捏合缩放；轻点不消费，交给视图的点击监听
 */
public class ZoomListener implements View.OnTouchListener {

	private static final float MIN_ZOOM = 1.0f;
	private static final float MAX_ZOOM = 4.0f;
	private static final int TOUCH_SLOP = 10;

	private ZoomState state;
	private float downX;
	private float downY;
	private float lastX;
	private float lastY;
	private float lastSpan;
	private boolean moved;

	public void setZoomState(ZoomState state) {
		this.state = state;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (state == null) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = event.getX();
			downY = lastY = event.getY();
			moved = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastSpan = span(event);
			// A second finger always counts as a gesture, so lifting the fingers later is never
			// taken as a tap.
			moved = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2) {
				float span = span(event);
				if (lastSpan > 0 && span > 0) {
					// Example: at zoom 2, a span growing from 200 to 300 pixels gives zoom 3.
					float zoom = state.getZoom() * span / lastSpan;
					state.setZoom(Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
					state.notifyObservers();
				}
				lastSpan = span;
			} else {
				float x = event.getX();
				float y = event.getY();
				if (Math.abs(x - downX) > TOUCH_SLOP || Math.abs(y - downY) > TOUCH_SLOP) {
					moved = true;
				}
				if (moved && v.getWidth() > 0 && v.getHeight() > 0) {
					// Pan moves opposite to the drag and shrinks with zoom: dragging 100 px right
					// in a 1000 px view at zoom 2 lowers panX by 0.05.
					float dx = (x - lastX) / v.getWidth();
					float dy = (y - lastY) / v.getHeight();
					state.setPanX(state.getPanX() - dx / state.getZoom());
					state.setPanY(state.getPanY() - dy / state.getZoom());
					state.notifyObservers();
				}
				lastX = x;
				lastY = y;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			lastSpan = 0;
			// 剩下的手指从当前位置继续拖动
			int remaining = event.getActionIndex() == 0 ? 1 : 0;
			lastX = event.getX(remaining);
			lastY = event.getY(remaining);
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				// 轻点：交给点击监听
				return false;
			}
			break;
		default:
			break;
		}
		return moved;
	}

	private static float span(MotionEvent event) {
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
}
