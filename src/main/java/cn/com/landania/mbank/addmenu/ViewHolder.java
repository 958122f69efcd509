/*
 * Caches the views of one menu row so MenuAdapter2 can rebind a recycled row without looking up
 * each view again; it is stored as the row view's tag.
 */
package cn.com.landania.mbank.addmenu;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ViewHolder {
    ImageView icon;
    TextView title;
    RelativeLayout itemLayout;
    CheckBox checkBox;
    LinearLayout clickArea;
    ImageView statusIcon;
    LinearLayout rootLayout;
}
