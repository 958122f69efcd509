/*
 * Keeps the icon, label and container views of one all-services grid cell.
 */
package cn.com.landania.mbank.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class GridViewHolder {
  ImageView iconView;
  TextView labelView;
  LinearLayout container;
}
