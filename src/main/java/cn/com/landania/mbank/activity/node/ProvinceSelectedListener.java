/*
 * On a province pick, stores its name in the activity and on the button, saves the position under
 * "shengshiNo" and rebuilds the city spinner from the matching primary area. When
 * NodeSearchHandler has set busy, the city found from saved data is selected once and busy is
 * cleared.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.bean.FirstAreaBean;
import cn.com.brinevik.mbank.xml.bean.PrimaryAreaBean;

import java.util.List;

final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {

  final NodeSearchActivity activity;

  final Button button;

  ProvinceSelectedListener(NodeSearchActivity activity, Button button) {
    this.activity = activity;
    this.button = button;
  }

  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    if (activity.provinceList.size() > 0) {
      // 得到当前省
      activity.provinceCode = activity.provinceList.get(position);
      button.setText(activity.provinceCode);
      AppLog.info(activity.tag, "省市：---" + activity.provinceCode);
      // commit writes synchronously; the placeholder position 0 is saved like any other.
      activity.prefsEditor.putInt("shengshiNo", position);
      activity.prefsEditor.commit();
    }

    activity.cityList.clear();
    activity.cityList.add("请选择所在城市");
    // Only positions above the placeholder map to an area: position 1 reads primary area 0.
    if (position > 0) {
      PrimaryAreaBean bean = (PrimaryAreaBean) activity.dataManager.cityList.getPrimaryAreas().get(position - 1);
      List<FirstAreaBean> areas = bean.getFirstAreas();
      for (FirstAreaBean area : areas) {
        activity.cityList.add(area.getNameCn());
      }
    }
    activity.cityAdapter = new ArrayAdapter<>(activity.context,
        android.R.layout.simple_spinner_item,
        activity.cityList);
    activity.cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    activity.citySpinner.setAdapter(activity.cityAdapter);
    if (activity.busy) {
      // cityIndex is zero-based over the first areas, so +1 steps past the placeholder; clearing
      // busy keeps later province picks from reselecting that city.
      activity.citySpinner.setSelection(activity.dataManager.cityIndex + 1);
      activity.busy = false;
    }
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
  }
}
