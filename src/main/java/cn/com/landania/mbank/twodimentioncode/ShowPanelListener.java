/*
 * Opens the bottom panel of EditorTwoCodeActivity and removes the title bar's left action while it
 * is shown; HidePanelListener and SaveAlbumClickListener restore it.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.view.View;

/**
 * 打开Panel的处理监听
 */
final class ShowPanelListener implements View.OnClickListener {
	/**
	 * final修饰的成员，必须是在构造方法中赋值
	 */
	final EditorTwoCodeActivity activity;

	ShowPanelListener(EditorTwoCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.bottomLayout.setVisibility(View.VISIBLE);
		activity.titleBar.setLeftClickListener(null); // 当有显示面板的时候，去掉左侧按钮的点击事件
	}
}
