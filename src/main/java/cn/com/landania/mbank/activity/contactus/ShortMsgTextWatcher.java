/*
 * Keeps the counter label equal to the number of characters in the input box, updating it after
 * each edit; the other two callbacks do nothing.
 */
package cn.com.landania.mbank.activity.contactus;

import android.text.Editable;
import android.text.TextWatcher;

final class ShortMsgTextWatcher implements android.text.TextWatcher
{
    final ShortMsgServer owner;

    ShortMsgTextWatcher( ShortMsgServer owner )
    {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged( Editable s )
    {
        // The length is read from the input box, so typing "abc" shows 3, and the clear after
        // sending shows 0.
        owner.textCount.setText( String.valueOf( owner.inputEditText.getText().length() ) );

    }

    @Override
    public final void beforeTextChanged( CharSequence s, int start, int count, int after )
    {

    }

    @Override
    public final void onTextChanged( CharSequence s, int start, int before, int count )
    {

    }
}
