/*
 * Handles taps on a skin in the grid. Depending on the skin's state it starts or resumes a
 * download, pauses a running one, or installs a downloaded skin, and then marks the tapped
 * position as selected.
 */
package cn.com.landania.mbank.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.skin.SkinInfo;
import cn.com.landania.mbank.skin.SkinState;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.brinevik.mbank.util.AndroidUtil;

/**
 * 皮肤的点击事件处理
 */
final class SkinItemClickListener implements AdapterView.OnItemClickListener {
    final ChangeSkinActivity activity;

    SkinItemClickListener(ChangeSkinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Taps are ignored entirely while activity.downloading is set.
        if (activity.downloading) {
            return;
        }

        SkinInfo skin = activity.skinAdapter.getSkin(position);

        AppLog.log("ChangeSkinActivity", "position is " + position + " skin is " + skin);
        if (skin == null) {
            return;
        }
        // 切换皮肤
        if (skin.builtIn && skin.state != SkinState.USING) {
            // 内置皮肤且未使用时显示加载框
            activity.loadingLayout.setVisibility(View.VISIBLE);
        }
        // 点下载、继续下载时需要判断网络是否可用
        if (!AndroidUtil.isNetworkAvailable(activity.getApplicationContext())) {
            // Without network, these three states open the dialog and return, so pausing a running
            // download also needs network. DOWNLOADED and USING skins continue below.
            switch (skin.state) {
                case DOWNLOADING:
                case NOT_DOWNLOAD:
                case PAUSE:
                    ChangeSkinActivity.showSkinDialog(activity, false);
                    return;
            }
        }

        DownloadManager downloadManager = DownloadManager.getInstance(activity.getApplicationContext());

        switch (skin.state) {
            case NOT_DOWNLOAD:
                // statusCode is set before checkWifiBeforeDownload runs: 3 for a skin never
                // downloaded, and 2 for a paused one below. The download starts only when that
                // check returns true.
                activity.statusCode = 3;
                if (ChangeSkinActivity.checkWifiBeforeDownload(activity, position, skin)) {
                    ChangeSkinActivity.startSkinDownload(activity, position, skin);
                }
                break;
            case DOWNLOADING:
                // The task keyed by skinUrl is paused and then stopped. The skin is marked PAUSE
                // locally, so the next tap takes the resume branch.
                downloadManager.pauseDownload(skin.skinUrl);
                downloadManager.stopDownload(skin.skinUrl);
                ChangeSkinActivity.resetUsingIndex(activity);
                skin.state = SkinState.PAUSE;
                break;
            case PAUSE:
                activity.statusCode = 2;
                if (ChangeSkinActivity.checkWifiBeforeDownload(activity, position, skin)) {
                    ChangeSkinActivity.startSkinDownload(activity, position, skin);
                }
                break;
            case DOWNLOADED:
                ChangeSkinActivity.installSkin(activity, skin, position);
                break;
        }
        // Reached for every state the switch falls out of, including USING, for which nothing else
        // changes.
        activity.skinAdapter.setSelectedPosition(position);
    }
}
