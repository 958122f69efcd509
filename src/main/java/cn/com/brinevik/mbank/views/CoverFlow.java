/*
 * A Gallery that enables static child transformations and records the horizontal center of its
 * padded content on each resize. It ignores flings, because onFling returns false without calling
 * the Gallery's handler.
 */
package cn.com.brinevik.mbank.views;

import android.content.Context;
import android.graphics.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class CoverFlow extends Gallery{
	private Camera camera = new Camera();
	private int maxRotation = 50;
	private int cameraZ = -500;
	private int centerX;
	private boolean scrolling = false;
	private boolean dragging = false;
	private int selectedPosition = getSelectedItemPosition();
	
	public CoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Without this flag, getChildStaticTransformation is never consulted for the children.
		setStaticTransformationsEnabled(true);//遵照自定义的转换顺序
		
	}
	
	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}
	
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		// Returning true makes the framework apply t, and nothing here changes it.
		return true;
	}

	//计算中心位置
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Midpoint of the padded area: width 480 with padding 20 and 40 gives (480-60)/2+20 = 230.
		centerX = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) { 
		return false; 
	}
	

}
