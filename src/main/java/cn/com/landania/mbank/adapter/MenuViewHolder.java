/*
 * Caches the title and icon views of one menu_img tile for reuse.
 */
package cn.com.landania.mbank.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder {
	TextView title;
	ImageView icon;
}
