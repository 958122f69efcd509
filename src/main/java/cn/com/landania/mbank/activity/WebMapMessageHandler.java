package cn.com.landania.mbank.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * Handles the map screen's status messages on the looper of the thread that creates it, because
 * the no-argument Handler constructor binds to that thread. Message 1 hides the waiting layer;
 * message 3 shows an error dialog whose button closes the screen. Any other code is ignored.
 */
final class WebMapMessageHandler extends Handler{
	
	final WebMapActivity activity;
	
	WebMapMessageHandler(WebMapActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1: {
				AppLog.debug(activity.tag, "地图加载完成，隐藏等待层。");
				WebMapActivity.dismissLoading();
				break;
			}
			case 3:{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
				String errorMsg = "获取经纬度信息失败！";
				builder.setMessage(errorMsg);
				builder.setPositiveButton("确定", new WebMapErrorDialogListener(this));
				// The dialog is built against activity.activity, and its confirm button leads to
				// WebMapErrorDialogListener.
				DialogUtil.show(builder);
				break;
			}
		}
	}
}
