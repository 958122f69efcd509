/*
 * Resumable download task that writes a response into a file at a stored byte offset, keeps size,
 * progress and state in the download database, and checks the finished file's MD5 against
 * redirectUrl. run() drives the flow: a SUCCESS task whose file still exists is reported at once;
 * otherwise it prepares the temp path, then calls downloadFile, verifyMd5 and renameToFinal, and
 * ends in markCanceled, pause handling, complete or notifyFailed. pause() runs from another
 * thread: it sets the volatile paused flag and aborts the current HttpGet. Because isCancelled()
 * treats paused like cancelled, the copy loop stops at its next check.
 */
package cn.com.landania.mbank.download;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.AppUtils;
import cn.com.landania.mbank.db.download.DownloadDbHandler;
import cn.com.landania.mbank.db.download.DownloadState;
import cn.com.landania.mbank.http.HttpClientHelper;
import cn.com.landania.mbank.http.StreamResult;
import cn.com.brinevik.mbank.util.crypto.StringEncryptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import org.apache.http.client.methods.HttpGet;

public final class DownloadTask2 extends DownloadTask {
	/**
	 * 下载暂停
	 */
	protected volatile boolean paused = false;
	/**
	 * 任务状态同步锁
	 */
	protected Object stateLock = new Object();
	/**
	 * 任务暂停同步锁
	 */
	private Object pauseLock = new Object();
	/**
	 * Held for the whole of run(), so two threads running the same task take turns instead of
	 * writing the same file together.
	 */
	private Object runLock2 = new Object();

	/**
	 * 如果已经开始了文件下载，这里不为空，指存储卡上存在的文件路径
	 */
	private String cachePath = null;
	/**
	 * 任务是否正在执行
	 */
	private volatile boolean running = false;
	/**
	 * 全局重试次数
	 */
	short retryCount = 0;
	/**
	 * 断点续传位置
	 */
	protected long resumeOffset = 0L;

	public DownloadTask2(Context context, cn.com.landania.mbank.db.download.DownloadTask info,
			DownloadListener l) {
		super(context, info, l);
		// Resumes from the size last recorded for this task, so a restarted task asks only for the
		// bytes it lacks.
		this.resumeOffset = this.info.currentDownloadedSize;
	}

	/**
	 * 校验Md5
	 * 
	 * @return 校验结果成功为true,失败为false
	 */
	private boolean verifyMd5() {
		// A cancelled or paused task fails the check; an empty redirectUrl skips it and counts as
		// passed.
		boolean md5Result = true;
		if (isCancelled()) {
			md5Result = false;
		}
		// 升级包的MD5非空再进行校验，否则跳过校验
		else if (!TextUtils.isEmpty(redirectUrl)) {
			String md5 = StringEncryptor.getFileMd5(filePath);
			AppLog.log(logTag, "md5 is " + md5 + " server MD5 is " + redirectUrl);
			if (!redirectUrl.equalsIgnoreCase(md5)) {
				errorCode = 100020;
				md5Result = false;

				// 将totalSize,resumeOffset,currentDownloadedSize,progress置为0
				this.totalSize = 0L;
				// Zeroing these sizes makes the next run start from byte 0 instead of resuming
				// into a file whose content failed the check.
				this.resumeOffset = 0L;
				this.info.totalSize = 0L;
				this.info.currentDownloadedSize = 0L;
				this.info.progress = 0;

				try {
					new File(filePath).delete();
				} catch (Exception e) {
					AppLog.log(logTag, e.getMessage(), e);
				}

				DownloadDbHandler.deleteByUrl(url);
			}
		}
		return md5Result;
	}

	/**
	 * Records FAILED in the database before the base class notification runs.
	 */
	@Override
	protected final void notifyFailed(int errorCode) {
		// 标记为失败
		DownloadDbHandler.updateState(url, DownloadState.FAILED);
		super.notifyFailed(errorCode);
	}

