package cn.com.landania.mbank.download;

/**
 * 下载回调. The download tasks report through onStart / onProgress / onSuccess / onFailed.
 * The resource-queue callbacks (startup) are written against onStop / onError / onComplete: by
 * default onSuccess hands on to onComplete and onFailed to onError, so every listener hears each
 * result under the name it implements.
 */
public interface DownloadListener {

	/** 开始下载 */
	default void onStart() {
	}

	/** 下载进度 0-100 */
	void onProgress(short progress);

	/** 下载成功, localPath is the downloaded file. */
	default void onSuccess(String url, String localPath) {
		onComplete(url, localPath);
	}

	/** 下载失败, errorCode as in ErrorMessages (100007, 100014, ...). */
	default void onFailed(int errorCode) {
		onError(errorCode);
	}

	/** 下载已停止 (stopped or cancelled through DownloadManager). */
	default void onStop() {
	}

	/** Receives onFailed unless the listener overrides onFailed. */
	default void onError(int errorCode) {
	}

	/** Receives onSuccess unless the listener overrides onSuccess. */
	default void onComplete(String url, String localPath) {
	}
}
