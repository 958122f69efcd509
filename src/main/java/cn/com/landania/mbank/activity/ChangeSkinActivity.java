/*
 * Runs the skin-switching screen. onCreate builds the title bar, shows a loading layout and starts
 * SkinListLoader, and showSkins fills the grid adapter and sets its click handler. A download goes
 * through checkWifiBeforeDownload and then startSkinDownload, which pauses any other download in
 * progress. installSkin hands the file to one SkinImageInstaller at a time, and onInstallFinished
 * sets the skin states, broadcasts the new skin and starts a report. The fields usingIndex,
 * downloading, statusCode and downloadTask are shared by these static helpers.
 */
package cn.com.landania.mbank.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.landania.mbank.db.download.DownloadTask;
import cn.com.landania.mbank.skin.SkinAdapter;
import cn.com.landania.mbank.skin.SkinInfo;
import cn.com.landania.mbank.skin.SkinState;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;

public class ChangeSkinActivity extends YTActivity {

	GridView skinGrid;
	SkinAdapter skinAdapter;
	ViewGroup loadingLayout;
	/**
	 * Holds the installer while it runs; startUnzipTask starts nothing new while it is set, and
	 * onInstallFinished clears it.
	 */
	SkinImageInstaller downloadTask;
	/**
	 * Adapter position of the skin last sent to startSkinDownload, or -1 after resetUsingIndex.
	 */
	int usingIndex = -1;
	/**
	 * Set by installSkin and cleared by onInstallFinished, or right away when a downloaded file is
	 * missing.
	 */
	boolean downloading = false;
	/**
	 * Set to 2 when unpacking starts and passed as the second argument of startSkinListTask in
	 * onInstallFinished.
	 */
	int statusCode = 3;
	Handler handler = new SkinHandler(this);
	SkinDownloadListener progressTracker = new SkinDownloadListener(this);

