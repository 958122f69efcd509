package cn.com.landania.mbank.activity.eshop.pinying;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.activity.mobile.CityInfo;
import cn.com.brinevik.mbank.bean.UserSession;

/**
 * Always finishes with result 101. The extras depend on citySelectMode.
 */
final class HuiLifeItemClickListener implements AdapterView.OnItemClickListener {
    final HuiLifeCitySelectActivity activity;
    HuiLifeItemClickListener(HuiLifeCitySelectActivity value) {
            activity = value;
    }
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
            if (activity.citySelectMode) {
            	Bundle bundle = new Bundle();
        	    // Returns the whole CityInfo, so each row object must be Parcelable.
        	    bundle.putParcelable("CityInfo", (Parcelable)activity.cities.get(i));
        	    
        		Intent intent2 = new Intent();
        		intent2.putExtras(bundle);
        		
            	activity.hostActivity.setResult(101,intent2);
            	activity.hostActivity.finish();	
            } else {
				UserSession userSession = UserSession.getInstance();
				
				String cityName = ((CityInfo)activity.cities.get(i)).getCityName();
				String cityId = ((CityInfo)activity.cities.get(i)).getCityId();
				String cityName_en = ((CityInfo)activity.cities.get(i)).getCityNameEn();
				String cityPyName = ((CityInfo)activity.cities.get(i)).getCityPinyin();
				// The session is reset before the English and pinyin names are stored. Name and id
				// go back only through the result bundle.
				userSession.resetCity();
				userSession.setCityNameEn(cityName_en);
				userSession.setCityPinyin(cityPyName);
				Bundle bundle = new Bundle();
			    bundle.putString("cityName", cityName);
			    bundle.putString("cityId", cityId);
			    
				Intent intent2 = new Intent();
				intent2.putExtras(bundle);
				activity.hostActivity.setResult(101,intent2);
            	activity.hostActivity.finish();	
            }

    }
}
