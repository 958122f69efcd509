/*
 * Caches a row's child views after a single inflation so MenuAdapter can rebind recycled rows
 * without repeating findViewById; the adapter stores it as the view's tag.
 */
package cn.com.landania.mbank.addmenu;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MenuViewHolder {

    ImageView iconView;

    TextView titleView;

    TextView subtitleView;

    ImageView arrowIcon;

    RelativeLayout rowLayout;

    LinearLayout leftLayout;

    LinearLayout rightLayout;

    CheckBox checkBox;

    MenuViewHolder() {
        super();
    }
}
