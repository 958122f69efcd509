/*
 * Swallows group clicks on the charge detail list so the groups stay in the expanded state the
 * activity and its handler put them in.
 */
package cn.com.landania.mbank.activity.charge;

import android.view.View;
import android.widget.ExpandableListView;

final class ChargeDetailGroupClickListener implements  
ExpandableListView.OnGroupClickListener {
	
	final ChargeDetailView detailView;
	
	ChargeDetailGroupClickListener(ChargeDetailView detailView) {
		super();
		this.detailView = detailView;
	}
	
	/**
	 * Returning true marks the click as handled, so the list view never runs its own expand or
	 * collapse for a tapped group.
	 */
	@Override
	public final boolean onGroupClick(ExpandableListView parent, View v,  
			int groupPosition, long id) {  
		return true;// 收缩箭头不灵了.  
	}  
}
