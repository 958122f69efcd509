/*
 * Click handler that starts downloading one skin, marks its grid position as selected and
 * dismisses the dialog it belongs to. The position and skin are fixed when the listener is built.
 */
package cn.com.landania.mbank.activity;

import android.app.Dialog;
import android.view.View;

import cn.com.landania.mbank.skin.SkinInfo;

final class SkinDownloadClickListener implements View.OnClickListener {
    final ChangeSkinActivity activity;
    final int position;
    final SkinInfo skin;
    final Dialog dialog;

    SkinDownloadClickListener(ChangeSkinActivity activity, int position, SkinInfo skin, Dialog dialog) {
        this.activity = activity;
        this.position = position;
        this.skin = skin;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ChangeSkinActivity.startSkinDownload(activity, position, skin);
        activity.skinAdapter.setSelectedPosition(position);
        // The dialog is dismissed last, after the download has been started.
        dialog.dismiss();
    }
}
