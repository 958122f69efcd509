/*
 * Three public strings, null until assigned, with no accessors.
 */
package cn.com.brinevik.mbank.xml.bean;

/** 三个字符串类封装
 */
public final class TripleStringBean {
	public String firstValue;
	
	public String secondValue;
	
	public String thirdValue;
}
