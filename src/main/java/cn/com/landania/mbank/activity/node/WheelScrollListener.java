/*
 * Passes each wheel change to updateCities with the new index, unless a scroll is in progress.
 */
package cn.com.landania.mbank.activity.node;

import cn.com.landania.mbank.widget.OnWheelChangedListener;
import cn.com.landania.mbank.widget.WheelView;

final class WheelScrollListener implements
        OnWheelChangedListener {

    final WheelView wheelView;

    final NodeCityChoiceActivity activity;

    WheelScrollListener(
            NodeCityChoiceActivity nodeCityChoiceActivity, WheelView wheelView2) {

        activity = nodeCityChoiceActivity;
        wheelView = wheelView2;

    }

    @Override
    public final void onChanged(int index) {

        // During a scroll pendingInit is true and changes are skipped; WheelChangeListener calls
        // updateCities once the scroll ends.
        if (!activity.pendingInit)
            NodeCityChoiceActivity.updateCities(activity,
                    wheelView, index);

    }

}
