/*
 * Worker thread that fetches the area list for a CityLocator and reports back through its handler.
 * It fills the device id into the URL template and parses the XML reply into the locator's
 * cityList. It then sends message 1 when a list was parsed, and 2 when the result is null or any
 * step throws.
 */
package cn.com.brinevik.mbank.config;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.AreaListHandler;
import cn.com.brinevik.mbank.xml.XmlParser;
import cn.com.brinevik.mbank.xml.bean.AreaListBean;

final class CityInfoLoader extends Thread
{
	final CityLocator owner;
	
	CityInfoLoader(CityLocator locator)
	{
		owner = locator;
	}
	
	public final void run()
	{
		try
		{
			String strSearchAreaInfo = UrlManager.buildServerUrl("SERVER_SEARCH_LOCATION_URL");
			strSearchAreaInfo = strSearchAreaInfo.replace("@mobileMac", DeviceUtil.getDeviceId(owner.activity))
					+ "&areaType=1";
			AppLog.debug("CityInfoLoad: ----", "查询省市、城市、区县地点的url: ---" + strSearchAreaInfo);
			XmlParser xmlParser = new XmlParser(strSearchAreaInfo, new AreaListHandler());
			owner.cityList = (AreaListBean) xmlParser.parse();
			if (owner.cityList != null)
				owner.handler.sendEmptyMessage(1);
			else
				owner.handler.sendEmptyMessage(2);
		}
		catch (Exception e)
		{
			owner.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
}
