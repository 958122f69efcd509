/*
 * Dialog button listener that dismisses the dialog whichever button was pressed.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;

/**
 * 关闭Dialog选项点击监听器2
 */
final class DismissDialogClickListener2 implements
		DialogInterface.OnClickListener
{

	/**外部类对象引用*/
	final YTActivity activity;

	DismissDialogClickListener2(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
