/*
 * The amount counterpart of the account keypad screen. It drives a DigitEditText from digit, dot
 * and delete keys. The caller sets the static callback and starts the screen with optional extras
 * "digit" and "number". onCreate sets the decimal places, loads the starting amount and routes
 * every button to onClick. Confirm hands getFormattedValue to the callback once and closes the
 * screen, while cancel clears the callback and closes. Holding delete involves
 * DigitDeleteLongClickListener and DigitDeleteTouchListener with startDeleting and stopDeleting,
 * sharing the deleting flag, handler and deleteTask of the given instance.
 */
package cn.com.landania.mbank.keyboard;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;

public class DigitKeyboardAct extends CMBCActivity implements View.OnClickListener {

    /**
     * Static and shared by every instance. Set it before starting the screen. Confirm and cancel
     * clear it.
     */
    private static ConfirmCallback callback;

    /**
     * Replaces any callback still set. Because it is static, the most recent registration wins.
     */
    public static void setCallback(ConfirmCallback _callback) {
        callback = _callback;
    }

    //停止连续删除
    static void stopDeleting(DigitKeyboardAct act) {
        if (act.deleting) {
            // removeCallbacks drops a pending post of deleteTask. Clearing the flag lets
            // startDeleting post again.
            act.handler.removeCallbacks(act.deleteTask);
            act.deleting = false;
        }
    }

    //开始连续删除
    static void startDeleting(DigitKeyboardAct act) {
        // The flag keeps repeated calls from scheduling deleteTask twice. The task is posted with
        // no delay.
        if (!act.deleting) {
            act.deleting = true;
            act.handler.postDelayed(act.deleteTask, 0L);
        }
    }

    private Button zeroButton;    //0键
    private Button oneButton;    //1键
    private Button twoButton;    //2键
    private Button threeButton;    //3键
    private Button fourButton;    //4键
    private Button fiveButton;    //5键
    private Button sixButton;    //6键
    private Button sevenButton;    //7键
    private Button eightButton;    //8键
    private Button nineButton;    //9键
    private Button dotButton;    //点键
    private Button deleteButton;    //退格键
    private Button cancelButton;   //取消
    private Button confirmButton;  //确认

    DigitEditText editText;  //输入结果框

    boolean deleting = false;  //是否拿起删除键，false未拿起；true就可以一直删除

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so
     * deleteTask runs there.
     */
    Handler handler = new Handler();
    /**
     * Built around this activity so that held deletion acts on its editText.
     */
    Runnable deleteTask = new DigitDeleteRepeatTask(this);

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_digit_number_confirm:  //确定按钮
                try {
                    if (callback != null) {
                        // The callback is taken and cleared before use, so it fires at most once
                        // even if confirm throws. With 2 decimal places, a field showing "1,234.5"
                        // delivers "1234.50", and an empty field delivers "0.00".
                        ConfirmCallback confirmCallback = callback;
                        callback = null;
                        String number = editText.getFormattedValue();
                        confirmCallback.confirm(number);  //调用activity中confirm实现的方法
                    }
                } catch (Exception e) {
                    AppLog.logException("DigitKeyboardAct", e.toString() + " DigitKeyboardAct.confirm()", e);
                } finally {
                    // The finally block closes the screen in every case, including when no
                    // callback was set.
                    DigitKeyboardAct.this.finish();
                }
                break;
                
            case R.id.btn_digit_number_cancel:
                // Clearing the callback means a cancelled entry is never delivered.
                callback = null;
                finish();
                break;
                
