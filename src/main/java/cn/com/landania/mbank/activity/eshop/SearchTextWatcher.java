/*
 * Shows the clear button while the search box holds any text and removes it from the layout when
 * the box is empty. Only afterTextChanged matters, so the other callbacks are empty.
 */
package cn.com.landania.mbank.activity.eshop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher
  implements TextWatcher
{
  SearchTextWatcher(EShopeMerchantActivity activity)
  {
    this.activity = activity;
  }

  public void afterTextChanged(Editable s)
  {
    if (s.length() > 0)
    {
      activity.clearButton.setVisibility(View.VISIBLE);
      return;
    }
    activity.clearButton.setVisibility(View.GONE);
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
  
  final EShopeMerchantActivity   activity;
}
