/*
 * Closes the bottom panel of EditorTwoCodeActivity and gives the title bar's left button back its
 * back action, which ShowPanelListener removed when the panel opened.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.view.View;

/**
 * 关闭Panel的处理监听
 */
final class HidePanelListener implements View.OnClickListener {
	/**
	 * final修饰的成员，必须是在构造方法中赋值
	 */
	final EditorTwoCodeActivity activity;

	HidePanelListener(EditorTwoCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.bottomLayout.setVisibility(View.GONE);
		activity.titleBar.setLeftClickListener(activity.backClickListener); // 当面板消失的时候，恢复左侧按钮的点击事件
	}
}
