/*
 * This handler turns the messages from RandNumFetchTask and the refresh button into activity
 * actions. It is built with the no-argument constructor, so it delivers on the Looper of the
 * thread that creates it.
 */
package cn.com.landania.mbank.keyboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.cache.LoadingDialog;

final class RandNumHandler extends Handler {

	RandNumHandler(
			PassguardKeyboardActDS passguardkeyboardactds) {
		super();
		activity = passguardkeyboardactds;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
			default:
				break;
			// The random number must be stored before confirm runs, so the confirmation can use
			// it.
			case 1:
				Bundle bundle = message.getData();
				activity.randomNumber = bundle.getString("RandNum");
				PassguardKeyboardActDS.clearRunning(activity);
				PassguardKeyboardActDS.confirm(activity);
				LoadingDialog.dismiss();
				break;
			case 9:
				PassguardKeyboardActDS.clearRunning(activity);
				LoadingDialog.dismiss();
				break;
			// Message 0 comes from the refresh button and starts a new fetch before confirming.
			case 0:
				activity.fetchRandomNumber();
				PassguardKeyboardActDS.confirm(activity);
				break;
		}
	}

	final PassguardKeyboardActDS activity;
}
