/*
 * Downloads an app upgrade, first trying a patch applied to the installed app when versionInfo
 * offers one, otherwise the full package at url. run() tries tryIncrementalUpgrade only while the
 * "increment_upgrade" value in GlobalConfig differs from the current version name. If the patch
 * fails, it falls back to prepareTempPath, downloadFile and renameToFinal. tempPath holds the
 * resulting package, and markSuccess hands it to the listener.
 */
package cn.com.landania.mbank.download;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.MobileBankApplication;
import cn.com.landania.mbank.db.download.DownloadState;
import cn.com.landania.mbank.patch.PatchClient;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.crypto.StringEncryptor;
import cn.com.brinevik.mbank.xml.bean.AppVersionCheckResultBean;

import java.io.File;

import cn.com.landania.mbank.R;
/**
 * 升级下载任务
 * 
 */
public final class UpgradeTask extends DownloadTask {
	AppVersionCheckResultBean versionInfo;
	String tempPath = "";

	public UpgradeTask(Context context, AppVersionCheckResultBean versioninfo,
			cn.com.landania.mbank.db.download.DownloadTask info, DownloadListener l) {
		super(context, info, l);
		this.versionInfo = versioninfo;
	}

	/**
	 * Writing the current version name first means the next run skips the patch path if this
	 * attempt fails or stops partway; only a verified result sets the value to "tmp".
	 */
	private boolean tryIncrementalUpgrade(String url) {
		boolean result = false;
		// 增量更新之前先将增量更新标识设置为当前版本
		GlobalConfig.getInstance(context).putString2(
				"increment_upgrade",
				AndroidUtil.getAppVersionName(context));
		// 下载增量包
		String patchPath = buildTempFilePath(url);
		// Reuses the base class download into a separate timestamped file, leaving filePath for
		// the full package.
		boolean res = this.downloadFile(url, patchPath);
		if (res) {
			String outputFile = MobileBankApplication.externalRootDir + "/cmbc"
					+ System.currentTimeMillis() + ".apk";
			try {
				// 生成新包
				PatchClient.applyPatch(this.context, patchPath, outputFile);
				// 校验md5
				if (StringEncryptor.getFileMd5(outputFile).equalsIgnoreCase(
						versionInfo.getAddUrlMd5())) {
					GlobalConfig.getInstance(context).putString2(
							"increment_upgrade", "tmp");
					tempPath = outputFile;
					result = true;
				} else {
					result = false;
				}
			} catch (Exception e) {
				// Any Exception or LinkageError yields false, so run() falls back to the full
				// download.
				AppLog.log(logTag, e.getMessage(), e);
				result = false;
			} catch (LinkageError e) {
				// libpatch.so 无法加载 (UnsatisfiedLinkError, then NoClassDefFoundError): 走全量更新
				AppLog.log(logTag, e.getMessage(), e);
				result = false;
			}

		} else {
			result = false;
		}
		return result;
	}

