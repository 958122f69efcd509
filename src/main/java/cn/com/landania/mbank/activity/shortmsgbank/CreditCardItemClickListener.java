/*
 * Handles a tap on a credit card service row: it marks the row as selected in the adapter, redraws
 * the list so the radio state updates, then asks the activity to open that position's service.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;
import android.widget.AdapterView;

/**
 * 业务单选框点击事件
 */
final class CreditCardItemClickListener implements AdapterView.OnItemClickListener {
    final CreditCardShortMsgActivity activity;

    CreditCardItemClickListener(CreditCardShortMsgActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.adapter.setSelectedPosition(position);
        activity.adapter.notifyDataSetChanged();
        activity.openSelectedService(position);
    }
}
