/*
 * Bundles one message row's two icons, title text and four layout containers as package-private
 * fields for direct access.
 */
package cn.com.landania.mbank.msgcenter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MessageViewHolder
{
  ImageView newFlagIcon;
  ImageView icon;
  TextView titleText;
  LinearLayout headerLayout;
  LinearLayout footerLayout;
  LinearLayout rootLayout;
  LinearLayout contentLayout;
}
