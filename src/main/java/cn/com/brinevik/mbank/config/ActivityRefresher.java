/*
 * Runnable that JumpUtil.handleAction posts to the UI thread to send the owner's current activity
 * to login.
 */
package cn.com.brinevik.mbank.config;

final class ActivityRefresher implements Runnable
{
    final JumpUtil owner;

    ActivityRefresher(JumpUtil owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        owner.activity.toLogin();
    }
}
