/*
 * Download screen for an electronic receipt. On creation it builds the title bar and a horizontal
 * 0–100 progress dialog, shows the dialog and starts the download thread. That thread writes
 * progress, the bitmap and any error text into this activity's package-visible fields and posts
 * codes to the handler, which updates the dialog or opens the viewer. Cancelling the dialog sets
 * the cancelled flag that the thread checks between reads.
 */
package cn.com.landania.mbank.huidan;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.TitleBarView;

public class Huidan extends YTActivity {

	String TAG = "ImageUploadActivity";

	YTActivity activity;

	Context context;

	int progress;

	byte[] imageBytes;

	String imageUrl;

	String errorMessage;

	ProgressDialog progressDialog;

	Bitmap bitmap = null;

	/**
	 * Set by the cancel button and read by the download thread and its error handling.
	 */
	boolean cancelled = false;

	// 获取网络图片的Thread
	private Thread downloadThread = new DownloadThread(this);

	// 接收下载线程消息的handler
	Handler handler = new DownloadHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);

		context = this;
		activity = this;
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		TitleBarView ym = new TitleBarView(this);
		layout.addView(ym.createView());
		ym.setTitle("电子回单");
		ym.setLeftButton(R.drawable.btn_back, "");
		ym.setRightText(null);
		ym.setLeftClickListener(backClickListener);
		progressDialog = new ProgressDialog(this);
		progressDialog.setButton("取消",
				new CancelDialogListener(this));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("数据正在加载，请稍候...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setMax(100);
		progressDialog.setProgress(0);
		progressDialog.show();
		// Started after the dialog is shown, because the thread's progress messages update that
		// dialog.
		downloadThread.start();

	}

	@Override
	public void onDestroy() {
		activity = null;
		context = null;
		// The handler normally recycles the bitmap once the viewer starts; this covers the screen
		// closing before that.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
		super.onDestroy();
	}

}
