package cn.com.landania.mbank.activity.node;

import android.view.View;

import cn.com.landania.mbank.R;

final class AtmButtonClickListener implements View.OnClickListener {
	final AtmQueryActivity activity;
	
	AtmButtonClickListener(AtmQueryActivity atmController) {
		activity = atmController;
	}

	/**
	 * Both views it is set on (the range text and its bar) open the same query mode dialog; other
	 * ids do nothing.
	 */
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.bankSwitchText:
			activity.showQueryDialog();
			break;
		case R.id.bankSwitchLayout:
			activity.showQueryDialog();
			break;
		}
	}
}
