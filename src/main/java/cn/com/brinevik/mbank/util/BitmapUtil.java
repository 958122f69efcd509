/*
 * Image helpers: reading EXIF rotation, rotating and scaling bitmaps, capturing a View, saving to
 * the media store, decoding QR codes with ZXing and JPEG compression. decodeQrCode first shrinks
 * the image with scaleBitmap before copying its pixels. compressBitmap picks a sample size from a
 * bounds-only decode, then passes the decoded result to compressToSize for a quality-reduction
 * loop. The shared static dateFormat names saved images.
 */
package cn.com.brinevik.mbank.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import cn.com.landania.mbank.AppLog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片工具类<br />
 */
public final class BitmapUtil {

    private static String tag = "BitmapUtils";
    // 用来给保存在sd卡中的图片按日期命名
    static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_hhmmss");

    // 判断图片的方向
    public static int getExifRotation(String imgPath) {
        // Only the three pure rotation tags map to degrees. Undefined, normal and flipped
        // orientations, as well as an IOException, all give 0.
        try {
            // 取出图片的方向信息
            ExifInterface exif = new ExifInterface(imgPath);
            int orientation = exif
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);

            // 这里应该继续向下判断翻转的角度，不写了
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: {
                    return 90;
                }
                case ExifInterface.ORIENTATION_ROTATE_180: {
                    return 180;
                }
                case ExifInterface.ORIENTATION_ROTATE_270: {
                    return 270;
                }
                default: {
                    return 0;
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * 旋转图片
     *
     * @param degree
     * @param bitmap
     * @return
     */
    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // A zero angle returns the same instance. Any other angle builds a new filtered bitmap.
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree);
            int bm_width = bitmap.getWidth();
            int bm_height = bitmap.getHeight();
            Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bm_width,
                    bm_height, matrix, true);
            return resizedBitmap;
        }
        return bitmap;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The longest side is scaled to 300 px with the aspect ratio kept: 1200x800 uses 300/1200
        // = 0.25 and becomes 300x200. A square uses the height branch with the same result.
        // Bitmaps with both sides at most 300 are returned as the same instance.
        int max = Math.max(width, height);
        int MAX_CUT = 300;
        if (max > MAX_CUT) {
            float scaleWidth = 1;
            float scaleHeight = 1;
            if (width > height) {
                scaleWidth = ((float) MAX_CUT) / width;
                scaleHeight = scaleWidth;
            } else {
                scaleHeight = ((float) MAX_CUT) / height;
                scaleWidth = scaleHeight;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            return newbm;
        }
        return bitmap;
    }

    /**
     * 截图View，生成一张bitmap
     *
     * @param view view
     * @return bitmap
     */
    public static Bitmap captureView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap multibmp = view.getDrawingCache();
        // The copy is made before the drawing cache is recycled, so the returned bitmap stays
        // usable after recycle and destroyDrawingCache. A view with no drawing cache gives null.
        Bitmap bitmap = multibmp == null ? null : Bitmap.createBitmap(multibmp);
        if ((multibmp != null) && (!multibmp.isRecycled())) {
            multibmp.recycle();
        }
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * 保存图片到相册
     *
     * @param ctx    ctx
     * @param bitmap bitmap
     */
    public static void saveImageToGallery(Context ctx, Bitmap bitmap) {
        ContentResolver cr = ctx.getContentResolver();
        // 声明照片名
        String photoName = "IMG_" + dateFormat.format(new Date()) + ".png";
        // 声明照片描述
        String photoDescription = "";


        // 判断手机是否存在SD卡
        if (Environment.getExternalStorageDirectory() == null) {
            // Each dialog branch prepares a looper on the calling thread and then runs it, so this
            // method does not return until that looper quits.
            Looper.prepare();
            DialogUtil.showMessage(ctx, "请插入外部存储卡");
            Looper.loop();
        } else {
            // 保存并返回图片路径
            String uri = MediaStore.Images.Media.insertImage(cr,
                    bitmap, photoName, photoDescription);
            if (uri != null) {
                // SDK 18 and below broadcasts MEDIA_MOUNTED for the whole external storage root.
                // Newer levels send a scan-file broadcast for the same root.
                int SDKVersion = Integer.valueOf(Build.VERSION.SDK);
                AppLog.info("tag", "SDKVersion"+SDKVersion);
                if(SDKVersion <=18 ) {
                    // API 18及以下
                    ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://"
                            + Environment.getExternalStorageDirectory())));
                }else{
                    // API 18以上
                    ctx.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                            + Environment.getExternalStorageDirectory())));
                }
                Looper.prepare();
                DialogUtil.showMessage(ctx, "保存至相册成功");
                Looper.loop();
            } else {
                Looper.prepare();
                DialogUtil.showMessage(ctx, "保存至相册失败,请您检查存储卡！");
                Looper.loop();
            }
        }
    }

    public static String decodeQrCode(Bitmap bitmap) {
        String resultStr = null;
        // After scaling, the pixel array holds at most 300 x 300 = 90,000 ints.
        bitmap = BitmapUtil.scaleBitmap(bitmap);
        if (bitmap == null) {
            return null;
        }
        // 2.获取图片
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // 3.生成二进制位图
        RGBLuminanceSource source = new RGBLuminanceSource(width, height,
                pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        // 4.进行解码
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // If no code is found, the exception is logged and null is returned.
            Result result = reader.decodeWithState(binaryBitmap);
            resultStr = result.getText().toString();
            AppLog.info(tag, "resultStr:" + resultStr);
        } catch (NotFoundException e) {
            AppLog.info(tag, "com.google.zxing.NotFoundException e");
        }
        return resultStr;
    }

    /**
     * 压缩Bitmap 大小不得超过1M，压缩为10的倍数
     *
     * @param image image
     * @return bitmap
     */
    public static Bitmap compressBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Size in KB of a quality-100 JPEG. Above 1024 KB it is encoded once more at quality 50.
        int bltsize = baos.toByteArray().length / 1024;
        if (bltsize > 1024) {// 大于1M
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 50, baos);// 这里压缩50%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // 开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        // 此处Bitmap为空
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;// 可定义高度
        float ww = 480f;// 可定义宽度
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        // A landscape image is sampled by width against 480 and a portrait image by height against
        // 800: 1920x1080 gives 1920/480 = 4, and 1080x1920 gives (int) 2.4 = 2. A square image
        // matches neither branch and keeps 1.
        if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0) {
            be = 1;
        }
        newOpts.inSampleSize = be;// 设置缩放比例

        // 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);

        return compressToSize(bitmap);
    }

    private static Bitmap compressToSize(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Target in KB. The first loop pass encodes at quality 100 again, then each later pass
        // lowers the quality by 10.
        int maxSize = 100;
        int currentOpts = 100;// 设置初始值
        // Each pass re-encodes the original bitmap, not the previous output, so quality loss does
        // not stack between passes. The loop stops once the bytes reach 100 KB or less, or after
        // quality 0.
        while (baos.toByteArray().length / 1024 > maxSize && currentOpts >= 0) {// 大于100K
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, currentOpts, baos);// 按当前质量重新压缩，把压缩后的数据存放到baos中
            currentOpts = currentOpts - 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        // The returned bitmap is decoded again from the last JPEG bytes, so it is a new instance,
        // not the bitmap passed in.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

}