	/**
	 * 下载文件
	 */
	@Override
	protected final boolean downloadFile(String url, String filepath) {
		// 判断任务是否被取消,被取消直接退出下载
		if (isCancelled()) {
			return false;
		}

		// 如果断点续传的地方大于文件的总长度，直接返回成功
		if (totalSize > 0 && resumeOffset >= totalSize && resumeOffset > 0) {
			// Example: with totalSize 5000 and resumeOffset 5000, the whole file is already on
			// disk, so no request is sent.
			return true;
		}

		boolean downloadSuccess = false;
		InputStream is = null;
		RandomAccessFile raf = null;

		try {
			long downloadSize = resumeOffset;
			File fileTmp = new File(filepath);
			request = new HttpGet(url);
			if (resumeOffset > 0) {
				// Example: resumeOffset 2048 sends "bytes=2048-", asking only for the rest of the
				// file.
				request.setHeader("RANGE", "bytes=" + resumeOffset + "-");
			}
			// 执行Http请求
			StreamResult result = HttpClientHelper.requestStream(context, request);
			if (isCancelled()) {
				return false;
			}
			if (!result.isSuccess()) {
				this.errorCode = result.getErrorCode();
				return false;
			}
			raf = new RandomAccessFile(fileTmp, "rw");
			is = result.getStream();
			// The length is taken from the response only while no total is known, so a total kept
			// from an earlier run is not replaced.
			if (totalSize <= 0) {
				this.totalSize = result.getLength();
				DownloadDbHandler.updateTotalSize(url, this.totalSize);
				this.info.totalSize = this.totalSize;
			}
			if (is != null) {
				int iRead;
				byte[] buffer = new byte[1024];
				long modificationTime = 0;
				// Mode "rw" keeps the existing content, and seeking to the resume position appends
				// new bytes after the part already saved.
				raf.seek(resumeOffset);
				while ((iRead = is.read(buffer, 0, buffer.length)) > 0) {
					// 读取数据为0退出，读取结束
					// 每读取一段数据都判断任务是否被取消了
					if (isCancelled()) {
						return false;
					}

					raf.write(buffer, 0, iRead);
					downloadSize += iRead;

					long currentTime = System.currentTimeMillis();
					// modificationTime starts at 0, so the first chunk always records progress;
					// after that, bytes written within the last second are not yet stored in
					// resumeOffset. Example: 512000 of 1024000 bytes gives progress 50.
					if (currentTime - modificationTime > 1000l) {
						// 每秒最多更新一次，减少对数据库的访问
						// 更新已下载数据
						this.resumeOffset = downloadSize;
						this.info.currentDownloadedSize = downloadSize;
						DownloadDbHandler.updateCurrentSize(url, downloadSize);

						// 通知下载进度
						short progress = (short) (((float) downloadSize
								/ (float) totalSize) * 100f);
						updateProgress(progress);

						// 刷新时间
						modificationTime = currentTime;
					}
				}
				// A null stream leaves downloadSuccess false; otherwise success needs at least
				// totalSize bytes counted from the start of the file.
				if (downloadSize >= totalSize) {
					// 下载成功
					downloadSuccess = true;
				} else {
					// 下载不完整
					downloadSuccess = false;
				}
			}
		} catch (FileNotFoundException e) {
			AppLog.log(logTag, e.getMessage(), e);
			downloadSuccess = false;
			errorCode = 100019;
		} catch (IOException e) {
			AppLog.log(logTag, e.getMessage(), e);
			downloadSuccess = false;
			errorCode = 100007;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					AppLog.log(logTag, e.getMessage(), e);
				}
			}

