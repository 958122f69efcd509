/*
 * Downloads one file over HTTP GET into a temporary file, renames it to its final name, and
 * reports progress and outcome through a listener, the database progress record and status-bar
 * notifications. run drives the sequence under runLock. It reuses an already finished file if
 * present; otherwise prepareTempPath picks a ".cmbctmp" path, downloadFile streams the body while
 * updateProgress reports, and renameToFinal strips the suffix. The result then goes to complete,
 * markCanceled or notifyFailed. The record in info is shared state updated by each step, and
 * cancel may be called from another thread to set a flag that every step checks and to abort the
 * request in flight.
 */
package cn.com.landania.mbank.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.MobileBankApplication;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.ProgressNotification;
import cn.com.landania.mbank.db.download.DownloadDbHandler;
import cn.com.landania.mbank.db.download.DownloadState;
import cn.com.landania.mbank.http.HttpClientHelper;
import cn.com.landania.mbank.http.StreamResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

class DownloadTask implements Runnable {

	// Id under which download notifications are posted
	private static final int DOWNLOAD_NOTIFICATION_ID = R.string.app_name;

	protected Context context;
	protected DownloadListener listener;
	/**
	 * Database record mirrored by this task; state, progress, fileName, totalSize and md5 are
	 * written back here as the download advances, and the constructor replaces this default
	 * instance.
	 */
	protected cn.com.landania.mbank.db.download.DownloadTask info = new cn.com.landania.mbank.db.download.DownloadTask();
	protected String logTag;
	protected String url;
	/**
	 * Holds the redirect target, loaded from and written back to the record's md5 field.
	 */
	protected String redirectUrl;
	protected String filePath;
	/**
	 * Expected byte count; zero or less counts as unknown, and downloadFile then takes the length
	 * from the response.
	 */
	protected long totalSize;
	protected Notification notification;
	protected ProgressNotification progressNotification;
	private Notification errorNotification;
	/**
	 * Set to true whenever setRedirectUrl records a new redirect.
	 */
	protected boolean urlChanged = false;
	/**
	 * Guarded by cancelLock; set by cancel and cleared by run once the cancellation has been
	 * recorded.
	 */
	protected boolean cancelled = false;
	protected Object cancelLock = new Object();
	protected int errorCode;
	/**
	 * Request in flight, kept in a field so cancel can abort it from another thread.
	 */
	protected HttpRequestBase request = null;
	/**
	 * Serializes run so two threads cannot download into the same task at once.
	 */
	protected Object runLock = new Object();

	public DownloadTask(final Context context,
			final cn.com.landania.mbank.db.download.DownloadTask info,
			final DownloadListener listener) {
		this.context = context;
		this.listener = listener;
		this.info = info;
		// Copies the record's fields into working fields; later steps update both copies.
		this.url = this.info.url;
		this.redirectUrl = this.info.md5;
		this.filePath = this.info.fileName;
		this.totalSize = this.info.totalSize;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Besides telling the listener, posts the error notification if one was set, replacing any
	 * progress notification under the shared id.
	 */
	protected void notifyFailed(int errorCode) {
		info.state = DownloadState.FAILED;
		if (listener != null) {
			listener
					.onFailed(errorCode);
		}
		if (errorNotification != null) {
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID,
					errorNotification);
		}
	}

	public void setNotification(Notification notification) {
		this.notification = notification;
	}

	public void setProgressNotification(
			ProgressNotification progressNotification) {
		this.progressNotification = progressNotification;
		if (this.progressNotification != null) {
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The new notification starts at the progress already recorded rather than at zero.
			this.progressNotification.setProgress(info.progress);
			mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID,
					progressNotification.getNotification());
		}
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	protected final void prepareTempPath(String url) {
		if (!isCancelled()) {
			// Only a task without a file path gets a new one; a path loaded from the record is
			// reused.
			if (TextUtils.isEmpty(filePath)) {
					// path stays at the app root directory unless creating it throws, in which
					// case it falls back to the external storage root when that is mounted.
					String path = MobileBankApplication.externalRootDir;
					try {
						File dir = new File(MobileBankApplication.externalRootDir);
						if (!dir.exists()){
							dir = new File(MobileBankApplication.externalRootDir);
							if (!dir.mkdir()) {
								throw new IllegalStateException("mkdir failed");
							}
							path = MobileBankApplication.externalRootDir;
						}
					}catch (Exception e){
						boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在
						if (sdCardExist) {
							// getExternalStorageDirectory就是获取sd卡的物理存储路径。
							File sdDir = Environment.getExternalStorageDirectory();
							path = sdDir.getAbsolutePath();
						}
					}

				if (!TextUtils.isEmpty(url)) {
					int pos = url.lastIndexOf("/");
					String fileName = "";
					if (pos > 0) {
						fileName = url.substring(pos + 1);
					}
					pos = fileName.lastIndexOf("=");
					if (pos > 0) {
						fileName = fileName.substring(pos + 1);
					}
					// The millisecond prefix keeps repeated downloads of one URL from sharing a
					// temp file.
					filePath = path + "/" + System.currentTimeMillis()
							+ fileName + ".cmbctmp";
					// Stored in the record so a task built later from the same record reuses this
					// path.
					info.fileName = filePath;
				}
			}
		}
	}

