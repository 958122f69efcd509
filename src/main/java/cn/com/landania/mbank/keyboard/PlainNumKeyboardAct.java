/*
 * Screen with a numeric keypad that edits a PlainNumEditText and hands its text to a static
 * ConfirmCallback. onCreate reads the "lengthLimit" and "text" extras and attaches this activity
 * as the click listener of every key. onClick inserts or deletes through the field's methods.
 * Confirm calls the callback once and then finishes; cancel drops the callback. startRepeating and
 * stopRepeating post and remove the repeater on the handler, and the repeating flag keeps at most
 * one post pending.
 */
package cn.com.landania.mbank.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;

public class PlainNumKeyboardAct extends CMBCActivity implements View.OnClickListener {

	private Button button0;
	private Button button1;
	private Button button2;
	private Button button3;
	private Button button4;
	private Button button5;
	private Button button6;
	private Button button7;
	private Button button8;
	private Button button9;
	private Button deleteButton;
	private Button cancelButton;
	private Button confirmButton;
	PlainNumEditText inputView;
	/**
	 * Must be set before the screen starts; it is static, so it is shared by all instances, and it
	 * is cleared on cancel and confirm so it runs at most once.
	 */
	private static ConfirmCallback callback;
	
	/**
	 * Comes from the "lengthLimit" extra, 30 when absent, and becomes the field's maxLength.
	 */
	private int lengthLimit;
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity.
	 */
	public PlainNumKeyboardAct() {
		super();
		this.handler = new Handler();
		this.repeater = new PlainNumPollTask(this);
	}

	public static void setCallback(ConfirmCallback callback) {
		PlainNumKeyboardAct.callback = callback;
	}

	/**
	 * Does nothing unless a repeat is active; otherwise it removes any pending repeater post and
	 * clears the flag.
	 */
	static void stopRepeating(PlainNumKeyboardAct act) {
		if (act.repeating) {
			act.handler.removeCallbacks(act.repeater);
			act.repeating = false;
		}
	}

	/**
	 * The flag stops a second post while one repeat is active; a delay of 0 runs the repeater on
	 * the handler's next turn.
	 */
	static void startRepeating(PlainNumKeyboardAct act) {
		if (!act.repeating) {
			act.repeating = true;
			act.handler.postDelayed(act.repeater, 0L);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The callback is dropped without being called, so the caller receives no text.
		case R.id.cancel_button:
			callback = null;
			finish();
			break;
		// The callback is copied and cleared before it is called, so a second tap calls nothing.
		// The finally block closes the screen even when the callback throws.
		case R.id.confirm_button:
			try {
				if (callback != null) {
					ConfirmCallback confirmCallback = callback;
					callback = null;
					confirmCallback.confirm(inputView.getText().toString());
				}
			} catch (Exception e) {
				AppLog.error("PlainNumKeyboard", e.toString()+" PlainNumKeyboardAct.confirm() error!", e);
			}
			finally
			{
				finish();
			}
			break;
		case R.id.button_0:
			inputView.insertText("0");
			break;
		case R.id.button_1:
			inputView.insertText("1");
			break;
		case R.id.button_2:
			inputView.insertText("2");
			break;
		case R.id.button_3:
			inputView.insertText("3");
			break;
		case R.id.button_4:
			inputView.insertText("4");
			break;
		case R.id.button_5:
			inputView.insertText("5");

			break;
		case R.id.button_6:
			inputView.insertText("6");
			break;
		case R.id.button_7:
			inputView.insertText("7");
			break;
		case R.id.button_8:
			inputView.insertText("8");
			break;
		case R.id.button_9:
			inputView.insertText("9");
			break;

		case R.id.button_delete:
			inputView.deleteChar();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.plain_num_keyboard);
		
		Intent i = this.getIntent();
		// Absent extra gives 30, the same as the field's own default.
		lengthLimit = i.getIntExtra("lengthLimit", 30);

		LinearLayout container = (LinearLayout) findViewById(R.id.mbank_keyboard_plainnum_container);

		container.getBackground().setAlpha(140);
		inputView = (PlainNumEditText) findViewById(R.id.mbank_keyboard_plainnum_input_view);
		inputView.setMaxLength(lengthLimit);
		// A null extra is ignored. Text longer than the limit is rejected as a whole: with limit
		// 4, "12345" leaves the field empty.
		inputView.insertText(getIntent().getStringExtra("text"));
		setViewBackgroundRes(inputView, R.drawable.mbank_background_plain_keyboard_input);

		button0 = (Button) findViewById(R.id.button_0);
		button0.setOnClickListener(this);

		button1 = (Button) findViewById(R.id.button_1);
		button1.setOnClickListener(this);

		button2 = (Button) findViewById(R.id.button_2);
		button2.setOnClickListener(this);

		button3 = (Button) findViewById(R.id.button_3);
		button3.setOnClickListener(this);

		button4 = (Button) findViewById(R.id.button_4);
		button4.setOnClickListener(this);

		button5 = (Button) findViewById(R.id.button_5);
		button5.setOnClickListener(this);

		button6 = (Button) findViewById(R.id.button_6);
		button6.setOnClickListener(this);

		button7 = (Button) findViewById(R.id.button_7);
		button7.setOnClickListener(this);

		button8 = (Button) findViewById(R.id.button_8);
		button8.setOnClickListener(this);

		button9 = (Button) findViewById(R.id.button_9);
		button9.setOnClickListener(this);

		deleteButton = (Button) findViewById(R.id.button_delete);
		deleteButton.setOnClickListener(this);
		// Long-press and touch listeners drive the repeating delete, while a plain click deletes
		// one character.
		deleteButton.setOnLongClickListener(new PlainNumLongClickListener(this));
		deleteButton.setOnTouchListener(new PlainNumTouchListener(this));
		
		confirmButton = (Button) findViewById(R.id.confirm_button);
		confirmButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(this);
		
		View mbank_keyboard_plainnum_center = findViewById(R.id.mbank_keyboard_plainnum_center);
		setViewBackgroundRes(mbank_keyboard_plainnum_center, R.drawable.mbank_background_plain_keyboard);
	}

	Handler handler;
	Runnable repeater;
	/**
	 * True from startRepeating until stopRepeating.
	 */
	boolean repeating = false;
}
