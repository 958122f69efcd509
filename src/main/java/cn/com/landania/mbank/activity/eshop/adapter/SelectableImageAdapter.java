/*
 * Turns two parallel lists, labels and icon drawable resource ids, into rows inflated from one
 * layout, with one index marked as selected by a different background. getView reuses recycled
 * rows through an ImageItemHolder kept in the row's tag, then binds the text, icon and background
 * for the given position. setSelectedIndex only stores the index, and rows pick it up the next
 * time getView runs for them.
 */
package cn.com.landania.mbank.activity.eshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;

import java.util.List;

public final class SelectableImageAdapter extends BaseAdapter {

    /**
     * One label per row; its size is the row count, and each element is cast to CharSequence when
     * bound.
     */
    private List texts;
    
    /**
     * Drawable resource ids read as Integer by position, so it needs at least as many entries as
     * texts.
     */
    private List icons;
    
    private LayoutInflater inflater;
    
    /**
     * -1 matches no position, so every row starts with the unselected background.
     */
    private int selectedIndex = -1;

    public SelectableImageAdapter(Context context, List labels, List allIcons) {
        this.texts = labels;
        this.icons = allIcons;
        this.inflater = LayoutInflater.from(context);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View v = view;
        // Only a fresh row is inflated and searched for its child views; a recycled row already
        // carries its holder as the tag.
        if (view == null) {
            v = inflater.inflate(R.layout.category_image_selectable_item, null);
            ImageItemHolder holder = new ImageItemHolder();
            holder.label = (TextView) v.findViewById(R.id.label);
            holder.icon = (ImageView) v.findViewById(R.id.icon);
            holder.background = (LinearLayout) v.findViewById(R.id.background);
            v.setTag(holder);
        }

        ImageItemHolder holder = (ImageItemHolder) v.getTag();
        // Example: after setSelectedIndex(2), row 2 gets the activated background and every other
        // row gets the level-1 selector.
        if (selectedIndex == position) {
            holder.label.setTextColor((Color.BLUE));
            holder.background
                    .setBackgroundResource(R.drawable.category_levle1_activited);
        } else {
            holder.label.setTextColor(Color.WHITE);
            holder.background
                    .setBackgroundResource(R.drawable.category_level1_bg_selector);
        }
        holder.label.setText((CharSequence) texts.get(position));
        holder.label.setTextColor(Color.BLACK);
        holder.icon.setBackgroundResource((Integer)icons.get(position));
        
        return v;
    }

}
