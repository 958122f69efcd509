/*
 * Launches driving navigation to the destination in an IntoMapMsgBean through whichever of two map
 * apps is installed. startNavigation stores the bean and its coordinates in fields, then picks a
 * route. If both apps are present, it shows a single-choice dialog; MapChoiceListener writes
 * choice, and NavigationConfirmListener reads it to call navigateWithAmap or navigateWithBaidu. If
 * only one app is present, its method is called directly, and if neither is present an alert is
 * shown. Both navigate methods read the latitude and longitude fields, so startNavigation must run
 * first.
 */
package cn.com.landania.mbank.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.com.brinevik.mbank.bean.IntoMapMsgBean;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.StringUtil;

import java.net.URISyntaxException;

import cn.com.landania.mbank.R;
import android.content.Context;
public final class MapNavigator {
    /**
     * Set by startNavigation and read by navigateWithBaidu for the alternative coordinates.
     */
    IntoMapMsgBean mapMsg;
    /**
     * Dialog index, starting at 0, so the first item is preselected and is used if the user
     * confirms without tapping. It persists across calls, so a later dialog reopens on the last
     * pick.
     */
    int choice;
    private String latitude;
    private String longitude;
    private String amapPackage = "com.autonavi.minimap";
    private String baiduPackage = "com.baidu.BaiduMap";

    /**
     * Builds a navi URI from the stored latitude and longitude and binds the intent to one
     * package, so no app chooser appears.
     */
    void navigateWithAmap(Activity activity) {
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("androidamap://navi?sourceApplication=\u793a\u4f8b\u5e94\u7528&lat="
                        + this.latitude + "&lon=" + this.longitude + "&dev=0"));
        intent.setPackage("com.autonavi.minimap");
        activity.startActivity(intent);
    }

    // An app counts as installed when the package manager knows it (another app's data
    // directory under /data/data is not visible to this app on current Android versions)
    private static boolean isAppInstalled(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * May overwrite the latitude and longitude fields, so a later navigateWithAmap call on the
     * same instance uses these coordinates.
     */
    final void navigateWithBaidu(Activity activity) {
        // Prefer the Baidu coordinates when they are set and valid
        if (!StringUtil.isBlank(this.mapMsg.getBaiduLatitude()) && !this.mapMsg.getBaiduLatitude().startsWith("0000.000000") && !this.mapMsg.getBaiduLongitude().startsWith("0000.000000")) {
            this.latitude = this.mapMsg.getBaiduLatitude();
            this.longitude = this.mapMsg.getBaiduLongitude();
        }
        // The origin is the last location saved under two keys in the settings preferences, each
        // defaulting to "0" when nothing was saved.
        SharedPreferences sp = activity.getSharedPreferences(AppConfig2.settingsKey, Context.MODE_PRIVATE);
        String currentLatitude = sp.getString("LAST_LOCAL_LATITUDE", "0");
        String currentLongitude = sp.getString("LAST_LOCAL_LONGITUDE", "0");
        try {
            // Parses an intent: URI into an intent bound to the bdapp scheme and package; on a
            // parse error it is only logged and nothing launches.
            activity.startActivity(Intent.getIntent("intent://map/direction?origin=latlng:" + currentLatitude + ","
                    + currentLongitude + "|name:\u6211\u7684\u4f4d\u7f6e&destination=latlng:" + this.latitude + ","
                    + this.longitude + "|&mode=driving&src=\u793a\u4f8b\u5e94\u7528|\u793a\u4f8b\u5e94\u7528#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public final void startNavigation(Activity activity, IntoMapMsgBean mapMsgBean) {
        this.mapMsg = mapMsgBean;
        this.latitude = mapMsgBean.getLatitude();
        this.longitude = mapMsgBean.getLongitude();
        // Any exception thrown inside the block, such as a failed activity launch, is only logged,
        // so this method does not throw from here.
        try {
            if (isAppInstalled(activity, this.amapPackage) || isAppInstalled(activity, this.baiduPackage)) {
                if (isAppInstalled(activity, this.amapPackage) && isAppInstalled(activity, this.baiduPackage)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("\u8bf7\u9009\u62e9\u5730\u56fe\u5bfc\u822a\u65b9\u5f0f");
                    builder.setIcon(android.R.drawable.ic_dialog_info);
                    // Item order must match NavigationConfirmListener, where index 0 launches
                    // navigateWithAmap and index 1 launches navigateWithBaidu.
                    builder.setSingleChoiceItems(R.array.map_navigation_method, this.choice, new MapChoiceListener(this));
                    builder.setNegativeButton("\u53d6\u6d88", new DismissListener(this));
                    builder.setPositiveButton("\u786e\u5b9a", new NavigationConfirmListener(this, activity));
                    builder.create().show();
                } else if (isAppInstalled(activity, this.baiduPackage)) {
                    navigateWithBaidu(activity);
                } else if (isAppInstalled(activity, this.amapPackage)) {
                    navigateWithAmap(activity);
                }
            } else {
                DialogUtil.showAlert(activity, "\u63d0\u793a", "\u60a8\u7684\u624b\u673a\u672a\u5b89\u88c5\u9ad8\u5fb7\u6216\u8005\u767e\u5ea6\u5730\u56fe\uff01");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
