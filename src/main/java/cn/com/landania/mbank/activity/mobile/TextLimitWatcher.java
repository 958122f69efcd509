/*
 * Keeps an EditText's content passed through RatingActivity.filterText. Each change whose filtered
 * form differs is replaced with the filtered text, and the cursor is then moved to the end.
 */
package cn.com.landania.mbank.activity.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class TextLimitWatcher implements TextWatcher {
    final RatingActivity activity;
    private String previousText;
    private EditText editText;

    public TextLimitWatcher(RatingActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public final void afterTextChanged(Editable s) {
        // Moves the cursor to the end, since the text may have been replaced as a whole after
        // filtering.
        editText.setSelection(editText.getText().toString().length());
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = editText.getText().toString();
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String newText = editText.getText().toString();
        String replaceString = RatingActivity.filterText(newText);
        if (!replaceString.equals(newText)) {
            // setText fires this watcher again; that pass makes no change once filterText returns
            // its input unchanged.
            editText.setText(replaceString);
        }
    }
}
