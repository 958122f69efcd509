/*
 * Reads an on/off status out of an XML reply by streaming it through an XmlPullParser and stopping
 * at the first status element that has text.
 */
package cn.com.landania.mbank.model;

import android.text.TextUtils;
import android.util.Xml;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SwitcherParser {
    /**
     * Returns 1 if the first non-empty "status" element is "1", 0 for any other
     * non-empty status, and -1 for blank input, a missing status or a parse error.
     */
    public static int parseStatus(String xml) {
        AppLog.debug("PushSwitcher", "xml is " + xml);
        if (AppUtils.isBlank(xml)) {
            return -1;
        }
        XmlPullParser newPullParser = Xml.newPullParser();
        InputStream byteArrayInputStream = new ByteArrayInputStream(xml.getBytes());
        try {
            newPullParser.setInput(byteArrayInputStream, "UTF-8");
            // Event 1 is END_DOCUMENT and event 2 is START_TAG, so the loop visits every start tag
            // until the document ends.
            for (int eventType = newPullParser.getEventType(); eventType != 1; eventType = newPullParser.next()) {
                switch (eventType) {
                    case 2:
                        if ("status".equals(newPullParser.getName())) {
                            // nextText moves the parser past the element's text. An empty status
                            // is skipped and the search goes on, so
                            // "<status></status><status>1</status>" gives 1, while
                            // "<status>yes</status>" gives 0.
                            String status = newPullParser.nextText();
                            if (!TextUtils.isEmpty(status)) {
                                return status.equals("1") ? 1 : 0;
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            AppLog.logError("PushSwitcher", e.getMessage(), e);
        } catch (IOException e) {
            AppLog.logError("PushSwitcher", e.getMessage(), e);
        } catch (Exception e) {
            AppLog.logError("PushSwitcher", e.getMessage(), e);
        } finally {
            try {
                byteArrayInputStream.close();
            } catch (IOException e) {
                AppLog.logError("PushSwitcher", e.getMessage(), e);
            }
        }
        // Reached when the document ends without a non-empty status, or after any logged
        // exception.
        return -1;
    }
}
