/*
 * Static NFC checks. Each one asks NfcAdapter for the default adapter and turns any Throwable into
 * false. isNfcAvailable and isAvailable give the same answer, for an Activity or any Context.
 */
package cn.com.landania.mbank.nfc;

import android.app.Activity;
import android.content.Context;
import android.nfc.NfcAdapter;

public final class NfcSupport {
	public static boolean isNfcAvailable(Activity stateIn) {
		boolean isSupported = false;
		try {
			if (NfcAdapter.getDefaultAdapter(stateIn) != null) {
				isSupported = true;
			}
			else{
				isSupported = false;
			}
		} catch (Throwable e) {
			isSupported = false;
		}

		return isSupported;
	}

	/**
	 * Same check for any Context.
	 */
	public static boolean isAvailable(Context context) {
		boolean isSupported = false;
		try {
			if (NfcAdapter.getDefaultAdapter(context) != null) {
				isSupported = true;
			}
			else{
				isSupported = false;
			}
		} catch (Throwable e) {
			isSupported = false;
		}

		return isSupported;
	}

	/**
	 * True when the device has an NFC adapter and it is switched on.
	 */
	public static boolean isEnabled(Activity stateIn) {
		try {
			NfcAdapter adapter = NfcAdapter.getDefaultAdapter(stateIn);
			// A missing adapter short-circuits before isEnabled is called.
			return adapter != null && adapter.isEnabled();
		} catch (Throwable e) {
			return false;
		}
	}
}
