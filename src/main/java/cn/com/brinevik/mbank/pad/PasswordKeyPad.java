/*
 * Digit-only keypad whose entered text lives in inputText and is echoed to inputField. inflateView
 * must run before setInitialText or setPasswordMode, since both use the field it binds. Digit and
 * delete keys go to PasswordKeyPadInputListener, which caps inputText at maxLength. The done key
 * goes to PasswordKeyPadSubmitListener, which uses passwordMode to choose which jsImpl callback
 * gets the field's text.
 */
package cn.com.brinevik.mbank.pad;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

public final class PasswordKeyPad extends View {

	private Context context = null;
	private View rootView;
	
	EditText inputField;
	String inputText = "";
	/**
	 * Cap of six digits until setInitialText sets another.
	 */
	int maxLength = 6;
	
	SysClientJsImpl jsImpl;
	/**
	 * Set only by setPasswordMode; false until then, so submitting uses hideCallNumPad by default.
	 */
	boolean passwordMode;
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		
	}
	
	public PasswordKeyPad(Context context, SysClientJsImpl jsImpl) {
		super(context);
		this.context = context;
		this.jsImpl = jsImpl;
	}
	
	
	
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
	private Button keyConfirm;
	
	public View inflateView() {

		// Inflated with no parent, so the caller attaches the returned view.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.control_digitpasswordkeypad, null);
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
		keyDelete= (Button) rootView.findViewById(R.id.key_del);
		keyConfirm = (Button) rootView.findViewById(R.id.key_done);
		inputField = (EditText) rootView.findViewById(R.id.input);

		PasswordKeyPadInputListener passwordKeyPadInputListener = new PasswordKeyPadInputListener(
				this);
		
		keyOne.setOnClickListener(passwordKeyPadInputListener);

		keyTwo.setOnClickListener(passwordKeyPadInputListener);

		keyThree.setOnClickListener(passwordKeyPadInputListener);

		keyFour.setOnClickListener(passwordKeyPadInputListener);

		keyFive.setOnClickListener(passwordKeyPadInputListener);

		keySix.setOnClickListener(passwordKeyPadInputListener);

		keySeven.setOnClickListener(passwordKeyPadInputListener);

		keyEight.setOnClickListener(passwordKeyPadInputListener);

		keyNine.setOnClickListener(passwordKeyPadInputListener);

		keyZero.setOnClickListener(passwordKeyPadInputListener);

		keyDelete.setOnClickListener(passwordKeyPadInputListener);

		keyConfirm.setOnClickListener(new PasswordKeyPadSubmitListener(
				this));
		
		View buttonPanel = rootView.findViewById(R.id.buttonPanel);
		SkinManager.getInstance(context).setBackground(buttonPanel,R.drawable.keyboardbackground);

		return rootView;
	}

	/**
	 * Seeds the entry and its cap; text must be non-null. If the trimmed text already has len or
	 * more characters, digit keys are ignored until deletes bring it under.
	 */
	public void setInitialText(String text, int len) {

		this.inputText = text.trim();
		this.maxLength = len;

		inputField.setText(inputText);
		inputField.setSelection(inputText.length());
	}

	



	/**
	 * Masks the field in password mode and shows plain text otherwise; the stored flag also picks
	 * the callback on submit.
	 */
	public void setPasswordMode(boolean isPasswordMode) {
		
		if (isPasswordMode) {
			// 密码
			inputField.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		} else {
			// 非密码
			inputField.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		}
		
		this.passwordMode = isPasswordMode;

	}
}
