/*
 * Sets pendingInit while a wheel scrolls and clears it when scrolling ends, so
 * WheelChangeListener2 skips change events produced during the scroll.
 */
package cn.com.landania.mbank.activity.node;

final class WheelScrollFlagListener implements cn.com.landania.mbank.widget.OnWheelScrollListener {
    
    final NodeCityChoiceActivity activity;

    WheelScrollFlagListener(NodeCityChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted() {
        activity.pendingInit = true;
    }

    @Override
    public void onScrollingFinished() {
        activity.pendingInit = false;
    }
}