            case R.id.btn_digit_number_zero:
                // Each digit is appended at the end. inputKey refuses it beyond 10 integer digits,
                // or once decimalDigits digits follow the dot.
                editText.inputKey("0");
                break;
            case R.id.btn_digit_number_one:
                editText.inputKey("1");
                break;
            case R.id.btn_digit_number_two:
                editText.inputKey("2");
                break;
            case R.id.btn_digit_number_three:
                editText.inputKey("3");
                break;
            case R.id.btn_digit_number_four:
                editText.inputKey("4");
                break;
            case R.id.btn_digit_number_five:
                editText.inputKey("5");
                break;
            case R.id.btn_digit_number_six:
                editText.inputKey("6");
                break;
            case R.id.btn_digit_number_seven:
                editText.inputKey("7");
                break;
            case R.id.btn_digit_number_eight:
                editText.inputKey("8");
                break;
            case R.id.btn_digit_number_nine:
                editText.inputKey("9");
                break;
            case R.id.btn_digit_number_dot:
                // A dot on an empty field gives "0.", and a second dot is never added.
                editText.inputKey(".");
                break;
            case R.id.btn_digit_number_delete:
                // Removes the last character and regroups the rest. The cursor position and any
                // selection play no part.
                editText.backspace();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.digit_keyboard);

        //初始化数据和控件
        LinearLayout customKeyboardLayout = (LinearLayout) this.findViewById(R.id.ll_digit_number_layout_id);
        // 遮罩层设置透明 0~255,不透明度由弱到强
        customKeyboardLayout.getBackground().setAlpha(140);//设置透明度
        
        editText = (DigitEditText) findViewById(R.id.et_digit_number);  //结果框设置
        this.setViewBackgroundRes(editText, R.drawable.btn_edit_box_normal);  //背景设置
        // Digits are set before the number is loaded, because setDecimalDigits replaces the format
        // that parses and rounds it. With 2, the extra "1234.567" shows as "1,234.57".
        editText.setDecimalDigits(getIntent().getIntExtra("digit", 2));  //默认2位小数
        // An absent or blank "number" extra leaves the field empty.
        editText.setFormattedNumber(getIntent().getStringExtra("number"));

       
        zeroButton = (Button) findViewById(R.id.btn_digit_number_zero);  //0键
        zeroButton.setOnClickListener(this);

        oneButton = (Button) findViewById(R.id.btn_digit_number_one);    //1键
        oneButton.setOnClickListener(this);

        twoButton = (Button) findViewById(R.id.btn_digit_number_two);    //2键
        twoButton.setOnClickListener(this);

        threeButton = (Button) findViewById(R.id.btn_digit_number_three);    //3键
        threeButton.setOnClickListener(this);

        fourButton = (Button) findViewById(R.id.btn_digit_number_four);    //4键
        fourButton.setOnClickListener(this);

        fiveButton = (Button) findViewById(R.id.btn_digit_number_five);    //5键
        fiveButton.setOnClickListener(this);

        sixButton = (Button) findViewById(R.id.btn_digit_number_six);    //6键
        sixButton.setOnClickListener(this);

        sevenButton = (Button) findViewById(R.id.btn_digit_number_seven);    //7键
        sevenButton.setOnClickListener(this);

        eightButton = (Button) findViewById(R.id.btn_digit_number_eight);    //8键
        eightButton.setOnClickListener(this);

        nineButton = (Button) findViewById(R.id.btn_digit_number_nine);    //9键
        nineButton.setOnClickListener(this);

        dotButton = (Button) findViewById(R.id.btn_digit_number_dot);  //点键
        dotButton.setOnClickListener(this);

        deleteButton = (Button) findViewById(R.id.btn_digit_number_delete);  //delete删除键
        deleteButton.setOnClickListener(this);
        // Click handles one deletion, and long-click and touch handle held deletion through
        // deleting and deleteTask.
        deleteButton.setOnLongClickListener(new DigitDeleteLongClickListener(this));
        deleteButton.setOnTouchListener(new DigitDeleteTouchListener(this));
        
        confirmButton = (Button) findViewById(R.id.btn_digit_number_confirm);  //确定键
        confirmButton.setOnClickListener(this);
        
        cancelButton= (Button) findViewById(R.id.btn_digit_number_cancel);  //取消键
        cancelButton.setOnClickListener(this);

    }

}
