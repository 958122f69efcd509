/*
 * Parses an account list reply with SAX into an AccountListBean, with one AccountItemBean per Item
 * element. The base handler fills the shared status and paging fields. This class opens a text
 * buffer for each account field, copies each finished value into the item being built, and appends
 * that item to the bean when its Item element closes.
 */
package cn.com.brinevik.mbank.xml;

import cn.com.brinevik.mbank.xml.bean.AccountItemBean;
import cn.com.brinevik.mbank.xml.bean.AccountListBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/** 账户列表返回解析类
 */
public final class AccountListHandler extends BaseResultHandler {
	
	/**
	 * Item under construction, replaced at each Item start tag, so the account field elements are
	 * expected inside an Item element.
	 */
	private AccountItemBean currentItem=null;

	@Override
	public final void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if(localName.equalsIgnoreCase("status")&&textBuffer!=null){
			((AccountListBean)result).setSuccess(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("ACCT_NO")){
			currentItem.setAcctNo(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("ACCT_OPEN_BRCH")){
			currentItem.setOpenBranch(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("ACCT_ALIAS")){
			currentItem.setAlias(textBuffer.toString());
			textBuffer=null;
		}
		if(localName.equalsIgnoreCase("ACCT_TYPE")){
			currentItem.setType(textBuffer.toString());
			textBuffer=null;
		}
		// Child elements close before their Item does, so the item is complete when it is added
		// here.
		if(localName.equalsIgnoreCase("Item")){
			((AccountListBean)result).addItem(currentItem);
		}
		
	}

	@Override
	public final void startDocument() throws SAXException {
		super.startDocument();
		result=new AccountListBean();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		if(localName.equalsIgnoreCase("status")||
				localName.equalsIgnoreCase("ACCT_NO")||
				localName.equalsIgnoreCase("ACCT_OPEN_BRCH")
				||localName.equalsIgnoreCase("ACCT_ALIAS") ||
				localName.equalsIgnoreCase("ACCT_TYPE")){
			textBuffer=new StringBuilder();
		}
		if(localName.equalsIgnoreCase("Item")){
			currentItem=new AccountItemBean();
		}
	}

}
