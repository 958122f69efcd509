/*
 * Key handler for DigitKeyPad's digit, dot and delete keys. Before dispatch it ignores a second
 * dot and a digit after two fraction digits: for "123.45" the length 6 minus the dot index 3 is 3.
 * It also ignores a digit once a dot-free value reaches ten characters. Accepted keys update
 * pad.currentValue through appendDigit or deleteDigit, then the field is rewritten with the caret
 * at its end.
 */
package cn.com.brinevik.mbank.pad;

import android.view.View;
import android.view.View.OnClickListener;

import cn.com.landania.mbank.R;

final class DigitKeyPadInputListener implements OnClickListener {

	final DigitKeyPad pad;

	DigitKeyPadInputListener(DigitKeyPad pad) {
		this.pad = pad;
	}

	public void onClick(View v) {

		int id = v.getId();

		String replaceComma = pad.currentValue.replaceAll(",", "");
		if (id != R.id.key_del) {

			if (id == R.id.key_dot) {

				int iDotIndex = replaceComma.indexOf(".");
				if (iDotIndex == -1) {

				} else {
					return;
				}

			} else {

				int dotIndex = replaceComma.indexOf(".");

				if (dotIndex != -1) {

					if (replaceComma.length() - dotIndex >= 3) {

						return;
					}

				}
				else if (replaceComma.length() >= 10) {

					return;
				}

			}
		}

		switch (id) {
		case R.id.key_0:

			pad.currentValue = pad.appendDigit(0);
			break;

		case R.id.key_1:

			pad.currentValue = pad.appendDigit(1);
			break;

		case R.id.key_2:

			pad.currentValue = pad.appendDigit(2);
			break;

		case R.id.key_3:

			pad.currentValue = pad.appendDigit(3);
			break;

		case R.id.key_4:
			pad.currentValue = pad.appendDigit(4);
			break;

		case R.id.key_5:
			pad.currentValue = pad.appendDigit(5);
			break;

		case R.id.key_6:
			pad.currentValue = pad.appendDigit(6);
			break;

		case R.id.key_7:
			pad.currentValue = pad.appendDigit(7);
			break;

		case R.id.key_8:
			pad.currentValue = pad.appendDigit(8);
			break;

		case R.id.key_9:
			pad.currentValue = pad.appendDigit(9);
			break;

		case R.id.key_del:

			// deleteDigit stores its result in currentValue itself, so the return value is not
			// needed.
			pad.deleteDigit();
			break;

		case R.id.key_dot:

			if (!pad.currentValue.contains(".")) {

				pad.currentValue = pad.currentValue + ".";
			}
			break;
		}

		pad.inputField.setText(pad.currentValue);
		pad.inputField
				.setSelection((pad.currentValue != null ? pad.currentValue
						.length() : 0));

	}

}
