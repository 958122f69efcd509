/*
 * Holds the zoom and pan for an observed image view. Each setter marks the state changed only when
 * the value differs, so calling notifyObservers after an unchanged value does not cause a redraw.
 */
package cn.com.brinevik.mbank.views.imagezoom;

import java.util.Observable;

/**
 * 图片缩放状态：缩放倍数（1 为整图适配）与平移中心（0..1，0.5 居中）；改变后 notifyObservers 通知视图重绘
 */
public class ZoomState extends Observable {

	private float zoom = 1.0f;
	private float panX = 0.5f;
	private float panY = 0.5f;

	public float getZoom() {
		return zoom;
	}

	public void setZoom(float zoom) {
		if (zoom != this.zoom) {
			this.zoom = zoom;
			setChanged();
		}
	}

	public float getPanX() {
		return panX;
	}

	public void setPanX(float panX) {
		if (panX != this.panX) {
			this.panX = panX;
			setChanged();
		}
	}

	public float getPanY() {
		return panY;
	}

	public void setPanY(float panY) {
		if (panY != this.panY) {
			this.panY = panY;
			setChanged();
		}
	}

	// 按视图与图片宽高比折算的横向缩放
	public float getZoomX(float aspectQuotient) {
		// For an image wider than the view (quotient above 1), this stays at zoom while getZoomY
		// shrinks to zoom/quotient.
		return Math.min(zoom, zoom * aspectQuotient);
	}

	// 按视图与图片宽高比折算的纵向缩放
	public float getZoomY(float aspectQuotient) {
		return Math.min(zoom, zoom / aspectQuotient);
	}
}
