package cn.com.landania.mbank.activity;

import android.view.animation.Animation;

final class SlidingMenuAnimationListener
    implements Animation.AnimationListener
{
    final SlidingMenuBaseActivity activity;
    SlidingMenuAnimationListener(SlidingMenuBaseActivity activity)
    {
        this.activity = activity;
    }
    SlidingMenuAnimationListener(SlidingMenuBaseActivity activity, byte unused)
    {
        this(activity);
    }
    /**
     * Only the end of the animation is handled. Sliding is disabled and the right menu put in
     * front before the menu is passed to rote2; start and repeat are ignored.
     */
    public final void onAnimationEnd(Animation animation)
    {
        activity.slidingMenu.setSlidingEnabled(false);
        activity.slidingMenu.showSecondaryMenu();
        activity.rote2(activity.slidingMenu);
    }
    public final void onAnimationRepeat(Animation animation)
    {
    }
    public final void onAnimationStart(Animation animation)
    {
    }
}
