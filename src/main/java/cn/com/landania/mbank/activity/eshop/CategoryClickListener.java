package cn.com.landania.mbank.activity.eshop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * Maps each category button to a merchant list with name, typeId and Type. Some buttons open the
 * "more" screen or a web page instead and keep this activity open.
 */
class CategoryClickListener
  implements View.OnClickListener
{
  CategoryClickListener(EShopeMerchantActivity paramEShopeMerchantActivity)
  {
    activity = paramEShopeMerchantActivity;
  }

  public void onClick(View paramView) {
    Bundle localBundle1 = new Bundle();
    localBundle1.putString("WHEREFLAG", "searchAsCity");
    Bundle localBundle2 = new Bundle();
    int i = paramView.getId();
    Intent localIntent = new Intent();
    switch (i) {
    // Type and typeId are separate codes: typeId runs 1, 2, 3, 6, 7, 8 while Type runs 0 and then
    // 2 to 6.
    case R.id.item_1:
      localBundle2.putString("MerchantName", "全部美食");
      localBundle2.putInt("typeId", 1);
      localBundle2.putInt("Type", 0);
      localIntent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      break;
    case R.id.item_2:
      localBundle2.putString("MerchantName", "全部休闲娱乐");
      localBundle2.putInt("typeId", 2);
      localBundle2.putInt("Type", 2);
      localIntent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      break;
    case R.id.item_3:
      localBundle2.putString("MerchantName", "全部购物");
      localBundle2.putInt("typeId", 3);
      localBundle2.putInt("Type", 3);
      localIntent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      break;
    case R.id.item_4:
      localBundle2.putString("MerchantName", "全部运动健身");
      localBundle2.putInt("typeId", 6);
      localBundle2.putInt("Type", 4);
      localIntent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      break;
    case R.id.item_5:
      localIntent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      localBundle2.putInt("Type", 5);
      localBundle2.putString("MerchantName", "全部酒店");
      localBundle2.putInt("typeId", 7);
      break;
    case R.id.item_6:
      localIntent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
      localBundle2.putInt("Type", 6);
      localBundle2.putString("MerchantName", "全部生活服务");
      localBundle2.putInt("typeId", 8);
      break;
    // Collections open only when "shareMerchan" in the "collect" preferences is non-empty;
    // otherwise a message shows and nothing starts.
    case R.id.item_7:
      localBundle2.putInt("Type", 7);
      localBundle2.putString("WHEREFLAG", "COLLECT");
      activity.collectPrefs = activity.getSharedPreferences("collect", Context.MODE_PRIVATE);
      activity.shareMerchant = activity.collectPrefs.getString("shareMerchan", "");
      AppLog.debug(activity.logTag, "收藏的商户："+activity.shareMerchant);
      if (!"".equals(activity.shareMerchant))
        localIntent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
       else {
        DialogUtil.showMessage((Context) activity.activityContext, "你还没有收藏商户");
        return;
      }

      break;
    case R.id.item_8:
      // Opens the more screen and returns early, so this activity is not finished.
      localBundle2.putInt("Type", 8);
      localBundle2.putBoolean("isMain", true);
      localIntent.putExtras(localBundle2);
      localIntent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchanMoreActivity");
      activity.startActivity(localIntent);
      return;
    case R.id.item_9:
        // Web entries pass a name in load_url to the home action without a title bar, as
        // MerchantWebViewClient does, and return without finishing.
        Bundle localBundle3 = new Bundle();
        localBundle3.putString("action_url", null);
        localBundle3.putString("load_url", "duolabaonew");
        localBundle3.putBoolean("isNotShowTitle", true);
        localBundle3.putString("busiId", "00010006");
        localIntent.putExtras(localBundle3);
        localIntent.setAction("cn.com.landania.mbank.xw.action.home");
        activity.startActivity(localIntent);
        activity.overridePendingTransition(0, 0);
        return;
    case R.id.item_10:
        Bundle urlBundle = new Bundle();
        urlBundle.putString("action_url", null);
        urlBundle.putString("load_url", "minshenghuigou");
        urlBundle.putBoolean("isNotShowTitle", true);
        urlBundle.putString("busiId", "1007");
        localIntent.putExtras(urlBundle);
        localIntent.setAction("cn.com.landania.mbank.xw.action.home");
        activity.context.startActivity(localIntent);
        activity.context.overridePendingTransition(0, 0);
	return;
    case R.id.item_11:
        Bundle koudaiUrlBundle = new Bundle();
        koudaiUrlBundle.putString("action_url", null);
        koudaiUrlBundle.putString("load_url", "koudaigouwu");
        koudaiUrlBundle.putBoolean("isNotShowTitle", true);
        koudaiUrlBundle.putString("busiId", "1007");
        localIntent.putExtras(koudaiUrlBundle);
        localIntent.setAction("cn.com.landania.mbank.xw.action.home");
        activity.context.startActivity(localIntent);
        activity.context.overridePendingTransition(0, 0);
        return;
    default:
        break;
    }
    // WHEREFLAG is set before localBundle2 is merged, so the bundle's "COLLECT" value replaces
    // "searchAsCity".
    localIntent.putExtra("WHEREFLAG", "searchAsCity");
    localIntent.putExtras(localBundle2);
    activity.startActivity(localIntent);
    // Finishing after the start means back does not return to this screen.
    activity.finish();
    activity.overridePendingTransition(0, 0);
  }

  final EShopeMerchantActivity    activity;
}
