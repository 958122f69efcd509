/*
 * Holds an amount shown with a comma every three integer digits and up to decimalDigits digits
 * after the dot. Edits come from keypad calls rather than the system keyboard. inputKey and
 * backspace strip commas, change the plain string and regroup only the integer part through
 * formatNumber, so the fraction keeps what was typed. setFormattedNumber loads an outside value,
 * and getFormattedValue returns the plain string padded with zeros. All grouping uses one shared
 * DecimalFormat that setDecimalDigits replaces, so callers set digits before loading a value.
 */
package cn.com.landania.mbank.keyboard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.com.landania.mbank.AppLog;

import java.text.DecimalFormat;
import java.util.Locale;

public class DigitEditText extends EditText {

	/**
	 * Digits allowed after the dot. inputKey refuses more, and getFormattedValue pads up to this
	 * count.
	 */
	private int decimalDigits = 2; // 小数位数
	/**
	 * Starts as the English-locale number format and is replaced by setDecimalDigits.
	 */
	private DecimalFormat format;

	public DigitEditText(Context context, AttributeSet attrs)  {
		super(context, attrs);
		initView();
	}

	public DigitEditText(Context context, AttributeSet attrs, int defStyle)  {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * 设置选中和光标的文字
	 * @param content
	 * @param position
	 */
	private void setTextAndSelection(String content, int position) {
		setText(content);
		setSelection(position);
	}
	
	/**
	 * 格式化数字
	 * @param number
	 * @return
	 */
	private String formatNumber(String number) {
		if (number == null || "".equals(number.trim())) {
			return number;
		}

		String newNumber = "";
		// Without a dot, the whole value is grouped: "1234567" becomes "1,234,567". With a dot,
		// only the part before it is parsed and grouped, and the rest is appended as typed, so
		// "1234.50" gives "1,234.50" with its trailing zero kept.
		int index = number.indexOf(".");
		if (index == -1) {
			//无小数点
			double newDigit = Double.parseDouble(number);
			newNumber = format.format(newDigit);
		} else {
			//有小数点
			//小数点前
			String begin = number.substring(0, index);
			double beginDigit = Double.parseDouble(begin);
			begin = format.format(beginDigit);
			//小数点后
			String end = number.substring(index);
			newNumber = begin + end;
		}
		
		return newNumber;
	}

	/*
	 * 初始化控件外观
	 */
	private void initView() {
		try {
			setInputType(InputType.TYPE_NULL);  //禁用键盘弹出，自定义键盘接管
			// TYPE_NULL plus no focus on touch keeps the system keyboard closed over the custom
			// keypad.
			setFocusableInTouchMode(false);  //触摸时不获取焦点

			format = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);  //英文数字格式
		} catch (Exception e) {
			AppLog.logException("DigitEditText", e.toString() + " DigitEditText.init() error!", e);
		}
	}

	/**
	 * 获取格式化结果
	 * @return
	 */
	public final String getFormattedValue() {
		String number = getText().toString();
		// An empty field yields "0.00" whatever decimalDigits is.
		if (number == null || "".equals(number.trim())) {
			number = "0.00";
			return number;
		}

		number = number.replace(",", "");
		int index = number.indexOf(".");
		//无小数
		if (index == -1) {
			number = number + ".00";
		} else {
			// 小数位数
			int decimal = decimalDigits - (number.length() - 1 - index);
			StringBuffer sb = new StringBuffer(number);
			while (decimal > 0) {
				sb.append("0");
				decimal--;
			}
			number = sb.toString();
		}
		return number;
	}

	/**
	 * 设置小数最大位数
	 * @param digit
	 */
	public final void setDecimalDigits(int digit) {
		if (digit >= 0) {
			this.decimalDigits = digit;
			String padding = "";
			// For 2 the pattern becomes "#,###,###,###.##", and for 0 it has no fraction part. A
			// negative digit count leaves both the count and the format unchanged.
			for (int i = 0; i < decimalDigits; i++) {
				if (i == 0) {
					padding += ".";
				}
				padding += "#";
			}
			format = new DecimalFormat(("#,###,###,###" + padding));
		}
	}

