/*
 * Runs the scan screen's capture loop. The constructor builds the reader's hints, starts a
 * "decode" HandlerThread and requests the first preview frame and focus. Each frame goes as DECODE
 * to DecodeHandler on that thread, which decodes it with the shared MultiFormatReader and posts
 * DECODE_SUCCEEDED or DECODE_FAILED back to the main-thread handler. A failure requests the next
 * frame. A success hands the Result to the activity, and the loop waits for R.id.restart_decode.
 * The state field gates the loop: focus repeats only in PREVIEW, and a restart begins only from
 * SUCCESS.
 */
package cn.com.landania.mbank.twodimentioncode.encoding;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.com.landania.mbank.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码界面的消息处理：启动预览，逐帧交给解码线程，解出结果后交给 CaptureActivity.handleDecode；
 * R.id.restart_decode 重新开始扫描
 */
final class CaptureHandler extends Handler {

	/**
	 * Private message codes passed between this handler and DecodeHandler; the restart message
	 * uses the resource id R.id.restart_decode instead.
	 */
	private static final int AUTO_FOCUS = 1;
	private static final int DECODE = 2;
	private static final int DECODE_SUCCEEDED = 3;
	private static final int DECODE_FAILED = 4;
	private static final int QUIT = 5;

	/**
	 * PREVIEW: a frame and focus round is running; SUCCESS: a code was found, or nothing has
	 * started yet, so a restart may begin a round; DONE: shut down.
	 */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	/**
	 * Used only on the decode thread once the constructor has set its hints, and reset after every
	 * frame.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();
	private State state;

	CaptureHandler(CaptureActivity activity, Vector decodeFormats, String characterSet) {
		this.activity = activity;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// A null or empty format list falls back to QR_CODE only; otherwise the raw Vector is used
		// as the POSSIBLE_FORMATS collection, so it must hold BarcodeFormat values.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		} else {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, (Collection) decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		// The reader calls this on the decode thread with candidate finder points while it
		// decodes; they go to the viewfinder for drawing and are skipped when it returns no view.
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
			@Override
			public void foundPossibleResultPoint(ResultPoint point) {
				ViewfinderView view = CaptureHandler.this.activity.getViewfinderView();
				if (view != null) {
					view.addPossibleResultPoint(point);
				}
			}
		});
		reader.setHints(hints);

		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new DecodeHandler(decodeThread.getLooper());

		// Starting in SUCCESS lets the restartPreviewAndDecode call below pass its guard and start
		// the first round.
		state = State.SUCCESS;
		CameraManager.get().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == AUTO_FOCUS) {
			// 对焦完成后继续对焦
			if (state == State.PREVIEW) {
				// Focus results come back here as AUTO_FOCUS; re-requesting only in PREVIEW ends
				// the focus loop once a code is found or after quit.
				CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			}
		} else if (message.what == R.id.restart_decode) {
			restartPreviewAndDecode();
		} else if (message.what == DECODE_SUCCEEDED) {
			// Leaving PREVIEW stops further focus requests, and no new frame is asked for until
			// the activity sends R.id.restart_decode.
			state = State.SUCCESS;
			activity.handleDecode((Result) message.obj);
		} else if (message.what == DECODE_FAILED) {
			// 本帧未解出，取下一帧
			state = State.PREVIEW;
			// The next frame goes straight to decodeHandler as DECODE, so at most one frame is in
			// flight at a time.
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
		}
	}

	/**
	 * Stops decoding and the decode thread; no message reaches the screen afterwards.
	 */
	void quitSynchronously() {
		// DONE first, so an AUTO_FOCUS that arrives during shutdown asks for no more focus.
		state = State.DONE;
		// QUIT stops the decode looper; join then waits at most 500 ms for the thread to end, and
		// an interrupt only ends the wait early.
		Message.obtain(decodeHandler, QUIT).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			// continue
		}
		// Clears replies the decode thread had already queued here before it stopped, as well as
		// pending restart and focus messages.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
		removeMessages(R.id.restart_decode);
		removeMessages(AUTO_FOCUS);
	}

	private void restartPreviewAndDecode() {
		// Only from SUCCESS; a restart during a round (PREVIEW) or after quit (DONE) does nothing,
		// so two frame loops never run at once.
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.get().requestPreviewFrame(decodeHandler, DECODE);
			CameraManager.get().requestAutoFocus(this, AUTO_FOCUS);
			activity.drawViewfinder();
		}
	}

	/**
	 * Decodes preview frames on the decode thread and answers the capture handler.
	 */
	private final class DecodeHandler extends Handler {

		DecodeHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message message) {
			if (message.what == DECODE) {
				// arg1 and arg2 carry the frame width and height, and obj carries the raw preview
				// bytes.
				decode((byte[]) message.obj, message.arg1, message.arg2);
			} else if (message.what == QUIT) {
				// Ends this thread's loop; messages still queued on it are not handled.
				Looper.myLooper().quit();
			}
		}

		// 整帧解码（二维码方向不限，竖屏旋转不影响识别）
		private void decode(byte[] data, int width, int height) {
			Result result = null;
			try {
				// The luminance source covers the whole frame from offset 0,0 at full size,
				// unrotated.
				PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// not found in this frame
			} catch (RuntimeException e) {
				// bad frame
			} finally {
				// Reset in finally, so no state from a failed or faulty attempt carries into the
				// next frame.
				reader.reset();
			}
			// Every DECODE message gets exactly one reply: success with the Result, or failure.
			if (result != null) {
				Message.obtain(CaptureHandler.this, DECODE_SUCCEEDED, result).sendToTarget();
			} else {
				Message.obtain(CaptureHandler.this, DECODE_FAILED).sendToTarget();
			}
		}
	}
}
