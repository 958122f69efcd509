/*
 * Handles taps on the contact-us list by storing the position as the selected row and letting the
 * activity act on it. It then refreshes the adapter so the highlight moves to that row.
 */
package cn.com.landania.mbank.activity.contactus;

import android.view.View;
import android.widget.AdapterView;

final class ContactUsItemClickListener implements AdapterView.OnItemClickListener
{
    final ContactUsActivity owner;

    ContactUsItemClickListener( ContactUsActivity activity )
    {
        owner = activity;
    }

    @Override
    public final void onItemClick( AdapterView parent, View v, int position, long id )
    {
        owner.selectedIndex = position;
        owner.handleItemSelected( position );
        owner.adapter.notifyDataSetChanged();
    }
}
