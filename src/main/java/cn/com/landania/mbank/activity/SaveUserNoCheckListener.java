package cn.com.landania.mbank.activity;

import android.widget.CompoundButton;

final class SaveUserNoCheckListener
  implements android.widget.CompoundButton.OnCheckedChangeListener
{

  SaveUserNoCheckListener(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // Reads the checkbox itself rather than isChecked. LoginCallback checks this value before storing
    // the phone number.
    outer.loginPrefs.edit().putBoolean("isSaveUserNo", outer.saveUserNoBox.isChecked()).commit();
  }

  final LoginController outer;
}
