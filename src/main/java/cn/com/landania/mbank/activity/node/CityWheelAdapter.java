/*
 * Wheel adapter that lists the Chinese names of every primary area in
 * NodeCityChoiceActivity.cityData, in list order, so wheel position i matches getPrimaryAreas()
 * index i. Item views come from the base ArrayWheelAdapter using the country_layout resource.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.brinevik.mbank.xml.bean.PrimaryAreaBean;

import java.util.ArrayList;
import java.util.List;

import cn.com.landania.mbank.R;
final class CityWheelAdapter extends cn.com.landania.mbank.widget.adapter.ArrayWheelAdapter {
    
    final NodeCityChoiceActivity activity;
    
    private List cityNames;
    
    /**
     * Constructor
     */
    protected CityWheelAdapter(NodeCityChoiceActivity activity, Context context) {
        // item layout resource
        super(context, R.layout.country_layout);
        this.activity = activity;
        
        // The names are copied once in the constructor, so later changes to cityData do not reach
        // this adapter.
        cityNames = new ArrayList();
        initItemText();
        for (PrimaryAreaBean bean : (List<PrimaryAreaBean>) NodeCityChoiceActivity.cityData.cityList.getPrimaryAreas()) {
            cityNames.add(bean.getNameCn());
        }
    }

    // Count
    @Override
    public int getItemCount() {
        // The count equals the number of primary areas read at construction.
        return cityNames.size();
    }

    // Items
    @Override
    protected CharSequence getItemText(int index) {
        // The index must be below getItemCount(), or the list lookup throws.
        return (CharSequence) cityNames.get(index);
    }
    
    @Override
    public View getView(int index, View cachedView, ViewGroup parent) {
        
        View view = super.getView(index, cachedView, parent);
        
        return view;
    }
}
