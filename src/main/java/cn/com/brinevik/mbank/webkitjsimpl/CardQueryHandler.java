/*
 * Delivers the result of an activation code request to the page. It calls the task's callback
 * JavaScript function with the message object's text, escaped, as its only argument.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.os.Handler;
import android.os.Message;

class CardQueryHandler extends Handler {

    final CardQueryTask task;

    CardQueryHandler ( CardQueryTask task ){
        this.task = task;
    }

    @Override
    public void handleMessage ( Message msg ) {

        // An absent obj is sent as an empty string.
        String msgJson = "";
        if(msg.obj != null) {
            msgJson = msg.obj.toString();
        }
        task.owner.webView.loadUrl("javascript:" + task.callback+ "('"+jsString(msgJson)+"')");
    }

    private static String jsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch < 128 && Character.isLetterOrDigit(ch)) {
                sb.append(ch);
            } else {
                sb.append(String.format("\\u%04x", (int) ch));
            }
        }
        return sb.toString();
    }
}
