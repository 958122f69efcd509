/*
 * Scroll listener that sets pendingInit during a scroll. When the scroll ends, it calls
 * updateAreas once with the first wheel and the positions of the second and third wheels, so the
 * lower wheels are updated once per gesture rather than on every intermediate change.
 */
package cn.com.landania.mbank.activity.node;

import cn.com.landania.mbank.widget.WheelView;

final class WheelScrollListener2 implements cn.com.landania.mbank.widget.OnWheelScrollListener {
    
    final NodeCityChoiceActivity activity;
    final WheelView firstWheel;
    final WheelView secondWheel;
    final WheelView thirdWheel;
    
    WheelScrollListener2(NodeCityChoiceActivity activity,
            WheelView firstWheel, WheelView secondWheel, WheelView thirdWheel) {
        this.activity = activity;
        this.firstWheel = firstWheel;
        this.secondWheel = secondWheel;
        this.thirdWheel = thirdWheel;
    }

    @Override
    public void onScrollingStarted() {
    	activity.pendingInit = true;
    }

    @Override
    public void onScrollingFinished() {
    	activity.pendingInit = false;
        // 滚动完成，更新三级滚轴
        int activeFirstIndex = secondWheel.getCurrentItem();
        NodeCityChoiceActivity.updateAreas(activity, firstWheel, activeFirstIndex, thirdWheel.getCurrentItem());
    }
}
