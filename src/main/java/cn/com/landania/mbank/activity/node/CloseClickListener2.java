package cn.com.landania.mbank.activity.node;

import android.view.View;

final class CloseClickListener2
		implements android.view.View.OnClickListener {

	final AtmWebMapActivity activity;

	CloseClickListener2(AtmWebMapActivity atmWebMapActivity) { 
		this.activity = atmWebMapActivity;
	}

	@Override
	public final void onClick(View view) { 
		// Finishes the map screen, then applies a left-to-right slide transition.
		activity.finish();
		activity.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}
}
