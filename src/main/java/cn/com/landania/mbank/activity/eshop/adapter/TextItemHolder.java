/*
 * Caches a text row's label view, stored as the row's tag by TextListAdapter.
 */
package cn.com.landania.mbank.activity.eshop.adapter;

import android.widget.TextView;

public final class TextItemHolder {
    public TextView label;
}
