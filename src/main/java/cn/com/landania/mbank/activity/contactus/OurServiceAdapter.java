/*
 * Binds OurServiceActivity's parallel titles and details lists to list rows, one row per title.
 * Rows are reused through an OurServiceViewHolder kept in each view's tag.
 */
package cn.com.landania.mbank.activity.contactus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;

final class OurServiceAdapter extends BaseAdapter
{
    final OurServiceActivity        owner;

    OurServiceAdapter( OurServiceActivity activity )
    {
        super();
        owner = activity;
    }

    @Override
    public final int getCount()
    {
        // The count follows titles, so details must hold at least as many entries for getView to
        // read the same index.
        return owner.titles.size();
    }

    @Override
    public final Object getItem( int position )
    {
        // The position doubles as item and id; the click listener works from the row's title text
        // instead.
        return Integer.valueOf( position );
    }

    @Override
    public final long getItemId( int position )
    {
        return (long)position;
    }

    @Override
    public final View getView( int position, View convertView, ViewGroup parent )
    {
        OurServiceViewHolder holder;
        LayoutInflater layoutInflater = LayoutInflater.from( owner );
        if( convertView == null )
        {
            holder = new OurServiceViewHolder();
            convertView = layoutInflater.inflate( R.layout.otherlayout, null );
            holder.iconLayout = ( LinearLayout )convertView.findViewById( R.id.layoutCart );
            holder.titleView = ( TextView )convertView.findViewById( R.id.title );
            holder.detailView = ( TextView )convertView.findViewById( R.id.detail );
            convertView.setTag( holder );
        }
        else
        {
            holder = ( OurServiceViewHolder )convertView.getTag();
        }
        // The background is applied on every bind, to new and recycled rows alike.
        owner.setViewBackgroundRes( holder.iconLayout, R.drawable.bg_white_bottom_corners );
        // The lists are raw Lists, so each entry is cast to CharSequence before it is shown.
        holder.titleView.setText( ( CharSequence )owner.titles.get( position ) );
        holder.detailView.setText( ( CharSequence )owner.details.get( position ) );
        return convertView;
    }

}
