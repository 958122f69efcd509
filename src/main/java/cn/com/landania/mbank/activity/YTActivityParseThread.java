/*
 * Parses the XML for the given key on a background thread and stores the result in messageJson,
 * then signals the handler.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.XmlParser;

final class YTActivityParseThread extends Thread{
	
	final YTActivity activity;
	final String xml;
	final String key;
	
	YTActivityParseThread(YTActivity activity,final String xml,final String key){
		this.activity = activity;
		this.xml = xml;
		this.key = key;
	}
	
	@Override
	public final void run() {
		activity.messageJson = XmlParser.parse(xml, key);
		AppLog.debug(activity.logTag, "messageJSON:" + activity.messageJson);
		// messageJson is written before this message goes out, so the handler reads the parsed
		// value.
		activity.messageHandler.sendEmptyMessage(20);
	}
}
