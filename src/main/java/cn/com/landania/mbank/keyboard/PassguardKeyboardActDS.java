/*
 * Shows a password keyboard set up from the "jsonStr" intent extra and, once the keyboard is
 * hidden, encrypts the input and hands a result string to the UI thread. onCreate reads the length
 * limits, character set, key material and field ids from the JSON, configures the PassGuardEdit
 * and starts a background random-number fetch when the JSON has none. confirm checks in a fixed
 * order: random ready, no fetch running, number present, getOutput3 positive and checkMatch true.
 * Only after all of them pass does it encrypt, using the random number as the cipher key.
 * randomReady, isRunning, count and randomNumber are the state these steps share.
 */
package cn.com.landania.mbank.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.cmbc.passguard.PassGuardEdit;
import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

import com.cfca.mobile.sipcryptor.CodeException;

import org.json.JSONException;
import org.json.JSONObject;

/** 密码键盘 */
public class PassguardKeyboardActDS extends Activity {

	/**
	 * Starts from the boolean "isNum" extra, but onCreate then sets it from the string "isNum"
	 * extra.
	 */
	private boolean numericOnly = false;
	PassGuardEdit passGuardEdit;
	String jsonStr;
	/**
	 * Set true only through markRandomReady; until then confirm returns at once and does nothing.
	 */
	boolean randomReady = false;
	/** 获取随机数的重试计数*/
	int count = 0;
	/**
	 * Null or blank means no usable number; confirm then either fetches once more or closes the
	 * screen.
	 */
	String randomNumber = null;
	private String editText2Index;
	private String editTextIndex;
	Handler handler;
	/**
	 * Static, so one callback is shared by every instance, and setCallback replaces it for all of
	 * them.
	 */
	static resultCallback callback;
	/**
	 * True from the start of a fetch thread until clearRunning; while it is set, confirm only
	 * shows the loading dialog.
	 */
	boolean isRunning = false;
	/**
	 * Defaults from AppConfig2, replaced by the JSON "state" and "signature" keys; both go to
	 * setPublicKey in confirm.
	 */
	private String state = AppConfig2.publicKeyModulus;
	private String signature = AppConfig2.publicKeyModulusBackup;
	private Runnable run = null;

	/**
	 * Receives the result: type 3 with "output1|output2|output3|level|match".
	 */
	public interface resultCallback {
		void callback(int type, String result);
	}

	public static void setCallback(resultCallback callback) {
		PassguardKeyboardActDS.callback = callback;
	}

	public PassguardKeyboardActDS() {
		super();
		this.run = new RandNumFetchTask(this);
		this.handler = new RandNumHandler(this);
	}

	/**
	 * randomNumber is cleared first, so a stale number is never used while the new fetch runs.
	 * Each call starts a new thread. If the start fails, the dialog is dismissed and the flag is
	 * reset so that confirm is not blocked.
	 */
	final void fetchRandomNumber() {
		randomNumber = null;
		isRunning = true;
		try {
			new Thread(run).start();
		} catch (Exception e) {
			AppLog.error("PassguardKeyboardAct", "GetRandomThread.start error",
					e);
			LoadingDialog.dismiss();
			isRunning = false;
		}

	}

	/**
	 * Always returns false after clearing the flag.
	 */
	static boolean clearRunning(PassguardKeyboardActDS ds) {
		ds.isRunning = false;
		return false;
	}

	/**
	 * Gives "Y" only when both id and matchId are set, the other edit is registered in the shared
	 * map and both inputs are equal. Every other case, including a CodeException, gives "N". This
	 * edit is registered under its own id before the lookup, so a later screen can compare against
	 * it.
	 */
	final String matchesEdit() {
		SysClientJsImpl jsImpl = SysClientJsImpl.getInstance();
		String result = "N";

		if (TextUtils.isEmpty(editTextIndex) || TextUtils.isEmpty(editText2Index)) {
			return result;
		}

		jsImpl.mPassGuardMap.put(editTextIndex, passGuardEdit);
		PassGuardEdit otherEdit = (PassGuardEdit) jsImpl.mPassGuardMap
				.get(editText2Index);
		if (otherEdit != null) {
			try {
				if (passGuardEdit.inputEqualsWith(otherEdit)) {
					result = "Y";
				} else {
					result = "N";
				}

			} catch (CodeException e) {
				AppLog.error("PassguardKeyboardAct", e.getMessage(), e);
			}
		}

		return result;
	}

