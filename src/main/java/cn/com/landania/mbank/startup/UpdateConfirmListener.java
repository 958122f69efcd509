/*
 * Confirm button of AppUpdateHelper's dialog: it opens the update screen only when the shared
 * session holds a non-empty update URL; otherwise the click does nothing here.
 */
package cn.com.landania.mbank.startup;

import android.content.DialogInterface;

import cn.com.brinevik.mbank.util.StringUtil;

/**
 * 更新事件
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final AppUpdateHelper owner;

    UpdateConfirmListener(AppUpdateHelper helper) {
        owner = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog,
                              int which) {

        if (StringUtil.isNotEmpty(owner.appInfo.getUpdateUrl())) {
            owner.openAppUpdate();
        }
    }
}
