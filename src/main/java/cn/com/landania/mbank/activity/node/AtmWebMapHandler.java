/*
 * Handles the map screen's messages. Code 1 hides the loading layer once the page is ready, and
 * code 3 shows an error dialog whose OK button closes the host screen. Any other code is ignored.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class AtmWebMapHandler extends Handler {
	final AtmWebMapActivity activity;
	
	AtmWebMapHandler(AtmWebMapActivity atmController) {
		activity = atmController;
	}
	
	@Override
	public final void handleMessage(Message msg) {

		super.handleMessage(msg);

		switch (msg.what) {
		case 1:// 页面加载完成
			AppLog.logInfo(activity.className, "地图加载完成，隐藏等待层。");
			activity.dismissLoading();
			break;
		case 3:// 地图接口加载错误
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.hostActivity);
			builder.setMessage("获取经纬度信息失败！");
			builder.setPositiveButton("确定", new AtmWebMapErrorListener(this));

			DialogUtil.showDialog(builder);
			break;
		default:
			break;
		}
	}

}
