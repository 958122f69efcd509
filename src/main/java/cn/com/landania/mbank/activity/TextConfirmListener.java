/*
 * Keyboard confirm callback that writes the entered text into the EditText and places the cursor
 * at its end. A null EditText throws here.
 */
package cn.com.landania.mbank.activity;

import android.widget.EditText;

import cn.com.landania.mbank.keyboard.ConfirmCallback;

/**
 * 文本输入完毕回调监听器
 */
final class TextConfirmListener implements ConfirmCallback
{

	/**外部类对象引用*/
	final YTActivity activity;
	/**EditText*/
	final EditText editText;

	TextConfirmListener(YTActivity activity, EditText text)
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
