package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

/**
 * 列表选项确认Listener
 */
final class ChuXuMoneyChoiceListener implements DialogInterface.OnClickListener {
    final ChuXuMoneyChoiceDialog owner;

    ChuXuMoneyChoiceListener(ChuXuMoneyChoiceDialog owner) {
        this.owner = owner;
    }

    /**
     * Shows the name and stores the code from the same selectedIndex, so displayNames and
     * selectedCodes must stay parallel arrays.
     */
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.displayText.setText(owner.activity.displayNames[owner.activity.selectedIndex]);
        owner.activity.selectedCode = owner.activity.selectedCodes[owner.activity.selectedIndex];
    }
}
