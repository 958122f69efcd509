/*
 * Change listener that reloads the months, days and hours wheels from the first wheel's selected
 * index and the selections below it. It does nothing while the strip's dateChanged flag is set, so
 * during a scroll the reload waits for the scroll-finished listener. The changed value i is not
 * used, and positions are read straight from the wheels.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.widget.OnWheelChangedListener;
import cn.com.landania.mbank.widget.WheelView;

final class DataStripWheelListener
  implements OnWheelChangedListener
{
  final DataStrip strip;
  final WheelView firstWheel;
  final WheelView secondWheel;
  final WheelView thirdWheel;
  final WheelView fourthWheel;

  DataStripWheelListener(DataStrip strip, WheelView firstWheel, WheelView secondWheel, WheelView thirdWheel, WheelView fourthWheel)
  {
    this.strip = strip;
    this.firstWheel = firstWheel;
    this.secondWheel = secondWheel;
    this.thirdWheel = thirdWheel;
    this.fourthWheel = fourthWheel;
  }

  @Override
  public final void onChanged(int i)
  {
    if (!this.strip.dateChanged){
      this.strip.initialIndex = this.firstWheel.getCurrentItem();
      this.strip.loadMonths( this.secondWheel, this.strip.initialIndex);
      this.strip.loadDays( this.thirdWheel, this.strip.initialIndex, this.secondWheel.getCurrentItem());
      this.strip.loadHours( this.fourthWheel, this.strip.initialIndex, this.secondWheel.getCurrentItem(), this.thirdWheel.getCurrentItem());
    }
  }
}
