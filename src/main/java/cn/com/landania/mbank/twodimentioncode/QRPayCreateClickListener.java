package cn.com.landania.mbank.twodimentioncode;

import android.view.View;

/**
 *  点击存入相册的处理监听，保存二维码的功能点击事件监听
 */
final class QRPayCreateClickListener implements View.OnClickListener{
	/**
	 * 当前传入的final类对象
	 */
	final QRPayCodeCreateActivity activity;
	
	QRPayCreateClickListener(QRPayCodeCreateActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Back opens the QR page of this code and closes the screen.
		QRPayCodeCreateActivity.openQRPayCodePage(activity);
	}
}
