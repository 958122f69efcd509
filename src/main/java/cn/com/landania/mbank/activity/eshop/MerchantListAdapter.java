package cn.com.landania.mbank.activity.eshop;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;

import java.util.Map;

/**
 * Rows are Maps in activity.merchantList with keys merchName, cardType, merchDiscount, merchImage
 * and distance.
 */
final class MerchantListAdapter extends BaseAdapter {
	final EshopMerchantListActivity activity;

	private MerchantListAdapter(EshopMerchantListActivity eshopmerchantlistactivity) {
		super();
		activity = eshopmerchantlistactivity;
	}

	/**
	 * The byte argument only selects this constructor; its value is ignored.
	 */
	MerchantListAdapter(
			EshopMerchantListActivity eshopmerchantlistactivity,
			byte byte0) {
		this(eshopmerchantlistactivity);
	}

	@Override
	public final int getCount() {
		return activity.merchantList.size();
	}

	@Override
	public final Object getItem(int i) {
		// Returns the position itself, not the row Map; callers read merchantList directly.
		return Integer.valueOf(i);
	}

	@Override
	public final long getItemId(int i) {
		return Integer.valueOf(i).intValue();
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		LayoutInflater layoutinflater = LayoutInflater
				.from(activity);
		MerchantViewHolder merchantviewholder;
		// Recycled row views keep their holder as the tag, so the child lookups run once per view.
		if (view == null) {
			view = layoutinflater.inflate(R.layout.activity_merchant_item, null);
			merchantviewholder = new MerchantViewHolder();
			merchantviewholder.merchNameView = (TextView) view
					.findViewById(R.id.tv_merchName);
			merchantviewholder.cardTypeView = (TextView) view
					.findViewById(R.id.tv_cardType);
			merchantviewholder.discountView = (TextView) view
					.findViewById(R.id.tv_discount);
			merchantviewholder.statusIcon = (ImageView) view
					.findViewById(R.id.iv_status);
			merchantviewholder.merchImageView = (ImageView) view
					.findViewById(R.id.merch_image);
			merchantviewholder.distanceView = (TextView) view
					.findViewById(R.id.tv_distance);
			view.setTag(merchantviewholder);
		} else {
			merchantviewholder = (MerchantViewHolder) view.getTag();
		}
		// Each text key must be present, because a missing one throws NullPointerException on
		// toString.
		merchantviewholder.merchNameView.setText(((Map) activity.merchantList
				.get(i)).get("merchName").toString());
		merchantviewholder.cardTypeView.setText(((Map) activity.merchantList
				.get(i)).get("cardType").toString());
		merchantviewholder.discountView.setText(((Map) activity.merchantList
				.get(i)).get("merchDiscount").toString());
		merchantviewholder.merchImageView
				.setBackgroundDrawable((Drawable) ((Map) activity.merchantList
						.get(i)).get("merchImage"));
		// A null merchImage first clears any background left on a recycled view, then the default
		// shop icon is set.
		if (((Map) activity.merchantList.get(i)).get("merchImage") == null)
			merchantviewholder.merchImageView
					.setBackgroundResource(R.drawable.shopicon);
		merchantviewholder.distanceView.setText(((Map) activity.merchantList
				.get(i)).get("distance").toString());
		AppLog.d(
				activity.logTag,
				(new StringBuilder("distance:")).append(
						((Map) activity.merchantList.get(i)).get("distance")
								.toString()).toString());
		// Every row gets the same status icon, chosen by the activity-wide dataReady flag.
		if (activity.dataReady)
			merchantviewholder.statusIcon
					.setBackgroundResource(R.drawable.pic_unfolding);
		else
			merchantviewholder.statusIcon
					.setBackgroundResource(R.drawable.pic_fold);
		return view;
	}
}
