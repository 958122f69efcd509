/*
 * Caches the icon, texts and four decoration layouts of one grouped menu row; MenuListAdapter
 * stores it as the row's tag.
 */
package cn.com.landania.mbank.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MenuViewHolder {
    ImageView icon;
    TextView title;
    TextView subtitle;
    LinearLayout topLayout;
    LinearLayout upperLayout;
    LinearLayout lowerLayout;
    LinearLayout bottomLayout;
}
