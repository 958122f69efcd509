/*
 * Screen for writing a text message to customer service: a title bar, an optional bottom menu bar,
 * a multi-line input, a character counter and a send button. ShortMsgTextWatcher keeps the counter
 * in step with the input. ShortMsgSendClickListener sends the text and holds the SmsObserver it
 * registers, which onDestroy unregisters. The isFromSliding extra decides whether the bottom bar
 * is built.
 */
package cn.com.landania.mbank.activity.contactus;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

public class ShortMsgServer extends YTActivity
{
    // methods
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.shortmsgserver );
        // Set first because the background calls below go through it and SmsObserver later
        // receives it as its context.
        this.activity = this;

        LinearLayout wholeLayout = ( LinearLayout )findViewById( R.id.layoutWholePage );
        TitleBarView titleBarView = new TitleBarView( this );
        wholeLayout.addView( titleBarView.createView() );
        titleBarView.setTitle( "短信客服" );
        titleBarView.setLeftButton( R.drawable.btn_back, "" );
        titleBarView.setRightText( null );
        titleBarView.setLeftClickListener( backClickListener );

        Intent intent = getIntent();
        // Defaults to false, so a missing intent, bundle or extra still shows the bottom bar.
        boolean isFromSliding = false;
        if( intent != null )
        {
            Bundle bundle = intent.getExtras();
            if( bundle != null )
            {
                isFromSliding = bundle.getBoolean( "isFromSliding", false );
            }
        }
        if( !isFromSliding )
        {
            LinearLayout buttonBar = ( LinearLayout )findViewById( R.id.linearBottomMenu );
            if( AppConfig2.debugMode )
            {
                FiveButtonMenuView fiveButtonMenuView = new FiveButtonMenuView( currentActivity );
                buttonBar.addView( fiveButtonMenuView.createView( UserSession.getInstance().getBottomMenuData() ) );

            }
            else
            {
                FourButtonMenuView fiveButtonMenuView = new FourButtonMenuView( currentActivity );
                buttonBar.addView( fiveButtonMenuView.createView( UserSession.getInstance().getBottomMenuData() ) );

            }
        }

        inputEditText = ( EditText )findViewById( R.id.inputEditText );
        textCount = ( TextView )findViewById( R.id.txt_count );
        // Multi-line text input; together with setSingleLine(false) and no horizontal scrolling,
        // long messages wrap onto new lines.
        inputEditText.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE );

        inputEditText.setSingleLine( false );
        inputEditText.setHorizontallyScrolling( false );
        Button sendButton = ( Button )findViewById( R.id.sendButton );
        sendButton.setOnClickListener( this.sendListener );
        activity.setViewBackgroundRes( inputEditText, R.drawable.input_small );
        activity.setViewBackgroundRes( sendButton, R.drawable.btn_blue );

        inputEditText.addTextChangedListener( new ShortMsgTextWatcher( this ) );
    }
    CMBCActivity activity;
    EditText inputEditText;
    TextView textCount;
    /**
     * Initialised when the instance is constructed, before onCreate, so the listener exists when
     * onCreate attaches it to the button.
     */
    private View.OnClickListener sendListener = new ShortMsgSendClickListener( this );

    @Override
    public void onDestroy()
    {
        // The cast holds because sendListener is always the ShortMsgSendClickListener created with
        // the instance; its latest observer is unregistered so it stops receiving SMS changes once
        // the screen is gone.
        SmsObserver smsObserver = ( ( ShortMsgSendClickListener )sendListener ).smsObserver;
        if( smsObserver != null )
        {
            getContentResolver().unregisterContentObserver( smsObserver );
        }
        super.onDestroy();
    }

}
