/*
 * doAction callback that shows the right fragment's QR-code layout, mirroring HideTwoCodeAction.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.view.View;

import cn.cmbc.passguard.doAction;

final class ShowTwoCodeAction implements doAction {
    final RightFragment fragment;

    ShowTwoCodeAction(RightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doActionFunction() {
        // Shows the layout only when no user is logged in and a non-empty twoCodeImage preference
        // exists; otherwise visibility stays as it was.
        if (!fragment.userBean.isLoggedIn()
                && !fragment.preferences.getString("twoCodeImage", "")
                    .equals("")) {

            fragment.qrCodeLayout.setVisibility(View.VISIBLE);
        }
    }

}
