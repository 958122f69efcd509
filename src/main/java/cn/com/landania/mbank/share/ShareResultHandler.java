/*
 * Receives the thumbnail result from DownloadImageThread on the thread that created the handler.
 * It then sends the webpage share with the scene, title, text and url captured at construction.
 */
package cn.com.landania.mbank.share;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.cache.LoadingDialog;

final class ShareResultHandler extends Handler {
    final ShareHelper owner;
    final ShareScene scene;
    final String title;
    final String text;
    final String url;

    ShareResultHandler(ShareHelper owner, ShareScene scene, String title,
            String text, String url) {
        super();
        this.owner = owner;
        this.scene = scene;
        this.title = title;
        this.text = text;
        this.url = url;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The thumbnail download is over, so the progress dialog shown by ShareHelper closes.
        LoadingDialog.dismissAll();
        // Codes 1 and 2 pass a null thumbnail, so sendWebpage uses its bundled drawable and the
        // share still goes out; any other code sends nothing. The boolean returned by sendWebpage
        // is ignored.
        switch (msg.what) {
        case 0:
            byte[] img = msg.getData().getByteArray("img");
            WXShareUtil.sendWebpage(owner.context, scene, title, text, img,
                    url);
            break;
        case 1:
            WXShareUtil.sendWebpage(owner.context, scene, title, text, null,
                    url);
            break;
        case 2:
            WXShareUtil.sendWebpage(owner.context, scene, title, text, null,
                    url);
            break;
        default:
            break;
        }
        super.handleMessage(msg);
    }
}
