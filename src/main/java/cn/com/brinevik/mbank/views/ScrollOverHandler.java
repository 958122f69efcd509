/*
 * Contract for objects that receive intercepted and overscroll touch events and report whether the
 * top or bottom has been reached.
 */
package cn.com.brinevik.mbank.views;

import android.view.MotionEvent;

public interface ScrollOverHandler {
    
    
    // Touch handling
    public boolean onInterceptTouch(MotionEvent ev);
    public boolean onTouchOverscroll(MotionEvent ev);
    
    // State management
    public boolean isTopReached();
    public boolean isBottomReached();
}
