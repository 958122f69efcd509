/*
 * Starts a merchant search from the search box. It sends the trimmed text as "QUERY_TEXT", with
 * WHEREFLAG "QUERY", to the merchant list and then finishes this screen.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.util.DialogUtil;

class SearchClickListener
  implements View.OnClickListener
{
  SearchClickListener(EShopeMerchantActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    // Only spaces are removed for this emptiness check, so input such as "   " is rejected with a
    // message.
    if (activity.searchEdit.getText().toString().replace(" ", "").equals("")) {
      DialogUtil.showMessage(activity.context, "输入字段不能为空！");
    } else {
      // Only the search button id leads anywhere; other views do nothing once the text passes the
      // check.
      switch (view.getId()) {
      case R.id.search_button:
        Bundle extras = new Bundle();
        extras.putString("QUERY_TEXT", activity.searchEdit.getText().toString()
            .trim());
        activity.searchEdit.setText("");
        extras.putString("WHEREFLAG", "QUERY");
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EshopMerchantListActivity");
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
        activity.finish();
      }
    }
  }
  
  final EShopeMerchantActivity  activity;
}
