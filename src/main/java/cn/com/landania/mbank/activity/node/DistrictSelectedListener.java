/*
 * Records the picked district in the activity and on the button. During the first load it restores
 * the index saved under "quxianNo" when that index fits the current district list. Any call with a
 * non-empty list then calls clearFirstLoad on the activity, which both this listener and
 * CitySelectedListener check through activity.firstLoad.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.com.landania.mbank.AppLog;

final class DistrictSelectedListener implements AdapterView.OnItemSelectedListener {

  final NodeSearchActivity activity;

  final Button button;

  DistrictSelectedListener(NodeSearchActivity activity, Button button) {
    this.activity = activity;
    this.button = button;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    if (activity.districtList.size() > 0) {
      if (activity.firstLoad) {
        // 恢复上次选择的区县
        if (activity.prefs.getInt("quxianNo", 0) < activity.districtList.size()) {
          position = activity.prefs.getInt("quxianNo", 0);
          // Only a change of position is set (see CitySelectedListener).
          if (activity.districtSpinner.getSelectedItemPosition() != position)
            activity.districtSpinner.setSelection(position);
          activity.districtCode = activity.districtList.get(position);
          button.setText(activity.districtCode);

          AppLog.info(activity.tag, "区县: ---" + activity.districtCode);
        }
      } else {
        // Position 0 stores the placeholder text itself as districtCode.
        activity.districtCode = activity.districtList.get(position);
        button.setText(activity.districtCode);
        AppLog.info(activity.tag, "区县: ---" + activity.districtCode);
      }
      // The first selection ends the restore of the saved picks, so later picks are kept.
      NodeSearchActivity.clearFirstLoad(activity);
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