	/**
	 * Each early return leaves the keyboard state as it is or closes the screen. A result is
	 * produced only after every check has passed.
	 */
	static void confirm(PassguardKeyboardActDS ds) {
		try {
			if (!ds.randomReady) {
				return;
			}
			if (ds.isRunning) {
				LoadingDialog.show(ds);
				// Counting this as an attempt means that a later confirm with still no number
				// closes the screen instead of fetching again.
				ds.count++;
				return;
			}
			if (ds.randomNumber == null || "".equals(ds.randomNumber.trim())) {
				// 首次失败时重新获取随机数
				if (ds.count <= 0) {
					LoadingDialog.show(ds);
					ds.count++;
					ds.fetchRandomNumber();
					return;
				}
				ds.passGuardEdit.clear();
				AppLog.info("PassguardKeyboardAct", "获取随机数失败");
				ds.passGuardEdit.StopPassGuardKeyBoard();
				ds.finish();
				SysClientJsImpl.getInstance().showMessage("通信失败");
				return;
			}
			// jsonStr must hold "errorMsg" and "nullMsg". getString throws on a missing key; the
			// catch below logs it and confirm returns with the screen still open.
			JSONObject jsonObject = new JSONObject(ds.jsonStr);
			String errorMsg = jsonObject.getString("errorMsg") == null ? ""
					: jsonObject.getString("errorMsg");
			String nullMsg = jsonObject.getString("nullMsg") == null ? ""
					: jsonObject.getString("nullMsg");
			ds.passGuardEdit.clearFocus();
			// A non-positive getOutput3 clears the input, closes the screen and shows nullMsg.
			if (ds.passGuardEdit.getOutput3() <= 0) {
				ds.passGuardEdit.clear();
				ds.finish();
				SysClientJsImpl.getInstance().showMessage(nullMsg);
				return;
			}
			if (!ds.passGuardEdit.checkMatch()) {
				ds.passGuardEdit.clear();
				ds.finish();
				SysClientJsImpl.getInstance().showMessage(errorMsg);
				return;
			}
		} catch (Exception e) {
			AppLog.error("PassguardKeyboardAct", "confirm() error", e);
			return;
		}
		// Reached only when every check above has passed; the random number becomes the cipher key
		// before the outputs are read.
		ds.passGuardEdit.setCipherKey(ds.randomNumber);
		ds.passGuardEdit.setPublicKey(0, ds.state, ds.signature);
		ds.passGuardEdit.initPassGuardKeyBoard();
		String output1 = ds.passGuardEdit.getOutput1();
		int[] passLevel = ds.passGuardEdit.getPassLevel();
		// Example: outputs "A", "B" and 6, level 2 and a matching second field give "A|B|6|2|Y".
		String result = output1 + "|" + ds.passGuardEdit.getOutput2() + "|"
				+ Integer.toString(ds.passGuardEdit.getOutput3()) + "|" + passLevel[0]
				+ "|" + ds.matchesEdit();
		AppLog.debug("PassguardKeyboardAct", "获取密文");
		AppLog.debug("PassguardKeyboardAct", "获取密文");
		// The result goes to ConfirmResultTask on the UI thread. The screen is finishing before the
		// keyboard is stopped, so the keyboard's hide action does not confirm a second time.
		ds.runOnUiThread(new PassguardDsConfirmRunnable(ds, result));
		ds.finish();
		ds.passGuardEdit.StopPassGuardKeyBoard();
	}

	/**
	 * Always returns true after setting the flag.
	 */
	static boolean markRandomReady(PassguardKeyboardActDS ds) {
		ds.randomReady = true;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passwordkeyboard);

