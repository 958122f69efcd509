/*
 * Handles a tap on a share cell by reading the cell's label text and choosing a share route by
 * substring match. It finishes the activity after every tap, even when no label matches.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.share.ShareHelper;
import cn.com.brinevik.mbank.bean.ShareItem;

/**
 * 点击具体分享项事件处理监听器.
 */
final class ShareItemClickListener
    implements AdapterView.OnItemClickListener
{
    final ShareMenuActivity activity;
    ShareItemClickListener(ShareMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void onItemClick(AdapterView parent, View view,
                                  int position, long id)
    {
        // The route is chosen from the label shown in the tapped view, not from the position; the
        // position only selects the ShareItem whose URL is used.
        String label = ((TextView) view
                .findViewById(R.id.share_square_icon_text)).getText()
                .toString();
        ShareHelper shareHelper = new ShareHelper(activity,
                activity);
        String itemUrl = ((ShareItem) activity.shareItems.get(position)).getUrl();
        // 微信朋友圈
        if (label.contains("微信朋友圈"))
        {
            // Helper-based branches first parse the item's content (title, text, picture, link).
            // The web branches instead open the URL returned by parseShareUrl.
            activity.parseShareContent(itemUrl);
            shareHelper.shareToWeChatMoments(activity.sharePictureUrl,
                    activity.shareTitle, activity.shareText,
                    activity.shareLink);
        }
        // 微信好友
        else if (label.contains("微信好友"))
        {
            activity.parseShareContent(itemUrl);
            shareHelper.shareToWeChatFriends(activity.sharePictureUrl,
                    activity.shareTitle, activity.shareText,
                    activity.shareLink);
        }
        // 新浪微博
        else if (label.contains("新浪微博"))
        {
            String pageUrl = activity.parseShareUrl(itemUrl);
            activity.openWebPage(pageUrl);
        }
        // 腾讯微博
        else if (label.contains("腾讯微博"))
        {
            // Unlike the other web routes, this one hands the URL to any app that handles a VIEW
            // intent instead of calling openWebPage.
            Uri uri = Uri.parse(activity.parseShareUrl(itemUrl));
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
        }
        else if (label.contains("QQ空间"))
        {
            String pageUrl = activity.parseShareUrl(itemUrl);
            activity.openWebPage(pageUrl);
        }
        else if (label.contains("短信"))
        {
            activity.parseShareContent(itemUrl);
            // The SMS body is the title followed directly by the link, with no separator; copying
            // the link uses the same string.
            shareHelper.shareBySms(activity.shareTitle + activity.shareLink);
        }
        else if (label.contains("复制链接"))
        {
            activity.parseShareContent(itemUrl);
            ((ClipboardManager) activity.getSystemService("clipboard"))
                    .setText(activity.shareTitle + activity.shareLink);
            // The toast text means "copied to clipboard".
            Toast.makeText(activity.context, "已复制到粘贴板", Toast.LENGTH_SHORT)
                    .show();
        }
        activity.finish();
    }
}
