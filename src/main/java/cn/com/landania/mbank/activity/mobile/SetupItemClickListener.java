package cn.com.landania.mbank.activity.mobile;

import android.view.View;
import android.widget.AdapterView;

final class SetupItemClickListener implements AdapterView.OnItemClickListener {
    final IndividualSetupActivity activity;

    SetupItemClickListener(IndividualSetupActivity activity) {
        this.activity = activity;
    }

    /**
     * Highlights the tapped row and redraws the list before openSetting acts on the position.
     */
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.adapter.setSelectedPosition(position);
        activity.adapter.notifyDataSetChanged();
        IndividualSetupActivity.openSetting(activity, position);
    }
}
