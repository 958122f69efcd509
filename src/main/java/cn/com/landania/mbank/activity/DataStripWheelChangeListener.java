/*
 * Scroll listener for four linked wheels. While a scroll runs, it sets the strip's dateChanged
 * flag so that DataStripWheelListener skips its per-step reloads. When scrolling stops, it clears
 * the flag and refills the second, third and fourth wheels from the first wheel's position
 * downward.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.widget.OnWheelScrollListener;
import cn.com.landania.mbank.widget.WheelView;

final class DataStripWheelChangeListener
  implements OnWheelScrollListener
{
  final DataStrip strip;
  final WheelView firstWheel;
  final WheelView secondWheel;
  final WheelView thirdWheel;
  final WheelView fourthWheel;

  DataStripWheelChangeListener(DataStrip strip, WheelView firstWheel, WheelView secondWheel, WheelView thirdWheel, WheelView fourthWheel)
  {
    this.strip = strip;
    this.firstWheel = firstWheel;
    this.secondWheel = secondWheel;
    this.thirdWheel = thirdWheel;
    this.fourthWheel = fourthWheel;
  }

  @Override
  public final void onScrollingStarted()
  {
    this.strip.dateChanged = true;
  }

  @Override
  public final void onScrollingFinished()
  {
    this.strip.initialIndex = this.firstWheel.getCurrentItem();
    this.strip.dateChanged = false;
    // Order matters: each load reads the current item of the wheel refilled just before it, so
    // months must come before days, and days before hours.
    this.strip.loadMonths( this.secondWheel, this.strip.initialIndex);
    this.strip.loadDays(this.thirdWheel, this.strip.initialIndex, this.secondWheel.getCurrentItem());
    this.strip.loadHours( this.fourthWheel, this.strip.initialIndex, this.secondWheel.getCurrentItem(), this.thirdWheel.getCurrentItem());
  }
}
