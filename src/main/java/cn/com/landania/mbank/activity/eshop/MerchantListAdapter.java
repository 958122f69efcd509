/*
 * Adapter that renders the activity's shared merchantList into the merchant item layout, one map
 * per row. Row views are recycled: a view is inflated only when none is passed in. Its child views
 * are then cached in a MerchantViewHolder stored as the view tag, so later calls skip
 * findViewById. The count comes straight from merchantList, so the list must be changed on the UI
 * thread and followed by notifyDataSetChanged.
 */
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

final class MerchantListAdapter extends BaseAdapter {
	final EshopMerchantListActivity activity;

	private MerchantListAdapter(EshopMerchantListActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * The byte parameter is ignored; this constructor only delegates to the private one.
	 */
	MerchantListAdapter(
			EshopMerchantListActivity activity,
			byte unused) {
		this(activity);
	}

	@Override
	public final int getCount() {
		return activity.merchantList.size();
	}

	/**
	 * getItem returns the boxed position rather than the row map; listeners read merchantList
	 * directly instead.
	 */
	@Override
	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return Integer.valueOf(position).intValue();
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater
				.from(activity);
		MerchantViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.activity_merchant_item, null);
			holder = new MerchantViewHolder();
			holder.merchNameView = (TextView) view
					.findViewById(R.id.tv_merchName);
			holder.cardTypeView = (TextView) view
					.findViewById(R.id.tv_cardType);
			holder.discountView = (TextView) view
					.findViewById(R.id.tv_discount);
			holder.statusIcon = (ImageView) view
					.findViewById(R.id.iv_status);
			holder.merchImageView = (ImageView) view
					.findViewById(R.id.merch_image);
			holder.distanceView = (TextView) view
					.findViewById(R.id.tv_distance);
			view.setTag(holder);
		} else {
			holder = (MerchantViewHolder) view.getTag();
		}
		// merchName, cardType, merchDiscount and distance must be non-null in every row, or
		// toString throws.
		holder.merchNameView.setText(((Map) activity.merchantList
				.get(position)).get("merchName").toString());
		holder.cardTypeView.setText(((Map) activity.merchantList
				.get(position)).get("cardType").toString());
		holder.discountView.setText(((Map) activity.merchantList
				.get(position)).get("merchDiscount").toString());
		// A null merchImage first clears the background, and then the shopicon drawable is set in
		// its place.
		holder.merchImageView
				.setBackgroundDrawable((Drawable) ((Map) activity.merchantList
						.get(position)).get("merchImage"));
		if (((Map) activity.merchantList.get(position)).get("merchImage") == null)
			holder.merchImageView
					.setBackgroundResource(R.drawable.shopicon);
		holder.distanceView.setText(((Map) activity.merchantList
				.get(position)).get("distance").toString());
		AppLog.d(
				activity.logTag,
				(new StringBuilder("distance:")).append(
						((Map) activity.merchantList.get(position)).get("distance")
								.toString()).toString());
		// dataReady applies to every row alike and chooses between the unfolding and fold icons.
		if (activity.dataReady)
			holder.statusIcon
					.setBackgroundResource(R.drawable.pic_unfolding);
		else
			holder.statusIcon
					.setBackgroundResource(R.drawable.pic_fold);
		return view;
	}
}
