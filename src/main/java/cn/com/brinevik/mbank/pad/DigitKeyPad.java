/*
 * Amount keypad that keeps the entered value as a comma-grouped string in currentValue and shows
 * it in inputField. inflateView must run before anything else: it binds the digit, dot and delete
 * keys to DigitKeyPadInputListener and the done key to DigitKeyPadConfirmListener. The input
 * listener filters keys, then calls appendDigit or deleteDigit, which rewrite currentValue through
 * formatter. The confirm listener hands the value to jsImpl without commas and resets it to 0.
 */
package cn.com.brinevik.mbank.pad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

import java.text.DecimalFormat;
import java.text.ParseException;

import org.apache.commons.lang.StringUtils;

public final class DigitKeyPad extends View {

	String logTag = "DigitKeyPad";
	private Context context = null;
	private View rootView;
	private View padView;
	/**
	 * Shared with both listeners, which read and overwrite it; it may end in "." or ".0", which
	 * formatter would drop.
	 */
	String currentValue = "0";
	/**
	 * Groups the integer part in threes and keeps at most two fraction digits, dropping trailing
	 * zeros, so 12.50 formats as 12.5.
	 */
	DecimalFormat formatter = new DecimalFormat("#,###,###,###.##");
	EditText inputField;
	private Button keyOne;
	private Button keyTwo;
	private Button keyThree;
	private Button keyFour;
	private Button keyFive;
	private Button keySix;
	private Button keySeven;
	private Button keyEight;
	private Button keyNine;
	private Button keyZero;
	private Button keyDelete;
	private Button keyDot;
	private Button keyConfirm;
	/**
	 * A value of 1 limits input to one fraction digit; any other value allows two.
	 */
	private int decimalMode;

	SysClientJsImpl jsImpl;

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
	}

	public DigitKeyPad(Context context, SysClientJsImpl jsImpl, int decimal_mode) {
		super(context);
		this.context = context;
		this.padView = this;
		this.jsImpl = jsImpl;
		this.decimalMode = decimal_mode;
	}

	public View inflateView() {
		rootView = LayoutInflater.from(context).inflate(R.layout.control_digitkeypad,
				null);
		keyOne = (Button) rootView.findViewById(R.id.key_1);
		keyTwo = (Button) rootView.findViewById(R.id.key_2);
		keyThree = (Button) rootView.findViewById(R.id.key_3);
		keyFour = (Button) rootView.findViewById(R.id.key_4);
		keyFive = (Button) rootView.findViewById(R.id.key_5);
		keySix = (Button) rootView.findViewById(R.id.key_6);
		keySeven = (Button) rootView.findViewById(R.id.key_7);
		keyEight = (Button) rootView.findViewById(R.id.key_8);
		keyNine = (Button) rootView.findViewById(R.id.key_9);
		keyZero = (Button) rootView.findViewById(R.id.key_0);
		keyDelete = (Button) rootView.findViewById(R.id.key_del);
		keyDot = (Button) rootView.findViewById(R.id.key_dot);
		keyConfirm = (Button) rootView.findViewById(R.id.key_done);
		inputField = (EditText) rootView.findViewById(R.id.input);

		DigitKeyPadInputListener digitKeyPadInputListener = new DigitKeyPadInputListener(
				this);
		keyOne.setOnClickListener(digitKeyPadInputListener);

		keyTwo.setOnClickListener(digitKeyPadInputListener);

		keyThree.setOnClickListener(digitKeyPadInputListener);

		keyFour.setOnClickListener(digitKeyPadInputListener);

		keyFive.setOnClickListener(digitKeyPadInputListener);

		keySix.setOnClickListener(digitKeyPadInputListener);

		keySeven.setOnClickListener(digitKeyPadInputListener);

		keyEight.setOnClickListener(digitKeyPadInputListener);

		keyNine.setOnClickListener(digitKeyPadInputListener);

		keyZero.setOnClickListener(digitKeyPadInputListener);

		keyDelete.setOnClickListener(digitKeyPadInputListener);

		keyDot.setOnClickListener(digitKeyPadInputListener);

		keyConfirm.setOnClickListener(new DigitKeyPadConfirmListener(this));

		View bottomBar = rootView.findViewById(R.id.buttonPanel);
		SkinManager.getInstance(context).setBackground(bottomBar,
				R.drawable.keyboardbackground);
		return rootView;
	}

	/**
	 * Appends a digit and returns the new currentValue. A value ending in "." (or in ".0" outside
	 * mode 1) gets the digit appended as text, because formatting would strip that tail: "12."
	 * plus 0 gives "12.0", then 5 gives "12.05". Otherwise the comma-free text plus the digit is
	 * parsed and reformatted, so "1,234" plus 5 becomes "12,345" and "0" plus 7 becomes "7".
	 */
	public String appendDigit(int digit) {

		String replaceComma = currentValue.replace(",", "");

		if ((replaceComma.endsWith("."))
				|| (replaceComma.endsWith(".0")) && decimalMode != 1) {

			currentValue = currentValue + digit;
		} 
		else if (((replaceComma.endsWith("."))) && decimalMode == 1) {
			
			currentValue = currentValue + digit;
		} 
		else if ((decimalMode == 1)
				&& (replaceComma.length()
						- replaceComma.indexOf(".") == 2)
				&& replaceComma.contains(".") && (!replaceComma.endsWith("."))) {

			// In mode 1 a value with one fraction digit takes no more digits.
			;
		} 
		else if ((replaceComma.endsWith(".00"))){
				// A value that already has two fraction digits is left unchanged.
				; 
		} 
		else if((replaceComma.contains(".") ) && (replaceComma.length()  - replaceComma.indexOf(".") > 2)){//默认可以接受两位小数点

		}

		else {

			String s = replaceComma + digit;
			currentValue = formatter.format(Double.parseDouble(s));
		}

		return currentValue;
	}

	/**
	 * Blank input is shown as given and leaves currentValue unchanged. Otherwise the trimmed text
	 * is reformatted through formatter, or kept as typed if parsing fails, then read back from the
	 * field into currentValue with the caret at the end.
	 */
	public void initInputLabel(String curValue) {

		AppLog.debug(logTag, "initInputLable str:" + curValue);

		if (StringUtils.isBlank(curValue)) {

			inputField.setText(curValue);

		} else {

			currentValue = curValue.trim();

			inputField.setText(currentValue);

			try {
				inputField.setText(formatter.format(formatter.parse(currentValue).doubleValue()));
			} catch (ParseException e) {
				e.printStackTrace();
			} 

			inputField.setSelection(inputField.getText().length());
			currentValue = inputField.getText().toString();
		}

	}

	/**
	 * Drops the last character of the comma-free value and reformats; one character or less
	 * becomes "0", as does a lone "." left behind. Example: "1,234.5" becomes "1234." and formats
	 * to "1,234".
	 */
	public String deleteDigit() {
		String str = currentValue.replace(",", "");

		AppLog.debug(logTag, "getDelFormat cpt_func_ oriNum:" + str);

		if (CommonUtil.isEmpty(str) || str.length() <= 1) {

			currentValue = "0";

		} else {

			currentValue = str.substring(0, str.length() - 1);
		}
		if (currentValue.equals(".")) {
			currentValue = "0";
		} else {

			currentValue = formatter.format(Double.parseDouble(currentValue));
		}
		return currentValue;
	}

}
