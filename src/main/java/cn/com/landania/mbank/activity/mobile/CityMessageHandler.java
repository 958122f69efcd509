/*
 * Drives GridViewItemActivity's startup on the main thread by message code: 20 chooses between
 * cached data and network threads, 1 fills the title bar and loads the menus, 2 dismisses the
 * loading indicator, and 24 opens the city selection screen with a given address. DetailInfoThread
 * reports back through 1 or 2.
 */
package cn.com.landania.mbank.activity.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

final class CityMessageHandler extends Handler {
    final GridViewItemActivity activity;

    CityMessageHandler(GridViewItemActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Menus load only once infoList has been set, either from prefs or by
                // DetailInfoThread.
                if (activity.infoList != null) {
                    if (!TextUtils.isEmpty(activity.cityName)) {
                        activity.titleBar.setTitle(activity.cityName);
                    }
                    activity.titleBar.setRightButton(R.drawable.refresh, activity.cityName);
                    new MenuLoadTask(activity).execute(new String[]{activity.parentId});
                }
                break;
            case 2:
                GridViewItemActivity.dismissLoading();
                break;
            case 20:
                // Both caches are read first; for example, with status "0" and both strings
                // non-empty, only message 1 is sent and no thread is started.
                activity.infoList = activity.prefs.getString("infoList", "");
                String cityListString = activity.prefs.getString("infoCity", "");
                String cityId = null;
                String postId = null;
                if (activity.status.equals("0") && !cityListString.equals("")) {
                    try {
                        activity.childList = XmlParser.parseCityInfos(cityListString);
                        for (int m = 0; m < activity.childList.size(); m++) {
                            // The last entry whose name equals cityName wins; with no match, both
                            // ids go to locationView as null.
                            if (activity.cityName.equals(((CityInfo) activity.childList.get(m)).getCityName())) {
                                cityId = ((CityInfo) activity.childList.get(m)).getCityId();
                                postId = ((CityInfo) activity.childList.get(m)).getPostId();
                            }
                        }
                        activity.locationView.setCityId(cityId);
                        activity.locationView.setPostId(postId);
                        activity.handler.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A cached city list that fails to parse is fetched again by
                        // refreshThread, while the menus still load.
                        activity.refreshThread.start();
                        activity.handler.sendEmptyMessage(1);
                    }
                }
                if (!activity.status.equals("0") || cityListString.equals("")) {
                    activity.refreshThread.start();
                }
                // Cached detail info is reused only while status is "0"; otherwise it is fetched
                // again.
                if (!activity.status.equals("0") || activity.infoList.equals("")) {
                    Activity activeInstance = activity.activeInstance;
                    activeInstance.isFinishing();
                    new DetailInfoThread(activity, (byte) 0).start();
                }
                break;
            case 24:
                if (msg.obj != null) {
                    Intent intent = new Intent();
                    // Request code 100 is the code the activity receives back when the city screen
                    // returns.
                    intent.putExtra("addressvalue", (String) msg.obj);
                    intent.setAction("cn.com.landania.mbank.xw.activity.eshop.pinying.HuiLifeCitySelectActivity");
                    activity.startActivityForResult(intent, 100);
                    activity.overridePendingTransition(0, 0);
                }
                break;
            default:
                break;
        }
    }
}
