/*
 * Caches the six child views of one merchant row, so a recycled row can be refilled without
 * looking them up again.
 */
package cn.com.landania.mbank.activity.eshop;

import android.widget.ImageView;
import android.widget.TextView;

final class MerchantViewHolder {
	TextView cardTypeView;
	TextView discountView;
	TextView distanceView;
	ImageView merchImageView;
	TextView merchNameView;
	ImageView statusIcon;
}
