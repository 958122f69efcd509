/*
 * Static helpers that read device, network, SIM, screen and app details from Android system
 * services, and that keep a comma-separated list of favorite shop ids in shared preferences. Most
 * methods get a system service from the given Context and query it on each call. deviceId and
 * screenSize are static caches that last for the life of the process. getUuid looks in three
 * places in turn: GlobalConfig, then a system setting, then generateUuid, which builds an id from
 * hardware identifiers and passes it through StringEncryptor. toggleFavoriteShop and
 * isFavoriteShop read the same preferences file and key, so they must keep the same list format.
 */
package cn.com.brinevik.mbank.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.nfc.NfcSupport;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.crypto.StringEncryptor;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AndroidUtil {

    /**
     * Log tag shared by most methods in this class.
     */
    private static String tag = "AndroidUtil";
    /**
     * Cache for getCachedDeviceId. The value "unknow" means no id has been fetched yet.
     * getDeviceInfo and getDeviceSummary declare a local deviceId that hides this field, so they
     * never change the cache.
     */
    private static String deviceId = "unknow";
    private static DisplayMetrics metrics = null;
    /**
     * Filled once by getScreenSize, then returned unchanged on every later call.
     */
    private static int[] screenSize;// 屏幕大小
    private static String emptyValue = "";


    // ---------------------- dp & px ----------------------
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 7 dp
        // at density 1.5 gives 10.5 + 0.5 = 11.0, so 11 px.
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    // ---------------------- 操作系统和平台 ----------------------
    /**
     * 获取操作系统版本，例如"5.1.1"
     * 
     * @return 操作系统版本
     * @see Build.VERSION.RELEASE
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // 获得android的版本名：
    public static String getOsVersionName() {
        // Returns the same value as getOsVersion.
        return Build.VERSION.RELEASE;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 判断SDK版本号是否小于5
     * 
     * @return true:SDK版本号小于5，false:SDK版本号大于等于5
     */
    public static boolean isOldSdk() {
        // The legacy string form of the SDK level is parsed here. A non-numeric string would throw
        // NumberFormatException out of this method.
        String version = Build.VERSION.SDK;
        int ver = Integer.valueOf(version);
        AppLog.info(tag, "version:" + ver);
        if (ver < 5) {
            return true;
        }
        return false;
    }

    /**
     * 是否替换Activity的默认切换动画：overridePendingTransition从SDK 5起才有
     *
     * @return true:SDK版本号大于等于5
     */
    public static boolean skipTransition() {
        // True when the SDK level is 5 or higher, the reverse of isOldSdk.
        return !isOldSdk();
    }

    // ---------------------- 设备信息 ----------------------
    /**
     * <p>
     * 获取设备信息，格式如下:<br>
     * <br>
     * deviceId|serialNo|android version
     * </p>
     *
     * @param ctx Context
     * @return "deviceId|serialNo|android version"
     */
    public static String getDeviceInfo(Context ctx) {
        // The serial number is read only when the device id is non-null. With a null id both parts
        // stay empty, giving e.g. "||android 5.1.1".
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(
                Context.TELEPHONY_SERVICE);
        String deviceId = "";
        String serialNo = "";
        if (tm.getDeviceId() != null) {
            deviceId = tm.getDeviceId();
            // An empty id is reported as "unknow" so the first field of the result is never blank.
            deviceId = deviceId.equals("") ? "unknow" : deviceId;
            try {
                // Calls the hidden static SystemProperties.get through reflection. The class
                // object is passed as the receiver, which a static method ignores. Any failure is
                // logged and serialNo stays "".
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                serialNo = (String) get.invoke(c, "ro.serialno");

            } catch (Exception e) {
                AppLog.logException(tag, "get the system sn ERROR!", e);
            }
            AppLog.debug("serial", "deviceID:" + deviceId);
        }
        return deviceId + "|" + serialNo
                + "|android " + Build.VERSION.RELEASE;
    }

    /**
     * 获取手机串号，首次获取成功后缓存
     *
     * @param context context
     * @return deviceId，获取不到时为"unknow"
     */
    public static String getCachedDeviceId(Context context) {
        // A cache hit needs a value that is non-empty and not "unknow", compared without case.
        if (!TextUtils.isEmpty(deviceId) && !deviceId.equalsIgnoreCase("unknow")) {
            return deviceId;
        }
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (tm != null) {
                String id = tm.getDeviceId();
                // An empty or null id leaves the cache as it is, so the next call asks the
                // TelephonyManager again. With a null context or manager the method returns the
                // current cache, "unknow" at first.
                if (!TextUtils.isEmpty(id)) {
                    deviceId = id;
                }
            }
        }
        return deviceId;
    }

    /**
     * 获取手机串号，该串号全球唯一
     *
     * @param ctx ctx
     * @return deviceId
     */
    public static String getDeviceId(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(
                Context.TELEPHONY_SERVICE);
        // Unlike getCachedDeviceId, this does not cache and gives "" rather than "unknow" when
        // there is no id.
        return tm.getDeviceId() != null ?
                tm.getDeviceId() : "";
    }

    /**
     * 获取设备摘要
     *
     * @param ctx ctx
     * @return "deviceId|brand-model|android version"
     */
    public static String getDeviceSummary(Context ctx) {
        String model_str = Build.BRAND + "-" + Build.MODEL;
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(
                Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId() != null ? tm.getDeviceId() : "";
        deviceId = deviceId.equals("") ? "unknow" : deviceId;
        // Example result: "unknow|brand-model|android 5.1.1" when the device id is null or empty.
        return deviceId + "|" + model_str + "|android " + Build.VERSION.RELEASE;
    }

    public static String getDeviceJson(Context context) {
        // A JSONException discards the whole object and returns "", never partial JSON.
        // nfcAvailable is written as 1 or 0.
        JSONObject json = new JSONObject();
        try {
            json.put("osVersion", android.os.Build.VERSION.RELEASE);
            json.put("apkVersion", getAppVersionName(context));
            json.put("deviceBrand", android.os.Build.BRAND);
            json.put("deviceName", android.os.Build.PRODUCT);
            json.put("deviceModel",  android.os.Build.MODEL);
            json.put("nfcAvailable", (NfcSupport.isAvailable(context)) ? 1 : 0);
        } catch (JSONException e) {
            return "";
        }
        return json.toString();
    }

    /**
     * 获取IMSI(整个网络唯一)
     *
     * @param context context
     * @return SubscriberId
     */
    public static String getSubscriberId(Context context) {
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null ? tm.getSubscriberId() : "";
    }

    /**
     * 获取手机WIFI网卡的MAC地址
     *
     * @param context context
     * @return macAddress no null
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);
        // Each null step returns "", so callers never receive null.
        if (wifiManager == null) {
            return "";
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        if (info == null) {
            return "";
        }
        String macAddress = info.getMacAddress();
        AppLog.debug(tag, "macAddress:" + macAddress);
        return macAddress == null ? "" : macAddress;
    }

    /**
     * 获取UUID<br/>
     * <strong>函数通过系统变量和手机硬件信息生成</strong>
     *
     * @param context Context
     * @return uuid
     */
    public static String getUuid(Context context) {
        // The lookup order is the local GlobalConfig key, then the system setting, then a newly
        // generated value. Whenever the local key was empty, the result is stored locally.
        String uuid = GlobalConfig.getInstance(context).getString("key_uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            // 查找系统参数
            try {
                // Reading the system setting can throw, for example without the needed permission.
                // The exception is logged and the value is treated as absent.
                uuid = Settings.System.getString(context.getContentResolver(),
                        "CTMTBTCT_KEY_UUID");
            } catch (Exception e) {
                AppLog.logException(tag, e.getMessage(), e);
            }
            boolean isNewCreate = false;
            // 判断获取的系统参数是否为空
            if (TextUtils.isEmpty(uuid)) {
                uuid = generateUuid(context);
                isNewCreate = true;
            }
            // 把UUID保存到本地
            GlobalConfig.getInstance(context).putString2("key_uuid", uuid);
            // Only a newly generated UUID is written back to the system setting, so a value read
            // from there is not rewritten.
            if (isNewCreate) {
                try {
                    // 把UUID保存到系统参数
                    Settings.System.putString(context.getContentResolver(),
                            "CTMTBTCT_KEY_UUID", uuid);
                } catch (Exception e) {
                    AppLog.logException(tag, e.getMessage(), e);
                }
            }
        }
        return uuid;
    }

    private static String generateUuid(Context context) {
        // 设备ID
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        androidId = TextUtils.isEmpty(androidId) ? "" : androidId;

        // SIM卡号
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String simSerial = telephonyManager != null ? telephonyManager
                .getSimSerialNumber() : "";
        simSerial = TextUtils.isEmpty(simSerial) ? "" : simSerial;

        String deviceId = getDeviceId(context);
        deviceId = TextUtils.isEmpty(deviceId) ? "" : deviceId;

        String uuid = deviceId + androidId + simSerial;
        if (TextUtils.isEmpty(uuid)) {
            uuid = StringUtil.generateId();
        }


        try {
            // If encryption throws, the plain concatenated string is returned instead.
            uuid = StringEncryptor.encrypt(uuid);
        } catch (Exception e) {
            AppLog.logException(tag, e.getMessage(), e);
        }
        return uuid;
    }

    // ------------------------- 无线网 -------------------------
    /**
     * 获取手机连接的wifi名
     *
     * @param context context
     * @return ssid
     */
    public static String getWifiSsid(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String ssid = "";
        try {
            // A null WifiManager or connection info raises NullPointerException, which is caught
            // so the result stays "".
            ssid = wm.getConnectionInfo().getSSID();
        } catch (NullPointerException e) {
            AppLog.logException(tag, e.getMessage(), e);
        }
        return ssid;
    }

    /**
     * 用户获取当前连接的AP地址
     *
     * @param context context
     * @return bssid
     */
    public static String getWifiBssid(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // No null guard here: a missing manager or connection info throws to the caller.
        return wm.getConnectionInfo().getBSSID();
    }

    // -------------------------流量网------------------------------------------>
    /**
     * 判断网络是否可连接
     *
     * @param context ctx
     * @return 返回true，可连接，false，不可连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when the context is null or there is no active network.
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 检测WIFI是否可用
     *
     * @param context Context
     * @return result
     */
    public static boolean isWifiAvailable(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetworkInfo != null) {
                return wifiNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取网络连接状态
     *
     * @param context Context
     * @return "null" 无网络类型,"wifi" wifi，"2g" 2g，"3g" 3g，"4g" 4g
     */
    public static String getNetworkType(Context context) {
        // 获取网络连接状态
        ConnectivityManager manager = (ConnectivityManager) context.
                getSystemService(Activity.CONNECTIVITY_SERVICE);
        final NetworkInfo networkinfo = manager.getActiveNetworkInfo();

        // No active network gives the string "null". Any type or mobile subtype not listed below
        // gives "". For example, an ethernet connection or a mobile HSPA subtype returns "".
        if (networkinfo == null) {
            return "null";
        } else if (networkinfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            final int subType = networkinfo.getSubtype();
            if (subType == TelephonyManager.NETWORK_TYPE_CDMA
                    || subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                return "2g";
            } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS
                    || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_A
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                return "3g";
            } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                return "4g";
            }
        }
        return "";
    }
    // <-----------------------------------------流量网-------------------------

    // ---------------------- SIM卡 ----------------------
    public static String getSimOperatorName(Context context) {
        // Returns null, not "", when the context is null or the operator name is empty.
        if (context != null) {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (!TextUtils.isEmpty(telephonyManager.getSimOperatorName())) {
                return telephonyManager.getSimOperatorName();
            }
        }
        return null;
    }

    public static String getSimSerialNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null ? telephonyManager
                .getSimSerialNumber() : "";
    }

    /**
     * 移动网络编码LAC
     *
     * @param context context
     * @return 移动网络编码LAC
     */
    public static int getCellLac(Context context) {
        int lac = 0;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                // The cast assumes a GSM location. Any other CellLocation subclass throws
                // ClassCastException, which is caught, and the method returns 0.
                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                if (location != null) {
                    lac = location.getLac();
                }
            } catch (Exception e) {
                AppLog.info("AndroidUtil", e.getMessage());
            }
        }
        return lac;
    }

    /**
     * 获取基站信息
     *
     * @param context context
     * @return 基站ID
     */
    public static int getCellId(Context context) {
        int cellId = 0;
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                // Same GSM cast as getCellLac. On failure it logs at error level and returns 0.
                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                if (location != null) {
                    cellId = location.getCid();
                }
            } catch (Exception e) {
                AppLog.error("AndroidUtil", e.getMessage());
            }
        }
        return cellId;
    }

    // ---------------------- app信息 ----------------------
    /**
     * 获取当前APP版本<br>
     *
     * @param context ctx
     * @return appVersion
     */
    public static String getAppVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // The version name is copied into the shared static AppConfig2.appVersion, and that
            // field is returned. If the lookup fails or the name is empty, the field's existing
            // value is returned unchanged.
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            if (!TextUtils.isEmpty(info.versionName)) {
                AppConfig2.appVersion = info.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return AppConfig2.appVersion;
    }

    /**
     * 判断指定类名的服务是否正在运行
     *
     * @param context   context
     * @param className 服务类名
     * @return true 正在运行，false 未运行
     */
    public static boolean isServiceRunning(Context context, String className) {
        if (!TextUtils.isEmpty(className)) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first 40 running services returned are checked, using an exact class-name
            // match.
            List<ActivityManager.RunningServiceInfo> services = activityManager
                    .getRunningServices(40);
            if (services.size() > 0) {
                for (int i = 0; i < services.size(); i++) {
                    if (services.get(i).service.getClassName().equals(className)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // ---------------------- 屏幕 ----------------------

    /**
     * 获取屏幕大小 int[0]屏幕宽 int[1]屏幕高
     *
     * @param activity activity
     * @return screen size
     */
    public static int[] getScreenSize(Activity activity) {
        // The first activity passed fixes the cached size. Later calls return the same array
        // whatever activity or orientation is current, and a caller that writes to it changes the
        // cache. getDisplaySize measures again on every call.
        if (screenSize == null) {
            DisplayMetrics metric = new DisplayMetrics();
            WindowManager wm = activity.getWindowManager();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(metric);
            int widthPixel = metric.widthPixels;
            int heightPixel = metric.heightPixels;
            screenSize = new int[]{widthPixel, heightPixel};
        }
        AppLog.debug("AndroidUtil", "手机的宽度和高度:" + screenSize[0] + "*" + screenSize[1]);
        return screenSize;
    }

    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = 0;
        try {
            // Reads the resource id from the internal R$dimen class through reflection, then
            // converts it to pixels. Any failure leaves the result at 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * 取得屏幕分辨率。int[0]:宽度 int[1]:高度
     *
     * @param activity activity
     * @return
     */
    public static int[] getDisplaySize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int sizes[] = new int[2];
        sizes[0] = dm.widthPixels;
        sizes[1] = dm.heightPixels;
        return sizes;
    }

    /**
     * 还原资源配置为默认状态
     *
     * @param context Context
     */
    public static void resetResourcesConfig(Context context) {
        Resources resources = context.getResources();
        Configuration config = new Configuration();
        // A default Configuration replaces the current one for these Resources, dropping settings
        // such as a changed locale or font scale.
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    // ---------------------- 收藏 ----------------------
    /**
     * 收藏或取消收藏
     *
     * @param ctx activity
     * @return true 取消收藏，false 收藏成功
     */
    public static boolean toggleFavoriteShop(Context ctx, String shopId) {
        // Returns true when shopId was already saved and is now removed, and false when it has
        // just been added.
        boolean flag = false;
        SharedPreferences settigns = ctx.getSharedPreferences(
                "tehuishanghuShoucang", Activity.MODE_PRIVATE);

        String ids = settigns.getString("merchShopId", "");
        List<String> shopIds = new ArrayList<String>();

        if (!TextUtils.isEmpty(ids)) {
            // The comma branch and the single-entry branch build the same list. A stored value
            // with no comma is one id.
            if (ids.contains(",")) {
                String[] shop = ids.split(",");
                for (int i = 0; i < shop.length; i++) {
                    if (shop[i].equals(shopId)) {
                        flag = true;
                    }
                    shopIds.add(shop[i]);
                }
            } else {
                if (ids.equals(shopId)) {
                    flag = true;
                }
                shopIds.add(ids);
            }
        }

        if (flag) {// 已经收藏，取消收藏
            // Removes every entry equal to shopId, so duplicates are cleared too. Example: "a,b,a"
            // toggled with "a" becomes "b" and returns true.
            Iterator<String> it = shopIds.iterator();
            while (it.hasNext()) {
                String id = it.next();
                if (id.equals(shopId)) {
                    it.remove();
                }
            }
            if (shopIds.size() == 0) {
                ids = "";
            } else {
                for (int j = 0; j < shopIds.size(); j++) {
                    if (j == 0) {
                        ids = shopIds.get(j);
                    } else {
                        ids += "," + shopIds.get(j);
                    }
                }
            }
        } else {// 尚未收藏，更新收藏列表
            // Example: stored "a,b" toggled with "c" becomes "a,b,c" and returns false.
            if (TextUtils.isEmpty(ids)) {
                ids = shopId;
            } else {
                ids += "," + shopId;
            }
        }
        SharedPreferences.Editor editor = settigns.edit();
        editor.putString("merchShopId", ids);
        // commit writes the preferences before returning, so an immediate isFavoriteShop call sees
        // the new list.
        editor.commit();
        return flag;
    }

    /**
     * 判断商户是否已被收藏
     *
     * @param ctx Context
     * @return true 已收藏，false 未收藏
     */
    public static boolean isFavoriteShop(Context ctx, String shopId) {
        // Reads the same file and key that toggleFavoriteShop writes.
        boolean flag = false;//判断是否收藏过
        SharedPreferences settigns = ctx.getSharedPreferences(
                "tehuishanghuShoucang", Activity.MODE_PRIVATE);
        String ids = settigns.getString("merchShopId", "");
        if (!TextUtils.isEmpty(ids)) {
            if (ids.contains(",")) {
                String[] shop = ids.split(",");
                for (int i = 0; i < shop.length; i++) {
                    if (shop[i].equals(shopId)) {
                        return true;
                    }
                }
            } else {
                if (ids.equals(shopId)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    // --------------------短信 ---------------
    public static void sendSms(YTActivity ctx, String msg, String toPhone) {
        AppLog.info(tag, "发送的msg:" + msg + "   手机号码:" + toPhone);
        // Manufacturer and model are joined with no separator. One exact string uses ACTION_SEND
        // through a chooser restricted to a messaging package. Strings containing a second value
        // use ACTION_VIEW on an smsto: URI. All others use ACTION_SENDTO. Only the first branch
        // catches ActivityNotFoundException.
        String brandAndModeltag =  android.os.Build.MANUFACTURER
                +  android.os.Build.MODEL;
        if (StringUtil.isNotEmpty(brandAndModeltag) && brandAndModeltag.equals("MeizuM351")) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra("address", toPhone);
            intent.setType("vnd.android-dir/mms-sms");
            intent.putExtra(Intent.EXTRA_TEXT, msg);/* 信息内容 */
            intent.setPackage("com.android.mms");
            try {
                ctx.startActivity(Intent.createChooser(intent, ctx.getTitle()));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(ctx, "您的手机未安装。。", Toast.LENGTH_SHORT).show();
            }
        } else if (StringUtil.isNotEmpty(brandAndModeltag)
                && brandAndModeltag.contains("HTCHTC")) {
            Uri smsToUri = Uri.parse("smsto:" + toPhone);
            Intent mIntent = new Intent(Intent.ACTION_VIEW, smsToUri);
            mIntent.putExtra("sms_body", msg);
            ctx.startActivity(mIntent);
        } else {
            Uri smsToUri = Uri.parse("smsto:" + toPhone);
            Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            mIntent.putExtra("sms_body", msg);
            ctx.startActivity(mIntent);
        }
    }

    /**
     * 移动客户通讯录查询，根据手机号码
     *
     * @param val 手机号码
     * @return 手机号码在通讯录中的姓名集合
     */
    public static String getContactNames(String val, Context context) {
        String phoneNums = "";
        // Input shorter than 11 characters returns "" without a query. head is the first 3
        // characters and tail the last 4, used as a looser LIKE pattern.
        if (!TextUtils.isEmpty(val) && val.length() >= 11) {
            String head = val.substring(0, 3);
            String tail = val.substring(val.length() - 4);

            Cursor cursor = null;
            try {
                String[] arg = new String[2];
                arg[0] = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;
                arg[1] = ContactsContract.CommonDataKinds.Phone.NUMBER;
                String clause = arg[1] + " like ? or "
                        + arg[1] + " like ?";
                String[] clauseArgs = new String[]{"%" + val + "%",
                        "%" + head + "%" + tail + "%"};
                cursor = context.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI, arg,
                        clause, clauseArgs, null);
                if (null == cursor) {
                    return "";
                } else {
                    // 是否是第一个
                    boolean isFirst = true;
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        int nameFieldColumnIndex = cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                        int nameFieldColumnIndex1 = cursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        String phoneNum = cursor.getString(nameFieldColumnIndex);
                        String phoneNum1 = cursor.getString(nameFieldColumnIndex1);
                        phoneNum1 = phoneNum1.replace(" ", "");
                        // A row adds its display name only when the name does not contain val and
                        // the space-stripped number does. Rows that matched only the head/tail
                        // pattern add nothing. Names are joined with "|&": rows "Ann" with "138
                        // 1234 5678" and "Bob" with "13812345678", for val "13812345678", give
                        // "Ann|&Bob".
                        if (!phoneNum.contains(val) && phoneNum1.contains(val)) {
                            if (isFirst) {
                                isFirst = false;
                            } else {
                                phoneNum = phoneNums + "|&" + phoneNum;
                            }
                        } else {
                            phoneNum = phoneNums;
                        }
                        phoneNums = phoneNum;
                    }
                }
            } catch (Exception e) {
                // An exception is logged and the names collected so far are returned.
                AppLog.logException(tag, e.getMessage(), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return phoneNums;
    }

}
