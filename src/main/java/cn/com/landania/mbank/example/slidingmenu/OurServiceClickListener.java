/*
 * Starts the activity registered for the OurServiceActivity action with a showWebSite extra, drops
 * the transition animation, then closes the sliding menu.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.content.Intent;
import android.view.View;

/** 「联系我们」点击：打开 OurServiceActivity（带 showWebSite 参数）。 */
final class OurServiceClickListener implements View.OnClickListener {
   final RightFragment fragment;

   OurServiceClickListener(RightFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View v) {
      Intent intent = new Intent();
      intent.putExtra("showWebSite", "showWebSite");
      intent.setAction("cn.com.landania.mbank.xw.activity.contactus.OurServiceActivity");
      fragment.getActivity().startActivity(intent);
      // overridePendingTransition(0, 0) must follow startActivity to cancel that launch's
      // animation.
      fragment.getActivity().overridePendingTransition(0, 0);
      fragment.activity.closeSlidingMenu();
   }
}