	// 开始下载皮肤，若另一皮肤正在下载则先暂停它
	static void startSkinDownload(ChangeSkinActivity activity, int position,
			SkinInfo skin) {
		DownloadManager manager = DownloadManager.getInstance(activity
				.getApplicationContext());
		// Only when the user picks a different skin: if the previously tracked one is still
		// DOWNLOADING, it is stopped and marked PAUSE.
		if (position != activity.usingIndex) {
			SkinInfo current = activity.skinAdapter.getSkin(activity.usingIndex);
			if (current != null && current.state == SkinState.DOWNLOADING) {
				manager.stopDownload(current.skinUrl);
				activity.skinAdapter.setSkinState(activity.usingIndex,
						SkinState.PAUSE);
			}
		}
		Notification notification = new Notification(
				R.drawable.mbank_download_notification_icon,
				activity.getString(R.string.skin_downloading),
				System.currentTimeMillis());
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent intent = new Intent(activity.getApplicationContext(),
				ChangeSkinActivity.class);
		// Uses a fixed request code with FLAG_UPDATE_CURRENT, so each new download reuses one
		// pending intent.
		PendingIntent contentIntent = PendingIntent.getActivity(
				activity.getApplicationContext(), R.string.app_name, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(activity,
				activity.getString(R.string.app_name),
				activity.getString(R.string.skin_downloading), contentIntent);
		skin.state = SkinState.DOWNLOADING;
		activity.usingIndex = position;
		// The tracker keeps the adapter position, which onStop later uses to find the skin whose
		// download it pauses.
		activity.progressTracker.setSkinId(position);
		// No path is given, so the download engine names the file in its download directory.
		manager.downloadFile(skin.skinUrl, null, activity.progressTracker);
		// The notification is bound after the download starts, using the same skin URL as the key.
		manager.bindNotification(skin.skinUrl, notification);
	}

	// 解压皮肤：内置皮肤无需下载文件，否则使用已下载的文件
	static void installSkin(ChangeSkinActivity activity, SkinInfo skin,
			int position) {
		DownloadManager manager = DownloadManager.getInstance(activity
				.getApplicationContext());
		activity.downloading = true;
		// A built-in skin is unpacked with a null file path; any other skin needs a DownloadTask
		// record to supply its file name.
		if (skin.builtIn) {
			activity.loadingLayout.setVisibility(View.VISIBLE);
			skin.state = SkinState.UNZIPING;
			activity.statusCode = 2;
			String skinId = skin.skinId;
			String skinUrl = skin.skinUrl;
			activity.startUnzipTask(skinId, position, null);
		} else {
			DownloadTask task = manager.getDownloadTask(skin.skinUrl);
			if (task != null) {
				activity.loadingLayout.setVisibility(View.VISIBLE);
				String fileName = task.fileName;
				skin.state = SkinState.UNZIPING;
				activity.statusCode = 2;
				String skinId = skin.skinId;
				String skinUrl = skin.skinUrl;
				activity.startUnzipTask(skinId, position, fileName);
			} else {
				// With no download record, the user is told the file is missing and the
				// downloading flag is cleared again.
				Toast.makeText(activity,
						activity.getString(R.string.skin_file_missing),
						Toast.LENGTH_LONG).show();
				activity.downloading = false;
			}
		}
	}

	static void refreshSkinList(ChangeSkinActivity activity, String skinId) {
		// Starts a report for the skin with 1 as the second argument.
		activity.startSkinListTask(skinId, 1);
	}

	static void showSkins(ChangeSkinActivity activity, ArrayList skins) {
		// A null list is ignored. The first call creates and attaches the adapter, and later calls
		// only swap its list. The click listener is set again each time.
		if (skins != null) {
			if (activity.skinAdapter == null) {
				activity.skinAdapter = new SkinAdapter(activity, skins);
				activity.skinAdapter.setGridView(activity.skinGrid);
				activity.skinGrid.setAdapter(activity.skinAdapter);
			} else {
				activity.skinAdapter.setSkins(skins);
			}
			activity.skinGrid.setOnItemClickListener(new SkinItemClickListener(
					activity));
		}
	}

	static void showSkinDialog(ChangeSkinActivity activity, boolean success) {
		// Nothing is shown once the activity is finishing.
		if (!activity.isFinishing()) {
			Dialog dialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.skin_dialog_title)
					.setMessage(R.string.skin_dialog_message).create();
			dialog.show();
			Window window = dialog.getWindow();
			// The window's content is replaced only after show(), so the custom skin_dialog layout
			// takes the place of the built-in message.
			window.setContentView(R.layout.skin_dialog);
			window.findViewById(R.id.dialog_ok).setOnClickListener(
					new CancelDialogListener(activity, dialog, success));
		}
	}

	// 解压结束：成功则切换为当前皮肤并广播，失败则恢复为未下载
	static void onInstallFinished(ChangeSkinActivity activity, boolean success,
			int position) {
		// On success, every skin marked USING becomes DOWNLOADED and this one becomes USING. For
		// example, states [USING, DOWNLOADED, UNZIPING] with position 2 end as [DOWNLOADED,
		// DOWNLOADED, USING]. On failure, this skin goes back to NOT_DOWNLOAD. Either way a report
		// is started.
		if (!success) {
			Toast.makeText(activity, R.string.skin_install_failed,
					Toast.LENGTH_LONG).show();
		}
		SkinInfo skin = activity.skinAdapter.getSkin(position);
		if (skin != null) {
			if (success) {
				ArrayList skins = activity.skinAdapter.getSkins();
				for (int index = 0; index < skins.size(); index++) {
					SkinInfo other = (SkinInfo) skins.get(index);
					if (other.state == SkinState.USING) {
						other.state = SkinState.DOWNLOADED;
						activity.skinAdapter.refreshItem(index);
					}
				}
				skin.state = SkinState.USING;
				skin.updateTime = System.currentTimeMillis();
				String skinId = skin.skinId;
				Intent intent = new Intent();
				// Uses the same action that CMBCActivity registers its skin receiver for.
				intent.setAction("cn.com.landania.mbank.broadcast.skin");
				intent.putExtra("skin_id", skinId);
				activity.sendBroadcast(intent);
			} else {
				skin.state = SkinState.NOT_DOWNLOAD;
			}
			activity.skinAdapter.refreshItem(position);
			activity.startSkinListTask(skin.skinId, activity.statusCode);
		}
		// Clearing the installer reference lets startUnzipTask start the next install.
		activity.downloadTask = null;
		activity.downloading = false;
		// HideProgressTask hides the loading layout 3.8 seconds later.
		activity.handler.postDelayed(new HideProgressTask(activity),
				3800L);
	}

