/*
 * Encodes text as a QR code and turns the bit matrix into an opaque black-and-white ARGB bitmap.
 */
package cn.com.landania.mbank.twodimentioncode.encode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片：内容按 UTF-8 编成 300x300 的黑白 QR 码（四周留白，调用方各裁去 20 像素）
 */
public final class QRCodeEncoder {

	private static final int SIZE = 300;

	private QRCodeEncoder() {
	}

	public static Bitmap encode(String content) throws WriterException {
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// Without this hint, non-ASCII text such as Chinese would not be encoded as UTF-8 bytes.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// Throws WriterException when the content cannot fit in a QR code.
		BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
		// The matrix's own size is used, not SIZE, because the writer returns a larger matrix when
		// the code cannot fit the requested 300 pixels.
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Row-major order, so pixel (x, y) sits at y * width + x; set modules are opaque
				// black and the rest opaque white.
				pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// The stride equals width because the array holds rows with no padding.
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
