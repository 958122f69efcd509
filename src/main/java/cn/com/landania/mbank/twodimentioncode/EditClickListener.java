/*
 * Hands the click to EditorTwoCodeActivity.startCodeEditor; the listener keeps no state beyond the
 * activity it was built with.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.view.View;

/**
 * 点击生成收款二维码的处理监听
 * 
 */
final class EditClickListener implements View.OnClickListener {
	/**
	 * final修饰的成员，必须是在构造方法中赋值
	 */
	final EditorTwoCodeActivity activity;

	EditClickListener(EditorTwoCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 跳转到二维码编辑界面
		activity.startCodeEditor();
	}
}
