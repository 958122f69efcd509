/*
 * Keyboard confirm callback that writes the entered text into the EditText and puts the cursor
 * after its last character. Unlike the null-checked listener, it throws on a null EditText.
 */
package cn.com.landania.mbank.activity;

import android.widget.EditText;

import cn.com.landania.mbank.keyboard.ConfirmCallback;

/**
 * 文本输入完毕回调监听器
 */
final class SecondTextConfirmListener implements ConfirmCallback
{

	/**外部类对象引用*/
	final YTActivity activity;
	/**EditText*/
	final EditText editText;

	SecondTextConfirmListener(YTActivity activity, EditText text)
	{
		super();
		this.activity = activity;
		this.editText = text;
	}

	@Override
	public final void confirm(String text)
	{
		editText.setText(text);
		editText.setSelection(text.length());
	}
}
