/*
 * Caches the label and icon views of one text_item row, and keeps the adapter that made it in
 * owner.
 */
package cn.com.landania.mbank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class IconItemViewHolder {
	final IconItemAdapter owner;
	TextView label;
	ImageView icon;
    IconItemViewHolder(IconItemAdapter iconitemadapter)
    {
        owner = iconitemadapter;
    }
}
