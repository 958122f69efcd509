/*
 * Hosts the QR scanner screen: a camera preview with a viewfinder overlay, a pulsing focus frame,
 * a gallery picker and a link to QR transaction history. The camera opens only once the preview
 * surface exists. onResume either opens it at once or waits for surfaceCreated, and initCamera
 * then creates the CaptureHandler. A decoded text, from the camera through handleDecode or from a
 * gallery image through onActivityResult, is handed to a DecodeTask. onPause stops the handler and
 * the preview, and onDestroy shuts down the inactivity timer and releases the beep player.
 */
package cn.com.landania.mbank.twodimentioncode.encoding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.cache.IntentImageHelper;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.BitmapUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import com.google.zxing.Result;

import java.io.IOException;
import java.util.Vector;

/**
 * This activity opens the camera and scans QR codes. It draws a viewfinder to
 * help the user place the code correctly, and can also decode a picture
 * chosen from the gallery.
 * 
 */
public class CaptureActivity extends YTActivity implements SurfaceHolder.Callback,
		View.OnClickListener {
	ImageView imageView;

	private static final int REQUEST_CODE = 0;

	private static final long VIBRATE_DURATION = 200L;

	/**
	 * Static, so once the camera error dialog has appeared, no later instance of this activity
	 * shows it again while the class stays loaded.
	 */
	private static boolean cameraErrorShown = false;

	private CaptureHandler handler;

	private ViewfinderView viewfinderView;

	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to choose between
	 * opening the camera now and waiting for the callback.
	 */
	private boolean hasSurface;

	private Vector decodeFormats;

	private String characterSet;

	private InactivityTimer inactivityTimer;

	private MediaPlayer mediaPlayer;

	private boolean playBeep;

	private boolean vibrate;

	private final MediaPlayer.OnCompletionListener completionListener = new PlaybackCompleteListener(
			this);

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public final Handler getHandler() {
		return handler;
	}

	public final void drawViewfinder() {
		viewfinderView.recycleResultBitmap();
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.capture);

		LinearLayout commonTitle = (LinearLayout) findViewById(R.id.title_layout);
		TitleBarView titleBarView = new TitleBarView(context);
		View elementView = titleBarView.createView();
		commonTitle.addView(elementView);
		titleBarView.setTitle("扫一扫");
		titleBarView.setLeftText((String) null);
		titleBarView.setRightText(null);
		LinearLayout bottomContainerLayout = (LinearLayout) findViewById(R.id.bottom_container);
		// When AppConfig2.debugMode is set, the bottom bar gets the five-button menu, otherwise
		// the four-button one, both built from the session's menu mode.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView sixMenuView = new FiveButtonMenuView(activity);
			bottomContainerLayout.addView(sixMenuView.createView(UserSession
					.getInstance().getMenuMode()));
		} else {
			FourButtonMenuView fourMenu = new FourButtonMenuView(activity);
			bottomContainerLayout.addView(fourMenu.createView(UserSession
					.getInstance().getMenuMode()));
		}

		imageView = (ImageView) findViewById(R.id.showPicImg);

		// ----- 从相册扫描二维码

		findViewById(R.id.action_right_inner).setOnClickListener(this);
		imageView.setOnClickListener(new ImageClickListener(this));

		// ----- 二维码交易记录

		findViewById(R.id.action_inner_right).setOnClickListener(this);
		
		// Initialised here, before the viewfinder is drawn, because ViewfinderView.onDraw asks
		// CameraManager.get() for the framing rect.
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		// ----- 创建闪动框 -----

		DisplayMetrics dm = getResources().getDisplayMetrics();
		Point screenResolution = new Point(dm.widthPixels, dm.heightPixels);
		// The focus frame is a square three fifths of the shorter screen side, centred
		// horizontally and placed a third of the spare height down; on 1080x1920 size is 648,
		// offsetX 216 and offsetY 424.
		int size = Math.min(screenResolution.x, screenResolution.y) * 3 / 5;
		int offsetX = (screenResolution.x - size) / 2;
		int offsetY = (screenResolution.y - size) / 3;
		ImageView focusImageView = new ImageView(this);
		focusImageView.setBackgroundResource(R.drawable.focus_border);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
		layoutParams.topMargin = offsetY;
		layoutParams.leftMargin = offsetX;
		((RelativeLayout) findViewById(R.id.fm_focus_frame))
				.addView(focusImageView, layoutParams);
		// Keeps X fixed and scales Y from 0 to full, pivoting at the top-left by default, so the
		// frame grows downward over 2 s and restarts endlessly.
		ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
		scaleAnim.setRepeatCount(-1);
		scaleAnim.setRepeatMode(Animation.RESTART);
		scaleAnim.setInterpolator(new LinearInterpolator());
		scaleAnim.setDuration(2000);
		focusImageView.startAnimation(scaleAnim);
	}

	/**
	 * Per Activity.onActivityResult, the first argument is the request code and the second the
	 * result code, so this runs only for a successful pick from the gallery chooser opened in
	 * onClick.
	 */
	protected void onActivityResult(int resultCode, int flag, Intent intent) {
		if (Activity.RESULT_OK == flag && REQUEST_CODE == resultCode) {
			Bitmap selectedBitmap = IntentImageHelper.getBitmapFromIntent(
					intent, activity);

			if (selectedBitmap == null) {
				DialogUtil.showMessage((Context) context, "无法获取二维码图片");
				return;
			}

			String decodeResult = BitmapUtil.decodeQrCode(selectedBitmap);
			if (decodeResult == null) {
				// When no QR text is found the bitmap is recycled before the message, with a guard
				// so an already recycled bitmap is not recycled again.
				if (!selectedBitmap.isRecycled()) {
					selectedBitmap.recycle();
				}
				DialogUtil.showMessage((Context) this, "未能识别此二维码");
				return;
			}

			DecodeTask decodeTask = new DecodeTask(this, (byte) 0);
			decodeTask.execute(new String[] { decodeResult });
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.action_right_inner:
			// Asks for any openable image through a chooser; the pick comes back through
			// onActivityResult under REQUEST_CODE.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(
					Intent.createChooser(intent, "选择图片"),
					REQUEST_CODE);
			break;
		case R.id.action_inner_right:
			// Logged-in users go straight to the transaction history page; others have the page
			// name passed to requireLogin and see the login popup with no transition animation.
			if (LoginHelper.isLoggedIn()) {
				activity.startHomeWithUrl("qrcodeTransactionHistory", true, null);
			} else {
				LoginHelper.requireLogin("qrcodeTransactionHistory");
				activity.startActivity(new Intent("cn.com.landania.mbank.xw.action.loginPopView"));
				activity.overridePendingTransition(0, 0);
			}
			break;
		}
	}

	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder
					.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		decodeFormats = null;
		characterSet = "utf-8";
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		playBeep = true;
		// Any ringer mode other than normal, silent or vibrate, turns the beep off; playBeep is
		// worked out again on every resume.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}

		// The player is built once and kept across resumes until onDestroy releases it; an
		// IOException while loading leaves it null, so handleDecode plays nothing.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(0.1F, 0.1F);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}

		vibrate = true;
	}

	protected void onPause() {
		super.onPause();

		// The handler is stopped and cleared before the preview stops, so initCamera builds a
		// fresh one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}

		CameraManager.get().stopPreview();
	}

	/**
	 * Resets the inactivity timer, beeps and vibrates when enabled, passes the text to a
	 * DecodeTask, and posts restart_decode to the handler 3 s later.
	 */
	public final void handleDecode(Result result) {
		inactivityTimer.onActivity();
		if (playBeep && mediaPlayer != null) {
			AppLog.logEvent("1", "1");
			mediaPlayer.start();
			AppLog.logEvent("1", "2");
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}

		DecodeTask decodeTask = new DecodeTask(this, (byte) 0);
		decodeTask.execute(new String[] { result.getText().toString() });
		handler.sendEmptyMessageDelayed(R.id.restart_decode, 3000);
	}

	@Override
	public void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Any IOException or RuntimeException from opening the driver shows the camera hint at most
	 * once and returns with handler left as it was, so no handler is created. A handler is built
	 * only after the driver opens and only if none exists.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException e) {
			if (cameraErrorShown == false) {
				DialogUtil.showMessage((Context) CaptureActivity.this, getResources()
						.getString(R.string.capture_camera_hint));
				cameraErrorShown = true;
			}
			return;
		} catch (RuntimeException e) {
			if (cameraErrorShown == false) {
				DialogUtil.showMessage((Context) CaptureActivity.this, getResources()
						.getString(R.string.capture_camera_hint));
				cameraErrorShown = true;
			}
			return;
		}
		if (handler == null)
			handler = new CaptureHandler(this, decodeFormats, characterSet);
	}

	/**
	 * The flag guard makes initCamera run once per surface lifetime, even if the callback repeats.
	 */
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(surfaceholder);
		}
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		hasSurface = false;
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}

	/**
	 * Back opens the main view through an implicit intent action and finishes this activity with a
	 * slide-right transition; every other key goes to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.startActivity(new Intent()
					.setAction("cn.com.landania.mbank.xw.activity.MBankMainView"));
			activity.finish();
			activity.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
