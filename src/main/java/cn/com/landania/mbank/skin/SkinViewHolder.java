/*
 * Caches one grid row's child views. SkinAdapter stores it as the row's tag, so recycled rows
 * rebind without searching their views again.
 */
package cn.com.landania.mbank.skin;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class SkinViewHolder {
    ImageView previewImage;
    TextView nameText;
    ImageView downloadIcon;
    ImageView usingIcon;
    ViewGroup downloadLayout;
    ImageView arrowImage;
    TextView sizeText;
    ProgressBar progressBar;
    ViewGroup pauseLayout;
}
