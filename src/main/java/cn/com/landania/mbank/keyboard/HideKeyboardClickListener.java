/*
 * On click, asks the input method service to hide the system soft keyboard from the window that
 * holds the given account edit field.
 */
package cn.com.landania.mbank.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardClickListener implements View.OnClickListener
{
	final AccountEditText editText;
	final Context context;
	
	HideKeyboardClickListener(AccountEditText editText, Context context)
	{
		this.editText = editText;
		this.context = context;
	}
	
	@Override
	public final void onClick(View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The flags value 0 asks for an unconditional hide.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

}
