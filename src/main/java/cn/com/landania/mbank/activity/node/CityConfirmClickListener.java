/*
 * Runs when the user confirms the three-wheel region picker. Each wheel's position is resolved to
 * the province, city and optional district beans held in NodeCityChoiceActivity.cityData. The
 * wheel positions must be in range for the currently loaded lists, because the lookups call
 * List.get directly.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.widget.WheelView;
import cn.com.brinevik.mbank.xml.bean.District;
import cn.com.brinevik.mbank.xml.bean.FirstAreaBean;
import cn.com.brinevik.mbank.xml.bean.PrimaryAreaBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the chosen province, city and district as a JSON string and hands it back through
 * NodeCityChoiceActivity.confirmAndFinish.
 */
final class CityConfirmClickListener implements View.OnClickListener {
    
    final NodeCityChoiceActivity activity;
    final WheelView provinceWheel;
    final WheelView cityWheel;
    final WheelView districtWheel;
    
    CityConfirmClickListener(NodeCityChoiceActivity activity,
            WheelView provinceWheel, WheelView cityWheel, WheelView districtWheel) {
        this.activity = activity;
        this.provinceWheel = provinceWheel;
        this.cityWheel = cityWheel;
        this.districtWheel = districtWheel;
    }

    @Override
    public void onClick(View v) {
    	 // The province wheel indexes getPrimaryAreas() directly, and the city wheel indexes that
    	 // province's getFirstAreas(), so both wheels must already show those same lists.
    	 PrimaryAreaBean proivBean = (PrimaryAreaBean)NodeCityChoiceActivity.cityData.cityList.getPrimaryAreas().get(provinceWheel.getCurrentItem());
    	 FirstAreaBean cityBean = (FirstAreaBean)proivBean.getFirstAreas().get(cityWheel.getCurrentItem());
    	 District districtBean = null;
    	 
    	 // Position 0 of the district wheel stands for "all districts", so real districts are
    	 // offset by one. For example, position 3 maps to getSecondAreas() index 2.
    	 int districtCurItem = districtWheel.getCurrentItem();
    	 if (districtCurItem != 0) {
    		 districtBean = (District)cityBean.getSecondAreas().get(districtCurItem-1);
    	 }
    	 
    	 String cityId = cityBean.getId();
    	 String cityName = cityBean.getNameCn();
    	 
    	 String areaId = null;
    	 String areaName = null;
    	 // With no district chosen, the pseudo-entry "全部区县" with id "0" is sent, so the JSON
    	 // carries all six keys in either case.
    	 if (districtBean == null) {
    		 areaName = "全部区县";
    		 areaId = "0";
    	 } else {
        	 areaName = districtBean.getNameCn();
        	 areaId = districtBean.getId();
    	 }

        Bundle resultBundle = new Bundle();
        JSONObject areaObj = new JSONObject();
        try {
        	areaObj.put("proID", proivBean.getId());
        	areaObj.put("proName", proivBean.getNameCn());
        	areaObj.put("cityID", cityId);
        	areaObj.put("cityName", cityName);
        	areaObj.put("areaID", areaId);
        	areaObj.put("areaName", areaName);
        } catch (JSONException e) {
			e.printStackTrace();
		}
        // For example, district position 0 produces areaID "0", while position 2 produces the id
        // of getSecondAreas() index 1.
        resultBundle.putString("cityMsg", areaObj.toString());
        NodeCityChoiceActivity.confirmAndFinish(activity, resultBundle);
    }
}
