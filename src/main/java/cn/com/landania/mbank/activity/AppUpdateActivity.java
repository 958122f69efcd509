/*
 * Runs the app self-upgrade screen, which downloads a new build and installs it. onCreate reads an
 * AppVersionCheckResultBean from the "appUpgradeBean" extra, binds the views and starts the
 * download through the shared DownloadManager. Its listener and handler report progress and errors
 * back into updateProgress and showError. A finished file goes through handleDownloadedFile, and
 * an .apk is handed to the system installer. For an optional update, pressing back sets the
 * dismissed flag, which mutes further progress and error UI, and posts notifications that reopen
 * this screen. A forced update hides the cancel and retry controls and asks for confirmation
 * before exiting.
 */
package cn.com.landania.mbank.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.download.DownloadListener;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.landania.mbank.http.ErrorMessages;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.xml.bean.AppVersionCheckResultBean;

import java.io.File;

/**
 * App自升级界面
 */
public class AppUpdateActivity extends CMBCActivity {
	private TextView percentText;
	ProgressBar progressBar;
	TextView statusText;
	private Button cancelButton, retryButton;
	AppVersionCheckResultBean upgradeInfo;
	String downloadUrl = null;
	/**
	 * Copied from upgradeInfo.needsUpdate() in onCreate before initViews runs, because initViews
	 * and onBackPressed both branch on it.
	 */
	boolean forceUpdate = false;
	/**
	 * Set once the user backs out of an optional update; showError and updateProgress return
	 * without touching the UI while it is true.
	 */
	protected boolean dismissed = false;
	/**
	 * Both callbacks are built at field initialisation and hold this activity, so they already
	 * exist when onCreate passes downloadListener to startDownload.
	 */
	Handler handler = new AppUpdateHandler(this);
	DownloadListener downloadListener = new AppUpdateListener(this);

	// 非apk文件先交给后台线程处理，apk文件直接安装
	static void handleDownloadedFile(AppUpdateActivity activity, String filePath) {
		// A null or empty path is ignored and nothing is installed.
		if (!TextUtils.isEmpty(filePath)) {
			// The suffix test is case-sensitive, so "update.APK" is sent to ApkRenameRunnable on a
			// new thread instead of being installed directly.
			if (!filePath.endsWith(".apk")) {
				new Thread(new ApkRenameRunnable(activity, filePath)).start();
			} else {
				activity.installApk(filePath);
			}
		}
	}

