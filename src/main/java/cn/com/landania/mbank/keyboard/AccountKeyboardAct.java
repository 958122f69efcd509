/*
 * Shows an AccountEditText with a custom keypad and returns the entered account text to a
 * registered callback. The caller sets the static callback, then starts the screen with optional
 * extras "lengthLimit" (default 30) and "text". onCreate applies both extras to the field and
 * routes every button to onClick. Digit and dash keys go through insertText, delete goes through
 * deleteChar, and confirm or cancel close the screen. Holding delete involves
 * DeleteLongClickListener and DeleteTouchListener along with startDeleting and stopDeleting. These
 * share the deleting flag, handler and deleteTask of the instance passed in.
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

public class AccountKeyboardAct extends CMBCActivity implements View.OnClickListener {

    /**
     * Static and shared by every instance. Set it before starting the screen. Confirm and cancel
     * clear it.
     */
    private static ConfirmCallback callback;
    /**
     * Read from the "lengthLimit" extra in onCreate and passed to the field as its maxLength.
     */
    private int lengthLimit;

    /**
     * Replaces any callback still set. Because it is static, whichever instance confirms uses the
     * latest registration.
     */
    public static void setCallback(ConfirmCallback _callback) {
        callback = _callback;
    }

    //停止连续删除
    static void stopDeleting(AccountKeyboardAct act) {
        // removeCallbacks drops a pending post of deleteTask. Clearing the flag lets the next
        // startDeleting post it again.
        if (act.deleting) {
            act.handler.removeCallbacks(act.deleteTask);
            act.deleting = false;
        }
    }

    //开始连续删除
    static void startDeleting(AccountKeyboardAct act) {
        // The flag stops repeated calls from posting deleteTask more than once at a time. The task
        // is posted with no delay.
        if (!act.deleting) {
            act.deleting = true;
            act.handler.postDelayed(act.deleteTask, 0L);
        }
    }

    private Button zeroButton;
    private Button oneButton;
    private Button twoButton;
    private Button threeButton;
    private Button fourButton;
    private Button fiveButton;
    private Button sixButton;
    private Button sevenButton;
    private Button eightButton;
    private Button nineButton;
    private Button dashButton;
    private Button deleteButton;
    
    private Button cancelButton;
    private Button confirmButton;
    
    /**
     * Found in onCreate and used by every key, so no key may be handled before onCreate has run.
     */
    AccountEditText editText;

    /**
     * True from startDeleting until stopDeleting. It keeps deleteTask from being scheduled twice.
     */
    boolean deleting = false;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so
     * deleteTask runs on that thread.
     */
    Handler handler = new Handler();
    Runnable deleteTask = new DeleteRepeatTask(this);

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_digit_number_confirm:
                try {
                    if (callback != null) {
                        // The callback is taken and cleared before confirm runs, so it fires at
                        // most once, even if confirm throws or the key is pressed again. Spaces
                        // are stripped, so "1234 5678" reaches the caller as "12345678".
                        ConfirmCallback confirmCallback = callback;
                        callback = null;
                        String content = editText.getText().toString().replace(" ", "");
                        confirmCallback.confirm(content);
                    }
                } catch (Exception e) {
                    AppLog.logException("AccountKeyboard", e.toString() + " AccountKeyboardAct.confirm() error !", e);
                } finally {
                    // The finally block closes the screen whether or not a callback was set and
                    // whether or not confirm threw.
                    AccountKeyboardAct.this.finish();
                }
                break;
                
            case R.id.btn_digit_number_cancel:
                // Clearing the callback on cancel means this caller never receives a value, even
                // from a later screen.
                callback = null;
                finish();
                break;
                
            case R.id.btn_digit_number_one:
                // Each key inserts its character at the cursor or over the selection. insertText
                // refuses it once the limit of non-space characters would be passed.
                editText.insertText("1");
                break;
            case R.id.btn_digit_number_two:
                editText.insertText("2");
                break;
            case R.id.btn_digit_number_three:
                editText.insertText("3");
                break;
            case R.id.btn_digit_number_four:
                editText.insertText("4");
                break;
            case R.id.btn_digit_number_five:
                editText.insertText("5");
                break;
            case R.id.btn_digit_number_six:
                editText.insertText("6");
                break;
            case R.id.btn_digit_number_seven:
                editText.insertText("7");
                break;
            case R.id.btn_digit_number_eight:
                editText.insertText("8");
                break;
            case R.id.btn_digit_number_nine:
                editText.insertText("9");
                break;
            case R.id.btn_account_keyboard_dash:
                // The dash is inserted like a digit and counts toward the length limit.
                editText.insertText("-");
                break;
            case R.id.btn_digit_number_zero:
                editText.insertText("0");
                break;
            case R.id.btn_digit_number_delete:
                // A single press removes the selection, or the character before the cursor.
                editText.deleteChar();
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
        setContentView(R.layout.account_keyboard);
        
        //初始化数据和控件
        lengthLimit = this.getIntent().getIntExtra("lengthLimit", 30);
        LinearLayout customKeyboardLayout = (LinearLayout) this.findViewById(R.id.ll_digit_number_layout_id);
        // Alpha 140 out of 255 makes the keypad background partly see-through.
        customKeyboardLayout.getBackground().setAlpha(140);//设置透明度

        editText = (AccountEditText) findViewById(R.id.et_digit_number);//文本
        // The limit is set before the initial text goes in, because insertText checks against it.
        // A "text" extra longer than the limit is dropped and the field starts empty. An absent
        // extra arrives as null and is ignored.
        editText.setMaxLength(lengthLimit);
        editText.insertText(this.getIntent().getStringExtra("text"));
        this.setViewBackgroundRes(editText, R.drawable.btn_edit_box_normal);

        //零键
        zeroButton = (Button) findViewById(R.id.btn_digit_number_zero);
        zeroButton.setOnClickListener(this);
        
        //一键
        oneButton = (Button) findViewById(R.id.btn_digit_number_one);
        oneButton.setOnClickListener(this);
        
        //二键
        twoButton = (Button) findViewById(R.id.btn_digit_number_two);
        twoButton.setOnClickListener(this);
        
        //三键
        threeButton = (Button) findViewById(R.id.btn_digit_number_three);
        threeButton.setOnClickListener(this);
        
        //四键
        fourButton = (Button) findViewById(R.id.btn_digit_number_four);
        fourButton.setOnClickListener(this);
        
        //五键
        fiveButton = (Button) findViewById(R.id.btn_digit_number_five);
        fiveButton.setOnClickListener(this);
        
        //六键
        sixButton = (Button) findViewById(R.id.btn_digit_number_six);
        sixButton.setOnClickListener(this);
        
        //七键
        sevenButton = (Button) findViewById(R.id.btn_digit_number_seven);
        sevenButton.setOnClickListener(this);
        
        //八键
        eightButton = (Button) findViewById(R.id.btn_digit_number_eight);
        eightButton.setOnClickListener(this);
        
        //九键
        nineButton = (Button) findViewById(R.id.btn_digit_number_nine);
        nineButton.setOnClickListener(this);
        
        //杠键
        dashButton = (Button) findViewById(R.id.btn_account_keyboard_dash);
        dashButton.setOnClickListener(this);
        
        //delete退格键
        deleteButton = (Button) findViewById(R.id.btn_digit_number_delete);
        deleteButton.setOnClickListener(this);
        // Delete gets three listeners: click for one deletion, and long-click plus touch for held
        // deletion.
        deleteButton.setOnLongClickListener(new DeleteLongClickListener(this));
        deleteButton.setOnTouchListener(new DeleteTouchListener(this));
        
        //确定键
        confirmButton = (Button) findViewById(R.id.btn_digit_number_confirm);
        confirmButton.setOnClickListener(this);
        
        //取消键
        cancelButton = (Button) findViewById(R.id.btn_digit_number_cancel);
        cancelButton.setOnClickListener(this);

    }

}
