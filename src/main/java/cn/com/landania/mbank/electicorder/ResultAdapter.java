/*
 * List adapter that shows CodeResult.resultList, one inflated result_item row per string, with the
 * text placed in result_text. Count tracks the list's current size.
 */
package cn.com.landania.mbank.electicorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.R;

final class ResultAdapter extends BaseAdapter
{
  ResultAdapter(CodeResult result)
  {
    this.result = result;
  }

  @Override
  public final int getCount()
  {
    return this.result.resultList.size();
  }

  @Override
  public final Object getItem(int position)
  {
    // Returns the position rather than the string; the click listener reads resultList directly.
    return Integer.valueOf(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent)
  {
    // convertView is not reused, so every call inflates a fresh row.
    convertView = LayoutInflater.from(this.result.activity).inflate(R.layout.result_item, null);
    TextView resultText = (TextView) convertView.findViewById(R.id.result_text);
    resultText.setText(this.result.resultList.get(position));
    return convertView;
  }

  final CodeResult result;
}
