/*
 * Collects a password in the passGuardEdit widget and hands back its encrypted outputs. Setup
 * comes from the "jsonStr" extra (keys min, max, randomNumber and, when present, id) and the
 * "isNum" extra. Encryption needs a random value, taken from the JSON or fetched on a background
 * thread by fetchRandom. The fetch state is randomNumber, randomPending, randomReady and
 * retryCount. It is shared with the fetch task and PassguardHandler and is set from outside
 * through clearRandomPending and markRandomReady. confirmInput checks that state and the input,
 * encrypts, delivers the result on the UI thread, stores the widget under the request id in
 * SysClientJsImpl and closes the screen.
 */
package cn.com.landania.mbank.keyboard;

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
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

import org.json.JSONException;
import org.json.JSONObject;

public class PassguardKeyboardAct extends CMBCActivity {

    /**
     * Read from "isNum". When true, input is restricted to digits and the number pad is used.
     */
    private boolean numeric;

    /**
     * Receives the result: type 3 with "output1|output2|output3|level".
     */
    public interface resultCallback {
        void callback(int type, String result);
    }

    /**
     * Static and shared by all instances. setCallback replaces it.
     */
    static resultCallback callback;

    public static void setCallback(resultCallback _callback) {
        callback = _callback;
    }

    /**
     * Raw JSON from "jsonStr". It is parsed in onCreate for setup and again in confirmInput for
     * the messages.
     */
    String jsonParams;
    /**
     * Set only when the JSON has "id". When it is null or empty, the widget is not stored after
     * confirming.
     */
    String requestId;

    PassGuardEdit passGuardEdit;

    /**
     * True from fetchRandom until clearRandomPending. While it is set, confirmInput shows the
     * loading dialog and waits for another call.
     */
    boolean randomPending = false;
    String randomNumber = null;
    /**
     * confirmInput does nothing until markRandomReady sets this.
     */
    boolean randomReady = false;
    /**
     * Counts confirm attempts that waited on a fetch or started a new one. Once it is above 0, an
     * empty random value is treated as final.
     */
    int retryCount = 0;
    private Runnable randomTask = new RandomNumberFetcher(this);

    final void fetchRandom() {
        // The old value is cleared first, so a value from before is not reused once a new fetch
        // starts.
        randomNumber = null;
        randomPending = true;
        try {
            // Each call starts a new thread running the same randomTask.
            new Thread(randomTask).start();
        } catch (Exception e) {
            AppLog.logException("PassguardKeyboardAct", "GetRandomThread.start error", e);
            // If the thread cannot start, the dialog is dismissed and pending is cleared. A later
            // confirm then takes the empty-value path instead of waiting.
            LoadingDialog.dismiss();
            randomPending = false;
        }
    }

    static boolean clearRandomPending(PassguardKeyboardAct act) {
        // Clears the pending flag, and its return value is always false.
        act.randomPending = false;
        return false;
    }

    static boolean markRandomReady(PassguardKeyboardAct act) {
        // Sets the ready flag, and its return value is always true.
        act.randomReady = true;
        return true;
    }

