/*
 * Opens the detail screen for a tapped branch row. It reads the BankLocation at that position from
 * nodeList and shows a message instead when the row's bank id is blank. Otherwise it copies the
 * location's fields, plus the activity's searchMode and serviceType, into string extras on an
 * intent started by action.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.xml.bean.BankLocation;

import org.apache.commons.lang.StringUtils;

final class NodeItemClickListener implements AdapterView.OnItemClickListener
{
	final NodeServiceActivity	activity;

	NodeItemClickListener(NodeServiceActivity nodeServiceActivity)
	{
		activity = nodeServiceActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		// Positions at or past nodeList's size are ignored without any message, which covers rows
		// the list shows beyond the data.
		if (position < activity.nodeList.size())
		{
			// 没有机构号时不跳转
			if (StringUtils.isBlank(((BankLocation) activity.nodeList.get(position)).getBankId()))
				DialogUtil.showMessage(activity.instance, "此网点位置信息错误!");
			else
			{
				// Every field of the clicked BankLocation goes to the detail screen as a string extra.
				// These key names must match what that screen reads.
				Bundle detailBundle = new Bundle();
				detailBundle.putString("bankId", ((BankLocation) activity.nodeList.get(position)).getBankId());
				AppLog.debug(activity.tag, "机构号： ---" + ((BankLocation) activity.nodeList.get(position)).getBankId());
				detailBundle.putString("bankType", ((BankLocation) activity.nodeList.get(position)).getBankType());
				AppLog.debug(activity.tag, "网点类型：---" + ((BankLocation) activity.nodeList.get(position)).getBankType());
				detailBundle.putString("bankAtmType", ((BankLocation) activity.nodeList.get(position)).getAtmType());
				detailBundle.putString("bankTel", ((BankLocation) activity.nodeList.get(position)).getBankTel());
				detailBundle.putString("bankName", ((BankLocation) activity.nodeList.get(position)).getBankName());
				detailBundle.putString("bankAddress", ((BankLocation) activity.nodeList.get(position)).getAddress());
				detailBundle.putString("bankTime", ((BankLocation) activity.nodeList.get(position)).getTime());
				detailBundle.putString("bankDistance", ((BankLocation) activity.nodeList.get(position)).getDistance());
				detailBundle.putString("bankTraficRoute", ((BankLocation) activity.nodeList.get(position)).getTrafficRoute());
				detailBundle.putString("posX", ((BankLocation) activity.nodeList.get(position)).getPosX());
				detailBundle.putString("posY", ((BankLocation) activity.nodeList.get(position)).getPosY());
				// area is "true" only when searchMode is "1"; for example searchMode "0" sends
				// "false".
				String isIn = "1".equals(activity.searchMode) ? "true" : "false";
				detailBundle.putString("area", isIn);
				detailBundle.putString("which", activity.serviceType);
				Intent intent = new Intent();
				intent.putExtras(detailBundle);
				// The system resolves this action to the detail screen, and the zero transition
				// arguments switch screens without animation.
				intent.setAction("cn.com.landania.mbank.xw.action.node.message");
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
			}
		}
	}
}
