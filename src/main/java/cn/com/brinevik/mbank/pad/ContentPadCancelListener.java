/*
 * Click handler for the content pad's cancel button that only asks jsImpl to hide the pad.
 */
package cn.com.brinevik.mbank.pad;

import android.view.View;
import android.view.View.OnClickListener;

final class ContentPadCancelListener implements OnClickListener {

	final ContentPad pad;

	ContentPadCancelListener(ContentPad pad) {
		this.pad = pad;
	}

	public void onClick(View v) {
		pad.jsImpl.hideContentPad();
	}

}
