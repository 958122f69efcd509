/*
 * Handles a tap on a city row of EshopCitySelectActivity: it copies the tapped city's name and id
 * into the activity, saves them to the activity's SharedPreferences, shows the name at the top and
 * then closes the screen. The result code and which activity is finished depend on the activity's
 * citySelectMode.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class CitySelectClickListener implements AdapterView.OnItemClickListener {
    final EshopCitySelectActivity activity;
    CitySelectClickListener(EshopCitySelectActivity activity) {
            this.activity = activity;
    }
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
            // position indexes the sorted cities list that the adapter displays, so the name and id
            // belong to the tapped row.
            activity.selectedCityName = ((CityItem) activity.cities.get(position)).getName();
            activity.selectedCityId = ((CityItem) activity.cities.get(position)).getId();
//            编辑SharedPreferences
            SharedPreferences.Editor editor = activity.cityPrefs.edit();
            //保存点击的城市ID到文件中
            editor.putString("sharecityId", activity.selectedCityId);
            //保存点击的城市name到文件中
            editor.putString("sharecityName", activity.selectedCityName);  
            //保存的英文名
            editor.putString("sharecityNameEn", activity.selectedCityNameEn);  
            //提交
            editor.commit();
            //在currentCityView上显示选定的城市名字
            activity.currentCityView.setText(activity.selectedCityName);

            // commit() above writes synchronously, so the saved city is already stored when either
            // branch closes the screen. In select mode the result code is 100 with an isListMore
            // extra and this activity finishes; otherwise the result code is 101 and hostActivity
            // is the one finished.
            if (activity.citySelectMode) {
            	
        		Intent intent = new Intent();
        		Bundle mBundle = new Bundle();  
        		mBundle.putString("isListMore", "isListMore");    
        		intent.putExtras(mBundle); 
        		intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
                activity.setResult(100,intent);
                activity.finish();                          
            } else {
            	
               	Intent intent = new Intent();
            	intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EShopeMerchantActivity");
            	activity.setResult(101,intent);
            	activity.hostActivity.finish();	
            }
    }
}
