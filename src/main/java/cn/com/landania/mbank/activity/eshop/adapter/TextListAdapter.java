/*
 * Shows a list of strings as rows inflated from one layout, reusing recycled rows through a
 * TextItemHolder stored in each row's tag. Every label is drawn in black.
 */
package cn.com.landania.mbank.activity.eshop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.R;

import java.util.List;

public final class TextListAdapter extends BaseAdapter {

    /**
     * Elements are cast to CharSequence when bound; getCount and getItem read this list directly.
     */
    private List items; 
    private LayoutInflater inflater;
    
    public int style;

    public TextListAdapter(Context context, List items, int style) {
        this.items = items;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.style = style;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextItemHolder holder;
        View v = view;
        // A null view means there is no row to recycle, so one is inflated and given a new holder;
        // otherwise the holder already in its tag is reused.
        if (view == null) {
            v = inflater.inflate(R.layout.categroy_list_item, null);
            holder = new TextItemHolder();
            holder.label = (TextView) v.findViewById(R.id.label);
            v.setTag(holder);
        } else {
            holder = (TextItemHolder) v.getTag();
        }
        // Text and colour are set on every call because a recycled row still shows its previous
        // item.
        holder.label.setText((CharSequence) items.get(position));
        holder.label.setTextColor(Color.BLACK);

        return v;
    }

}
