/*
 * Click handler that opens the capture view with "str" set to "orderVerify". It then finishes the
 * CodeResult screen, and overridePendingTransition(0, 0) suppresses the animation.
 */
package cn.com.landania.mbank.electicorder;

import android.content.Intent;
import android.view.View;

final class OrderVerifyClickListener implements View.OnClickListener
{
  OrderVerifyClickListener(CodeResult result)
  {
    this.result = result;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent();
    intent.putExtra("str", "orderVerify");
    intent.setAction("cn.com.landania.mbank.xw.encoding.captureView");
    this.result.startActivity(intent);
    this.result.activity.finish();
    this.result.overridePendingTransition(0, 0);
  }

  final CodeResult result;
}
