/*
 * Builds the merchant list rows from the activity's merchantBeans and decides what follows a load.
 * It controls the load-more footer, the prompt offering to switch to the city ConfigBean reports,
 * and the alerts for failure, no data and no favourites. The shared state it reads and resets is
 * loadingMore, skipCityCheck, isCitySearch and pageNumber on the activity. It is paired with the
 * two city-prompt listeners, whose confirm saves the reported city and whose cancel reloads the
 * stored one.
 */
package cn.com.landania.mbank.activity.eshop;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.xml.bean.ConfigBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import android.view.View;

final class MerchantDataHandler extends Handler
{
    final EshopMerchantListActivity activity;

    MerchantDataHandler(EshopMerchantListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // A fresh query replaces the rows, while a load-more appends to them. The clear runs
        // before the code is read, so outside load-more even failure codes empty the list.
        if (!activity.loadingMore)
            activity.merchantList.clear();
        switch (msg.what)
        {
        default:
            break;

        case 2: // '\002'
            // During load-more the failure shows a short message and returns at once, skipping the
            // loadingMore reset and dismissLoading at the end. Otherwise a modal alert is shown.
            if (activity.loadingMore)
            {
                DialogUtil.showMessage(activity.currentContext, "数据加载失败！");
                return;
            } else
            {
                activity.showAlert(activity.hostActivity, "数据加载失败！");
            }
            break;
            case 1: // '\001'
                // Each merchant bean becomes one row map. The keys are paired with the bean
                // getters exactly as written below.
                for (Iterator iterator = activity.merchantBeans.iterator(); iterator.hasNext();)
                {
                    ConfigBean bean = (ConfigBean)iterator.next();
                    Map map = new HashMap();
                    map.put("merchId", bean.getName());
                    map.put("merchName", bean.getCode());
                    map.put("merchTime", bean.getAddress());
                    map.put("cardType", bean.getPhone());
                    map.put("merchDiscount", bean.getEmail());
                    // The row image comes from imageLoader for the value of getValueA.
                    map.put("merchImage", activity.imageLoader.getDrawable(bean.getValueA()));
                    map.put("merchPosX", bean.getTitle());
                    map.put("merchPosY", bean.getDescription());
                    map.put("merchAddress", bean.getValueB());
                    AppLog.d(activity.logTag, "特惠商户imageurl："+bean.getValueA());
                    // A null or empty remark becomes an empty distance string, so every row has
                    // the key.
                    if (bean.getRemark() != null && !bean.getRemark().equals(""))
                        map.put("distance", bean.getRemark());
                    else
                        map.put("distance", "");
                    // 0 is View.VISIBLE. When the edit button is visible and reads 完成, rows get
                    // the delete icon; otherwise they get the arrow.
                    if (activity.editButton.getVisibility() == 0 && "完成".equals(activity.editButton.getText()))
                        map.put("merchDital", activity.getResources().getDrawable(R.drawable.edit_delete_btn));
                    else
                        map.put("merchDital", activity.getResources().getDrawable(R.drawable.arrow_ri));
                    activity.merchantList.add(map);
                }

                AppLog.d(activity.logTag, "商户的LIST："+String.valueOf(activity.merchantList));
                activity.adapter.notifyDataSetChanged();
                // The footer shows only while more pages remain. A level of 3 on page 1 shows it,
                // while a level of 1, or page 3 of 3, hides it.
                if (ConfigBean.getLevel() != 1 && ConfigBean.getLevel() > activity.pageNumber)
                    activity.loadMoreLayout.setVisibility(View.VISIBLE);
                else
                    activity.loadMoreLayout.setVisibility(View.GONE);
                // A cancel in the city prompt sets skipCityCheck so the reload it starts does not
                // prompt again. The flag is cleared here after that one use.
                if (activity.skipCityCheck)
                {
                    activity.skipCityCheck = false;
                } else
                {
                    // The stored city is compared with the city id ConfigBean reports. In nearby
                    // mode a mismatch asks whether to switch; otherwise a primary value of "0"
                    // means the result is empty.
                    activity.cityId = activity.lastCityPrefs.getString("sharecityId", "");
                    if (activity.isCitySearch && !activity.cityId.equals(ConfigBean.getTertiaryConfig()))
                    {
                        String cityStrMsg = (new StringBuilder("当前城市")).append(ConfigBean.getSecondaryConfig()).append(",您是否切换？").toString();
                        AppLog.d(activity.logTag, "cityStrMsg:"+cityStrMsg);
                        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity.currentContext);
                        alert.setTitle("提示");
                        alert.setCancelable(false);
                        alert.setMessage(cityStrMsg);
                        // 确认切换城市
                        alert.setPositiveButton("确定", new CitySwitchConfirmListener(activity));
                        alert.setNegativeButton("取消", new CitySwitchCancelListener(activity));
                        DialogUtil.showDialog(alert);
                    } else
                      if (ConfigBean.getPrimaryConfig().equals("0"))
                        activity.showAlert(activity, "无相关数据！");
                }
                activity.dismissLoading();
                break;

            case 14: // '\016'
                // Code 14 means there are no favourites to show.
                activity.showAlert(activity.hostActivity, "无收藏数据");
                break;
            case 3: // '\003'
                // In nearby mode, code 3 runs the same city check and then returns before the
                // common reset at the end. Otherwise it alerts that there is no data.
                if (activity.isCitySearch)
                {
                  activity.dismissLoading();
                      if (activity.skipCityCheck)
                          activity.skipCityCheck = false;
                      else
                      {
                          activity.cityId = activity.lastCityPrefs.getString("sharecityId", "");
                          if (activity.isCitySearch && !activity.cityId.equals(ConfigBean.getTertiaryConfig()))
                          {
                              String cityStrMsg = (new StringBuilder("当前城市")).append(ConfigBean.getSecondaryConfig()).append(",您是否切换？").toString();
                              AppLog.d(activity.logTag, "cityStrMsg:"+cityStrMsg);
                              android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(activity.currentContext);
                              alert.setTitle("提示");
                              alert.setCancelable(false);
                              alert.setMessage(cityStrMsg);
                              alert.setPositiveButton("确定", new CitySwitchConfirmListener(activity));
                              alert.setNegativeButton("取消", new CitySwitchCancelListener(activity));
                              DialogUtil.showDialog(alert);
                          } else
                            if (ConfigBean.getPrimaryConfig().equals("0"))
                              activity.showAlert(activity, "无相关数据！");
                      }
                  return;
                }
                activity.showAlert(activity.hostActivity, "无相关数据！");
                break;
        }
        // This is the common end for codes that break out of the switch: load-more mode ends and
        // the loading indicator hides.
        activity.loadingMore = false;
        activity.dismissLoading();
    }
}
