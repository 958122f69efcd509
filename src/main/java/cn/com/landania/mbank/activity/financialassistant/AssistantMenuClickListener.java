/*
 * Opens the calculator picked from the assistant menu. The clicked item's id chooses the target
 * activity, and the activity's intent is pointed at it. The intent is then started with the
 * transition animation turned off.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.content.Intent;
import android.view.View;

import cn.com.landania.mbank.R;

final class AssistantMenuClickListener implements View.OnClickListener {
  final AssistantMenuActivity activity;

  AssistantMenuClickListener(AssistantMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (v.getId() == R.id.menuitem1) {
      // menuitem1 and menuitem2 keep the existing intent and only change its class. The other
      // items replace it with a new Intent that carries no earlier extras or flags.
      activity.intent.setClass(activity.context, SaveScatteredActivity.class);
    } else if (v.getId() == R.id.menuitem2) {
      activity.intent.setClass(activity.context, SaveWholeActivity.class);
    } else if (v.getId() == R.id.menuitem3) {
      // 通知存款
      activity.intent = new Intent(activity.context, CallDepositActivity.class);
    } else if (v.getId() == R.id.menuitem6) {
      // 活期存款
      activity.intent = new Intent(activity.context, CurrentDepositActivity.class);
    } else if (v.getId() == R.id.menuitem8) {
      // 个人贷款
      activity.intent = new Intent(activity.context, AssistantGeRenDaiKuanActivity.class);
    } else if (v.getId() == R.id.menuitem7) {
      // 公积金贷款
      activity.intent = new Intent(activity.context, LoadHouseActivity.class);

    }
    // An id that matches no branch starts whatever intent the activity already holds.
    activity.context.startActivity(activity.intent);
    // overridePendingTransition must follow startActivity to take effect; 0, 0 means no animation.
    activity.overridePendingTransition(0, 0);
  }
}
