/*
 * doAction callback that hides the right fragment's QR-code layout, the counterpart of
 * ShowTwoCodeAction under the same condition.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.view.View;

import cn.cmbc.passguard.doAction;

final class HideTwoCodeAction implements doAction {
    final RightFragment fragment;

    HideTwoCodeAction(RightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doActionFunction() {
        // Acts only when no user is logged in and a non-empty twoCodeImage preference is stored;
        // otherwise visibility is left unchanged.
        if (!fragment.userBean.isLoggedIn()
                && !fragment.preferences.getString("twoCodeImage", "")
                    .equals("")) {

            fragment.qrCodeLayout.setVisibility(View.GONE);
        }
    }

}
