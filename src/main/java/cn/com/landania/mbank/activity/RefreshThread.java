/*
 * Background thread that calls queryUserPoints on the controller reached through its
 * RefreshHandler.
 */
package cn.com.landania.mbank.activity;

final class RefreshThread extends Thread
{

  RefreshThread(RefreshHandler refreshhandler)
  {
    owner = refreshhandler;
  }

  @Override
  public final void run()
  {
    owner.outer.queryUserPoints();
  }

  final RefreshHandler owner;
}