	public final void inputKey(String inputKey) {
		if (inputKey == null || inputKey.trim().equals("")) {//防空
			return;
		}

		if (".".equals(inputKey)) {//小数点
			String number = getText().toString();  //设置最终效果
			if (number == null || "".equals(number.trim())) {  //防空
				// A dot on an empty field gives "0.". With decimalDigits 0, a dot is ignored.
				number = decimalDigits > 0 ? "0." : "";
			} else if (decimalDigits > 0) {  //小数位数 > 0
				// A dot is added only when none is present. Text that already has one is set back
				// unchanged, with the cursor at the end.
				int idx = number.indexOf(".");
				if (idx == -1) {  //没有小数点的话，加上
					number = number + ".";
				}
			}
			setTextAndSelection(number, number.length());
		} else if (inputKey.matches("\\d")) {  //正常数字
			
			//判断能否连接
			int inputDigit = Integer.valueOf(inputKey);
			String number = getText().toString();
			if (number == null) {
				number = "";
			}
			number = number.replace(",", "");
			boolean isAdd = false;
			int index = number.indexOf(".");  //是小数
			int len = number.length();  //以上部分是对原数据的处理
			if (index == -1) {  //非小数，整数
				// Commas are removed first, so only digits count: "1,234,567,890" holds 10 and
				// refuses another.
				if (len < 10) {  //整数部分最多10位
					isAdd = true;
				}
			} else {  //小数
				// len - index is the count of digits after the dot. With decimalDigits 2, "12.3"
				// has 1, so it accepts a digit to become "12.34". After that it has 2, and further
				// digits are refused.
				len = len - 1;
				if (len - index < decimalDigits) {  //小数位数未满
					isAdd = true;
				}
			}
			
			if (isAdd) {
				number = number + String.valueOf(inputDigit);
				// Reformatting collapses leading zeros, so "0" followed by "5" shows "5". A
				// fraction such as "0.0" stays as typed.
				String formatNumber = formatNumber(number);
				setTextAndSelection(formatNumber, formatNumber.length());
			}
		}
	}

	/**
	 * 向前删除一个字符
	 */
	public final void backspace() {
		String number = getText().toString();
		if (number == null) {
			number = "";
		}
		number = number.replace(",", "");
		if (number.length() > 0) {
			// Example: "1,234" becomes "123". "12.5" becomes "12.", and the dot is kept.
			number = number.substring(0, number.length() - 1);
			number = formatNumber(number);
		} else {
			number = "";
		}
		setTextAndSelection(number, number.length());
	}

	/**
	 * 格式化一个数字，每隔三位显示一个逗号
	 * @param number
	 */
	public final void setFormattedNumber(String number) {
		String result;
		if (number == null || "".equals(number.trim())) {  //空处理
			result = "";
		} else {
			result = "";
			try {
				// Parsing with format reads commas as grouping, and formatting again rounds to
				// decimalDigits places. Example with 2: "1234.5" gives "1,234.5", padded to
				// "1,234.50". "1234" has no dot and gets no padding. If parsing fails, result
				// stays "" and the field is cleared.
				result = format.format(format.parse(number).doubleValue());  //小数格式化
				if (result.contains(".")) {  //有小数点，补足小数位数
					String[] value = result.split("\\.");  //两个值
					String padding = "";
					int count = decimalDigits - value[1].length();  //需要补的0的个数
					while (count > 0) {
						padding += "0";
						count--;
					}
					result += padding;
				}
			} catch (Exception e) {
				AppLog.logException("DigitEditText", e.toString() + " DigitEditText.setTextWithFormat() error!", e);
			}
		}
		setTextAndSelection(result, result.length());
	}

}
