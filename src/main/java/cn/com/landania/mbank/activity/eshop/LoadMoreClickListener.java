/*
 * Fetches the next page of the merchant list. It sets loadingMore, advances pageNumber and starts
 * the loader that matches how the list was opened: city search is checked first, then each
 * whereFlag value picks a query thread, the favourites loader or the activity's type loader, and
 * each of these reads the new pageNumber.
 */
package cn.com.landania.mbank.activity.eshop;

import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.bean.ConfigBean;

final class LoadMoreClickListener implements View.OnClickListener {

	final EshopMerchantListActivity activity;

	LoadMoreClickListener(EshopMerchantListActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// pageNumber goes up before any loader starts, so the threads built below request the next
		// page; page 1 becomes page 2.
		this.activity.loadingMore = true;
		this.activity.pageNumber++;
		if (this.activity.isCitySearch) {
			// During a city search the load-more row is hidden once pageNumber reaches
			// ConfigBean.getLevel(), so no further page is offered after that one.
			if (ConfigBean.getLevel() <= this.activity.pageNumber) {
				this.activity.loadMoreLayout.setVisibility(View.GONE);
			} else {
				this.activity.loadMoreLayout.setVisibility(View.VISIBLE);
			}
			this.activity.showLoading();
			new NearbyMerchantLoadThread(this.activity).start();
		} else
			if ("FENLEI".equals(this.activity.whereFlag)) {
				this.activity.showLoading();
				this.activity.loadMerchantsByType(this.activity.entryType);
			} else
				if ("QUERY".equals(this.activity.whereFlag)) {
					this.activity.showLoading();
					// Keyword search passes only the query text; the city, type and subtype
					// arguments are empty strings.
					new MerchantQueryThread(this.activity, this.activity.pageNumber, "", this.activity.queryText, "", "").start();
				} else
					if ("MERMORE".equals(this.activity.whereFlag)) {
						this.activity.showLoading();
						new MerchantQueryThread(this.activity, this.activity.pageNumber, this.activity.cityId, "", this.activity.merchantTypeCode, this.activity.subTypeId).start();
					} else
						if ("COLLECT".equals(this.activity.whereFlag)) {
							this.activity.showLoading();
							new FavoritesLoadThread(this.activity).start();
						} else
							if ("CATEGORY".equals(this.activity.whereFlag)) {
								this.activity.showLoading();
								new MerchantQueryThread(this.activity, this.activity.pageNumber, this.activity.cityId, "", "" + String.valueOf(this.activity.typeId), "").start();
							} else
								if ("findAll".equals(this.activity.whereFlag)) {
									this.activity.showLoading();

									new MerchantQueryThread(this.activity, this.activity.pageNumber, this.activity.cityId, "", "", "").start();
								} else
									if (("FENLEI".equals(this.activity.whereFlag)) || (this.activity.whereFlag.equals("searchAsCity"))) {
										AppLog.debug( this.activity.logTag, "FENLEI...");
										this.activity.showLoading();
										new MerchantQueryThread(this.activity, this.activity.pageNumber, this.activity.cityId, "", this.activity.merchantTypeCode, this.activity.subTypeId).start();
									}
	}
}
