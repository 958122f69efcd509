/*
 * Handles UI messages of the node search screen: code 1 fills the province spinner from the loaded
 * area data and restores a previous selection, code 2 shows a load-failure toast. Both paths
 * dismiss the loading indicator.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.com.brinevik.mbank.xml.bean.PrimaryAreaBean;

import java.util.List;

final class NodeSearchHandler extends Handler {

  final NodeSearchActivity activity;

  NodeSearchHandler(NodeSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    // 获取所有省份
    if (1 == msg.what) {
      // Returns early when the data or adapter is not ready; the loading indicator then stays
      // shown.
      if (activity.dataManager == null || activity.provinceAdapter == null) {
        return;
      }
      activity.provinceList.clear();
      activity.provinceList.add("请选择所在省市");
      for (PrimaryAreaBean primaryArea : (List<PrimaryAreaBean>) activity.dataManager.cityList.getPrimaryAreas()) {
        activity.provinceList.add(primaryArea.getNameCn());
      }
      activity.provinceAdapter.notifyDataSetChanged();
      // 读取用户上次选择的位置信息,并设置到界面
      activity.provinceSpinner.setSelection(activity.prefs.getInt("shengshiNo", 0));
      if (activity.dataManager.findSavedCity()) {
        try {
          activity.provinceSpinner.setSelection(activity.dataManager.provinceIndex + 1);
          activity.busy = true;
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
      activity.dismissLoading();
    }
    // 加载失败
    if (2 == msg.what) {
      Toast.makeText(activity.context, "加载城市信息失败", Toast.LENGTH_SHORT).show();
      activity.dismissLoading();
    }
  }
}
