/*
 * Click listener for the reservation list. It records the tapped position in selectedIndex, then
 * acts on the entry's type. Type 0 hides the buttons and opens the reservation detail screen with
 * the entry's fields, type 1 calls updateButtons, and any other type does nothing more. The index
 * is stored before the null and empty checks, so it is updated even when they return early.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.MerchantShop;
import cn.com.brinevik.mbank.config.CommonUtil;

final class ReserveItemClickListener implements AdapterView.OnItemClickListener {
    final NodeQueryQueueList queueList;

    ReserveItemClickListener(NodeQueryQueueList domain) {
        this.queueList = domain;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        this.queueList.selectedIndex = position;
        if (this.queueList.reserveInfos == null || !CommonUtil.isCollectionNotEmpty(this.queueList.reserveInfos)) {
            return;
        }
        MerchantShop item = (MerchantShop) this.queueList.reserveInfos.get(position);
        if (item == null) {
            return;
        }
        int type = item.getType();
        if (type == 0) {
            this.queueList.hideButtons();
            bundle.putStringArrayList("queueNumList", item.getQueueNumList());
            bundle.putString("orgNum", item.getOrgNum());
            bundle.putString("reserveBankName", item.getBankName());
            bundle.putString("reserveStatus", item.getStatus());
            bundle.putString("reservePsw", item.getPsw());
            bundle.putString("serviceType", item.getServiceType());
            // Example: date "D" with time scope "2" is shown as "D  10:00". The scope must parse
            // as an integer, or Integer.valueOf throws.
            bundle.putString("dateTimeStr", new StringBuilder(String.valueOf(item.getDate())).append("  ").append(Integer.valueOf(item.getTimeScope()).intValue() + 8).append(":00").toString());
            bundle.putString("date", item.getDate());
            bundle.putString("bookTimeScope", item.getTimeScope());
            bundle.putString("bookId", item.getBookId());
            AppLog.info(this.queueList.logTag, "bundle中 cpt_func_ bookId:" + bundle.getString("bookId"));
            intent.putExtras(bundle);
            intent.setAction("cn.com.landania.mbank.xw.action.node.reservelistDetail");
            // Started for a result with request code 0, which comes back to this screen's
            // onActivityResult.
            this.queueList.startActivityForResult(intent, 0);
            this.queueList.overridePendingTransition(0, 0);
        } else if (type == 1) {
            this.queueList.updateButtons();
        }
    }
}
