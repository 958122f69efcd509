/*
 * Holds the title and icon views of one text_item row, and keeps the adapter that created it in
 * the final owner field.
 */
package cn.com.landania.mbank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class TextItemViewHolder {
	TextView title;
	ImageView icon;
	final TextItemAdapter owner;
    TextItemViewHolder(TextItemAdapter textitemadapter)
    {
        owner = textitemadapter;
    }
}
