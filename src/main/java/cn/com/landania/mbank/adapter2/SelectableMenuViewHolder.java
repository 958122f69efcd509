/*
 * Caches the icon, title, selection background and three decoration layouts of one
 * SelectableMenuAdapter row, kept as the row's view tag.
 */
package cn.com.landania.mbank.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class SelectableMenuViewHolder {
    ImageView icon;
    TextView title;
    LinearLayout layoutTop;
    LinearLayout layoutMiddle;
    LinearLayout layoutBottom;
    LinearLayout selectionBackground;
}
