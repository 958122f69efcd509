/*
 * Holds the looked-up views of one text-only menu row; MenuTextAdapter stores it as the row's tag.
 */
package cn.com.landania.mbank.adapter2;

import android.widget.LinearLayout;
import android.widget.TextView;

final class MenuTextViewHolder {
    TextView title;
    TextView subtitle;
    LinearLayout layoutTop;
    LinearLayout layoutMiddle;
    LinearLayout layoutBottom;
    LinearLayout selectionBackground;
}
