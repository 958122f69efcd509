/*
 * Save button: each click starts a new background thread that writes the viewer's captured receipt
 * image to the gallery.
 */
package cn.com.landania.mbank.huidan;

import android.view.View;

/**
 * 保存按钮
 */
final class SaveClickListener implements View.OnClickListener {
	final HuidanChildren children;

	SaveClickListener(HuidanChildren children) {
		this.children = children;
	}

	@Override
	public final void onClick(View v) {
		new SaveThread(this).start();
	}
}
