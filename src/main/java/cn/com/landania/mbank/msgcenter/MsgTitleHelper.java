/*
 * Formats today's device date as month, day and full weekday name for a title string.
 */
package cn.com.landania.mbank.msgcenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 左侧菜单天气栏的标题：当天的日期和星期，例如 "12月16日 星期三"。
 */
public final class MsgTitleHelper {

    public static String getTitle() {
        // Locale.CHINA makes EEEE yield the Chinese weekday name, and M and d are not zero-padded.
        SimpleDateFormat format = new SimpleDateFormat("M月d日 EEEE", Locale.CHINA);
        return format.format(new Date());
    }
}
