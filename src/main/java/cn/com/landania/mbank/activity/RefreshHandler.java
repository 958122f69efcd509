/*
 * Any message, whatever its code, starts a new RefreshThread, so each message runs one
 * queryUserPoints call off the handler's thread.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler
{

  RefreshHandler(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final void handleMessage(Message message)
  {
    RefreshThread refreshthread = new RefreshThread(this);
    refreshthread.start();
  }

  final LoginController outer;
}
