/*
 * Save-to-album button on EditorTwoCodeActivity: it closes the bottom panel and restores the title
 * bar's back action. It then captures the QR frame and saves it through SaveBitmapRunnable on a
 * new thread.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.view.View;

/**
 * 保存相册的处理监听
 */
final class SaveAlbumClickListener implements View.OnClickListener {
	/**
	 * final修饰的成员，必须是在构造方法中赋值
	 */
	final EditorTwoCodeActivity activity;

	SaveAlbumClickListener(EditorTwoCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.titleBar.setLeftClickListener(activity.backClickListener);// 当面板消失的时候，恢复左侧按钮的点击事件
		activity.bottomLayout.setVisibility(View.GONE);

		new Thread(new SaveBitmapRunnable(this)).start();
	}
}
