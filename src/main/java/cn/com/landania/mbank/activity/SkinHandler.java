/*
 * Dispatches, on the thread whose looper it was created with, the messages posted by
 * SkinListLoader (1), SkinDownloadListener (3, 4, 7) and SkinImageInstaller (5, 6). It updates the
 * skin grid and moves a skin through download and install. A finished download starts an install,
 * whose result comes back as 5 or 6.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.skin.SkinInfo;
import cn.com.landania.mbank.skin.SkinState;

import java.util.ArrayList;

import cn.com.landania.mbank.R;
final class SkinHandler extends Handler {
    final ChangeSkinActivity activity;

    SkinHandler(ChangeSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        SkinInfo skin;
        int position;

        AppLog.log("ChangeSkinActivity", "ChangeSkinActivity msg is " + msg.what);
        switch (msg.what) {
            // 加载皮肤列表
            case 1:
                ArrayList skinList = (ArrayList) msg.obj;

                // The grid is filled and shown and the loading layout hidden before any resume or
                // dialog below.
                ChangeSkinActivity.showSkins(activity, skinList);
                activity.skinGrid.setVisibility(View.VISIBLE);
                activity.loadingLayout.setVisibility(View.GONE);
                if (skinList != null) {
                    // Only the first skin still in the DOWNLOADING state is resumed; the loop
                    // breaks after starting it.
                    for (int i = 0; i < skinList.size(); i++) {
                        skin = (SkinInfo) skinList.get(i);
                        if (skin.state == SkinState.DOWNLOADING) {
                            ChangeSkinActivity.startSkinDownload(activity, i, skin);
                            break;
                        }
                    }
                    // A one-entry list opens the skin dialog, for example the lone default skin
                    // that SkinListLoader adds when nothing is stored.
                    if (skinList.size() == 1) {
                        ChangeSkinActivity.showSkinDialog(activity, true);
                    }
                }
                break;
            // 刷新皮肤图片的结果处理
            case 5:
            case 6:
                position = msg.arg1;
                // The installer sends 5 after a successful install and 6 after reverting; this is
                // passed on as a boolean.
                ChangeSkinActivity.onInstallFinished(activity, msg.what == 5, position);
                break;
            // 下载完成
            case 3:
                ChangeSkinActivity.resetUsingIndex(activity);
                position = msg.arg1;

                skin = activity.skinAdapter.getSkin(position);
                if (skin != null) {
                    // The completion time is stamped on the skin before refreshSkinList is given
                    // its id.
                    skin.createTime = System.currentTimeMillis();
                    ChangeSkinActivity.refreshSkinList(activity, skin.skinId);
                }
                activity.skinAdapter.setSkinState(position, SkinState.DOWNLOADED);
                ChangeSkinActivity.installSkin(activity, skin, position);
                break;
            // 下载出错
            case 4:
                ChangeSkinActivity.resetUsingIndex(activity);

                int errorCode = msg.arg2;

                AppLog.log("ChangeSkinActivity", "error is " + errorCode);
                // Error code 100026 selects a separate message string; any other code gets the
                // generic download-error text.
                Toast.makeText(activity,
                        activity.getString(errorCode == 100026 ? R.string.change_skin_download_skin_error_sdcard_not_mount : R.string.change_skin_download_skin_error), Toast.LENGTH_LONG).show();

                position = msg.arg1;
                // A failed skin returns to NOT_DOWNLOAD, so a later tap in SkinItemClickListener
                // starts its download again.
                activity.skinAdapter.setSkinState(position, SkinState.NOT_DOWNLOAD);
                break;
            // 更新皮肤下载进度
            case 7:
                position = msg.arg1;
                int progress = msg.arg2;

                // arg1 is the position and arg2 the progress value, as sent by
                // SkinDownloadListener.
                activity.skinAdapter.setProgress(position, progress);
                break;
        }
    }
}
