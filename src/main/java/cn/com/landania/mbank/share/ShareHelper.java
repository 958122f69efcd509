/*
 * Starts shares from an Activity, either an SMS compose screen or a webpage share to a WeChat chat
 * or to Moments. A webpage share downloads its thumbnail first. ShareResultHandler then closes the
 * loading dialog and sends the share.
 */
package cn.com.landania.mbank.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.LoadingDialog;

public final class ShareHelper {
    Context context;
    Activity activity;

    public ShareHelper(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The Handler is created here, so this must run on a thread with a Looper, normally the UI
     * thread, where its results are then delivered. If the support check fails, only the toast is
     * shown and nothing is downloaded.
     */
    private void shareWebpage(ShareScene scene, String title, String text,
            String imageURL, String url) {
        if (!WXShareUtil.isWeChatSupported(context)) {
            Toast.makeText(context,
                    context.getString(R.string.without_wximg_attention),
                    Toast.LENGTH_SHORT).show();
        } else {
            ShareResultHandler handler = new ShareResultHandler(this, scene,
                    title, text, url);
            new DownloadImageThread(handler, imageURL).start();
            LoadingDialog.show(context, context.getString(R.string.wx_progress));
        }
    }

    /**
     * smsto: with no number leaves the recipient for the user to fill in; the text travels in the
     * sms_body extra.
     */
    public final void shareBySms(String smsBody) {
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(android.content.Intent.ACTION_SENDTO,
                smsToUri);
        sendIntent.putExtra("sms_body", smsBody);
        activity.startActivity(sendIntent);
    }

    /**
     * The public methods take imageURL first, while shareWebpage takes title first, so the
     * arguments are reordered here.
     */
    public final void shareToWeChatMoments(String imageURL, String title,
            String text, String url) {
        shareWebpage(ShareScene.TIMELINE, title, text, imageURL, url);
    }

    public final void shareToWeChatFriends(String imageURL, String title,
            String text, String url) {
        shareWebpage(ShareScene.SESSION, title, text, imageURL, url);
    }
}