	/**
	 * Wraps the file in a file Uri with the package-archive MIME type so the system package
	 * installer opens it, then finishes this screen.
	 */
	private void installApk(String apkPath) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)),
				"application/vnd.android.package-archive");
		startActivity(intent);
		finish();
	}

	/**
	 * Static entry that forwards to the private installApk for code that holds only an activity
	 * reference.
	 */
	static void installDownloadedApk(AppUpdateActivity activity, String apkPath) {
		activity.installApk(apkPath);
	}

	/**
	 * Builds two auto-cancel notifications and registers both with DownloadManager under the
	 * current downloadUrl. The progress notification's content intent reopens this activity, and
	 * the plain one carries no content intent.
	 */
	final void showUpgradeNotification() {
		ProgressNotification progressNotification = new ProgressNotification(
				getApplicationContext(), getResources().getString(
						R.string.mbank_update_dialog_title), System
						.currentTimeMillis());
		progressNotification.getNotification().flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(this, AppUpdateActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Uses the same key that onCreate reads; without the bean, the reopened activity would
		// finish at once.
		intent.putExtra("appUpgradeBean", upgradeInfo);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_IMMUTABLE);
		progressNotification.getNotification().contentIntent = contentIntent;

		Notification notification = new Notification(
				R.drawable.mbank_download_notification_icon, getResources()
						.getString(R.string.mbank_update_dialog_title), System
						.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(getApplicationContext(), getResources()
				.getString(R.string.mbank_update_dialog_title), getResources()
				.getString(R.string.mbank_update_background), null);
		DownloadManager.getInstance(getApplicationContext()).setNotification(
				downloadUrl, progressNotification);
		DownloadManager.getInstance(getApplicationContext()).showNotification(
				downloadUrl, notification);
	}

	@Override
	protected final void onInitData() {

	}

	/**
	 * Shows a failure dialog whose message is the failed-download text followed by a tag built
	 * from the code. Its OK button is handled by ExitUpdateClickListener. Nothing is shown once
	 * dismissed is set.
	 */
	public final void showError(int code) {
		if (!dismissed) {

			final String ytTag = ErrorMessages.formatErrorTag("004", code);

			DialogUtil
					.show(new AlertDialog.Builder(this)
							.setMessage(
									getResources().getString(
											R.string.mbank_update_download_failed)
											+ " " + ytTag)
							.setPositiveButton(
									getResources().getString(
											R.string.mbank_common_ok),
									new ExitUpdateClickListener(this)));
		}
	}

	@SuppressWarnings("boxing")
	public final void updateProgress(short progress) {
		if (!dismissed) {
			if (progress < 0) {
				progress = 0;
			}
			if (progress > 100) {
				progress = 100;
			}
			if (progressBar == null) {
				progressBar = (ProgressBar) findViewById(R.id.upgradeProgress);
			}
			if (percentText == null) {
				percentText = (TextView) findViewById(R.id.upgradePercent);
			}
			progressBar.setProgress(progress);
			percentText.setText(progress + "%");
		}
	}

	/**
	 * Must run after setContentView and after forceUpdate is set; for a forced update the whole
	 * bottom layout and both buttons are hidden.
	 */
	protected final void initViews() {
		cancelButton = (Button) findViewById(R.id.upgradeCancel);
		retryButton = (Button) findViewById(R.id.upgradeRetry);
		if (forceUpdate) {
			((RelativeLayout) findViewById(R.id.upgradeBottomLayout))
					.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
		}
		progressBar = (ProgressBar) findViewById(R.id.upgradeProgress);
		percentText = (TextView) findViewById(R.id.upgradePercent);
		statusText = (TextView) findViewById(R.id.upgradeStatus);
	}

	/**
	 * Depends on initViews having stored the buttons; listeners are bound even when the buttons
	 * are hidden.
	 */
	protected final void bindListeners() {
		cancelButton.setOnClickListener(new AppUpdateClickListener2(this));
		retryButton.setOnClickListener(new AppUpdateClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// For a forced update, OK goes to AppUpdateExitListener and Cancel has no listener, so the
		// dialog simply closes and the screen stays.
		if (forceUpdate) {
			DialogUtil.show(new AlertDialog.Builder(this)
					.setMessage(
							getResources().getString(
									R.string.mbank_update_exit_confirm))
					.setPositiveButton(
							getResources().getString(
									R.string.mbank_common_ok),
							new AppUpdateExitListener(this))
					.setNegativeButton(
							getResources().getString(R.string.mbank_cancel),
							null));
		} else {
			// The base handling runs first, then dismissed is set before the notification is
			// posted so later callbacks leave the closing UI alone.
			super.onBackPressed();
			dismissed = true;
			showUpgradeNotification();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before any content is set, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.appupdate_activity);
		upgradeInfo = (AppVersionCheckResultBean) getIntent()
				.getParcelableExtra("appUpgradeBean");
		if (upgradeInfo != null) {
			downloadUrl = upgradeInfo.getUrl();
			forceUpdate = upgradeInfo.needsUpdate();
			initViews();
			bindListeners();
			// The download is started, resumed and its state refreshed in this order; onStart
			// repeats the last two calls on every later start.
			DownloadManager.getInstance(getApplicationContext()).startDownload(
					upgradeInfo, "", downloadListener);
			DownloadManager.getInstance(getApplicationContext()).resume(
					downloadUrl);
			DownloadManager.getInstance(getApplicationContext()).refreshState(
					downloadUrl);
		} else {
			// Without an upgrade bean there is nothing to download, so the screen closes.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
                
		// Runs on every return to the foreground, so progress shown after a stop reflects the
		// download's current state.
		DownloadManager.getInstance(getApplicationContext()).resume(
				downloadUrl);
		DownloadManager.getInstance(getApplicationContext()).refreshState(
				downloadUrl);
	}

}
