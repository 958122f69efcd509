/*
 * Handles taps on the CodeResult list. Text that WebViewActivity.isPhoneNumber accepts opens the
 * dialer with that number. Any other text goes to the image-download screen as "str" with the
 * CodeResult check tag, the same extras ImageDownloadClickListener sends, and the transition
 * animation is suppressed.
 */
package cn.com.landania.mbank.electicorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.activity.account.WebViewActivity;

final class ResultItemClickListener implements AdapterView.OnItemClickListener
{
  ResultItemClickListener(CodeResult context)
  {
    this.result = context;
  }

  @Override
  public final void onItemClick(AdapterView parent, View v, int position,
      long id)
  {
    if (WebViewActivity.isPhoneNumber(this.result.resultList.get(position)))
    {
      // ACTION_DIAL only fills the number into the dialer; it does not place the call.
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.result.resultList.get(position)));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.result.startActivity(intent);
    }
    else
    {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putString("str", this.result.resultList.get(position));
      bundle.putString("check", "cn.com.landania.mbank.xw.electicorder.CodeResult");
      intent.putExtras(bundle);
      intent.setAction("cn.com.landania.mbank.xw.electicorder.ImageDownloadActivity");
      this.result.startActivity(intent);
      this.result.overridePendingTransition(0, 0);
    }

  }

  final CodeResult result;
}
