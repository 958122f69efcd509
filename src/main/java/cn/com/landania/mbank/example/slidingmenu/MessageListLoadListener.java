/*
 * Merges a loaded message-centre list into MsgCenterStore for one menu key. Each entry is tagged
 * with the key, gets a native status from its server status and the stored copy's flags, and is
 * upserted. The key's cache is then refreshed and the fragment reloads its messages.
 */
package cn.com.landania.mbank.example.slidingmenu;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.msgcenter.MsgCenterInfo;
import cn.com.landania.mbank.msgcenter.MsgCenterListener;
import cn.com.landania.mbank.msgcenter.MsgCenterStore;
import cn.com.brinevik.mbank.util.StringUtil;

import java.util.Iterator;
import java.util.List;

final class MessageListLoadListener implements MsgCenterListener {
   final LeftMenuFragment fragment;
   final String menuKey;

   MessageListLoadListener(LeftMenuFragment fragment, String menuKey) {
      this.fragment = fragment;
      this.menuKey = menuKey;
   }

   @Override
   public final void onLoaded(List result) {
      // A null result skips the merge, but the cache refresh and reload below still run.
      if (result != null && result.size() >= 0) {
         AppLog.debug(this.fragment.logTag, "list.size():" + result.size());

         MsgCenterInfo savedInfo;
         for (Iterator msgCenterInfoIterator = result.iterator(); msgCenterInfoIterator
               .hasNext(); MsgCenterStore.upsertInfo(savedInfo)) {
            MsgCenterInfo info = (MsgCenterInfo) msgCenterInfoIterator.next();
            info.setClientId(this.menuKey);
            MsgCenterInfo msgCenterInfo = MsgCenterStore.getInfo(info.getTypeId(), this.menuKey);
            String isShowRed = null;
            String msgClickType = "";
            if (msgCenterInfo != null) {
               isShowRed = msgCenterInfo.getIsShowRed();
               msgClickType = msgCenterInfo.getMsgClickType();
            }

            savedInfo = info;
            String status = info.getStatus();
            // Status "0" sets native "0"; status "1" sets native "1" only if the stored copy has
            // isShowRed "1" and a msgClickType other than "1"; otherwise the loaded value stays.
            if (StringUtil.isNotEmpty(status) && status.equals("0")) {
               savedInfo.setNativeStatus("0");
            }

            if (StringUtil.isNotEmpty(status) && status.equals("1") && StringUtil.isNotEmpty(isShowRed)
                  && isShowRed.equals("1")
                  && (StringUtil.isEmpty(msgClickType) || !msgClickType.equals("1"))) {
               savedInfo.setNativeStatus("1");
            }
         }
      }

      MsgCenterStore.refreshCache(this.menuKey);
      fragment.reloadMsgs();
   }
}
