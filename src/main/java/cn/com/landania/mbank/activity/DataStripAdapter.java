/*
 * Wheel adapter that shows one label per YearItem in the strip's dateData. The constructor builds
 * every label once by appending a fixed suffix to each year name. getItemCount and getItemText
 * read only that list, so later changes to dateData show up only in a newly created adapter.
 */
package cn.com.landania.mbank.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.landania.mbank.model.YearItem;
import cn.com.landania.mbank.widget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.com.landania.mbank.R;
final class DataStripAdapter extends ArrayWheelAdapter {
	final DataStrip strip;
	private List items;

	protected DataStripAdapter(DataStrip dataActiviy, Context context) {
		super(context, R.layout.country_layout);
		strip = dataActiviy;
		items = new ArrayList();
		// Runs while items is still empty, before any labels are added.
		initItemText();
		List yearItems = dataActiviy.dateData.getItems();
		Iterator iterator = yearItems.iterator();
		// The loop stops when the iterator runs out; an empty year list leaves items empty and
		// getItemCount returns 0.
		do {
			if (!iterator.hasNext()) {
				break;
			}
			YearItem yearitem = (YearItem) iterator.next();
			StringBuilder stringbuilder = new StringBuilder();
			String yearName = yearitem.getName();
			// A year named 2015, for example, gives a label of that name followed by the fixed
			// suffix character.
			String yearLabel = stringbuilder.append(yearName).append("\u5E74").toString();
			items.add(yearLabel);
		} while (true);
	}

	@Override
	public final int getItemCount() {

		return items.size();
	}

	@Override
	public final View getView(int position, View convertview,
			ViewGroup viewgroup) {
		convertview = super.getView(position, convertview, viewgroup);
		return convertview;
	}

	@Override
	protected final CharSequence getItemText(int position) {

		// position must be in 0..getItemCount()-1, otherwise the list throws
		// IndexOutOfBoundsException.
		return (CharSequence) items.get(position);
	}
}
