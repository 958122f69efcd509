/*
 * Dialog listener that holds a prepared intent until a button is clicked; BankWebViewClient uses
 * it so the dial screen for a tel: link opens only after the user confirms.
 */
package cn.com.brinevik.mbank.config;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * 描述：
 * 内部监听处理类：
 * 1.打开intent
 */
final class StartIntentListener implements DialogInterface.OnClickListener {
    final BankWebViewClient owner;
    final Context context;
    final Intent intent;

    StartIntentListener(BankWebViewClient bankwebviewclient, Context context, Intent intent) {
        owner = bankwebviewclient;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Started with the context given at construction.
        context.startActivity(intent);
    }
}
