/*
 * Forwards the value confirmed on the account keyboard to the page. It calls the JavaScript
 * function named in the owner's callNumcallback, passing the escaped value as a single-quoted
 * string argument.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.keyboard.ConfirmCallback;

class AccountConfirmListener implements ConfirmCallback {
    final ShowAccountKeyboardTask task;

    AccountConfirmListener(ShowAccountKeyboardTask task) {
        this.task = task;
    }

    @Override
    public void confirm(String digit) {
        task.owner.webView.loadUrl("javascript:" + task.owner.callNumcallback + "('" + jsString(digit) + "')");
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
