package cn.com.landania.mbank.activity.node;

import android.widget.Button;
import android.widget.TextView;

/**
 * Holds one row's views. It is stored as the row's tag, so recycled rows skip findViewById.
 */
final class ReserveViewHolder2 {

  /** TextView of the service name */
  TextView nameText;

  /** TextView of the waiting count */
  TextView countText;

  /** Apply button */
  Button applyButton;

  /** vip label */
  TextView vipText;

  final NodeReserveToQueue queue;

  ReserveViewHolder2(NodeReserveToQueue queue) {
    super();
    this.queue = queue;
  }
}
