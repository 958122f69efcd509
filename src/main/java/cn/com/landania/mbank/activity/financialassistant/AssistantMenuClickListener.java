package cn.com.landania.mbank.activity.financialassistant;

import android.content.Intent;
import android.view.View;

/**
 * Opens the calculator that matches the tapped menu button.
 */
final class AssistantMenuClickListener implements View.OnClickListener {
  final AssistantMenuActivity activity;

  AssistantMenuClickListener(AssistantMenuActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (v.getId() == R.id.save_scattered_button) {
      // These two branches reuse the existing intent, so any extras already on it are kept; the
      // branches below build a new one.
      activity.intent.setClass(activity.host, SaveScatteredActivity.class);
    } else if (v.getId() == R.id.save_whole_button) {
      activity.intent.setClass(activity.host, SaveWholeActivity.class);
    } else if (v.getId() == R.id.call_deposit_button) {
      // 通知存款
      activity.intent = new Intent(activity.host, CallDepositActivity.class);
    } else if (v.getId() == R.id.current_deposit_button) {
      // 活期存款
      activity.intent = new Intent(activity.host, CurrentDepositActivity.class);
    } else if (v.getId() == R.id.gerendaikuan_button) {
      // 个人贷款
      activity.intent = new Intent(activity.host, AssistantGeRenDaiKuanActivity.class);
    } else if (v.getId() == R.id.gongjiandaikuan_button) {
      // 公积金贷款
      activity.intent = new Intent(activity.host, LoadHouseActivity.class);

    }
    // An id matching no branch starts whatever intent was set last.
    activity.host.startActivity(activity.intent);
    // Passing 0, 0 right after startActivity switches off the transition animation.
    activity.overridePendingTransition(0, 0);
  }
}
