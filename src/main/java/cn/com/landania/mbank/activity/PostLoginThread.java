/*
 * Worker thread started after a successful login; it calls the controller's saveSsidRecord away
 * from the UI thread.
 */
package cn.com.landania.mbank.activity;

final class PostLoginThread extends Thread
{

  PostLoginThread(LoginCallback logincallback)
  {
    outer = logincallback;
  }

  @Override
  public final void run()
  {
    outer.outer.saveSsidRecord();
  }

  final LoginCallback outer;
}
