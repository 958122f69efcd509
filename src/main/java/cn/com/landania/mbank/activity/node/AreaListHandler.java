/*
 * Runs on the UI thread and turns message codes 1 to 4 into a picker for countries, states, cities
 * or banks. Each case sorts the matching list on the activity in place, puts it in an intent with
 * queryType equal to the message code, hides the loading layer and starts the area-list screen
 * with request code 105. Any other code is ignored.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

import java.util.Collections;

/**
 * handle messages for {@link AtmNodeSearchActivity}
 *
 */
final class AreaListHandler extends Handler{

	final AtmNodeSearchActivity activity;
	
	AreaListHandler(AtmNodeSearchActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The background loader is expected to fill the matching list before it sends the code; the
	 * sort here runs on the UI thread.
	 */
	public void handleMessage(android.os.Message msg) {
		Intent intent=null;
		switch (msg.what) {
		
		case 1:
			intent=new Intent();  
			intent.setAction("cn.com.landania.mbank.xw.action.atm.arealist.activity");
			// Sorting in place leaves the activity's own list sorted too, so later reads of it see
			// the sorted order.
			Collections.sort( 
					activity.countries, new AtmNodeNameComparator(activity));
			intent.putExtra("selectListString",activity.countries);  
			intent.putExtra("queryType",1);
			activity.dismissLoading();
			// All four cases use request code 105; queryType in the intent is the only thing that
			// tells the picker which list it shows.
			activity.startActivityForResult(intent, 105);
			break;
		case 2:
			intent=new Intent();  
			intent.setAction("cn.com.landania.mbank.xw.action.atm.arealist.activity");
			Collections.sort(
					activity.states, new AtmNodeNameComparator(activity));
			AppLog.log(activity.className, "排序过后的statalist是："+activity.states);
			intent.putExtra("selectListString",activity.states);  
			intent.putExtra("queryType",2);
			activity.dismissLoading();
			activity.startActivityForResult(intent, 105);
			break;
			
		case 3:
			intent=new Intent();  
			intent.setAction("cn.com.landania.mbank.xw.action.atm.arealist.activity");
			Collections.sort( 
					activity.cities, new AtmNodeNameComparator(activity));
			intent.putExtra("selectListString",activity.cities);  
			intent.putExtra("queryType",3);
			activity.dismissLoading();
			activity.startActivityForResult(intent, 105);
			break;
			
		case 4: //显示银行列表
			intent=new Intent();
			intent.setAction("cn.com.landania.mbank.xw.action.atm.arealist.activity");
			Collections.sort(
					activity.banks, new AtmNodeNameComparator(activity));
			intent.putExtra("selectListString", activity.banks);
			intent.putExtra("queryType", 4);
			activity.dismissLoading();
			
			activity.startActivityForResult(intent, 105);
			break;
		}
	}
}
