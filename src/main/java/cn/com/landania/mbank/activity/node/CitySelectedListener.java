/*
 * Handles a pick in the city spinner: stores the chosen city name in the activity, shows it on the
 * button and rebuilds the district spinner from the area tree under the selected province and
 * city. While activity.firstLoad is set, the city index saved under "cityNo" is restored instead,
 * if it fits the current list. Index 0 of every spinner list is a placeholder, so spinner position
 * n maps to area index n-1.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.bean.District;
import cn.com.brinevik.mbank.xml.bean.FirstAreaBean;
import cn.com.brinevik.mbank.xml.bean.PrimaryAreaBean;

import java.util.List;

final class CitySelectedListener implements AdapterView.OnItemSelectedListener {

  final NodeSearchActivity activity;

  final Button button;

  CitySelectedListener(NodeSearchActivity activity, Button button) {
    this.activity = activity;
    this.button = button;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    if (activity.cityList.size() > 0) {
      if (activity.firstLoad) {
        // 恢复上次选择的城市
        if (activity.prefs.getInt("cityNo", position) < activity.cityList.size()) {
          position = activity.prefs.getInt("cityNo", position);
          activity.cityCode = activity.cityList.get(position);
          button.setText(activity.cityList.get(position));

          AppLog.info(activity.tag, "城市: ---" + activity.cityCode);
          // Only a change of position is set: a spinner may report setSelection to the listener
          // at once, and this listener would then be entered again.
          if (activity.citySpinner.getSelectedItemPosition() != position)
            activity.citySpinner.setSelection(position);
        }
      } else {
        activity.cityCode = activity.cityList.get(position);
        button.setText(activity.cityList.get(position));
        AppLog.info(activity.tag, "城市: ---" + activity.cityCode);
      }
    }

    // The district list restarts with its placeholder at index 0 on every call, even when the city
    // list is empty.
    activity.districtList.clear();
    activity.districtList.add("请选择所在区县");
    if (position > 0) {
      // Both indices drop the placeholder offset: province item 3 with city item 2 reads primary
      // area 2, then its first area 1.
      FirstAreaBean area = (FirstAreaBean) ((PrimaryAreaBean) activity.dataManager.cityList
          .getPrimaryAreas().get(activity.provinceSpinner.getSelectedItemPosition()
              - 1)).getFirstAreas().get(
              position - 1);
      AppLog.debug(activity.tag, "SecArea size: " + area.getSecondAreas().size());
      for (District districtBeen : (List<District>) area.getSecondAreas()) {
        activity.districtList.add(districtBeen.getNameCn());
      }
    }
    // A new adapter is built over the refilled list and set on the district spinner on every city
    // pick.
    activity.districtAdapter = new ArrayAdapter<>(activity.context,
        android.R.layout.simple_spinner_item,
        activity.districtList);
    activity.districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    activity.districtSpinner.setAdapter(activity.districtAdapter);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
