/*
 * Holds a share cell's icon and label views so a recycled cell can skip the view lookups.
 */
package cn.com.landania.mbank.activity;

import android.widget.ImageView;
import android.widget.TextView;

final class ShareItemHolder
{
    ImageView icon;
    TextView label;
}
