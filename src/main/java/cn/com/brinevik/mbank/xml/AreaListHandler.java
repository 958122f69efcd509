/*
 * Builds a three-level area tree from an area list reply, where priArea elements hold fstArea
 * elements, which hold secArea elements. startElement creates a new bean for each container and a
 * text buffer for each id or name field. endElement stores the text on the current bean of the
 * right level. As each container closes, it is attached to its parent, and the top level goes into
 * the AreaListBean.
 */
package cn.com.brinevik.mbank.xml;

import cn.com.brinevik.mbank.xml.bean.AreaListBean;
import cn.com.brinevik.mbank.xml.bean.District;
import cn.com.brinevik.mbank.xml.bean.FirstAreaBean;
import cn.com.brinevik.mbank.xml.bean.PrimaryAreaBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** 区域列表返回类
 */
public final class AreaListHandler extends BaseResultHandler {
	
	/**
	 * The three current beans are the open container at each level; a field value is written to
	 * whichever bean of its level was created last.
	 */
	private FirstAreaBean currentFirstArea=null;
	private District currentSecondArea=null;
	private PrimaryAreaBean currentPrimaryArea=null;
	
	@Override
	public final void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("fstAreaId")&&textBuffer!=null){
			currentFirstArea.setId(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("fstAreaNameCn")&&textBuffer!=null){
			currentFirstArea.setNameCn(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("fstAreaNameEn")&&textBuffer!=null){
			currentFirstArea.setNameEn(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("secAreaNameCn")&&textBuffer!=null){
			currentSecondArea.setNameCn(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("secAreaNameEn")&&textBuffer!=null){
			currentSecondArea.setNameEn(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("priAreaId")&&textBuffer!=null){
			currentPrimaryArea.setId(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("priAreaNameCn")&&textBuffer!=null){
			currentPrimaryArea.setNameCn(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("priAreaNameEn")&&textBuffer!=null){
			currentPrimaryArea.setNameEn(textBuffer.toString());
			textBuffer=null;
		}
		// Elements close innermost first, so a second-level area is complete when it joins its
		// first-level parent, and so on upward. For
		// <priArea><fstArea><secArea/></fstArea></priArea> the adds run for secArea, then fstArea,
		// then priArea.
		if(localName.equalsIgnoreCase("secArea")){
			currentFirstArea.addSecondArea(currentSecondArea);
		}
		if(localName.equalsIgnoreCase("fstArea")){
			currentPrimaryArea.addFirstArea(currentFirstArea);
		}
		if(localName.equalsIgnoreCase("priArea")){
			((AreaListBean)result).addPrimaryArea(currentPrimaryArea);
		}
	}

	@Override
	public final void startDocument() throws SAXException {
		// Calling super first lets the AreaListBean replace the bean the base creates.
		super.startDocument();
		result=new AreaListBean();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("fstAreaId")||
				localName.equalsIgnoreCase("fstAreaNameCn")||
				localName.equalsIgnoreCase("fstAreaNameEn")
				||localName.equalsIgnoreCase("secAreaNameCn") ||
				localName.equalsIgnoreCase("secAreaNameEn")||
				localName.equalsIgnoreCase("priAreaId")||
				localName.equalsIgnoreCase("priAreaNameCn")||
				localName.equalsIgnoreCase("priAreaNameEn")){
			textBuffer=new StringBuilder();
		}
		if(localName.equalsIgnoreCase("fstArea")){
			// A new bean for each start tag keeps sibling areas from sharing one object.
			currentFirstArea=new FirstAreaBean();
		}
		if(localName.equalsIgnoreCase("secArea")){
			currentSecondArea=new District();
		}
		if(localName.equalsIgnoreCase("priArea")){
			currentPrimaryArea=new PrimaryAreaBean();
		}
	}

}
