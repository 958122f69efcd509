/*
 * Closes the city choice screen when tapped, by finishing NodeCityChoiceActivity without setting
 * any result here.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

    final NodeCityChoiceActivity activity;

    CloseClickListener(NodeCityChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
