/*
 * Lets an inner view keep a touch gesture inside the activity's scroll view. While a gesture is in
 * progress the parent may not intercept it, and releasing the finger hands control back.
 */
package cn.com.landania.mbank.activity.eshop;

import android.view.MotionEvent;
import android.view.View;

final class InterceptTouchListener implements View.OnTouchListener
{
    final EShopMerchantActivity activity;

    InterceptTouchListener(EShopMerchantActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        // ACTION_UP lifts the block. Every other action, including DOWN and MOVE, renews it.
        if (event.getAction() == MotionEvent.ACTION_UP)
            activity.scrollView.requestDisallowInterceptTouchEvent(false);
        else
            activity.scrollView.requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
