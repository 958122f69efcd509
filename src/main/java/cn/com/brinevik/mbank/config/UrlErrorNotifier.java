/*
 * Runs on the main handler after ServerUrlLoader catches an exception: it closes the loading
 * dialog, then shows the no-network message on the loader's activity.
 */
package cn.com.brinevik.mbank.config;


import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.brinevik.mbank.util.DialogUtil;

// 通知错误的线程
final class UrlErrorNotifier implements Runnable
{
    final ServerUrlLoader owner;

    UrlErrorNotifier(ServerUrlLoader owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        LoadingDialog.dismiss();
        DialogUtil.showMessage(owner.activity, owner.activity.getResources().getString(R.string.dlg_no_net));
    }
}
