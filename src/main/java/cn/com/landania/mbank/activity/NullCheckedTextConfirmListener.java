/*
 * Keyboard confirm callback that writes the entered text into the EditText and moves the cursor to
 * its end, doing nothing when the EditText is null.
 */
package cn.com.landania.mbank.activity;

import android.widget.EditText;

import cn.com.landania.mbank.keyboard.ConfirmCallback;

/**
 * 带空值检查的文本输入完毕回调监听器
 */
final class NullCheckedTextConfirmListener implements ConfirmCallback
{

	/**外部类对象引用*/
	final YTActivity activity;
	/**EditText*/
	final EditText editText;

	NullCheckedTextConfirmListener(YTActivity activity, EditText text)
	{
		super();
		this.activity = activity;
		this.editText = text;
	}

	@Override
	public final void confirm(String text)
	{
		if (editText != null)
		{
			editText.setText(text);
			editText.setSelection(text.length());
		}
	}
	
}
