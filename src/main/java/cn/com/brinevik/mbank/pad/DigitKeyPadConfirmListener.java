/*
 * Done-key handler for DigitKeyPad: it passes the current value with its grouping commas removed
 * to jsImpl.hideFake, so "12,345.6" is sent as "12345.6", then resets the value to "0".
 */
package cn.com.brinevik.mbank.pad;

import android.view.View;
import android.view.View.OnClickListener;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;

final class DigitKeyPadConfirmListener implements OnClickListener {

	final DigitKeyPad pad;

	DigitKeyPadConfirmListener(DigitKeyPad pad) {
		this.pad = pad;
	}

	public void onClick(View v) {

		int id = v.getId();

		if (id == R.id.key_done) {
			
			AppLog.info(pad.logTag, "==========digitnum:"	+ pad.currentValue);
			String deleteSymbol = pad.currentValue.replaceAll(",", "");
			pad.jsImpl.hideFake(deleteSymbol);
			pad.currentValue = "0";
		}

	}

}
