package cn.com.landania.mbank.activity.eshop;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher
  implements TextWatcher
{
  SearchTextWatcher(EShopeMerchantActivity paramEShopeMerchantActivity)
  {
    activity = paramEShopeMerchantActivity;
  }

  public void afterTextChanged(Editable paramEditable)
  {
    // 0 and 8 are View.VISIBLE and View.GONE, so the clear button shows only while the field holds
    // text.
    if (paramEditable.length() > 0)
    {
      activity.clearButton.setVisibility(View.VISIBLE);
      return;
    }
    activity.clearButton.setVisibility(View.GONE);
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
  
  final EShopeMerchantActivity   activity;
}
