/*
 * Shows the native date picker for a page request. The JSON gives the callback name, the initial
 * date as text, and optional min and max limits with their error messages. Any parse or cast
 * failure is caught and logged, and then no picker appears.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;

import org.json.JSONObject;

class DatePickTask implements Runnable {
    
    final String jsonstr;
    final SysClientJsImpl owner;
    
    DatePickTask(final SysClientJsImpl owner, final String jsonstr) {
        super();
        this.owner = owner;
        this.jsonstr = jsonstr;
    }
    
    
    public void run() {
        try {
            AppLog.debug(owner.tag, new StringBuilder().append("show datapick json").append(this.jsonstr).toString());
            final JSONObject json = new JSONObject(this.jsonstr);
            final YTActivity activity = (YTActivity) owner.ctx;
            // The callback is stored before the date is parsed, so it stays set even if the
            // parsing below fails.
            activity.setDatePickCallback(json.getString("callback"));
            // text must be year-month-day separated by hyphens, like yyyy-MM-dd; fewer parts or
            // non-numbers throw and are caught.
            final String[] dateParts = json.getString("text").split("-");
            final int year = Integer.parseInt(dateParts[0]);
            // month is zero-based for the picker
            final int month = Integer.parseInt(dateParts[1]) - 1;
            final int day = Integer.parseInt(dateParts[2]);
            // A missing min or max leaves its date and its message as empty strings.
            String minDate = "";
            String maxDate = "";
            String minErrMsg = "";
            String maxErrMsg = "";
            if (json.has("min")) {
               
                minDate = json.getString("min");
                AppLog.debug("MBankAccount: ---", new StringBuilder().append("最小日期：---").append(minDate).toString());
                if (json.has("minErrMsg")) {
                   minErrMsg = json.getString("minErrMsg");
                } else {
                     // Without minErrMsg, a default message is built from the min value; max is
                     // handled the same way.
                     minErrMsg = new StringBuilder().append("最小日期为").append(minDate).append("!").toString();
                }
            }
            if (json.has("max")) {
               
                maxDate = json.getString("max");
                if (json.has("maxErrMsg")) {
                  maxErrMsg = json.getString("maxErrMsg");
                } else {
                  maxErrMsg = new StringBuilder().append("最大日期为").append(maxDate).append("!").toString();
                }
            }
            activity.showDatePicker(year, month, day, minDate, maxDate, minErrMsg, maxErrMsg);
        } catch(Exception e) {
            e.printStackTrace();
            AppLog.debug(owner.tag, new StringBuilder().append("the datapick build error").append(e.getMessage()).toString());
        }
    }
}
