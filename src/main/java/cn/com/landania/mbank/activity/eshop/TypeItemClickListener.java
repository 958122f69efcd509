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
 * selects typeBeans[i - 1] and rebuilds the sub-type list in place.
 */
final class TypeItemClickListener implements AdapterView.OnItemClickListener {

	final EshopMerchanMoreActivity activity;

	TypeItemClickListener(EshopMerchanMoreActivity paramEshopMerchanMoreActivity) {
		this.activity = paramEshopMerchanMoreActivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {

		AppLog.info(this.activity.logTag, "点击的position："+i);
		// Ignores positions past the last adapter row.
		if (i <= activity.channelList.getCount() - 1) {
			if (i == 0) {
				Bundle localBundle = new Bundle();
				localBundle.putString("WHEREFLAG", "findAll");
				localBundle.putString("MerchantName", "全部频道");
				localBundle.putBoolean("selectAll", true);
				// typeId -1 together with selectAll true is passed to the list screen for the
				// all-channels case.
				localBundle.putInt("typeId", -1);
				AppLog.info(this.activity.logTag, "position == 0传递的值：");
				
				Intent localIntent = new Intent();
				localIntent.putExtras(localBundle);
				localIntent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
				
				activity.startActivity(localIntent);
				activity.finish();
				activity.overridePendingTransition(0, 0);
				return;
			}
			if(i > 0){
				activity.selectedPosition = i;
			}else if(i == 0){
				activity.selectedPosition = 1;
			}			
			// Row i uses type index i-1. For example, tapping row 2 reads typeIds.get(1) and
			// typeBeans.get(1).
			activity.selectedTypeId = activity.typeIds.get(activity.selectedPosition - 1);
			activity.channelAdapter.setSelectedIndex(i);
			// Redraws the list so the new highlight shows.
			activity.channelAdapter.notifyDataSetInvalidated();
			activity.subTypeBeans = activity.typeBeans.get(i -1).getItems();
			activity.subNames = new ArrayList<String>();
			activity.subIds = new ArrayList<String>();
			activity.subNames.clear();
			activity.subIds.clear();
			// The heading entry with an empty id keeps subNames and subIds aligned for
			// SubTypeItemClickListener.
			activity.subNames.add(activity.subTypeLabels[i]);			
            activity.subIds.add("");
            for(EshopSubTypeBean subTypeBean : activity.subTypeBeans){
            	activity.subNames.add(subTypeBean.getTypeMinName());
            	activity.subIds.add(subTypeBean.getTypeMinId());
				AppLog.info(this.activity.logTag, subTypeBean.getTypeMinName());
            }            
			activity.subAdapter = new TextListAdapter(activity.getApplicationContext(), activity.subNames, i);
			activity.subTypeList.setAdapter(activity.subAdapter);
		}
	}
}
