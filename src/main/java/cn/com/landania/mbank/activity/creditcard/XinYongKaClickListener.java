/*
 * Click listener that the load task puts on the title bar's right button; it passes the host's
 * pendingMenu to handleMenuClick.
 */
package cn.com.landania.mbank.activity.creditcard;

import android.view.View;

final class XinYongKaClickListener implements View.OnClickListener {
  XinYongKaClickListener(XinYongKa host) {
    this.host = host;
  }

  public final void onClick(android.view.View v) {
    host.handleMenuClick(host.pendingMenu);
  }

  final XinYongKa host;
}
