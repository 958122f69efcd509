/*
 * A ContentObserver that ShortMsgSendClickListener registers on the SMS content URI after a send.
 * Its change callback logs the selfChange flag.
 */
package cn.com.landania.mbank.activity.contactus;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;

import cn.com.landania.mbank.AppLog;

public final class SmsObserver extends ContentObserver
{
    final ShortMsgServer owner;

    private final String[] columns = { "address", "person", "date", "type", "body" };

    public SmsObserver( final ShortMsgServer owner, Context context, Handler handler )
    {
        // The Handler given to the superclass decides which thread runs onChange; the send
        // listener creates it on the thread that handles the tap.
        super( handler );
        this.owner = owner;
        this.context = context;
        AppLog.info( "Sam-SmsObserver", "My Oberver on create" );
    }

    @Override
    public final void onChange( boolean selfChange )
    {
        AppLog.info( "SmsObserver", "sms onChange###### " + selfChange );

    }

    private Context context;
}
