/*
 * Supplies share-menu cells to a grid. Each cell pairs a label from the text list with a
 * background drawable id from the icon list at the same position. Inflated views are reused
 * through a ShareItemHolder stored in the view's tag.
 */
package cn.com.landania.mbank.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.landania.mbank.R;

/**
 * 分享菜单适配器.
 */
final class ShareGridAdapter extends BaseAdapter
{

    final ShareMenuActivity activity;
    private List texts;
    private List icons;

    public ShareGridAdapter(ShareMenuActivity activity, List textList, List iconList)
    {
        this.activity = activity;
        texts = new ArrayList();
        icons = new ArrayList();
        texts = textList;
        icons = iconList;
    }

    /**
     * The count comes from the icon list, so the text list needs at least as many entries or
     * getView fails with an index error.
     */
    public final int getCount()
    {
        return icons.size();
    }

    public final Object getItem(int position)
    {
        // The item is just its position, boxed.
        return Integer.valueOf(position);
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        ShareItemHolder shareItemHolder;
        // New views are inflated once and their child views cached in the tag; recycled views
        // reuse the cached holder and skip findViewById.
        if (convertView == null)
        {
            shareItemHolder = new ShareItemHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.share_square_icon, null);
            shareItemHolder.icon = ((ImageView) convertView
                    .findViewById(R.id.share_square_icon));
            shareItemHolder.label = ((TextView) convertView
                    .findViewById(R.id.share_square_icon_text));
            convertView.setTag(shareItemHolder);
        }
        else
        {
            shareItemHolder = (ShareItemHolder) convertView.getTag();
        }
        shareItemHolder.label.setText((CharSequence) texts.get(position));
        shareItemHolder.icon.setBackgroundResource(Integer.valueOf(
                (Integer) icons.get(position)).intValue());
        return convertView;
    }
}
