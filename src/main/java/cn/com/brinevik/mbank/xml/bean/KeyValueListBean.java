/*
 * Holds a key, a value and a nested list of items, all null until set.
 */
package cn.com.brinevik.mbank.xml.bean;

import java.util.List;

/**
 * KeyValueList
 */
public final class KeyValueListBean{

	/**
	 * 键
	 */
	private String key;

	/**
	 * 值
	 */
	private String value;

	private List items;

	public final String getKey(){
		return key;
	}

	public final void setKey(String key){
		this.key=key;
	}

	public final String getValue(){
		return value;
	}

	public final void setValue(String value){
		this.value=value;
	}

	public final List getItems(){
		return items;
	}

	/**
	 * Stores the given list itself, without copying it.
	 */
	public final void setItems(List items){
		this.items=items;
	}

}
