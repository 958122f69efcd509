/*
 * Binds the service types of NodeReserveToQueue to list rows showing name, waiting count, VIP mark
 * and an apply button. getItem and getItemId both return the position; row data is read straight
 * from outer.typeInfos. Each bind attaches a new ReserveApplyClickListener carrying the row's
 * position and item, so a recycled row applies for the item it now shows.
 */
package cn.com.landania.mbank.activity.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.bean.ReserveServiceInfo;

final class ReserveListAdapter2 extends BaseAdapter {
  /**
   * Reassigned from outer.context on every getView call.
   */
  public LayoutInflater inflater;

  final NodeReserveToQueue outer;

  ReserveListAdapter2(NodeReserveToQueue queue) {
    super();
    outer = queue;
  }

  @Override
  public final int getCount() {
    return outer.typeInfos.size();
  }

  @Override
  public final Object getItem(int position) {
    return position;
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  @Override
  public final View getView(final int position, View convertView, ViewGroup parent) {
    inflater = LayoutInflater.from(outer.context);
    final ReserveServiceInfo info = (ReserveServiceInfo) outer.typeInfos.get(position);
    ReserveViewHolder2 holder = null;
    // A row is inflated only when no recycled view is given; its holder is kept as the view tag so
    // reuse skips the view lookups, and the item button background is applied only at this point.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.reserve_list_item, null);
      outer.applyItemButtonBackground(convertView);
      holder = new ReserveViewHolder2(outer);
      holder.nameText = (TextView) convertView.findViewById(R.id.serviceText);
      holder.countText = (TextView) convertView.findViewById(R.id.numberText);
      holder.vipText = (TextView) convertView.findViewById(R.id.vipText);
      holder.applyButton = (Button) convertView.findViewById(R.id.applyButton);
      convertView.setTag(holder);
    } else {
      holder = (ReserveViewHolder2) convertView.getTag();
    }
    // Text, color and background are reset on every bind because a recycled row may come from any
    // item.
    holder.applyButton.setText("申请");
    holder.applyButton.setTextColor(0xff000000);
    holder.applyButton.setBackgroundResource(R.drawable.mbank_white_button_selector);
    holder.applyButton.setOnClickListener(new ReserveApplyClickListener(
        ReserveListAdapter2.this,
        position, info));
    holder.nameText.setText(info.getServiceName());
    // The waiting count is shown with the suffix 人, e.g. 5 becomes "5人".
    holder.countText.setText(info.getWaitCount() + "人");
    if (info.isVip()) {
      holder.vipText.setText("<VIP>");
      holder.vipText.setTextColor(0xffff0000);
    } else {
      // The red color set for VIP rows is not reset, but an empty text leaves it invisible on
      // reused rows.
      holder.vipText.setText("");
    }
    return convertView;
  }
}
