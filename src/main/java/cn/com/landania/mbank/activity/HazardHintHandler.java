/*
 * Applies HazardHintLoader's result on the handler's thread. Message 1 shows the loaded
 * hintContent and saves it in prefs under hint_tip_content. Message 2 logs and falls back to the
 * R.string.hint_tip_content resource. The loading indicator is dismissed after every message,
 * including other what values.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

import cn.com.landania.mbank.R;
final class HazardHintHandler extends Handler
{
        HazardHintHandler(HazardHintActivity hazardhintactivity)
        {
                super();
                activity = hazardhintactivity;
        }
        
                        final HazardHintActivity activity;
        @Override
        public final void handleMessage(Message message)
        {
              switch(message.what){
              
              case 2:
                AppLog.info(activity.tag, "\u5b89\u5168\u63d0\u793a,\u52a0\u8f7d\u5931\u8d25\u3002");
                activity.hintContent = activity.getResources().getString(R.string.hint_tip_content);
                activity.hintText.setText(activity.hintContent);
                break;
                
              case 1: 
                      activity.hintText.setText(activity.hintContent);
                      // commit writes synchronously on this thread, keeping the fetched text under
                      // the same key for later reads.
                      activity.prefs.edit().putString("hint_tip_content", activity.hintContent).commit();
                      AppLog.info(activity.tag, "\u5b89\u5168\u63d0\u793a,\u52a0\u8f7d\u6210\u529f\u3002");
            
              }
          HazardHintActivity.dismissLoading();
          
        }
}