	protected final void updateProgress(short progress) {
		// Clamped to 0..100, and a value below the recorded progress is dropped, so reported
		// progress never moves backwards.
		if (progress < 0) {
			progress = 0;
		} else if (progress > 100) {
			progress = 100;
		}
		if (progress >= info.progress) {
			info.progress = progress;
			DownloadDbHandler.updateProgress(url, progress);
			if (listener != null) {
				listener.onProgress(progress);
			}
			if (progressNotification != null) {
				NotificationManager mNotificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
				progressNotification.setProgress(progress);
				mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID,
						progressNotification.getNotification());
			}
		}
	}

	/**
	 * Streams the response in 1 KB chunks into filePath, writing from the start of the file. It
	 * returns true only when at least totalSize bytes arrived. On failure errorCode comes from the
	 * response or the exception type; on cancellation it returns false without setting a code.
	 */
	protected boolean downloadFile(String url, String filePath) {
		boolean ret = false;
		if (!isCancelled()) {
			InputStream is = null;
			RandomAccessFile raf = null;
			try {
				try {
					File file = new File(filePath);
						// Published in the field before the blocking call so cancel can abort it
						// while it waits.
						request = new HttpGet(url);
						StreamResult streamResult = HttpClientHelper
								.requestStream(context, request);
						// A cancel that arrived while connecting returns before anything is
						// written.
						if (isCancelled()) {
							return false;
						} else {
							if (streamResult.isSuccess()) {
								raf = new RandomAccessFile(file, "rw");
								is = streamResult.getStream();
								if (totalSize <= 0) {
									totalSize = streamResult.getLength();
									info.totalSize = totalSize;
								}
								if (is != null) {
									long downloadedLength = 0;
									byte b[] = new byte[1024];
									int readLength;
									long lastUpdateTime = 0;
									while ((readLength = is.read(b, 0,
											b.length)) > 0) {
										if (isCancelled()) {
											return false;
										}
										raf.write(b, 0, readLength);
										downloadedLength += readLength;
										long curTime = System
												.currentTimeMillis();
										// Progress is reported at most once per second, and the
										// first chunk always reports because lastUpdateTime starts
										// at 0. Example: 300000 of 1200000 bytes gives 0.25 * 100
										// = 25.
										if (curTime - lastUpdateTime > 1000) {
											lastUpdateTime = curTime;
											short progress = (short) ((float) downloadedLength
													/ totalSize * 100);
											updateProgress(progress);
										}
									}
									if (downloadedLength >= totalSize) {
										ret = true;
									} else {
										ret = false;
									}
								}
							} else {
								ret = false;
								errorCode = streamResult.getErrorCode();
							}
						}
				} catch (FileNotFoundException e) {
					ret = false;
					errorCode=100019;
					AppLog.error(logTag, e.getMessage(), e);
				} catch (IOException e) {
					errorCode = 100007;
					AppLog.error(logTag, e.getMessage(), e);
					ret = false;
				}
			} finally {
				// Both streams are closed even on early return, and the descriptor is synced
				// before closing so the bytes reach disk before the rename.
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					AppLog.error(logTag, e.getMessage(), e);
				}
				try {
					if (raf != null) {
						try {
							raf.getFD().sync();
						} finally {
							raf.close();
						}
					}
				} catch (IOException e) {
					AppLog.error(logTag, e.getMessage(), e);
				}
			}
		}
		return ret;
	}

	protected void markCanceled() {
		info.state = DownloadState.CANCELED;
	}

	public void setErrorNotification(Notification errorNotification) {
		this.errorNotification = errorNotification;
	}

	/**
	 * Strips the ".cmbctmp" suffix by renaming, so ".../123app.apk.cmbctmp" becomes
	 * ".../123app.apk"; a path without the suffix counts as already final. An existing destination
	 * file is deleted first. A missing temp file returns false without an error code.
	 */
	protected boolean renameToFinal(String filePath) {
		boolean ret = false;
		if (!isCancelled()) {
			if (!filePath.contains(".cmbctmp")) {
				return true;
			}
			File file = new File(filePath);
			String real = filePath.substring(0, filePath.lastIndexOf(".cmbctmp"));
			File dest = new File(real);
			if (file.exists()) {
				if (dest.exists()) {
					dest.delete();
				}
				boolean ok = file.renameTo(dest);
				if (!ok) {
					errorCode = 100018;
				} else {
					ret = true;
					info.fileName = real;
					this.filePath = real;
				}
			}
		}
		return ret;
	}

	/**
	 * While no redirect is stored, an empty value is ignored. Once one is stored, any different
	 * value replaces it, including an empty one.
	 */
	public void updateUrl(String url) {
		if (TextUtils.isEmpty(redirectUrl)) {
			if (!TextUtils.isEmpty(url)) {
				setRedirectUrl(url);
			}
		} else if (!redirectUrl.equals(url)) {
			setRedirectUrl(url);
		}
	}

	protected boolean isCancelled() {
		synchronized (cancelLock) {
			return cancelled;
		}
	}

	public DownloadState getStatus() {
		return info.state;
	}

	protected void setRedirectUrl(String redirectUrl) {
		this.urlChanged = true;
		this.redirectUrl = redirectUrl;
		info.md5 = redirectUrl;
	}

	protected void complete() {
		markSuccess();
	}

	/**
	 * Sets downloaded size to totalSize; the listener gets a final 100 before onSuccess with the
	 * final path.
	 */
	protected void markSuccess() {
		info.progress = 100;
		info.currentDownloadedSize = totalSize;
		info.state = DownloadState.SUCCESS;
		if (listener != null) {
			listener.onProgress((short) 100);
			listener.onSuccess(url, filePath);
		}
		if (progressNotification != null) {
			progressNotification.setProgress((short) 100);

			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID,
					progressNotification.getNotification());
		}
		// The completion notification posts only when no listener is attached, replacing the
		// progress notification under the shared id.
		if (notification != null && listener == null) {
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(DOWNLOAD_NOTIFICATION_ID, notification);
		}
	}

	public void detachListener() {
		this.listener = null;
	}

	/**
	 * The flag is set under the lock before aborting, so the download loop sees it once the
	 * blocked read returns. Copying the field to a local reads it only once.
	 */
	public void cancel() {
		synchronized (cancelLock) {
			cancelled = true;
		}
		HttpRequestBase req = request;
		if (req != null) {
			try {
				req.abort();
				request = null;
			} catch (Exception e) {
				AppLog.error(logTag, e.getMessage(), e);
			}
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else {
			return (((DownloadTask) o).url.equals(url));
		}
	}

	@Override
	public int hashCode() {
		return url.hashCode();
	}

	public cn.com.landania.mbank.db.download.DownloadTask getInfo() {
		return info;
	}

	/**
	 * Cancels whatever notification is showing under the shared id and drops the reference, so
	 * later progress updates post nothing.
	 */
	public void clearProgressNotification() {
		if (progressNotification != null) {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager
					.cancel(DOWNLOAD_NOTIFICATION_ID);
			progressNotification = null;
		}
	}

	/**
	 * Like clearProgressNotification, but drops the error notification so a later failure posts
	 * nothing.
	 */
	public void clearErrorNotification() {
		if (errorNotification != null) {
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager
					.cancel(DOWNLOAD_NOTIFICATION_ID);
			errorNotification = null;
		}
	}

	@Override
	public void run() {
		boolean ret = false;
		synchronized (runLock) {
			// A task already recorded as successful is re-reported if its file still exists;
			// otherwise it is reset to downloading at zero and fetched again.
			if (info.state.equals(DownloadState.SUCCESS)) {
				if (filePath != null && new File(filePath).exists()) {
					markSuccess();
					return;
				} else {
					info.state = DownloadState.DOWNLOADING;
					info.progress = 0;
					updateProgress((short) 0);
				}
			}
			if (!TextUtils.isEmpty(url)) {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					prepareTempPath(url);
					info.state = DownloadState.DOWNLOADING;
					ret = downloadFile(url, filePath);
					if (ret) {
						ret = renameToFinal(filePath);
					}
				} else {
					// With storage not mounted nothing is fetched, and the run fails with this
					// code unless cancelled.
					errorCode = 100026;
				}
				// Cancellation takes priority over the outcome, and the flag is cleared so the
				// task can run again.
				if (cancelled) {
					markCanceled();
					cancelled = false;
				} else {
					if (ret) {
						complete();
					} else {
						notifyFailed(errorCode);
					}
				}
			} else {
				// An empty URL fails immediately.
				notifyFailed(100014);
			}
		}
	}

}
