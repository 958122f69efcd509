/*
 * List click handler for the private bank screen. It marks the tapped row selected, redraws the
 * list so the highlight shows, then opens the product page for that position.
 */
package cn.com.landania.mbank.activity.mobile;

import android.view.View;
import android.widget.AdapterView;

final class PrivateBankItemClickListener implements AdapterView.OnItemClickListener {

    final PrivateBankActivity activity;

    PrivateBankItemClickListener(PrivateBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.adapter.setSelectedPosition(position);
        activity.adapter.notifyDataSetChanged();
        activity.openProductPage(position);
    }
}
