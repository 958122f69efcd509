/*
 * Downloads an image on a background thread, scales it to a square thumbnail and posts the JPEG
 * bytes to a Handler. The message code is 0 with the bytes under "img", 1 when no URL was given,
 * and 2 when any step threw.
 */
package cn.com.landania.mbank.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

import java.io.InputStream;
import java.net.URL;

/**
 * 下载图片线程
 * 
 */
public final class DownloadImageThread extends Thread {
    private Handler handler;
    private String imageUrl;

    /**
     * 下载图片线程
     */
    public DownloadImageThread(Handler handler, String imageUrl) {
        this.handler = handler;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        super.run();
        // A null URL skips the network and reports code 1.
        if (imageUrl != null && !"".equals(imageUrl)) {
            try {
                URL url = new URL(imageUrl);
                InputStream is = url.openStream();
                Bitmap bitmap;
                try {
                    // decodeStream returns null for data it cannot decode; createScaledBitmap then
                    // throws, which ends in code 2.
                    bitmap = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
                // Both sides come from getThumbSize, so a 600x400 image becomes 150x150 and its
                // proportions are not kept.
                Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap,
                        WXShareUtil.getThumbSize(), WXShareUtil.getThumbSize(),
                        true);
                // createScaledBitmap can return the source itself, and recycling it then would
                // destroy the thumbnail.
                if (thumbBitmap != bitmap) {
                    bitmap.recycle();
                }
                // bitmapToJpeg recycles thumbBitmap, so it must not be used after this call.
                byte[] pngData = WXShareUtil.bitmapToJpeg(thumbBitmap);
                Bundle data = new Bundle();
                data.putByteArray("img", pngData);
                Message msg = new Message();
                msg.what = 0;
                msg.setData(data);
                this.handler.sendMessage(msg);
            } catch (Exception e) {
                this.handler.sendEmptyMessage(2);
                AppLog.error("DownLoadImgThread",
                        e.getMessage(), e);
            }
        } else {
            this.handler.sendEmptyMessage(1);
        }
    }
}
