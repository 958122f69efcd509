/*
 * Returns the tapped city from HuiLifeCitySelectActivity to the host activity with result code
 * 101. In select mode the whole CityInfo goes back as a Parcelable extra; otherwise the city's
 * English name and pinyin are stored in UserSession and only its name and id are returned as
 * extras.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.activity.mobile.CityInfo;
import cn.com.brinevik.mbank.bean.UserSession;

final class HuiLifeItemClickListener implements AdapterView.OnItemClickListener {
    final HuiLifeCitySelectActivity activity;
    HuiLifeItemClickListener(HuiLifeCitySelectActivity activity) {
            this.activity = activity;
    }
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
            if (activity.citySelectMode) {
            	Bundle bundle = new Bundle();
        	    // The cast needs each CityInfo to be Parcelable; position indexes the same sorted
        	    // list the adapter shows.
        	    bundle.putParcelable("CityInfo", (Parcelable)activity.cities.get(position));
        	    
        		Intent intent = new Intent();
        		intent.putExtras(bundle);
        		
            	activity.hostActivity.setResult(101,intent);
            	activity.hostActivity.finish();	
            } else {
				UserSession userSession = UserSession.getInstance();
				
				String cityName = ((CityInfo)activity.cities.get(position)).getCityName();
				String cityId = ((CityInfo)activity.cities.get(position)).getCityId();
				String cityName_en = ((CityInfo)activity.cities.get(position)).getCityNameEn();
				String cityPyName = ((CityInfo)activity.cities.get(position)).getCityPinyin();
				// resetCity runs before the two setters, so their values are applied after
				// whatever resetCity changes.
				userSession.resetCity();
				userSession.setCityNameEn(cityName_en);
				userSession.setCityPinyin(cityPyName);
				Bundle bundle = new Bundle();
			    bundle.putString("cityName", cityName);
			    bundle.putString("cityId", cityId);
			    
				Intent intent = new Intent();
				intent.putExtras(bundle);
				activity.hostActivity.setResult(101,intent);
            	activity.hostActivity.finish();	
            }

    }
}
