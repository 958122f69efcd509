/*
 * Feedback form with a star rating and a text box. Tapping outside the form or cancelling hides
 * the keyboard, and cancel also closes the page. Submit filters the text, shows a loading dialog
 * and starts SuggestionSubmitTask on a new thread; SuggestionResultHandler, held in handler,
 * receives the outcome. The static helpers shrink or restore the form layout and take the activity
 * as an argument.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.JudgeFrameLayout;
import cn.com.brinevik.slidingmenu.lib.SlidingMenu;

import java.util.regex.Pattern;

public class RatingActivity extends YTActivity implements View.OnClickListener {
    
    String tag = "RatingActivity";
    /**
     * Starts at 5 and is updated by RatingChangeListener.
     */
    float rating = 5;
    String suggFuncId;
    private RatingBar ratingBar;
    private EditText feedbackEdit;
    private Button submitButton;
    private Button cancelButton;
    private JudgeFrameLayout judgeLayout;
    LinearLayout topLayout, formLayout, detailLayout;
    int screenHeight;
    /**
     * Holds the text read at submit time; checkFeedback filters it in place before the submit
     * thread starts.
     */
    String feedbackText;
    
    // 去掉不允许输入的字符
    static String filterText(String text) {
        return Pattern.compile("[^0-9a-zA-Z,.!?:;\uff0c\u3002\uff01\uff1f\uff1a\uff1b\\u4e00-\\u9fa5\\[\\]<>+-=*'\\n()\\s]")
                .matcher(text).replaceAll("");
    }

    // 隐藏详情区域并缩小顶部
    static void hideDetailLayout(RatingActivity activity) {
        activity.detailLayout.setVisibility(View.GONE);
        // Hiding the details switches the top height to the smaller dimension and gives the form a
        // weight of 3 instead of 6.
        activity.topLayout.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.say_ratingbar_linearHeightDis);
        activity.formLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3.0F));
    }

    // 显示详情区域并恢复顶部
    static void showDetailLayout(RatingActivity activity) {
        activity.detailLayout.setVisibility(View.VISIBLE);
        activity.topLayout.getLayoutParams().height = (int) activity.getResources().getDimension(R.dimen.say_ratingbar_linearHeight);
        activity.formLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 6.0F));
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mb_yt_rating);
        // Called after setContentView, since it looks views up by id.
        onInitData();
        // 隐藏右侧滑动面板: the sliding menu keeps only its left menu.
        slidingMenu.setMode(SlidingMenu.LEFT);
        
        context = this;
        Intent intent = getIntent();
        suggFuncId = intent.getStringExtra("SuggFuncId");
    
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        feedbackEdit = (EditText) findViewById(R.id.feedback_edittext);
        submitButton = (Button) findViewById(R.id.yt_btn_submit);
        cancelButton = (Button) findViewById(R.id.yt_btn_cancle);
        judgeLayout = (JudgeFrameLayout) findViewById(R.id.yt_rating_judge);
        detailLayout = (LinearLayout) findViewById(R.id.feedback_detail);
        topLayout = (LinearLayout) findViewById(R.id.feedback_top);
        formLayout = (LinearLayout) findViewById(R.id.feedback);
        
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        feedbackEdit.addTextChangedListener(new TextLimitWatcher(this, feedbackEdit));
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
        judgeLayout.setOnClickListener(this);
        judgeLayout.setOnSizeChangedListener(new SizeChangeHandler(this));
        
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display disp = wm.getDefaultDisplay();
        // The display height is recorded once, at creation.
        screenHeight = disp.getHeight();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yt_rating_judge:
                hideKeyboard(this);
                break;
            case R.id.yt_btn_cancle:
                hideKeyboard(this);
                finish();
                break;
            case R.id.yt_btn_submit:
                
                // 正在发送反馈
                feedbackText = feedbackEdit.getText().toString();
                // Filtering and the loading dialog come before the thread starts, so the task
                // reads the filtered text.
                checkFeedback();
                // A new thread per submission; a Thread can be started only once.
                new Thread(new SuggestionSubmitTask(this)).start();
                break;
            default:
                break;
        }
    }
    
    /**
     * 提交前: 去掉不允许输入的字符, then shows the progress dialog that SuggestionResultHandler
     * dismisses when the answer arrives.
     */
    final void checkFeedback() {
        feedbackText = filterText(feedbackText);
        showLoading("正在发送反馈...");
    }

    /**
     * Created at construction, so it exists before onCreate sets up the listeners and before any
     * submit thread starts.
     */
    Handler handler = new SuggestionResultHandler(this);
    
    /**
     * 设置各View的背景
     */
    @Override
    protected final void onInitData() {
        setViewBackgroundRes(findViewById(R.id.feedback), R.drawable.dddddd_shape);
        setViewBackgroundRes(findViewById(R.id.feedback_edittext), R.drawable.dd_shape);
        setViewBackgroundRes(findViewById(R.id.yt_btn_cancle), R.drawable.gray_button_2);
        setViewBackgroundRes(findViewById(R.id.yt_btn_submit), R.drawable.blue_button_2);
    }
}
