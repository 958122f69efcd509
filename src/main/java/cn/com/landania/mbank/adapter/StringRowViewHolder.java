/*
 * Caches one string_list row's title, its background and the three row-style layouts that getView
 * toggles.
 */
package cn.com.landania.mbank.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class StringRowViewHolder {
	TextView title;
	LinearLayout firstRow;
	LinearLayout lastRow;
	LinearLayout middleRow;
	LinearLayout background;
}
