/*
 * Caches one row's label, icon and background views, stored as the row's tag by
 * SelectableImageAdapter.
 */
package cn.com.landania.mbank.activity.eshop.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ImageItemHolder {
    public TextView label;

    public ImageView icon;

    public LinearLayout background;
}
