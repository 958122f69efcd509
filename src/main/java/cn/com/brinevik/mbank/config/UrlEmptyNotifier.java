/*
 * Runs on the main handler after ServerUrlLoader gets a blank reply: it closes the loading dialog,
 * then shows the failed-to-get-server message on the loader's activity.
 */
package cn.com.brinevik.mbank.config;


import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.brinevik.mbank.util.DialogUtil;

// 通知URL为空的线程
final class UrlEmptyNotifier implements Runnable
{
    final ServerUrlLoader owner;

    UrlEmptyNotifier(ServerUrlLoader owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        LoadingDialog.dismiss();
        DialogUtil.showMessage(owner.activity, owner.activity.getResources().getString(R.string.dlg_fail_get_svr));
    }
}
