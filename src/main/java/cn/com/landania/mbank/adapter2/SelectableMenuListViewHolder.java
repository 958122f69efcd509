/*
 * Caches the views of one grouped selectable menu row, including its header layout;
 * SelectableMenuListAdapter stores it as the row's tag.
 */
package cn.com.landania.mbank.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SelectableMenuListViewHolder {
    ImageView icon;
    TextView title;
    LinearLayout layoutTop;
    LinearLayout layoutMiddle;
    LinearLayout layoutBottom;
    LinearLayout selectionBackground;
    LinearLayout layoutHeader;
}
