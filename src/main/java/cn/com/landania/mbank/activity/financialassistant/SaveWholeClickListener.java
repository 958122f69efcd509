/*
 * Any click shows the activity's termDialog, which must already exist when the listener fires.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

final class SaveWholeClickListener implements View.OnClickListener {
  final SaveWholeActivity activity;

  SaveWholeClickListener(SaveWholeActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.termDialog.show();
  }
}