			if (raf != null) {
				try {
					try {
						// Syncing before close pushes the written bytes to storage, so a later
						// resume finds them.
						raf.getFD().sync();
					} finally {
						raf.close();
					}
				} catch (IOException e) {
					AppLog.log(logTag, e.getMessage(), e);
				}
			}
		}
		return downloadSuccess;
	}

	@Override
	protected final void markCanceled() {
		// 删除数据
		DownloadDbHandler.deleteByUrl(url);
		super.markCanceled();
	}

	@Override
	public final void updateUrl(String newUrl) {
		// The value is replaced only when it changes; an empty newUrl is ignored while none is set
		// but replaces a set one. Each replacement also goes through setRedirectUrl into the
		// database.
		if (TextUtils.isEmpty(redirectUrl)) {
			if (!TextUtils.isEmpty(newUrl)) {
				setRedirectUrl(newUrl);
			}
		} else if (!redirectUrl.equals(newUrl)) {
			setRedirectUrl(newUrl);
		}
	}

	@Override
	protected final boolean isCancelled() {
		// Folding paused into cancellation makes each cancel check also stop the task on pause.
		return (paused || super.isCancelled());
	}

	@Override
	public final DownloadState getStatus() {
		return info.state;
	}

	@Override
	protected final void setRedirectUrl(String redirectUrl) {
		// 更新MD5值
		DownloadDbHandler.updateMd5(url, redirectUrl);
		super.setRedirectUrl(redirectUrl);
	}

	@Override
	protected final void complete() {
		// 更新数据库
		info.state = DownloadState.SUCCESS;
		// The stored downloaded size is set to the full total, matching progress to the finished
		// file.
		info.currentDownloadedSize = totalSize;
		info.finishDownloadTime = System.currentTimeMillis();
		DownloadDbHandler.updateTask(info);
		// 标记下载成功
		super.complete();
	}

	@Override
	public final boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public final int hashCode() {
		// Uses url alone, so two tasks for the same url hash alike.
		return url.hashCode();
	}

	public final void pause() {
		// Only acts while run() is executing, so pausing an idle task does nothing.
		if (running) {
			synchronized (pauseLock) {
				// 取消任务
				paused = true;
				AppLog.debug(logTag, "task pause");
			}
			if (request != null) {
				try {
					AppLog.debug(logTag, "mHttpRequest abort");
					// Aborting breaks a blocked read; the resulting IOException sets errorCode,
					// but run() still records PAUSE because it checks paused before success or
					// failure.
					request.abort();
					request = null;
				} catch (Exception e) {
					AppLog.log(logTag, e.getMessage(), e);
				}
			}
		}
	}

	@Override
	public final void run() {
		synchronized (runLock2) {
			boolean downloadSuccess = false;
			try {
				running = true;
				retryCount = 0;
				// A task marked SUCCESS whose file is gone is reset to a fresh download from byte
				// 0.
				if (this.info.state.equals(DownloadState.SUCCESS)) {
					// 检测文件是否存在
					if (this.filePath == null
							|| !(new File(this.filePath).exists())) {
						this.info.state = DownloadState.DOWNLOADING;
						this.info.currentDownloadedSize = 0;
						this.resumeOffset = 0L;
						this.info.progress = 0;
						this.info.fileName = this.filePath;
						DownloadDbHandler.updateTask(this.info);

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

					// 弹出错误通知
					notifyFailed(100014);
					return;
				}

				// 准备下载文件
				prepareTempPath(this.url);

				// 通知下载开始
				this.info.state = DownloadState.DOWNLOADING;
				DownloadDbHandler.upsertTask(this.info);

				// 通知进度,使进度条立刻显示
				updateProgress(this.info.progress);

				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					if (this.retryCount > 6) {
						this.errorCode = 100021;
					} else {
						downloadSuccess = downloadFile(this.url, this.filePath);
					}

					if (downloadSuccess) {
						// 下载成功并且准备校验文件MD5值
						downloadSuccess = verifyMd5();
						if (!downloadSuccess) {
							// 校验MD5失败，删除文件
							AppUtils.deleteFile(this.filePath);
						}
					}
					if (downloadSuccess) {
						// 修改文件名
						downloadSuccess = renameToFinal(this.filePath);
					}
				} else {
					this.errorCode = 100026;
				}

				AppLog.debug(logTag, "run end");
				// Cancellation is checked before pause, and each flag is cleared afterwards so the
				// same object can run again.
				if (this.cancelled) {
					// 处理任务取消
					markCanceled();

					// 恢复标志为，以避免重用取消引起的问题
					this.cancelled = false;
				} else if (paused) {
					// 处理暂停
					DownloadDbHandler.updateState(url, DownloadState.PAUSE);
					this.info.state = DownloadState.PAUSE;
					AppLog.debug(logTag, "task onpaused");

					// 恢复标志为，以避免重用取消引起的问题
					paused = false;
				} else {
					if (downloadSuccess) {
						// 标记任务成功
						complete();
					} else {
						// 弹出错误通知
						notifyFailed(this.errorCode);
					}
				}
			} finally {
				// Cleared on every exit, including early returns, so later pause() calls do
				// nothing.
				running = false;
			}
		}
	}
}
