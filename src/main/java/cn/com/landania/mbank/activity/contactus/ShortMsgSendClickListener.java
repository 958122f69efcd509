/*
 * On a tap of the send button, passes the text from ShortMsgServer's input box to an SMS app
 * through an ACTION_SENDTO intent. It then registers an SmsObserver on the SMS content URI and
 * clears the box.
 */
package cn.com.landania.mbank.activity.contactus;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

final class ShortMsgSendClickListener implements android.view.View.OnClickListener
{
    final ShortMsgServer owner;

    /**
     * Observer from the latest tap, kept so the next tap and ShortMsgServer.onDestroy can
     * unregister it.
     */
    SmsObserver smsObserver;

    ShortMsgSendClickListener( ShortMsgServer server )
    {
        owner = server;
    }

    @Override
    public final void onClick( View v )
    {
        String message =  owner.inputEditText.getText().toString();

        Uri uri = Uri.parse( "smsto:555-0100" );
        Intent mIntent = new Intent( Intent.ACTION_SENDTO, uri );

        mIntent.putExtra( "sms_body", message );
        owner.startActivity( mIntent );
        // The previous observer is unregistered first, so at most one observer from this listener
        // is registered at a time.
        if ( smsObserver != null )
        {
            owner.getContentResolver().unregisterContentObserver( smsObserver );
        }
        smsObserver = new SmsObserver( owner, owner.activity, new Handler() );
        // Passing true means changes under descendant URIs of the SMS store also notify the
        // observer.
        owner.getContentResolver().registerContentObserver( Uri.parse( "content://sms" ), true, smsObserver );
        // Clearing the box also fires the text watcher, which resets the counter to 0.
        owner.inputEditText.setText( "" );
    }
}
