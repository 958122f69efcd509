/*
 * Tapping the field opens the plain numeric keyboard for accountEdit on
 * AccountDetailSearchActivity, passing 4 through to openPlainNumKeyboard.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class AccountDetailSearchClickListener implements View.OnClickListener
{
    final AccountDetailSearchActivity activity;

    AccountDetailSearchClickListener(AccountDetailSearchActivity searchActivity)
    {
        activity = searchActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.context.openPlainNumKeyboard(activity.accountEdit, 4);
    }
}
