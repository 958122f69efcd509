/*
 * Base SAX handler that collects the text of selected elements into a result bean. startElement
 * opens textBuffer for a tracked element, characters appends text while the buffer is open, and
 * endElement hands the text to the bean and closes the buffer. Subclasses call super in each
 * method and add their own elements and bean type.
 */
package cn.com.brinevik.mbank.xml;

import cn.com.brinevik.mbank.xml.bean.BaseResultBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BaseResultHandler extends DefaultHandler{
	
	/**
	 * Created fresh in startDocument, so each parse yields a new bean; subclasses replace it with
	 * their own type.
	 */
	BaseResultBean result;
	
	/**
	 * Null means no tracked element is open, so incoming text is dropped.
	 */
	StringBuilder textBuffer=null;
	
	public final Object getResult(){
		return result;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may deliver one element's text in several calls, so chunks are appended rather than
		// assigned.
		if(textBuffer!=null){
			textBuffer.append(ch,start,length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("status")&&textBuffer!=null){
			result.setSuccess(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("message")&&textBuffer!=null){
			result.setMessage(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("pageNo")&&textBuffer!=null){
			result.setPageNo(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("totalCount")&&textBuffer!=null){
			result.setTotalCount(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("totalPageCount")&&textBuffer!=null){
			result.setTotalPageCount(textBuffer.toString());
			textBuffer=null;
		}
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		result=new BaseResultBean();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("status")||
				localName.equalsIgnoreCase("message")||
				localName.equalsIgnoreCase("pageNo")
				||localName.equalsIgnoreCase("totalCount") ||
				localName.equalsIgnoreCase("totalPageCount")){
			textBuffer=new StringBuilder();
		}
	}

}
