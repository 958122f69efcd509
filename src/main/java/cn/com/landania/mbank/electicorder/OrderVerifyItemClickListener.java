/*
 * Item-click handler for OrderVerify's menu. It marks the tapped row selected and refreshes the
 * list before calling launchAction with the same position, so the highlight updates before the
 * action runs.
 */
package cn.com.landania.mbank.electicorder;

import android.view.View;
import android.widget.AdapterView;

final class OrderVerifyItemClickListener implements AdapterView.OnItemClickListener
{

  OrderVerifyItemClickListener(OrderVerify orderVerify)
  {
    this.orderVerify = orderVerify;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.orderVerify.menuList.setSelectedIndex(position);
    this.orderVerify.menuList.notifyDataSetChanged();
    this.orderVerify.launchAction(position);
  }

  final OrderVerify orderVerify;
}
