package cn.com.landania.mbank.twodimentioncode.encoding;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机：打开/释放相机、预览、自动对焦，取预览帧交给解码线程，给出取景框位置
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private final Context context;
	private final CameraAutoFocusListener autoFocusListener = new CameraAutoFocusListener();
	private Camera camera;
	private Rect framingRect;
	private boolean previewing;

	private CameraManager(Context context) {
		this.context = context;
	}

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	/**
	 * Opens the camera and shows its preview on the surface.
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
			camera.setPreviewDisplay(holder);
			Camera.Parameters parameters = camera.getParameters();
			Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
			if (size != null) {
				parameters.setPreviewSize(size.width, size.height);
			}
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
			camera.setParameters(parameters);
			if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				camera.setDisplayOrientation(90);
			}
		}
	}

	/**
	 * Stops the preview and releases the camera; the screen calls it when it pauses.
	 */
	public void stopPreview() {
		if (camera != null) {
			if (previewing) {
				camera.setOneShotPreviewCallback(null);
				camera.stopPreview();
				previewing = false;
			}
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * The next preview frame goes to handler as message what, with arg1/arg2 the frame size and
	 * obj the NV21 bytes.
	 */
	public void requestPreviewFrame(final Handler handler, final int what) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
				@Override
				public void onPreviewFrame(byte[] data, Camera cam) {
					Camera.Size size = cam.getParameters().getPreviewSize();
					handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
				}
			});
		}
	}

	public void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusListener.setHandler(handler, what);
			try {
				camera.autoFocus(autoFocusListener);
			} catch (RuntimeException e) {
				// fixed-focus cameras refuse auto focus
			}
		}
	}

	/**
	 * The square the user aims at, in screen coordinates: 3/5 of the shorter side, centred
	 * horizontally, a third of the spare height above it (as the screen's focus border).
	 */
	public Rect getFramingRect() {
		if (framingRect == null) {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			int size = Math.min(dm.widthPixels, dm.heightPixels) * 3 / 5;
			int left = (dm.widthPixels - size) / 2;
			int top = (dm.heightPixels - size) / 3;
			framingRect = new Rect(left, top, left + size, top + size);
		}
		return framingRect;
	}

	// the supported size nearest to the screen area
	private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
		if (sizes == null || sizes.isEmpty()) {
			return null;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		long screenArea = (long) dm.widthPixels * dm.heightPixels;
		Camera.Size best = sizes.get(0);
		for (Camera.Size size : sizes) {
			if (Math.abs((long) size.width * size.height - screenArea) < Math.abs((long) best.width * best.height - screenArea)) {
				best = size;
			}
		}
		return best;
	}
}
