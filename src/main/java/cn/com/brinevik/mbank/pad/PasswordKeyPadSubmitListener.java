/*
 * Done-key handler for PasswordKeyPad that sends the field's text to hidePasswdPad in password
 * mode and to hideCallNumPad otherwise; inputText is not cleared here.
 */
package cn.com.brinevik.mbank.pad;

import android.view.View;
import android.view.View.OnClickListener;

import cn.com.landania.mbank.R;

final class PasswordKeyPadSubmitListener implements OnClickListener {

	final PasswordKeyPad pad;

	PasswordKeyPadSubmitListener(PasswordKeyPad pad) {
		this.pad = pad;
	}

	public void onClick(View v) {

		int id = v.getId();

		if (id != R.id.key_done) {

			return;
		}

		if (pad.passwordMode) {
			pad.jsImpl.hidePasswdPad(pad.inputField.getText().toString());
		} else {
			pad.jsImpl.hideCallNumPad(pad.inputField.getText().toString());
		}
		

	}

}