	private void startSkinListTask(String localsotore, int versions) {
		// Without a network connection no report is started and nothing else happens.
		if (AndroidUtil.isNetworkAvailable(getApplicationContext())) {
			SkinStatReporter statTask = new SkinStatReporter(this, this,
					localsotore, versions);
			statTask.start();
		}
	}

	private void startUnzipTask(String skinId, int postion, String filePath) {
		// Only one installer runs at a time; a call made while one is running is ignored.
		if (downloadTask == null) {
			downloadTask = new SkinImageInstaller(this,
					getApplicationContext(), handler, skinId, postion,
					filePath);
			downloadTask.start();
		}
	}

	// 非WiFi网络时弹窗确认，确认后才开始下载
	static boolean checkWifiBeforeDownload(ChangeSkinActivity activity,
			int position, SkinInfo skin) {
		boolean ready;
		// Returns true on Wi-Fi so the caller can go ahead. Otherwise it shows a confirm dialog
		// and returns false, leaving the download to the OK button's SkinDownloadClickListener;
		// the cancel button is made visible for this dialog.
		if (!AndroidUtil.isWifiAvailable(activity)) {
			Dialog dialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.skin_dialog_title)
					.setMessage(R.string.skin_network_hint).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.skin_dialog);
			((TextView) window.findViewById(R.id.dialog_message))
					.setText(R.string.skin_network_hint);
			window.findViewById(R.id.dialog_ok).setOnClickListener(
					new SkinDownloadClickListener(activity, position, skin,
							dialog));
			window.findViewById(R.id.dialog_cancel).setVisibility(View.VISIBLE);
			window.findViewById(R.id.dialog_cancel).setOnClickListener(
					new DialogDismissListener(activity, dialog));
			ready = false;
		} else {
			ready = true;
		}
		return ready;
	}

	static int resetUsingIndex(ChangeSkinActivity activity) {
		// Clears the tracked position and returns the same -1 to the caller.
		activity.usingIndex = -1;
		return -1;
	}

	@Override
	protected final void onInitData() {
		super.onInitData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.skinchange_activity);
		// Called after setContentView, so the layout exists when the hook runs.
		super.onInitData();

		AppLog.log("ChangeSkinActivity", "onCreate");

		// 添加自定义标题栏
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.linearTitle);
		TitleBarView customtitle = new TitleBarView(this);
		View titleView = customtitle.createView();
		topLayout.addView(titleView);
		customtitle.setTitle(this.getString(R.string.mbank_title_switch));
		customtitle.setRightText(null);
		customtitle.setLeftButton(R.drawable.titlebar_btn_back_selector, "");
		customtitle.setLeftClickListener(backClickListener);
		
		skinGrid = (GridView) findViewById(R.id.skin_list);
		loadingLayout = (ViewGroup) findViewById(R.id.loading_layout);

		// The grid starts hidden and the loading layout visible before SkinListLoader starts with
		// the shared handler.
		skinGrid.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);

		new SkinListLoader(this, this, handler).start();

	}

	@Override
	public void onStop() {
		AppLog.log("ChangeSkinActivity", "onStop");
		if (skinAdapter != null) {
			// 保存皮肤信息
			new SkinSaveThread(this, getApplicationContext(), skinAdapter.getSkins()).start();

			if (progressTracker != null) {
				int skinId = progressTracker.getSkinId();
				SkinInfo skinInfo = skinAdapter.getSkin(skinId);
				if (skinInfo != null) {
					DownloadManager
							.getInstance(getApplicationContext())
							.pause(skinInfo.skinUrl);
				}
			}
		}
		super.onStop();
	}

}
