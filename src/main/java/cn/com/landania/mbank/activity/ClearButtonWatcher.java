/*
 * A text watcher that acts only after each edit is applied, showing or hiding the clear icon
 * according to the field's current length. The before and on callbacks do nothing.
 */
package cn.com.landania.mbank.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * 登录输入框的清除图标：输入框有内容时显示，为空时隐藏。
 */
final class ClearButtonWatcher implements TextWatcher {
	final LoginController outer;
	final ImageView clearIcon;
	final EditText input;

	ClearButtonWatcher(LoginController outer, ImageView clearIcon, EditText input) {
		this.outer = outer;
		this.clearIcon = clearIcon;
		this.input = input;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Reads the watched field directly rather than the Editable argument, so the check always
		// reflects the input's text after the change.
		if (input.getText().length() > 0) {
			clearIcon.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so an empty field's icon takes no layout space.
			clearIcon.setVisibility(View.GONE);
		}
	}
}
