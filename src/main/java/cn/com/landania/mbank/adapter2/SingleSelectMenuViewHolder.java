/*
 * Caches the icon, name, description and selection indicator views of one SingleSelectMenuAdapter
 * row.
 */
package cn.com.landania.mbank.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

final class SingleSelectMenuViewHolder {
    ImageView icon;
    TextView title;
    TextView subtitle;
    ImageView selectionIndicator;
}
