/*
 * Click handler that opens the image-download screen for CodeResult's current result string. The
 * string is sent as "str", and "check" is set to the CodeResult tag, so ImageDownloadThread builds
 * its URL from the billValidate address.
 */
package cn.com.landania.mbank.electicorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class ImageDownloadClickListener implements View.OnClickListener
{
  ImageDownloadClickListener(CodeResult codeResult)
  {
    this.result = codeResult;
  }

  @Override
  public final void onClick(View v)
  {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("str", this.result.result);
    bundle.putString("check", "cn.com.landania.mbank.xw.electicorder.CodeResult");
    intent.putExtras(bundle);
    intent.setAction("cn.com.landania.mbank.xw.electicorder.ImageDownloadActivity");
    this.result.startActivity(intent);
  }

  final CodeResult result;
}
