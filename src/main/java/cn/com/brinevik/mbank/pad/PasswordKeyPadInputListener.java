/*
 * Key handler for PasswordKeyPad's digit and delete keys. Delete removes the last character, or
 * clears the text outright when it is one character or blank; digits are appended. After every
 * accepted key the field is rewritten from inputText with the caret at its end.
 */
package cn.com.brinevik.mbank.pad;

import android.view.View;
import android.view.View.OnClickListener;

import cn.com.landania.mbank.R;

import org.apache.commons.lang.StringUtils;

final class PasswordKeyPadInputListener implements OnClickListener {

	final PasswordKeyPad pad;

	PasswordKeyPadInputListener(PasswordKeyPad pad) {
		this.pad = pad;
	}

	public void onClick(View v) {
		
		int id = v.getId();

		// With maxLength 6 and six digits entered, a seventh digit key returns here and the field
		// stays as it is.
		if (pad.inputText.length() >= pad.maxLength && id != R.id.key_del) {

			return;
		}
		

		switch (id) {

		case R.id.key_del:
			// 删除
			if (!StringUtils.isBlank(pad.inputText) && pad.inputText.length() > 1) {

				pad.inputText = pad.inputText.substring(0,
						pad.inputText.length() - 1);
			} else {
				pad.inputText = "";
			}

			break;

		case R.id.key_1:
			pad.inputText += String.valueOf(1);
			break;
		case R.id.key_2:
			pad.inputText += String.valueOf(2);
			break;
		case R.id.key_3:
			pad.inputText += String.valueOf(3);
			break;
		case R.id.key_4:
			pad.inputText += String.valueOf(4);
			break;
		case R.id.key_5:
			pad.inputText += String.valueOf(5);
			break;
		case R.id.key_6:
			pad.inputText += String.valueOf(6);
			break;
		case R.id.key_7:
			pad.inputText += String.valueOf(7);
			break;
		case R.id.key_8:
			pad.inputText += String.valueOf(8);
			break;
		case R.id.key_9:
			pad.inputText += String.valueOf(9);
			break;
		case R.id.key_0:
			pad.inputText += String.valueOf(0);
			break;
		}

		pad.inputField.setText(pad.inputText);
		pad.inputField.setSelection((pad.inputText != null ? pad.inputText
				.length() : 0));
	}

}
