/*
 * Validates the refund form and, when every check passes, sends it as one "#"-joined text message
 * through AndroidUtil.sendSms. The checks run in a fixed order: repay account tail, card number,
 * amount, account name, then dynamic password. The first failure shows a message dialog and stops
 * the submit. Before sending, a repay tail not yet saved is appended to the comma-joined
 * "account1" history, which is capped at five entries, and accountList is reloaded from it.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.SharedPreferences;
import android.view.View;

import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

final class CcBenHangRefundSubmitClickListener implements View.OnClickListener {
    final CcBenHangRefundActivity activity;

    CcBenHangRefundSubmitClickListener(CcBenHangRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // formatAmount runs before any field is read, so the amount checked and sent below is the
        // text formatAmount leaves in amountEdit.
        this.activity.formatAmount();
        String accountName = this.activity.remarkEdit.getText().toString();
        String dynamicPassword = this.activity.refundAccountEdit.getText().toString();
        // isVisible starts true on every submit. The history loop clears it when the tail is
        // already saved, and only a true value writes the history.
        this.activity.isVisible = true;
        String repayAccountTail = this.activity.cardNoEdit.getText().toString();
        String cardNo = this.activity.refundDateEdit.getText().toString();
        if(!StringUtils.isBlank(repayAccountTail)) {
            // The trimmed length must be exactly 4, or from 12 to 16 inclusive. For example, 8
            // characters gets the "enter last four of card" message, and 3 characters gets the
            // "enter last 4 of repay account" message.
            int length = repayAccountTail.trim().length();
            if(length > 4) {
                if(length < 12 || length > 16) {
                    DialogUtil.showMessage(this.activity.context, "请输入卡号后四位！");
                    return;
                }
            } else if(length != 4) {
                DialogUtil.showMessage(this.activity.context, "请输入还款账号后4位！");
                return;
            }

            // A longer entry is cut to its last four characters, so 6222000011112222 becomes 2222.
            if(repayAccountTail.length() > 4) {
                repayAccountTail = repayAccountTail.substring(repayAccountTail.length() - 4);
            }

            if(StringUtils.isBlank(cardNo)) {
                DialogUtil.showMessage(this.activity.context, "请输入还款信用卡卡号！");
            } else {
                // The trimmed card number must be exactly 12 or 16 characters long; 13 to 15 are
                // rejected.
                length = cardNo.trim().length();
                if(length == 12 || length == 16) {
                    // Only emptiness is checked here; the zero check below works on the text with
                    // its commas removed.
                    if(this.activity.amountEdit.getText().toString().length() <= 0) {
                        DialogUtil.showMessage(this.activity.context, "请输入金额！");
                    } else {
                        // Thousands commas are removed, so "1,234.50" becomes "1234.50", which is
                        // also the value placed in the message.
                        String tMoney = this.activity.amountEdit.getText().toString().replace(",", "");
                        // Zero is matched only by these three exact strings.
                        if(!tMoney.equals("0") && !tMoney.equals("0.0") && !tMoney.equals("0.00")) {
                            // A null or whitespace-only accountName is rejected.
                            if(accountName != null && !accountName.trim().equals("")) {
                                if(StringUtils.isBlank(dynamicPassword)) {
                                    DialogUtil.showMessage(this.activity.context, "请输入动态口令！");
                                } else if(dynamicPassword.length() < 6) {
                                    DialogUtil.showMessage(this.activity.context, "动态口令长度不小于6位！");
                                } else {
                                    StringBuffer tBuffer = new StringBuffer();
                                    // The history is one comma-joined string under "account1". A
                                    // tail equal to any entry clears isVisible and skips the save.
                                    String tFrAcctNo = this.activity.prefs.getString("account1", "");
                                    String[] accountList = tFrAcctNo.split(",");
                                    if(accountList.length > 0) {
                                        for(int i = 0; i < accountList.length; ++i) {
                                            if(repayAccountTail.trim().equals(accountList[i])) {
                                                this.activity.isVisible = false;
                                                break;
                                            }
                                        }

                                        if(this.activity.isVisible) {
                                            // A blank history is replaced by the tail alone, so
                                            // the saved string gets no leading comma.
                                            if(StringUtils.isBlank(tFrAcctNo)) {
                                                tBuffer.append(repayAccountTail);
                                            } else {
                                                // keep at most five saved accounts by dropping the oldest
                                                if(accountList.length >= 5) {
                                                    // Cutting through the first comma drops the oldest
                                                    // entry. For example, "a,b,c,d,e" becomes "b,c,d,e"
                                                    // before the new tail is appended, which leaves five
                                                    // entries.
                                                    int index = tFrAcctNo.indexOf(",");
                                                    tFrAcctNo = tFrAcctNo.substring(index + 1);
                                                }

                                                tBuffer.append(tFrAcctNo).append(",").append(repayAccountTail);
                                            }

                                            SharedPreferences.Editor editor = this.activity.prefs.edit();
                                            editor.putString("account1", tBuffer.toString());
                                            editor.commit();
                                            // Reloading replaces the array that the account dialog
                                            // and its listeners mark and strip, so the new tail
                                            // appears the next time that dialog opens.
                                            this.activity.accountList = this.activity.prefs.getString("account1", "").split(",");
                                        }
                                    }

                                    StringBuffer tMessage = new StringBuffer();
                                    // Field order is fixed: BHXYKHK, last four, cardNo, amount, accountName, dynamicPassword.
                                    tMessage.append("BHXYKHK#");
                                    tMessage.append(repayAccountTail);
                                    tMessage.append("#").append(cardNo);
                                    tMessage.append("#").append(tMoney);
                                    tMessage.append("#").append(accountName).append("#").append(dynamicPassword);
                                    // With sample values the text reads
                                    // "BHXYKHK#2222#622200001111#100.00#name#123456" and is sent
                                    // to the fixed service number.
                                    AndroidUtil.sendSms(this.activity.context, tMessage.toString(), "95568");
                                    // Only the dynamic password field is cleared after sending;
                                    // the other fields keep what was typed.
                                    this.activity.refundAccountEdit.setText("");
                                }
                            } else {
                                DialogUtil.showMessage(this.activity.context, "请输入户名！");
                            }
                        } else {
                            DialogUtil.showMessage(this.activity.context, "输入金额不能为零！");
                        }
                    }
                } else {
                    DialogUtil.showMessage(this.activity.context, "请输入卡号长度为12位或16位有效账户！");
                }
            }
        } else {
            DialogUtil.showMessage(this.activity.context, "请输入还款账号后4位！");
        }

    }
}
