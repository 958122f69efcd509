/*
 * Handles taps on the three filter bars above the merchant list. The city bar opens a
 * single-choice dialog over sortLabels, and its tick, confirm and cancel buttons are handled by
 * the three dialog listeners that hold this object. The type bar starts the category screen for
 * request code 111, passing the current filter state. The distance bar clears the list and reloads
 * it with a thread chosen first by isCitySearch and then by whereFlag.
 */
package cn.com.landania.mbank.activity.eshop;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.util.DialogUtil;

final class FilterClickListener implements View.OnClickListener {
	final EshopMerchantListActivity activity;

	FilterClickListener(EshopMerchantListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.cityMerchantLayout: {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.context);
			// displayMode preselects the ticked row, so the dialog reopens on the last choice.
			builder.setSingleChoiceItems(activity.sortLabels,
					activity.displayMode, new CityChoiceListener(this));
			builder.setPositiveButton("确定", new CityConfirmListener(this));
			builder.setNegativeButton("取消", new DialogCancelListener(this));
			DialogUtil.show(builder);
			break;
		}
		case R.id.typeMerchantLayout: {
			AppLog.i(activity.logTag, (new StringBuilder(
					"商品类型分类--单击事件typeId:")).append(activity.typeId)
					.toString());
			Bundle bundle = new Bundle();
			bundle.putString("WHEREFLAG", activity.whereFlag);
			bundle.putString("MerchantName", activity.merchantName);
			bundle.putInt("Type", activity.entryType);
			bundle.putInt("currentTypeId", activity.typeId);
			// When selectAll is set, currentTypeId is overwritten with -1, while typeId below
			// still carries the real id.
			if (activity.selectAll)
				bundle.putInt("currentTypeId", -1);
			bundle.putInt("typeId", activity.typeId);
			bundle.putString("isList", "isList");
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchanMoreActivity");
			activity.startActivityForResult(intent, 111);
			break;
		}
		case R.id.disMerchantLayout:
			// The list is cleared and the adapter notified before any thread starts, so old rows
			// disappear while the new page loads.
			activity.merchantList.clear();
			activity.adapter.notifyDataSetChanged();
			System.gc();
			// isCitySearch is checked before whereFlag, so after a city row has been confirmed
			// this bar always reloads by distance.
			if (activity.isCitySearch) {
				activity.showLoading();
				(new NearbyMerchantLoadThread(activity)).start();
			} else if ("MERMORE".equals(activity.whereFlag)) {
				activity.showLoading();
				(new MerchantQueryThread(activity, activity.pageNumber,
						activity.cityId, "", activity.merchantTypeCode,
						activity.subTypeId)).start();
			} else if ("QUERY".equals(activity.whereFlag)) {
				// A text search hides the city bar and sends only queryText, with empty city and
				// type fields.
				activity.cityBarLayout.setVisibility(View.GONE);
				activity.showLoading();
				(new MerchantQueryThread(activity, activity.pageNumber, "",
						activity.queryText, "", "")).start();
			} else if ("FENLEI".equals(activity.whereFlag)) {
				activity.showLoading();
				(new MerchantQueryThread(activity, activity.pageNumber,
						activity.cityId, "", activity.merchantTypeCode,
						activity.subTypeId)).start();
			} else if ("CATEGORY".equals(activity.whereFlag)) {
				// typeId is sent as its decimal string in the merchType slot, with an empty type2.
				activity.showLoading();
				(new MerchantQueryThread(activity, activity.pageNumber,
						activity.cityId, "", (new StringBuilder())
								.append(activity.typeId).toString(), "")).start();
			} else if ("findAll".equals(activity.whereFlag)) {
				// findAll sends only the city, with empty name and type filters.
				activity.showLoading();
				(new MerchantQueryThread(activity, activity.pageNumber,
						activity.cityId, "", "", "")).start();
			} else if ("FENLEI".equals(activity.whereFlag)
					|| activity.whereFlag.equals("searchAsCity")) {
				// Only searchAsCity reaches this branch, because FENLEI is matched earlier. It
				// sends the same query as FENLEI.
				AppLog.d(activity.logTag, "FENLEI...");
				activity.showLoading();
				(new MerchantQueryThread(activity, activity.pageNumber,
						activity.cityId, "", activity.merchantTypeCode,
						activity.subTypeId)).start();
			}
			// A whereFlag that matches no branch leaves the list cleared and starts no load.
			break;
		default:
			break;
		}
	}
}
