/*
 * Weather error callback that ends the left menu fragment's refresh.
 */
package cn.com.landania.mbank.example.slidingmenu;

import cn.com.landania.mbank.msgcenter.weather.WeatherErrorCallback;

final class LeftMenuUpdateCallback implements WeatherErrorCallback {
   final LeftMenuFragment fragment;

   LeftMenuUpdateCallback(LeftMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onError() {
      // Skips the views of a detached fragment or of an activity that is finishing.
      if (this.fragment.isAdded() && !this.fragment.activity.isFinishing()) {
         this.fragment.refreshView.finishRefresh();
      }
   }
}
