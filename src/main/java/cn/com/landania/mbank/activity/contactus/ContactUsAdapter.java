/*
 * Binds the four contact-us rows for ContactUsActivity, reading the labels, the selected index and
 * the session's update status straight from the owner. Because nothing is copied, calling
 * notifyDataSetChanged after those fields change is enough to redraw the list. Inflated rows are
 * reused through a ContactUsViewHolder kept in each row's tag.
 */
package cn.com.landania.mbank.activity.contactus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;

final class ContactUsAdapter extends BaseAdapter
{
    final ContactUsActivity owner;

    ContactUsAdapter( ContactUsActivity owner )
    {
        super();
        this.owner = owner;
    }

    @Override
    public final int getCount()
    {
        // The count follows the owner's label array, so adding a label adds a row.
        return owner.menuItems.length;
    }

    @Override
    public final Object getItem( int position )
    {
        // Items carry no data of their own; the position is returned as a boxed Integer and also
        // serves as the id.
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

        // Inflates through the owner's activity field, which onCreate sets before the adapter is
        // attached.
        LayoutInflater layoutInflater = LayoutInflater.from( owner.activity );
        ContactUsViewHolder holder;
        // A new row looks up its child views once and stores them in the tag; a recycled row gets
        // them back from the tag.
        if( convertView == null )
        {
            holder = new ContactUsViewHolder();
            convertView = layoutInflater.inflate( R.layout.contact_us_list_item, null );
            holder.title = ( TextView )convertView.findViewById( R.id.txtMenuTitle );
            holder.headerRow = ( LinearLayout )convertView.findViewById( R.id.linearBackground );
            holder.footerRow = ( LinearLayout )convertView.findViewById( R.id.layoutCart );
            holder.bodyRow = ( LinearLayout )convertView.findViewById( R.id.linearBodyRow );
            holder.selectorRow = ( LinearLayout )convertView.findViewById( R.id.layoutSelector );
            holder.badge = ( TextView )convertView.findViewById( R.id.txtBadge );
            convertView.setTag( holder );
        }
        else
        {
            holder = ( ContactUsViewHolder )convertView.getTag();
        }
        holder.title.setText( owner.menuItems[ position ] );
        // Highlight, badge and section visibility are set in both branches every time, because a
        // recycled row still shows the state of the row it last displayed.
        if( position == owner.selectedIndex )
        {
            holder.selectorRow.setBackgroundResource( R.drawable.selected_host );
        }
        else
        {
            holder.selectorRow.setBackgroundResource( R.drawable.normal_host );
        }
        // Only row 3, the version check, can show the badge, and only when the session's update
        // status equals "2" or "3"; any other value hides it.
        if( position == 3 )
        {
            if( owner.instance.getUpdateStatus().equals( "2" ) || owner.instance.getUpdateStatus().equals( "3" ) )
            {
                holder.badge.setVisibility( View.VISIBLE );
            }
            else
            {
                holder.badge.setVisibility( View.GONE );
            }
        }
        else
        {
            holder.badge.setVisibility( View.GONE );
        }

        // Row 0 shows the header and body, the last row shows only the footer, and middle rows
        // show only the body; with four labels, rows 1 and 2 are middle rows.
        if( position == 0 )
        {
            holder.headerRow.setVisibility( View.VISIBLE );
            holder.bodyRow.setVisibility( View.VISIBLE );
            holder.footerRow.setVisibility( View.GONE );
        }
        else if( position == owner.menuItems.length - 1 )
        {
            holder.headerRow.setVisibility( View.GONE );
            holder.bodyRow.setVisibility( View.GONE );
            holder.footerRow.setVisibility( View.VISIBLE );
        }
        else
        {
            holder.headerRow.setVisibility( View.GONE );
            holder.bodyRow.setVisibility( View.VISIBLE );
            holder.footerRow.setVisibility( View.GONE );
        }
        return convertView;
    }
}