	/**
	 * Example: url ".../pkg?ver=v2.patch" keeps "pkg?ver=v2.patch" after the last slash, then
	 * "v2.patch" after the last "=", giving dir + "/" + millis + "v2.patch". The directory falls
	 * back to the external storage root when externalRootDir cannot be created.
	 */
	private static String buildTempFilePath(String url) {
		// 合成文件路径
		String fileDir = MobileBankApplication.externalRootDir;
		// 当外部存储根目录无法创建时，改为直接存储在外接SD卡根目录下
		try {
			if (!new File(MobileBankApplication.externalRootDir).exists()) {
				if (!new File(MobileBankApplication.externalRootDir).mkdir()) {
					throw new IllegalStateException("mkdir failed");
				}
				fileDir = MobileBankApplication.externalRootDir;
			}
		} catch (Exception e) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				fileDir = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
			}
		}
		String filePath = null;
		if (!TextUtils.isEmpty(url)) {
			// 去掉前面的目录，保留最后的文件名和参数
			int lastLashIndex = url.lastIndexOf("/");
			if (lastLashIndex > 0) {
				url = url.substring(lastLashIndex + 1);
			}

			// 查看是否存在参数等号，如果存在去除等号前边的部分
			int lastEqualIndex = url.lastIndexOf("=");
			if (lastEqualIndex > 0) {
				url = url.substring(lastEqualIndex + 1);
			}
			filePath = fileDir + "/" + System.currentTimeMillis() + url;
		} else {
			filePath = fileDir + "/" + System.currentTimeMillis() + "patch.patch";
		}
		return filePath;
	}

	@Override
	protected final boolean renameToFinal(String filePath) {
		boolean renameSuccess = false;
		if (isCancelled()) {
			return renameSuccess;
		} else {
			// 文件名不含.cmbctmp，直接返回
			if (!(filePath.contains(".cmbctmp"))) {
				return true;
			}
		}

		File tmpFile = new File(filePath);
		// Example: "/x/upd.cmbctmp" becomes "/x/upd.apk"; any existing target file is deleted
		// before the rename.
		String desFilePath = filePath.substring(0,
				filePath.lastIndexOf(".cmbctmp"));
		// 更名前去除.cmbctmp之后添加.apk结尾
		if (!(filePath.endsWith(".apk"))) {
			desFilePath += ".apk";
		}
		File newFile = new File(desFilePath);
		// If the temp file is missing, the result is false without setting errorCode.
		if (tmpFile.exists()) {
			if (newFile.exists()) {
				newFile.delete();
			}
			renameSuccess = tmpFile.renameTo(newFile);
			if (!renameSuccess) {
				errorCode = 100018;
			} else {
				info.fileName = desFilePath;
				this.filePath = desFilePath;
			}
		}
		return renameSuccess;
	}

	/**
	 * The listener receives tempPath, not filePath. The completion notification is shown only when
	 * no listener is set.
	 */
	@Override
	protected final void markSuccess() {
		// 更新进度信息
		this.info.progress = 100;
		this.info.currentDownloadedSize = totalSize;
		this.info.state = DownloadState.SUCCESS;
		if (listener != null) {
			// 先通知listener再通知notification
			listener.onProgress((short) 100);
			listener.onSuccess(url, tempPath);
		}
		// 更新活动的Notification
		if (progressNotification != null) {
			progressNotification.setProgress((short) 100);
			((NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
					R.string.app_name,
					progressNotification.getNotification());
		}
		// 没有listener时显示完成通知
		if (notification != null && listener == null) {
			((NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE)).notify(
					R.string.app_name, notification);
		}
	}

	@Override
	public final void run() {
		synchronized (runLock) {
			boolean downloadSuccess = false;
			// 如果下载状态为成功，再检测文件是否存在
			// 如果存在直接返回成功，否则继续下载
			if (this.info.state.equals(DownloadState.SUCCESS)) {
				// tempPath starts empty, so a new object always downloads again, even when the
				// stored state is SUCCESS.
				if (this.tempPath == null
						|| !(new File(this.tempPath).exists())) {
					this.info.state = DownloadState.DOWNLOADING;
					this.info.progress = 0;
					// 弹出进度条通知
					updateProgress((short) 0);
				} else {
					// 直接返回，下载成功
					markSuccess();
					return;
				}
			}
			// 判断地址是否为空
			if (TextUtils.isEmpty(this.url)) {
				notifyFailed(100014);
				return;
			}
			// 通知下载开始
			this.info.state = DownloadState.DOWNLOADING;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				if (this.versionInfo.isAddFlag()
						&& !GlobalConfig
								.getInstance(context)
								.getString("increment_upgrade",
										"").equals(
										AndroidUtil.getAppVersionName(context))) {
					// 增量包升级一次之后不再升级，以防止每次都升级的问题
					downloadSuccess = this.tryIncrementalUpgrade(this.versionInfo
							.getAddUrl());
				}
				// 增量升级失败直接走全量更新
				if (!downloadSuccess) {
					// 准备下载文件; the length is read anew, it is not the patch's
					this.totalSize = 0L;
					prepareTempPath(this.url);
					// Setting "tmp" makes the stored value differ from the version name again, so
					// a later run may retry the patch.
					GlobalConfig.getInstance(context).putString2(
							"increment_upgrade", "tmp");
					downloadSuccess = this.downloadFile(this.url, this.filePath);
					if (downloadSuccess) {
						// 修改文件名
						downloadSuccess = renameToFinal(this.filePath);
						// renameToFinal updates filePath on success, so tempPath takes the renamed
						// package path.
						tempPath = this.filePath;
					}
				}
			} else {
				errorCode = 100026;
			}
			// Unlike DownloadTask2, there is no pause branch here; the run ends in cancel, success
			// or failure.
			if (cancelled) {
				// 处理任务取消
				markCanceled();

				// 恢复标志为，以避免重用取消引起的问题
				cancelled = false;
			} else {
				if (downloadSuccess) {
					// 标记任务成功
					markSuccess();
				} else {
					// 弹出错误通知
					notifyFailed(errorCode);
				}
			}
		}
	}
}
