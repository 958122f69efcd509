/*
 * Keeps the activity's pendingInit flag set while a wheel scroll is in progress. Once the scroll
 * stops, it calls updateCities with wheelYear and wheelMonth's current item, then updateAreas with
 * wheelDay and the current items of wheelMonth and wheelYear.
 */
package cn.com.landania.mbank.activity.node;

import cn.com.landania.mbank.widget.OnWheelScrollListener;
import cn.com.landania.mbank.widget.WheelView;

final class WheelChangeListener implements OnWheelScrollListener {

    final WheelView wheelYear;

    final WheelView wheelMonth;

    final WheelView wheelDay;

    final NodeCityChoiceActivity activity;

    WheelChangeListener(
            NodeCityChoiceActivity nodeCityChoiceActivity, WheelView wheelView5,
            WheelView wheelView6, WheelView wheelView7) {

        activity = nodeCityChoiceActivity;
        wheelYear = wheelView5;
        wheelMonth = wheelView6;
        wheelDay = wheelView7;

    }

    @Override
    public final void onScrollingStarted() {

        activity.pendingInit = true;
    }

    @Override
    public final void onScrollingFinished() {

        // Cleared before the updates, so WheelScrollListener acts on changes again after this
        // scroll.
        activity.pendingInit = false;

        NodeCityChoiceActivity.updateCities(activity,
                wheelYear, wheelMonth
                        .getCurrentItem());

        NodeCityChoiceActivity.updateAreas(activity,
                wheelDay, wheelMonth
                        .getCurrentItem(), wheelYear.getCurrentItem());

    }
}
