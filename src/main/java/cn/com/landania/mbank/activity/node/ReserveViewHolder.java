/*
 * Caches one reservation row's five text views so ReserveListAdapter can rebind recycled rows
 * without repeating view lookups.
 */
package cn.com.landania.mbank.activity.node;

import android.widget.TextView;

public final class ReserveViewHolder {
    TextView statusView;
    TextView timeView;
    TextView titleView;
    TextView typeView;
    TextView pswView;
}
