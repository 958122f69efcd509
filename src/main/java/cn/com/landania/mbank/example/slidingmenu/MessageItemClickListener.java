/*
 * Opens the message-centre entry behind a tapped row: it marks the message read, parses its
 * payload into push data, copies the message id across and passes the result to JumpUtil.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.model.BaseData;
import cn.com.landania.mbank.msgcenter.MsgCenterInfo;
import cn.com.landania.mbank.push.PushData;
import cn.com.brinevik.mbank.config.JumpUtil;
import cn.com.brinevik.mbank.util.StringUtil;

final class MessageItemClickListener implements AdapterView.OnItemClickListener {
   final LeftMenuFragment fragment;

   MessageItemClickListener(LeftMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      int defaultIndex = 0;

      int index;
      // Rows are shifted by one from msgItems: position 3 opens item 2, while positions 0 and 1
      // both open item 0.
      if (position > 1) {
         index = position - 1;
      } else {
         index = defaultIndex;
      }

      // A tap that maps past the end of msgItems does nothing.
      if (index <= this.fragment.msgItems.size() - 1) {
         MsgCenterInfo info = (MsgCenterInfo) this.fragment.msgItems.get(index);
         // Marking happens before the payload check, so it runs even when nothing opens.
         LeftMenuFragment.markMessageRead(this.fragment, info);
         BaseData baseData = PushData.fromJson(info.getPayload());
         // An empty or unreadable payload opens nothing.
         if (baseData == null) {
            return;
         }
         if (StringUtil.isNotEmpty(info.getMsgId())) {
            baseData.msgId = info.getMsgId();
         }

         (new JumpUtil()).handleAction(fragment.activity, baseData);
      }
   }
}
