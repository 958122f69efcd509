/*
 * Loads the area list in the background and later matches a saved city name against it. Callers
 * start the load and wait for message 1 on their handler. They then call findSavedCity, which
 * fills the city and province indexes.
 */
package cn.com.brinevik.mbank.config;

import android.os.Handler;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.xml.bean.AreaListBean;
import cn.com.brinevik.mbank.xml.bean.FirstAreaBean;
import cn.com.brinevik.mbank.xml.bean.PrimaryAreaBean;

import java.util.Iterator;
import java.util.List;
import android.content.Context;

public final class CityLocator
{
	
	/**
	 * Position of the matched city, either within the flat list or within its province in the
	 * nested list.
	 */
	public int cityIndex;
	
	public AreaListBean cityList;
	
	Handler handler;
	
	/**
	 * Set only on a nested-list match; a flat-list match leaves the previous value in place.
	 */
	public int provinceIndex;
	
	YTActivity activity;
	
	public CityLocator(Handler handler, YTActivity activity)
	{
		this.handler = handler;
		this.activity = activity;
	}
	
	public final void startCityLoad()
	{
		new CityInfoLoader(this).start();
	}
	
	/**
	 * Returns false when no list is loaded or no city name is saved. Names match when either
	 * contains the other, so a saved "Nanjing" matches an entry "Nanjing City". The flat list is
	 * searched before the province lists, and the first match wins.
	 */
	public final boolean findSavedCity()
	{
		boolean flag = false;
		
		String cityName = activity.getSharedPreferences("SETTING_PREFER_NAME", Context.MODE_PRIVATE)
				.getString("WEATHERFORECAST_CITY_NAME_KEY", null);
		if ((cityList == null) || (cityName == null))
		{
			return flag;
		}
		else
		{
			int i = 0;
			if ((cityList.getFirstAreas() != null) && (cityList.getFirstAreas().size() > 0))
			{
				List lstFirstArea = cityList.getFirstAreas();
				FirstAreaBean tempFirstArea;
				Iterator iter = lstFirstArea.iterator();
				while (iter.hasNext())
				{
					tempFirstArea = (FirstAreaBean) iter.next();
					if ((tempFirstArea.getNameCn().contains(cityName)) || (cityName.contains(tempFirstArea.getNameCn())))
					{
						cityIndex = i;
						return true;
					}
					i++;
				}
			}
			if ((cityList.getPrimaryAreas() != null) && (cityList.getPrimaryAreas().size() > 0))
			{
				i = 0;
				Iterator iter = cityList.getPrimaryAreas().iterator();
				int j = 0;
				while (iter.hasNext())
				{
					List lstFirstArea = ((PrimaryAreaBean) iter.next()).getFirstAreas();
					FirstAreaBean tempFirstArea;
					Iterator secIter = lstFirstArea.iterator();
					while (secIter.hasNext())
					{
						tempFirstArea = (FirstAreaBean) secIter.next();
						if ((tempFirstArea.getNameCn().contains(cityName)) || (cityName.contains(tempFirstArea.getNameCn())))
						{
							provinceIndex = j;
							cityIndex = i;
							return true;
						}
						i++;
					}
					j++;
					// j counts provinces and i restarts at 0 for each province, so cityIndex is
					// relative to the matched province.
					i = 0;
				}
				return false;
			}
			return false;
		}
	}
}