    /**
     * 校验输入并加密，结果回调后关闭键盘
     */
    static void confirmInput(PassguardKeyboardAct act) {
        try {
            // Before markRandomReady has run, a confirm is ignored.
            if (!act.randomReady) {
                return;
            }
            // 随机数获取中，等待
            if (act.randomPending) {
                // While a fetch runs, the dialog is shown, the attempt counted and the call ended.
                // The screen stays open and confirm must run again.
                LoadingDialog.show(act, null, null);
                act.retryCount++;
                return;
            }
            if (act.randomNumber == null || "".equals(act.randomNumber.trim())) {
                // 首次失败时重新获取随机数
                if (act.retryCount <= 0) {
                    LoadingDialog.show(act, null, null);
                    act.retryCount++;
                    act.fetchRandom();
                    return;
                }
                // Clears the input, logs a fixed message, stops the keyboard, closes the screen
                // and passes a fixed message to sessionTimeOutToMain.
                act.passGuardEdit.clear();
                AppLog.logError("PassguardKeyboardAct", "\u83b7\u53d6\u968f\u673a\u6570\u5931\u8d25");
                act.passGuardEdit.StopPassGuardKeyBoard();
                act.finish();
                SysClientJsImpl.getInstance()
                        .sessionTimeOutToMain("\u901a\u4fe1\u8d85\u65f6,\u8d44\u91d1\u7c7b\u4ea4\u6613\u8bf7\u6838\u5bf9\u8d26\u6237\u4fe1\u606f!");
                return;
            }
            JSONObject jsonObject = new JSONObject(act.jsonParams);
            // org.json getString throws when a key is absent. An absent errorMsg or nullMsg
            // therefore ends in the catch, which logs it and leaves the screen open.
            String errorMsg = jsonObject.getString("errorMsg") == null ? "" : jsonObject.getString("errorMsg");
            String nullMsg = jsonObject.getString("nullMsg") == null ? "" : jsonObject.getString("nullMsg");
            act.passGuardEdit.clearFocus();
            // 未输入
            if (act.passGuardEdit.getOutput3() <= 0) {
                act.passGuardEdit.clear();
                act.finish();
                SysClientJsImpl.getInstance().showMessage(nullMsg);
                return;
            }
            // 不符合长度或字符规则
            if (!act.passGuardEdit.checkMatch()) {
                // checkMatch tests against the match pattern set in onCreate, such as [0-9]{6,8}.
                // On failure, errorMsg is shown after closing.
                act.passGuardEdit.clear();
                act.finish();
                SysClientJsImpl.getInstance().showMessage(errorMsg);
                return;
            }
        } catch (Exception e) {
            AppLog.logException("PassguardKeyboardAct", "confirm() error", e);
            return;
        }
        // Reached only when every check passed. Unlike the steps above, exceptions from here on
        // are not caught. The cipher key is the random value from the JSON or from the fetch.
        act.passGuardEdit.setCipherKey(act.randomNumber);
        act.passGuardEdit.setPublicKey(0, AppConfig2.publicKeyModulus, AppConfig2.publicKeyModulusBackup);
        act.passGuardEdit.initPassGuardKeyBoard();
        String output1 = act.passGuardEdit.getOutput1();
        int[] passLevel = act.passGuardEdit.getPassLevel();
        // Joins the outputs with "|": output3 of 6 and level 2 give output1|output2|6|2.
        String result = output1 + "|" + act.passGuardEdit.getOutput2() + "|"
                + Integer.toString(act.passGuardEdit.getOutput3()) + "|" + passLevel[0];
        SysClientJsImpl instance = SysClientJsImpl.getInstance();
        // With an empty requestId the widget is not stored in mPassGuardMap.
        if (!TextUtils.isEmpty(act.requestId)) {
            instance.mPassGuardMap.put(act.requestId, act.passGuardEdit);
        }
        AppLog.logDebug("PassguardKeyboardAct", "\u83b7\u53d6\u5bc6\u6587");
        AppLog.logDebug("PassguardKeyboardAct", "\u83b7\u53d6\u5bc6\u6587");
        // The result is delivered on the UI thread. The screen is finishing before the keyboard is
        // stopped, so the keyboard's hide action (FinishAction) does not confirm a second time.
        act.runOnUiThread(new PassguardConfirmRunnable(act, result));
        act.finish();
        act.passGuardEdit.StopPassGuardKeyBoard();
    }

