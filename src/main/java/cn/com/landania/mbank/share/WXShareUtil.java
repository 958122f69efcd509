/*
 * Wraps the WeChat SDK: picks the app id, registers it, checks for support, opens the WeChat app
 * and sends webpage shares. sendWebpage places a WXWebpageObject inside a WXMediaMessage with a
 * title, description and JPEG thumbnail, and sends it as a request to a chat or to Moments.
 * bitmapToJpeg crops a bitmap to a square and compresses it; it recycles its input, so callers
 * give up the bitmap. Each call creates a fresh IWXAPI instead of keeping one.
 */
package cn.com.landania.mbank.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.Toast;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.config.AppConfig2;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享消息
 * 
 */
public final class WXShareUtil {
    /**
     * Chosen once when the class initialises; the static block replaces it when
     * AppConfig2.debugMode is set, so changing that flag later has no effect.
     */
    private static String appId = "WECHAT_APP_ID_PLACEHOLDER";

    static {
        if (AppConfig2.debugMode) {
            appId = "WECHAT_DEBUG_APP_ID_PLACEHOLDER";
        }
    }

    /**
     * 返回微信要的appid
     * 
     * @return String
     */
    public static String getAppId() {
        return appId;
    }

    /**
     * 微信分享需要先向微信appkey注册
     * 
     * @return 注册结果
     */
    public static boolean registerApp2(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // 将应用的appId注册到微信
        return api.registerApp(appId);
    }

    /**
     * 分享网页
     * 
     * @param scene
     *            ShareScene.TIMELINE：分享到朋友圈 ShareScene.SESSION：分享到聊天界面
     * @param title
     *            标题
     * @param text
     *            消息内容
     * @param thumb
     *            缩略图
     * @param url
     *            网址
     * @return boolean
     */
    public static boolean sendWebpage(Context context, ShareScene scene,
            String title, String text, byte[] thumb, String url) {
        // Validation failures are thrown and caught below, so a null context or a null or empty
        // url is logged and returns false without sending.
        try {
            if (context == null) {
            	throw new Exception("context is null");
            }
            if (url == null || "".equals(url)) {
            	throw new Exception("url is null");
            }

            IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
            // 初始化一个WXWebpageObject，填写url
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            // 用WXWebpageObject对象初始化一个WXMediaMessage对象
            WXMediaMessage msg = new WXMediaMessage(webpage);

            // 填充标题
            if (title != null) {
            	// A null title leaves msg.title unset, while a null text is replaced in the else
            	// branch.
            	msg.title = title;
            }
            // 填充内容
            if (text != null) {
            	msg.description = text;
            }else{
            	msg.description = "";
            }
            // 填充图片
            if(thumb!=null){
            	msg.thumbData = thumb;
            }else{
            	// With no thumbnail, the bundled drawable is decoded and converted, so every
            	// request carries thumbData; codes 1 and 2 from DownloadImageThread reach this
            	// branch.
            	Bitmap bitmap = BitmapFactory.decodeResource(
                    context.getResources(), R.drawable.abc);
            	msg.thumbData = bitmapToJpeg(bitmap);
            }

            // 构造一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // transaction用于唯一标识一个请求
            req.transaction = "webpage" + System.currentTimeMillis();
            // The transaction built above gives each request its own id through the millisecond
            // timestamp.
            req.message = msg;
            req.scene = scene.equals(ShareScene.TIMELINE) ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            // Returns the SDK's result for handing over the request; any exception above gives
            // false instead.
            return api.sendReq(req);
        } catch (Exception e) {
            AppLog.error("WXShareMessage",  "WX share error", e);
        }
        return false;
    }

    /**
     * Returns null for a null bitmap. Otherwise the square's side is the shorter dimension,
     * cropped from the top-left corner. A 300x500 bitmap gives its top 300x300, a 500x300 bitmap
     * gives its left 300x300, and a 150x150 thumbnail passes whole through the else branch.
     */
    public static byte[] bitmapToJpeg(Bitmap bitmap) {
        if (bitmap != null) {
            // 将Bitmap对象裁成正方形后转换成Byte数组
            Bitmap cropBitmap;
            if (bitmap.getHeight()>bitmap.getWidth()){
                // RGB_565 has no alpha channel, so any transparency is dropped.
                cropBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(cropBitmap);
                while (true) {
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth()), new Rect(0, 0, bitmap.getWidth(), bitmap.getWidth()), null);
                    // The input is recycled after drawing and the crop after compressing, so
                    // neither bitmap can be used once this returns.
                    bitmap.recycle();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    cropBitmap.recycle();
                    byte[] jpegBytes = out.toByteArray();
                    try {
                        out.close();
                        return jpegBytes;
                    }
                    catch (Exception e) {
                        AppLog.error("WXShareMessage", e.getMessage(), e);
                    }

                }
            }else{
                cropBitmap = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(cropBitmap);
                while (true) {
                    canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getHeight(), bitmap.getHeight()), new Rect(0, 0, bitmap.getHeight(), bitmap.getHeight()), null);
                    bitmap.recycle();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    cropBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    cropBitmap.recycle();
                    byte[] jpegBytes = out.toByteArray();
                    try {
                        out.close();
                        return jpegBytes;
                    }
                    catch (Exception e) {
                        AppLog.error("WXShareMessage", e.getMessage(), e);
                    }

                }
            }
        }
        return null;
    }

    /**
     * 缩略图边长
     * 
     * @return 150
     */
    public static int getThumbSize() {
        // Side length in pixels that DownloadImageThread uses for both thumbnail dimensions.
        return 150;
    }

    /**
     * 是否支持微信分享
     * 
     * @return 支持分享结果
     */
    public static boolean isWeChatSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // Compares the installed app's supported API level with a fixed minimum; below it,
        // ShareHelper shows a toast instead of sharing.
        return api.getWXAppSupportAPI() >= 553779201;
    }

    /**
     * 打开微信
     */
    public static void openWeChat(Context context) {
        try {
            // Not installed shows a toast; if the SDK fails to open the app, its launcher activity
            // is started explicitly.
            if (!WXAPIFactory.createWXAPI(context, appId).isWXAppInstalled()) {
                Toast.makeText(context,
                        context.getString(R.string.without_wximg_attention),
                        Toast.LENGTH_SHORT).show();
            } else if (!WXAPIFactory.createWXAPI(context, appId).openWXApp()) {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName("com.tencent.mm",
                        "com.tencent.mm.ui.LauncherUI");

                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK lets the launch work from a Context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(comp);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // A failure, such as the explicit launch not resolving, is only logged.
            AppLog.error("WXShareMessage", "toWX error", e);
        }
    }
}
