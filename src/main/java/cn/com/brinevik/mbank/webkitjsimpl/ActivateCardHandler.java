/*
 * Receives the outcome of a card activation and hands it to the page. The message object's text is
 * escaped and passed to one of the two JavaScript callbacks held by the task that created this
 * handler.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.os.Handler;
import android.os.Message;

class ActivateCardHandler extends Handler {

    final ActivateCardTask task;

    ActivateCardHandler ( ActivateCardTask task ){
        this.task = task;
    }

    @Override
    public void handleMessage ( Message msg ) {

        // A null obj is sent as an empty-string argument rather than as null.
        String msgJson = "";
        if(msg.obj != null) {
            msgJson = msg.obj.toString();
        }
        switch (msg.what){
            // Messages whose what is 10014 go to lukCallback, and every other code goes to
            // callback.
            case 10014:
                task.owner.webView.loadUrl("javascript:" + task.lukCallback + "('" + jsString(msgJson) + "')");
                break;
            default:
                task.owner.webView.loadUrl("javascript:" + task.callback + "('" + jsString(msgJson) + "')");
                break;
        }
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
