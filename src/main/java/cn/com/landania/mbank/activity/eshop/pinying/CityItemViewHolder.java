/*
 * Caches a city row's letter header and name views for CityItemAdapter.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import android.widget.TextView;

final class CityItemViewHolder {
    TextView letterView;

    TextView nameView;
}
