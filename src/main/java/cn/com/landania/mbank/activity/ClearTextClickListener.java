/*
 * Click handler that sets the phone input to empty text, without checking the content first as the
 * touch listener does.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

final class ClearTextClickListener
  implements android.view.View.OnClickListener
{

  ClearTextClickListener(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final void onClick(View view)
  {
    outer.phoneInput.setText("");
  }

  final LoginController outer;
}
