/*
 * The rating button starts the rating screen through an implicit intent action, and the SuggFuncId
 * extra is "2212" whether or not AppConfig2.debugMode is set.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.Intent;
import android.view.View;

import cn.com.brinevik.mbank.config.AppConfig2;

/**
 * 点击评价按钮，跳转评价页面
 */
final class CreditCardRatingClickListener implements View.OnClickListener {
    final CreditCardShortMsgActivity activity;

    CreditCardRatingClickListener(CreditCardShortMsgActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setAction("cn.com.landania.mbank.xw.activity.mobile.RatingActivity");
        if (AppConfig2.debugMode) {
            intent.putExtra("SuggFuncId", "2212");
        } else {
            intent.putExtra("SuggFuncId", "2212");
        }
        activity.context.startActivity(intent);
    }
}
