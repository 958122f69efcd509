/*
 * Validates the transfer form, remembers the payer and the payee in SharedPreferences, then joins
 * the fields with "#" behind a fixed prefix and hands the text to AndroidUtil.sendSms. Checks run
 * in order, and the first failure shows a message and stops.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.SharedPreferences;
import android.view.View;

import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

final class ZzHangNeiZhuanZhangSubmitListener implements
		View.OnClickListener {

	final ZzHangNeiZhuanZhangActivity activity;

	ZzHangNeiZhuanZhangSubmitListener(
			ZzHangNeiZhuanZhangActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Formatting first means the amount read below is the formatted text, whose commas are
		// removed before use.
		this.activity.formatAmount();
		String payee;
		String amount;
		String comment;
		String tpwd;
		comment = this.activity.noteEdit.getText().toString();
		tpwd = this.activity.bankEdit.getText().toString();
		// Reset to true on each click; the stored-payer loop clears it when the payer is already
		// saved, which skips saving.
		activity.isEnabled = true;
		String payer = activity.payerEdit.getText().toString();
		payee = activity.payeeEdit.getText().toString();
		if (StringUtils.isBlank(payer)) {
			DialogUtil.showMessage(activity.context, "请输入付款账号后4位！");
		}else{
			int acclen = payer.trim().length();
			// A valid payer has exactly 4 characters or 12 to 16; lengths 1 to 3, 5 to 11 and 17
			// or more are rejected.
			if(acclen > 4){
				if(acclen < 12 || acclen > 16){
					DialogUtil.showMessage(activity.context, "请输入转出卡号后四位,或长度为12位到16位有效账号！");
					return ;
				}
			}else if(acclen != 4){
				DialogUtil.showMessage(activity.context, "请输入付款账号后4位！");
				return ;
			}
			
			if (StringUtils.isBlank(payee)) {
				DialogUtil.showMessage(activity.context, "请输入完整的收款账号！");
			}else{
				int len = payee.trim().length();
				if(len != 12 && len != 16){
					DialogUtil.showMessage(activity.context, "请输入长度为12位到16位有效账号！");
				}else if(activity.amountEdit.getText().length() <= 0){
					DialogUtil.showMessage(activity.context, "请输入转账金额！");
				}else{
					amount = activity.amountEdit.getText().toString().replace(",", "");
					// Zero is matched only on the literal texts "0", "0.0" and "0.00" after the
					// commas are stripped.
					if (amount.equals("0") || amount.equals("0.0") || amount.equals("0.00")) {
						DialogUtil.showMessage(activity.context, "输入金额不能为零！");
					}else if (comment == null || comment.trim().equals("")) {
						DialogUtil.showMessage(activity.context, "请输入收款人名称！");
					}else if(StringUtils.isBlank(tpwd)){
						DialogUtil.showMessage(activity.context, "请输入动态口令！");
					}else if(tpwd.length() < 6){
						DialogUtil.showMessage(activity.context, "动态口令长度不小于6位！");
					}else{
						//发短信
						StringBuffer sb = new StringBuffer();
						//保存转出账户
						String account = activity.prefs.getString("account8", "");
						// Stored payers are kept as one comma-separated string under "account8"; a
						// payer equal to any stored entry is not added again.
						String[] accounts = account.split(",");
						if(accounts.length > 0)
						{
							for(int accountIn =0;accountIn<accounts.length;accountIn++)
							{
								if(payer.trim().equals(accounts[accountIn]))
								{
									activity.isEnabled =false;
									break;
								}
							}
							if(activity.isEnabled)
							{
								if(StringUtils.isBlank(account))
								{
									sb.append(payer);
								}
								else
								{
									//已有五条及以上时去掉最早的一条
									if(accounts.length >=5)
									{
										// Only the entry before the first comma is dropped, so
										// "a,b,c,d,e" plus payer f becomes "b,c,d,e,f".
										int tempIndex = account.indexOf(",");
										account = account.substring(tempIndex+1);
									}
									sb.append(account).append(",").append(payer);
								}
								
								// commit() writes before it returns, so the reread just after
								// refreshes recentAccounts and the payer dialog lists the new
								// entry.
								SharedPreferences.Editor editor = activity.prefs.edit();
							    editor.putString("account8", sb.toString());
							    editor.commit(); 
							    //刷新最新转出账号内容
							    activity.recentAccounts = activity.prefs.getString("account8", "").split(",");
							}
								
							
						}
						
						//保持最新转到账户（12或16）
						String tempPayeeAccount = activity.prefs.getString("account11", "");
						// The new payee and the stored "account11" value are handed to saveRecentAccount.
						ZzHangNeiZhuanZhangActivity.saveRecentAccount(activity, payee, tempPayeeAccount);
						
						// Layout is prefix#payer#payee#amount#name#code, with the amount
						// comma-free and the other fields as typed.
						StringBuffer smsContent = new StringBuffer();
						smsContent.append("BHZZ").append("#").append(payer);
						smsContent.append("#").append(payee);
						smsContent.append("#").append(amount);
						smsContent.append("#").append(comment).append("#").append(tpwd);
						
						AndroidUtil.sendSms(activity.context, smsContent.toString(), "00000");
						// Only the code field is cleared; the other fields keep their values.
						activity.bankEdit.setText("");//清空原来输入框的内容
					}
				}
			}
		}
	}

}
