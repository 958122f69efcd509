/*
 * Click handler for one content pad menu item: it hides the pad, then runs the item's func text as
 * a javascript: URL in the pad's WebView, inserted unchanged.
 */
package cn.com.brinevik.mbank.pad;

import android.view.View;
import android.view.View.OnClickListener;

import cn.com.landania.mbank.AppLog;

final class ContentPadItemListener implements OnClickListener {

	final String itemName;
	final String itemFunc;
	final ContentPad pad;

	ContentPadItemListener(ContentPad pad, String itemName,
			String itemFunc) {
		this.pad = pad;
		this.itemName = itemName;
		this.itemFunc = itemFunc;
	}

	public void onClick(View v) {
		
		pad.jsImpl.hideContentPad();
		
		AppLog.debug("ContentPad", "namwe:" + itemName + ",func:" + itemFunc);
		pad.webView.loadUrl("javascript:" + itemFunc);
	}

}
