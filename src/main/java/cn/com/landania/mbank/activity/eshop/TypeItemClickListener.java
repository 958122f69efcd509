/*
 * Handles channel taps on the more-merchants screen. A tap either leaves for the full merchant
 * list or stays and updates selectedPosition, selectedTypeId, the channel highlight and the
 * subtype lists that SubTypeItemClickListener later reads.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.eshop.adapter.TextListAdapter;
import cn.com.brinevik.mbank.xml.bean.EshopSubTypeBean;

import java.util.ArrayList;

/**
 * Handles taps on the channel list. Row 0 opens the merchant list for all channels. Any other row
 * selects typeBeans[position - 1] and rebuilds the sub-type list in place.
 */
final class TypeItemClickListener implements AdapterView.OnItemClickListener {

	final EshopMerchanMoreActivity activity;

	TypeItemClickListener(EshopMerchanMoreActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {

		AppLog.info(this.activity.logTag, "点击的position："+position);
		// Positions past the last channel row are ignored.
		if (position <= activity.channelList.getCount() - 1) {
			if (position == 0) {
				Bundle extras = new Bundle();
				// Row 0 opens the list with whereFlag "findAll", typeId -1 and selectAll set, then
				// finishes this screen without animation.
				extras.putString("WHEREFLAG", "findAll");
				extras.putString("MerchantName", "全部频道");
				extras.putBoolean("selectAll", true);
				extras.putInt("typeId", -1);
				AppLog.info(this.activity.logTag, "position == 0传递的值：");
				
				Intent intent = new Intent();
				intent.putExtras(extras);
				intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
				
				activity.startActivity(intent);
				activity.finish();
				activity.overridePendingTransition(0, 0);
				return;
			}
			if(position > 0){
				// selectedPosition holds the row index, the same field MoreMessageHandler reads
				// when it builds the lists.
				activity.selectedPosition = position;
			}else if(position == 0){
				activity.selectedPosition = 1;
			}			
			// Row position uses type index position-1. For example, tapping row 2 reads typeIds.get(1) and
			// typeBeans.get(1).
			activity.selectedTypeId = activity.typeIds.get(activity.selectedPosition - 1);
			activity.channelAdapter.setSelectedIndex(position);
			// Invalidating the data set redraws the channel rows so the new highlight appears.
			activity.channelAdapter.notifyDataSetInvalidated();
			activity.subTypeBeans = activity.typeBeans.get(position -1).getItems();
			// New lists replace the old ones, so SubTypeItemClickListener indexes the rebuilt
			// subtype rows; row 0 holds the tapped channel's label with an empty id.
			activity.subNames = new ArrayList<String>();
			activity.subIds = new ArrayList<String>();
			activity.subNames.clear();
			activity.subIds.clear();
			activity.subNames.add(activity.subTypeLabels[position]);			
            activity.subIds.add("");
            for(EshopSubTypeBean subTypeBean : activity.subTypeBeans){
            	activity.subNames.add(subTypeBean.getTypeMinName());
            	activity.subIds.add(subTypeBean.getTypeMinId());
				AppLog.info(this.activity.logTag, subTypeBean.getTypeMinName());
            }            
			// The tapped channel position goes to TextListAdapter here, where MoreMessageHandler
			// passes 0.
			activity.subAdapter = new TextListAdapter(activity.getApplicationContext(), activity.subNames, position);
			activity.subTypeList.setAdapter(activity.subAdapter);
		}
	}
}
