/*
 * Turns taps on the merchant home screen's category tiles into navigation. The tile's view id
 * picks the target. Six category tiles fill a bundle with a display name, "typeId" and "Type" and
 * open the merchant list. The saved-merchants tile checks the "collect" preferences first. The
 * more tile and three web tiles start their own screens and return at once. Only list-bound taps
 * fall through to the shared tail, which adds the extras, starts the list screen and finishes the
 * current activity.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.util.DialogUtil;

class CategoryClickListener
  implements View.OnClickListener
{
  CategoryClickListener(EShopeMerchantActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view) {
    Bundle cityFlagBundle = new Bundle();
    cityFlagBundle.putString("WHEREFLAG", "searchAsCity");
    Bundle extras = new Bundle();
    int i = view.getId();
    Intent intent = new Intent();
    // "Type" and "typeId" are separate numbers and differ from the fourth tile on; for example
    // item_4 sends "Type" 4 with "typeId" 6, and item_6 sends "Type" 6 with "typeId" 8.
    switch (i) {
    case R.id.item_1:
      extras.putString("MerchantName", "全部美食");
      extras.putInt("typeId", 1);
      extras.putInt("Type", 0);
      intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      break;
    case R.id.item_2:
      extras.putString("MerchantName", "全部休闲娱乐");
      extras.putInt("typeId", 2);
      extras.putInt("Type", 2);
      intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      break;
    case R.id.item_3:
      extras.putString("MerchantName", "全部购物");
      extras.putInt("typeId", 3);
      extras.putInt("Type", 3);
      intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      break;
    case R.id.item_4:
      extras.putString("MerchantName", "全部运动健身");
      extras.putInt("typeId", 6);
      extras.putInt("Type", 4);
      intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      break;
    case R.id.item_5:
      intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      extras.putInt("Type", 5);
      extras.putString("MerchantName", "全部酒店");
      extras.putInt("typeId", 7);
      break;
    case R.id.item_6:
      intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      extras.putInt("Type", 6);
      extras.putString("MerchantName", "全部生活服务");
      extras.putInt("typeId", 8);
      break;
    // The saved list is read fresh from the "collect" preferences on each tap and also kept on the
    // activity. An empty or missing "shareMerchan" value means nothing is saved, so a message is
    // shown and no navigation happens.
    case R.id.item_7:
      extras.putInt("Type", 7);
      extras.putString("WHEREFLAG", "COLLECT");
      activity.collectPrefs = activity.getSharedPreferences("collect", Context.MODE_PRIVATE);
      activity.shareMerchant = activity.collectPrefs.getString("shareMerchan", "");
      AppLog.debug(activity.logTag, "收藏的商户："+activity.shareMerchant);
      if (!"".equals(activity.shareMerchant))
        intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
       else {
        DialogUtil.showMessage(activity.activityContext, "你还没有收藏商户");
        return;
      }

      break;
    // The more screen starts without finishing this activity, so back returns here, and its extras
    // skip the shared WHEREFLAG tail.
    case R.id.item_8:
      extras.putInt("Type", 8);
      extras.putBoolean("isMain", true);
      intent.putExtras(extras);
      intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchanMoreActivity");
      activity.startActivity(intent);
      return;
    // The web tiles pass "load_url" as a name rather than a URL, with "action_url" null and the
    // title hidden. Each returns before the tail, so this screen stays open.
    case R.id.item_9:
        Bundle duolabaoUrlBundle = new Bundle();
        duolabaoUrlBundle.putString("action_url", null);
        duolabaoUrlBundle.putString("load_url", "duolabaonew");
        duolabaoUrlBundle.putBoolean("isNotShowTitle", true);
        duolabaoUrlBundle.putString("busiId", "00010006");
        intent.putExtras(duolabaoUrlBundle);
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        return;
    case R.id.item_10:
        Bundle urlBundle = new Bundle();
        urlBundle.putString("action_url", null);
        urlBundle.putString("load_url", "minshenghuigou");
        urlBundle.putBoolean("isNotShowTitle", true);
        urlBundle.putString("busiId", "1007");
        intent.putExtras(urlBundle);
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        activity.context.startActivity(intent);
        activity.context.overridePendingTransition(0, 0);
	return;
    case R.id.item_11:
        Bundle koudaiUrlBundle = new Bundle();
        koudaiUrlBundle.putString("action_url", null);
        koudaiUrlBundle.putString("load_url", "koudaigouwu");
        koudaiUrlBundle.putBoolean("isNotShowTitle", true);
        koudaiUrlBundle.putString("busiId", "1007");
        intent.putExtras(koudaiUrlBundle);
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        activity.context.startActivity(intent);
        activity.context.overridePendingTransition(0, 0);
        return;
    default:
        break;
    }
    // WHEREFLAG is set before extras is merged, so the bundle's "COLLECT" value replaces
    // "searchAsCity".
    intent.putExtra("WHEREFLAG", "searchAsCity");
    intent.putExtras(extras);
    activity.startActivity(intent);
    // Finishing after the start removes this screen from the back stack; the zero transition that
    // follows suppresses the animation.
    activity.finish();
    activity.overridePendingTransition(0, 0);
  }

  /**
   * The owning activity, used for preferences, dialogs and starting screens.
   */
  final EShopeMerchantActivity    activity;
}
