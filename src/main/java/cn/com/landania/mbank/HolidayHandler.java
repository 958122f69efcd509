/*
 * Runs on the looper of the thread that creates it and settles the splash screen's holiday
 * branding from three messages. Message 1 comes from LoginInfoThread once loadInfoXml is filled,
 * message 2 comes from SplashDelayThread after its delay, and message 8 carries a Bitmap to store.
 * The holidayTimedOut and holidayResponded flags let whichever of 1 or 2 arrives first decide, so
 * setupWelcomePage runs at most once. Holiday data is cached in mainPrefs.
 */
package cn.com.landania.mbank;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

final class HolidayHandler extends Handler {

    final MainActivity activity;

    HolidayHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 节假日请求正常
                if (activity.holidayTimedOut) {// 如果超时提示了
                    AppLog.debug("MainActivity", "请求节假日超时，不用节假日的动画启动。");
                } else {
                    AppLog.debug("MainActivity", "请求正常，使用服务器动画");
                    // This is set before the empty check, so an empty loadInfoXml here also stops
                    // a later timeout message from calling setupWelcomePage.
                    activity.holidayResponded = true;
                    if ((activity.loadInfoXml) == null || (activity.loadInfoXml).equals(""))
                        break;
                    Map<String, String> holidayInfo = new HashMap<String, String>();
                    holidayInfo = XmlParser.parseHolidayInfo(activity.loadInfoXml);
                    activity.holidayStatus = XmlParser.parseResultStatus(activity.loadInfoXml);
                    // When no info is parsed, or the holiday name is empty, all five cached keys
                    // are blanked.
                    if (holidayInfo == null) {
                        SharedPreferences.Editor editor = activity.mainPrefs.edit();// 获取编辑器
                        editor.putString("holiday", "");
                        editor.putString("holiDayStart", "");
                        editor.putString("holiDayEnd", "");
                        editor.putString("image", "");
                        editor.putString("menuXml", "");
                        editor.commit();// 提交修改
                    } else {
                        activity.holiday = holidayInfo.get("holiDay");
                        activity.holidayStart = holidayInfo.get("holiDayStart");
                        activity.holidayEnd = holidayInfo.get("holiDayEnd");
                        if (activity.holiday.equals("")) {
                            SharedPreferences.Editor editor = activity.mainPrefs.edit();// 获取编辑器
                            editor.putString("holiday", "");
                            editor.putString("holiDayStart", "");
                            editor.putString("holiDayEnd", "");
                            editor.putString("image", "");
                            editor.putString("menuXml", "");
                            editor.commit();// 提交修改
                        } else {
                            // If the holiday matches the stored one, nothing is written and the
                            // cached image is kept. A new holiday stores its dates and the raw
                            // XML, and empties image so a fresh one is fetched.
                            if (!activity.holiday.equals(activity.mainPrefs.getString("holiday", ""))) {
                                SharedPreferences.Editor editor = activity.mainPrefs.edit();// 获取编辑器
                                editor.putString("holiday", activity.holiday);
                                editor.putString("holiDayStart", activity.holidayStart);
                                editor.putString("holiDayEnd", activity.holidayEnd);
                                editor.putString("menuXml", activity.loadInfoXml);
                                editor.putString("image", "");
                                editor.commit();// 提交修改
                            }
                        }
                    }
                    AppLog.debug("MainActivity",
                            "STATUS:" + activity.holidayStatus + "   节日：" + activity.holiday + "   返回的map" + holidayInfo);
                    try {
                        activity.setupWelcomePage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Example: holiday "X" saved with image "" starts welcomeImageThread. Once
                    // case 8 has stored an image, later launches for the same holiday skip the
                    // download.
                    if (!"".equals(activity.mainPrefs.getString("holiday", ""))
                            && "".equals(activity.mainPrefs.getString("image", ""))) {
                        activity.welcomeImageThread.start();
                    }
                }
                break;

            case 2:// 请求超时
                // This is marked before the check, so a normal reply that arrives later is
                // ignored.
                activity.holidayTimedOut = true;
                if (activity.holidayResponded == false) {
                    activity.holidayStatus = null;
                    AppLog.debug("MainActivity", "请求节假日超时，用默认的动画启动。");
                    try {
                        activity.setupWelcomePage();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 8:
                try {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    ByteArrayOutputStream bao = new ByteArrayOutputStream();
                    // The PNG bytes are already in bao before recycle, so freeing the bitmap here
                    // does not affect the stored data.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bao);
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    // The image is stored as Base64 text in mainPrefs under image, which case 1
                    // reads to decide whether to start a download.
                    String b = new String(Base64.encodeToString(bao.toByteArray(), Base64.DEFAULT));
                    SharedPreferences.Editor editor = activity.mainPrefs.edit();// 获取编辑器
                    editor.putString("image", b);
                    editor.commit();// 提交修改
                    bao.flush();
                    bao.close();
                } catch (Exception e) {
                    // Any failure, including a null or non-Bitmap msg.obj, is only logged, and
                    // image keeps its previous value.
                    AppLog.e("MainActivity", e.getMessage());
                }
                break;
            default:
                break;
        }

    }

}
