/*
 * Weather success callback that has the left menu fragment redraw its weather view.
 */
package cn.com.landania.mbank.example.slidingmenu;

import cn.com.landania.mbank.msgcenter.weather.WeatherCallback;

final class LeftMenuRefreshCallback implements WeatherCallback {
   final LeftMenuFragment fragment;

   LeftMenuRefreshCallback(LeftMenuFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onSuccess() {
      this.fragment.updateWeatherView();
   }
}
