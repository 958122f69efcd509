/*
 * Maps a tapped row position in a category list to the same navigation the tile listener performs,
 * using the position itself as the "Type" extra. Rows 0 to 5 get a display name and "typeId". Row
 * 6 opens saved merchants and row 7 opens the more screen. Any open dialog is cancelled before the
 * new screen starts and this activity finishes.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class CategoryItemClickListener
  implements AdapterView.OnItemClickListener
{
  CategoryItemClickListener(EShopeMerchantActivity activity)
  {
    this.activity = activity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Bundle extras = new Bundle();
    extras.putString("WHEREFLAG", "searchAsCity");
    // "Type" equals the row index, so row 3 sends "Type" 3 with "typeId" 6; rows past 5 carry no
    // name or "typeId".
    extras.putInt("Type", position);
    switch (position)
    {
    case 0:
      extras.putString("MerchantName", "全部美食");
      extras.putInt("typeId", 1);
      break;
    case 1:
      extras.putString("MerchantName", "全部休闲娱乐");
      extras.putInt("typeId", 2);
      break;
    case 2:
      extras.putString("MerchantName", "全部购物");
      extras.putInt("typeId", 3);
      break;
    case 3:
      extras.putString("MerchantName", "全部运动健身");
      extras.putInt("typeId", 6);
      break;
    case 4:
      extras.putString("MerchantName", "全部酒店");
      extras.putInt("typeId", 7);
      break;
    case 5:
      extras.putString("MerchantName", "全部生活服务");
      extras.putInt("typeId", 8);
      break;
    default:
      break;
    }
    Intent intent = new Intent();
    if (7 == position) {
      extras.putBoolean("isMain", true);
      intent.putExtras(extras);
      intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchanMoreActivity");
    } else if (6 == position) {
      // Putting WHEREFLAG again in the same bundle overwrites "searchAsCity". An empty saved list
      // returns before the dialog is cancelled or anything starts.
      extras.putString("WHEREFLAG", "COLLECT");
      activity.collectPrefs = activity.getSharedPreferences("collect", Context.MODE_PRIVATE);
      activity.shareMerchant = activity.collectPrefs.getString("shareMerchan", "");
      AppLog.debug(activity.logTag, "收藏的商户："+activity.shareMerchant);
      if ("".equals(activity.shareMerchant)) {
        DialogUtil.showMessage(activity.activityContext, "你还没有收藏商户");
        return;
      }
      intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
    } else {
      intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
    }
    if (null != activity.dialog) {
      activity.dialog.cancel();
    }
    intent.putExtras(extras);
    activity.startActivity(intent);
    activity.finish();
    activity.overridePendingTransition(0, 0);
  }
  
  /**
   * Activity whose preferences, dialog and navigation this listener drives.
   */
  final EShopeMerchantActivity     activity;
}
