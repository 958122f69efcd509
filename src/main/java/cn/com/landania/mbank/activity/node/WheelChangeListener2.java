/*
 * Updates the dependent wheels when changedWheel's value changes, passing linkedWheel's position
 * and the old value to updateAreas. Changes are ignored while pendingInit is true, which the
 * scroll listeners set during a scroll.
 */
package cn.com.landania.mbank.activity.node;

import cn.com.landania.mbank.widget.WheelView;

final class WheelChangeListener2 implements cn.com.landania.mbank.widget.OnWheelChangedListener {
    
    final NodeCityChoiceActivity activity;
    final WheelView changedWheel;
    final WheelView linkedWheel;
    
    WheelChangeListener2(NodeCityChoiceActivity activity, WheelView changedWheel, WheelView linkedWheel) {
        this.activity = activity;
        this.changedWheel = changedWheel;
        this.linkedWheel = linkedWheel;
    }

    @Override
    public void onChanged(int oldValue) {
        if (!activity.pendingInit) {
            NodeCityChoiceActivity.updateAreas(activity, changedWheel, linkedWheel.getCurrentItem(), oldValue);
        }
    }
}
