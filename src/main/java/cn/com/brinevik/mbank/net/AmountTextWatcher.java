/*
 * Reformats an amount EditText as the user types. Each edit that does not end in a decimal point
 * is unformatted, parsed to a double and written back through the formatter. If the integer part
 * reaches the limit, the text from before the edit is restored instead. beforeTextChanged saves
 * that earlier text, and the suppressNext flag skips the nested onTextChanged call that the
 * watcher's own setText triggers.
 */
package cn.com.brinevik.mbank.net;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import cn.com.brinevik.mbank.util.StringUtil;

import java.text.DecimalFormat;

/**
 * 数字金额控制
 *
 *
 */
public final class AmountTextWatcher implements TextWatcher {

	/** 金额输入框 */
	private EditText editText;
	/** 不需要触发控制监听 */
	private boolean suppressNext;

	/** 金额格式 */
	private DecimalFormat formatter;
	/** 转换后的金额 */
	private double parsedValue;
	/** 输入框修改前的值 */
	private String previousText;
	/** 金额上限的基数，10的decimalDigits次方 */
	private long scale;
	private int maxIntDigits;

	/**
	 * 构造函数
	 *
	 * @param editText 金额输入框
	 * @param formatter 输入格式
	 * @param decimalDigits 决定金额上限的位数
	 */
	public AmountTextWatcher(EditText editText, DecimalFormat formatter, int decimalDigits) {
		this.suppressNext = false;
		this.formatter = new DecimalFormat("##,###,###,##0.##");		
		this.scale = 1L;
		
		this.editText = editText;
		this.formatter = formatter;
		maxIntDigits=7;
		// scale becomes 10 to the power decimalDigits, so decimalDigits 2 gives 100 and any value
		// of 1000 or more fails the parsedValue / scale >= 10 check.
		while(decimalDigits>0){
			this.scale=this.scale*10;
			decimalDigits--;
		}
	}

	@Override
	public void afterTextChanged(Editable editable) {
		//NOOP
	}

	@Override
	public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
		previousText = charSequence.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!suppressNext) {
			String amountTxt = s.toString();
			if (s.length() > 0) {
				// A trailing '.' is left unparsed so the user can go on typing decimals.
				if (s.charAt(s.length() - 1) != '.') {
					// 最后一个字符不是"."
					parsedValue = Double.parseDouble(StringUtil.unformat(amountTxt, formatter));				
					if (maxIntDigits>0&&parsedValue / scale >=10) {// 超出上限时恢复修改前的值
						editText.setText(previousText);
						editText.setSelection(editText.getText().toString().length());
					} else {
						suppressNext = true;
						editText.setText(formatter.format(parsedValue));
						editText.setSelection(editText.getText().toString().length());
					}
				}
			}
		} else {
			suppressNext = false;
		}
	}
}
