/*
 * Turns numeric error codes into user-facing text. getErrorMessage maps known codes from 100002 to
 * 100015 to their string resources and every other code to the error_100001 text. Codes from 100
 * to 599 instead get the error_latter text with the code appended in brackets. formatErrorTag
 * builds a bracketed tag from a prefix and a three-digit number chosen by its own table,
 * defaulting to 099 and using the code itself for 100 to 599. The two tables are kept separately
 * and cover different codes.
 */
package cn.com.landania.mbank.http;

import android.content.Context;

import cn.com.landania.mbank.R;

public final class ErrorMessages {
    /**
     * 错误编码对应的消息文本
     * @param context 上下文
     * @param errorCode 错误编码
     * @return 错误信息
     */
    public static String getErrorMessage(Context context, int errorCode) {
        int id;
        switch (errorCode) {
            case 100005:
                id = R.string.error_100005;
                break;
            case 100003:
                id = R.string.error_100003;
                break;
            case 100002:
                id = R.string.error_100002;
                break;
            case 100004:
                id = R.string.error_100004;
                break;
            case 100012:
                id = R.string.error_100012;
                break;
            case 100006:
                id = R.string.error_100006;
                break;
            case 100009:
                id = R.string.error_100009;
                break;
            case 100007:
                id = R.string.error_100007;
                break;
            case 100008:
                id = R.string.error_100008;
                break;
            case 100010:
                id = R.string.error_100010;
                break;
            case 100011:
                id = R.string.error_100011;
                break;
            case 100014:
              id = R.string.error_100014;
              break;
            case 100015:
                id = R.string.error_100015;
                break;
            case 100013:
                id = R.string.error_100013;
                break;
            // Any code without a case, including 0 and 100016 upward, falls back to error_100001
            // here.
            default:
                id = R.string.error_100001;
                break;
        }

        // 特殊处理
        if((errorCode < 600) && (errorCode >= 100)) {
            id = R.string.error_latter;
        }

        String message = 
                context.getResources().getString(id);
        // Example: code 503 yields the error_latter text followed by [503]; codes outside 100 to
        // 599 get no suffix.
        if (((errorCode < 600) && 
                (errorCode >= 100))) {
            message = (message + ("[" + errorCode) + "]");
        }
        return message;
    }

    /**
     * 错误编码对应的错误标签
     * @param tag 标签前缀
     * @param errorCode 错误编码
     * @return 错误标签
     */
    public static String formatErrorTag(String tag, final int errorCode) {
        // Example: tag "ABC" with code 100005 gives "[ABC006]", and with an unmapped code gives
        // "[ABC099]".
        tag = "[" + tag;
        // Kept for codes with no case below, such as 100001 or 100021.
        String errorNo = "099";

        // 错误编号处理
        switch (errorCode) {
            case 100005:
                errorNo = "006";
                break;
            case 100003:
                errorNo = "004";
                break;
            case 100002:
                errorNo = "003";
                break;
            case 100004:
                errorNo = "005";
                break;
            case 100012:
                errorNo = "012";
                break;
            case 100006:
                errorNo = "007";
                break;
            case 100009:
                errorNo = "009";
                break;
            case 100007:
                // The numbers are not always the code's last three digits: 100007 gives 016 here,
                // and 100016 gives 017.
                errorNo = "016";
                break;
            case 100008:
                errorNo = "008";
                break;
            case 100010:
                errorNo = "010";
                break;
            case 100011:
                errorNo = "011";
                break;
            case 100014:
                errorNo = "014";
                break;
            case 100015:
                errorNo = "015";
                break;
            case 100016:
                errorNo = "017";
                break;
            case 100017:
                errorNo = "018";
                break;
            case 100018:
                errorNo = "019";
                break;
            case 100019:
                errorNo = "020";
                break;
            case 100020:
                errorNo = "021";
                break;
            case 100022:
                errorNo = "022";
                break;
            case 100013:
                errorNo = "013";
                break;
            case 100023:
                errorNo = "023";
                break;
            case 100024:
                errorNo = "024";
                break;
            case 100026:
                errorNo = "026";
                break;
            default:
                break;
        }

        // 特殊处理(3位的错误编码直接使用)
        if((errorCode < 600) && (errorCode >= 100)) {
            errorNo = errorCode +"";
        }
        tag += errorNo;

        tag += "]";
        return tag;
    }

}
