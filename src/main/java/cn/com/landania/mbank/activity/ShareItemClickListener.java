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
    ShareItemClickListener(ShareMenuActivity paramShareMenuActivity)
    {
        activity = paramShareMenuActivity;
    }
    public final void onItemClick(AdapterView paramAdapterView, View paramView,
                                  int paramInt, long paramLong)
    {
        // The target is chosen from the label text in the tapped cell, not from its position. Each
        // label must contain one of the substrings tested below.
        String str1 = ((TextView) paramView
                .findViewById(R.id.share_square_icon_text)).getText()
                .toString();
        ShareHelper localShareHelper = new ShareHelper(activity,
                activity);
        // The position only picks the item URL, so shareItems must be in the same order as the
        // grid cells.
        String str2 = ((ShareItem) activity.shareItems.get(paramInt)).getUrl();
        // 微信朋友圈
        if (str1.contains("微信朋友圈"))
        {
            // Helper-based branches first parse the item's content (title, text, picture, link).
            // The web branches instead open the URL returned by parseShareUrl.
            activity.parseShareContent(str2);
            localShareHelper.shareToWeChatMoments(activity.sharePictureUrl,
                    activity.shareTitle, activity.shareText,
                    activity.shareLink);
        }
        // 微信好友
        else if (str1.contains("微信好友"))
        {
            activity.parseShareContent(str2);
            localShareHelper.shareToWeChatFriends(activity.sharePictureUrl,
                    activity.shareTitle, activity.shareText,
                    activity.shareLink);
        }
        // 新浪微博
        else if (str1.contains("新浪微博"))
        {
            String str3 = activity.parseShareUrl(str2);
            activity.openWebPage(str3);
        }
        // 腾讯微博
        else if (str1.contains("腾讯微博"))
        {
            Uri localUri1 = Uri.parse(activity.parseShareUrl(str2));
            Intent localIntent = new Intent("android.intent.action.VIEW", localUri1);
            activity.startActivity(localIntent);
        }
        else if (str1.contains("QQ空间"))
        {
            String str4 = activity.parseShareUrl(str2);
            activity.openWebPage(str4);
        }
        else if (str1.contains("短信"))
        {
            activity.parseShareContent(str2);
            // The title and the link are joined with no separator.
            localShareHelper.shareBySms(activity.shareTitle + activity.shareLink);
        }
        else if (str1.contains("复制链接"))
        {
            activity.parseShareContent(str2);
            ((ClipboardManager) activity.getSystemService("clipboard"))
                    .setText(activity.shareTitle + activity.shareLink);
            Toast.makeText(activity.context, "已复制到粘贴板", Toast.LENGTH_SHORT)
                    .show();
        }
        // The screen finishes after every tap, even when no label matches.
        activity.finish();
    }
}
