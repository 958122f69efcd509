/*
 * Caches the icon, title and badge views of one home-menu grid cell.
 */
package cn.com.landania.mbank.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

final class MenuViewHolder2 {
  ImageView iconView;
  TextView titleView;
  ImageView badgeView;// 小红点
}