    /**
     * Built around this instance, so its messages can reach the shared fetch state.
     */
    Handler handler = new PassguardHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.passguard_keyboard);
        // Defaults to false, which gives the mixed keyboard.
        numeric = this.getIntent().getBooleanExtra("isNum", false);
        jsonParams = this.getIntent().getStringExtra("jsonStr");
        try {
            LinearLayout customKeyboardLayout = (LinearLayout) this.findViewById(R.id.ll_number_layout_id);
            // 遮罩层设置透明 0~255,不透明度由弱到强
            customKeyboardLayout.getBackground().setAlpha(140);// 设置透明度

            LinearLayout layoutLayout = (LinearLayout) this.findViewById(R.id.random_layout_id);
            LinearLayout editRootLayout = (LinearLayout) this.findViewById(R.id.ll_keyboard_layout_id);
            this.setViewBackgroundRes(layoutLayout, R.drawable.passguard_input_normal);

            JSONObject jsonObject = new JSONObject(jsonParams);

            // org.json getString throws when "min", "max" or "randomNumber" is absent. The
            // JSONException catch then ends setup, and the widget is left unconfigured.
            String minLength = jsonObject.getString("min");
            if (minLength == null) {
                minLength = "";
            }
            String maxLength = jsonObject.getString("max");
            if (maxLength == null) {
                maxLength = "";
            }

            randomNumber = jsonObject.getString("randomNumber");

            if (jsonObject.has("id")) {
                requestId = jsonObject.getString("id");
            }

            passGuardEdit = (PassGuardEdit) findViewById(R.id.passguard_edit);
            this.setViewBackgroundRes(passGuardEdit, R.drawable.passguard_edit_box_normal);

            passGuardEdit.setEncrypt(true);// 开启加密
            passGuardEdit.setButtonPress(true);
            passGuardEdit.setShowPassword(false);
            passGuardEdit.setWatchOutside(false);

            // A non-numeric min or max throws NumberFormatException, which the general catch logs
            // before the widget is configured further.
            int intMinLength = Integer.parseInt(minLength);
            int intMaxLength = Integer.parseInt(maxLength);
            // 设置键盘最大长度
            passGuardEdit.setMaxLength(intMaxLength);

            if (numeric) {
                // 数字键盘
                passGuardEdit.setInputRegex("[0-9]");
                // Example: min 6 and max 8 give the match pattern "[0-9]{6,8}", while single keys
                // are limited to digits.
                passGuardEdit.setMatchRegex("[0-9]{" + intMinLength + "," + intMaxLength + "}");
                passGuardEdit.useNumberPad(true);
            } else {
                // 混合键盘
                passGuardEdit.setInputRegex("[0-9a-zA-Z]");
                // Same shape for the mixed keyboard, with letters of both cases allowed as well as
                // digits.
                passGuardEdit.setMatchRegex("[0-9a-zA-Z]{" + intMinLength + "," + intMaxLength + "}");
            }

            // 初始化键盘
            passGuardEdit.initPassGuardKeyBoard();
            passGuardEdit.requestFocus();

            Button refreshButton = (Button) findViewById(R.id.radom_refresh);
            refreshButton.setOnClickListener(new RandomRefreshClickListener(this));

            Button cancelButton = (Button) findViewById(R.id.btn_keyboard_finish);
            cancelButton.setOnClickListener(new CancelClickListener(this));

            //自定义键盘消隐事件
            passGuardEdit.setKeyBoardHideAction(new FinishAction(this));

            // Read after initialisation, because the height comes from the built keyboard.
            int keyBoardHeight = passGuardEdit.getKeyBoardHeight();

            //设置键盘层高度
            ViewGroup.LayoutParams recLp = layoutLayout.getLayoutParams();
            // The layout is sized to the edit row's height plus the keyboard's height plus 3, so
            // the keyboard fits below the field.
            recLp.height = editRootLayout.getLayoutParams().height + keyBoardHeight + 3;
            layoutLayout.setLayoutParams(recLp);

            // A fetch starts only when the JSON gave no usable random value. Otherwise the JSON
            // value is used directly when confirming.
            if (randomNumber == null || "".equals(randomNumber.trim())) {
                //native端获取随机码
                fetchRandom();
            }
        } catch (JSONException e) {
            AppLog.logException("PassguardKeyboardAct", e.toString() + " PassguardKeyboardAct.init() json error!", e);
        } catch (Exception e) {
            AppLog.logException("PassguardKeyboardAct", e.toString() + " PassguardKeyboardAct.init() error!", e);
        }
    }

}
