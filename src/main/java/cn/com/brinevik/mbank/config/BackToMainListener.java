/*
 * Positive-button listener for BankWebViewClient's error dialogs: a click clears the user session
 * and opens the main view through an implicit action intent.
 */
package cn.com.brinevik.mbank.config;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import cn.com.brinevik.mbank.bean.UserSession;

/**
 * 描述：
 * 内部监听处理类：
 * 1.客户端主界面
 */
final class BackToMainListener implements DialogInterface.OnClickListener {
    final BankWebViewClient owner;
    final Context context;

    BackToMainListener(BankWebViewClient bankwebviewclient, Context context) {
        owner = bankwebviewclient;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent("cn.com.landania.mbank.xw.activity.MBankMainView");
        // The session is reset before the activity starts, so the main view begins with a cleared
        // session.
        UserSession.getInstance().reset();
        context.startActivity(intent);
    }
}
