/*
 * Shows a horizontal progress dialog with a cancel button and starts a background download thread.
 * ImageDownloadThread and ImageDownloadHandler both receive this activity, whose package-private
 * fields such as progressDialog, downloadDone, imageBytes and bitmap are open to them. The handler
 * field is created on the main thread along with the activity.
 */
package cn.com.landania.mbank.electicorder;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * @content业务功能：图片加载完成界面
 */
public class ImageDownloadActivity extends YTActivity {
	String tag = "ImageUploadActivity";
	String date;
	String checkAction;
	String str;
	int state;
	// 开线程用到
	YTActivity activity;
	// 显示等待界面
	ProgressDialog progressDialog;
	// 判断是否下载完成
	boolean downloadDone = false;
	String imageUrl;//下载图片的地址
	// 获取返回的图片
	byte[] imageBytes;
	Bitmap bitmap = null;
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_download);
		context = this;
		activity = this;
		
		LinearLayout titleBar = (LinearLayout) findViewById(R.id.title_bar);
		TitleBarView title = new TitleBarView(activity);
		titleBar.addView(title.createView());
		//我的电子回单
		title.setTitle("电子回单");
		//重构后退按钮
		title.setLeftButton(R.drawable.button_bg_selector, "");
		title.setRightText(null);
		//首先构造后退事件
		title.setLeftClickListener(backClickListener);
			
			
		//定义对话框
		progressDialog = new ProgressDialog(context);
		// Cancel is the only way to leave the dialog, as setCancelable(false) below blocks the
		// back key.
		progressDialog.setButton("取消",new ImageDownloadCancelListener(this));
		 
		// 设置ProgressDialog 风格为长形，有刻度的  
		  progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		  // 设置ProgressDialog 标题  
		  progressDialog.setTitle("提示");
		  // 设置ProgressDialog 提示信息  
		  progressDialog.setMessage("数据正在加载，请稍候...");  
		  // 设置ProgressDialog 的进度条是否不明确  
		  progressDialog.setIndeterminate(false);  
		  // 设置ProgressDialog 是否可以按退回按键取消  
		  progressDialog.setCancelable(false);
		  // 设置ProgressDialog 的进度条最大值  
		  progressDialog.setMax(100);  
		  // 设置ProgressDialog 的进度条初始值  
		  progressDialog.setProgress(0);
		  // 让ProgressDialog显示  
		  progressDialog.show();  
		  // Started last, after the dialog is shown; the thread object is created once per
		  // activity instance, since a Thread can be started only once.
		  downloadThread.start();
		
	}

	
	/**
	 *当活动被销毁时，释放资源文件
	 */
	@Override
	public  void  onDestroy(){
		super.onDestroy();
		// Frees the bitmap's pixel memory when one was kept and not already recycled, then nulls
		// the field.
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
	}
	//开启新线程加载图片
	private Thread downloadThread = new ImageDownloadThread(this);
	//更新主线程的handler
	Handler handler = new ImageDownloadHandler(this);
	
	
	
}
