/*
 * When clicked, this listener asks the input method service to hide the soft keyboard that belongs
 * to the edit text's window. It passes flag 0, so no extra hide conditions apply.
 */
package cn.com.landania.mbank.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideSoftInputListener implements View.OnClickListener {

	HideSoftInputListener(
			PlainNumEditText nf,
			Context context) {
		editText = nf;
		this.context = context;
	}

	public final void onClick(View view) {
		((InputMethodManager) context.getSystemService("input_method"))
				.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	final PlainNumEditText editText;
	final Context context;
}