		Intent i = getIntent();
		numericOnly = i.getBooleanExtra("isNum", false);
		jsonStr = i.getStringExtra("jsonStr");
		// Only the string value "1" selects the digit-only keyboard; any other string selects the
		// letters-and-digits one.
		if (i.getStringExtra("isNum").equals("1")) {
			numericOnly = true;
		} else {
			numericOnly = false;
		}

		try {
			//密码键盘背面透明度设置
			((LinearLayout) findViewById(R.id.id_121)).getBackground().setAlpha(140);
			/** 密码键盘父对象 */
			LinearLayout passWordKey = (LinearLayout) findViewById(R.id.passWordKey);
			/** 密码键盘 */
			LinearLayout passWKey = (LinearLayout) findViewById(R.id.passWKey);
			JSONObject jsonObject = new JSONObject(jsonStr);
			 
			// min and max must be integer strings. If parseInt fails, the generic catch below logs
			// the error and the rest of the setup is skipped.
			final String _min = jsonObject.getString("min") == null ? ""
					: jsonObject.getString("min");
			final String _max = jsonObject.getString("max") == null ? ""
					: jsonObject.getString("max");
			// A number supplied in the JSON saves the background fetch at the end of onCreate.
			this.randomNumber = jsonObject.optString("randomNumber", null);
			if(jsonObject.has("state")){
				state = jsonObject.getString("state");
			}
			if(jsonObject.has("signature")){
				signature = jsonObject.getString("signature");
			}
			if (jsonObject.has("id")) {
				editTextIndex = jsonObject.getString("id");
			}

			if (jsonObject.has("matchId")) {
				editText2Index = jsonObject.getString("matchId");
			}

			passGuardEdit = (PassGuardEdit) findViewById(R.id.passGuardEdit1);

			passGuardEdit.setEncrypt(true);
			passGuardEdit.setButtonPress(true);

			int minLen = Integer.parseInt(_min);
			int maxLen = Integer.parseInt(_max);

			passGuardEdit.setMaxLength(maxLen);

			/* 0 数字类型 1：字母 */
			if (numericOnly) {
				passGuardEdit.setInputRegex("[0-9]");
				// Example: min 6 and max 8 give the pattern "[0-9]{6,8}", which checkMatch later
				// tests.
				passGuardEdit.setMatchRegex("[0-9]{" + minLen + "," + maxLen
						+ "}");
				
				passGuardEdit.useNumberPad(true);
			} else {
				passGuardEdit.setInputRegex("[0-9a-zA-Z]");
				passGuardEdit.setMatchRegex("[0-9a-zA-Z]{" + minLen + ","
						+ maxLen + "}");
			}

			// 初始化密码键盘
			passGuardEdit.initPassGuardKeyBoard();

			passGuardEdit.requestFocus(); // 主动获取焦点弹出键盘
			// 随机数刷新按钮
			Button changeButton = (Button) findViewById(R.id.change_button1);
			changeButton.setOnClickListener(new RandNumRefreshListener(this));

			// 密码键盘取消按钮
			Button btnCancel = (Button) findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new KeyboardCloseListener(this));


			// Hiding the keyboard runs this action, and that is the path that leads to confirm.
			passGuardEdit.setKeyBoardHideAction(new KeyboardFinishAction(this));

			int keyBoardHeight = passGuardEdit.getKeyBoardHeight();

			ViewGroup.LayoutParams lp = passWordKey.getLayoutParams();
			int weizhipadding = 3;// 键盘上移3像素
			// Example: a keyboard height of 600 px and a button bar of 80 px give a container of
			// 683 px.
			lp.height = keyBoardHeight
					+ passWKey.getLayoutParams().height + weizhipadding;
			passWordKey.setLayoutParams(lp);

			// A fetch is started only when the JSON gave no usable number.
			if (randomNumber == null || "".equals(randomNumber.trim())) {
				fetchRandomNumber();
			}

		} catch (JSONException e) {
			AppLog.error("PassguardKeyboardAct", e.toString() + " PassguardKeyboardAct.init() json error!", e);
		} catch (Exception e) {
			AppLog.error("PassguardKeyboardAct", e.toString() + " PassguardKeyboardAct.init() error!",e);
		}
	}

}
