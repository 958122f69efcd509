package cn.com.landania.mbank.activity;

import android.view.animation.Animation;

final class SlidingMenuAnimationListener
    implements Animation.AnimationListener
{
    final SlidingMenuBaseActivity activity;
    SlidingMenuAnimationListener(SlidingMenuBaseActivity paramSlidingMenuBaseActivity)
    {
        activity = paramSlidingMenuBaseActivity;
    }
    SlidingMenuAnimationListener(SlidingMenuBaseActivity paramSlidingMenuBaseActivity, byte paramByte)
    {
        this(paramSlidingMenuBaseActivity);
    }
    /**
     * Only the end of the animation is handled. Sliding is disabled and the right menu put in
     * front before the menu is passed to rote2; start and repeat are ignored.
     */
    public final void onAnimationEnd(Animation paramAnimation)
    {
        activity.slidingMenu.setSlidingEnabled(false);
        activity.slidingMenu.showSecondaryMenu();
        activity.rote2(activity.slidingMenu);
    }
    public final void onAnimationRepeat(Animation paramAnimation)
    {
    }
    public final void onAnimationStart(Animation paramAnimation)
    {
    }
}
