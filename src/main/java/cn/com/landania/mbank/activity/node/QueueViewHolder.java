/*
 * Holds one queue row's text views so QueueListAdapter can rebind a recycled row without repeating
 * findViewById lookups.
 */
package cn.com.landania.mbank.activity.node;

import android.widget.TextView;

public final class QueueViewHolder {
    TextView dateView;
    TextView nameView;
    TextView queueNumView;
    TextView serviceView;
    TextView statusView;
    TextView waitNumView;
}
