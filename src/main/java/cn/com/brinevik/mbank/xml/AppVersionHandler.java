/*
 * Parses a version-check reply into an AppVersionCheckResultBean. startDocument swaps the base
 * bean for this type, and startElement opens a text buffer for each known field. endElement passes
 * the gathered text to the matching setter and clears the buffer, so later text is ignored until
 * the next tracked element starts.
 */
package cn.com.brinevik.mbank.xml;

import cn.com.brinevik.mbank.xml.bean.AppVersionCheckResultBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AppVersionHandler extends BaseResultHandler{
	
	@Override
	public final void endElement(String uri, String localName, String qName)
			throws SAXException {
		// The base handler runs first; for status and message it calls setSuccess and setMessage,
		// which this bean overrides to keep the raw strings.
		super.endElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("status")&&textBuffer!=null){
			((AppVersionCheckResultBean)result).setSuccess(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("url")&&textBuffer!=null){
			((AppVersionCheckResultBean)result).setUrl(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("message")&&textBuffer!=null){
			((AppVersionCheckResultBean)result).setMessage(textBuffer.toString());
			textBuffer=null;
		}

		if(localName.equalsIgnoreCase("addUrl")&&textBuffer!=null){
			((AppVersionCheckResultBean)result).setAddUrl(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("addUrlMd5")&&textBuffer!=null){
			((AppVersionCheckResultBean)result).setAddUrlMd5(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("addFlag")&&textBuffer!=null){
			// Only the exact text "true" sets the flag; "TRUE" or " true" gives false, because
			// equals checks both case and spaces.
			if(textBuffer.toString().equals("true")){
				((AppVersionCheckResultBean)result).setAddFlag(true);
			}else{
				((AppVersionCheckResultBean)result).setAddFlag(false);
			}
			textBuffer=null;
		}
		
		if(localName.equalsIgnoreCase("messageOther")&&textBuffer!=null){
			((AppVersionCheckResultBean)result).setMessageOther(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("pageName")&&textBuffer!=null){
			((AppVersionCheckResultBean)result).setPageName(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("appKey")&&textBuffer!=null){
			((AppVersionCheckResultBean)result).setAppKey(textBuffer.toString());
			textBuffer=null;
		}
	}

	@Override
	public final void startDocument() throws SAXException {
		super.startDocument();
		// super runs first and this replacement second, so getResult returns the version bean
		// rather than the base one.
		result=new AppVersionCheckResultBean();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("message")||
				localName.equalsIgnoreCase("url")||
				localName.equalsIgnoreCase("status") ||
				localName.equalsIgnoreCase("addUrl")||
				localName.equalsIgnoreCase("addUrlMd5")
				||localName.equalsIgnoreCase("addFlag") ||
				localName.equalsIgnoreCase("messageOther")||
				localName.equalsIgnoreCase("pageName")||
				localName.equalsIgnoreCase("appKey")){
			// A fresh builder discards any text left from an earlier element.
			textBuffer=new StringBuilder();
		}
	}
}
