/*
 * Message-centre change listener that sends an empty message with what 7 to the fragment's
 * uiHandler, so the work runs on that handler's thread.
 */
package cn.com.landania.mbank.example.slidingmenu;

import cn.com.landania.mbank.msgcenter.MsgCenterChangeListener;

final class LeftMenuHandlerCallback implements MsgCenterChangeListener {
   final LeftMenuFragment fragment;

   LeftMenuHandlerCallback(LeftMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onChanged() {
      this.fragment.uiHandler.sendEmptyMessage(7);
   }
}
