/*
 * Holds a title, a data list, rate lists, dates, a version and a total, all set and read through
 * plain accessors. Only data starts as an empty list; the other lists stay null until their
 * setters run.
 */
package cn.com.brinevik.mbank.xml.bean;

import java.util.ArrayList;
import java.util.List;

public final class FinanceBean{
	private String title;
	/**
	 * data对象*/
	private List data = new ArrayList();
	private List currencies;
	private List rateNames;
	/**rates*/
	private List rates;
	
	//rate
	private ArrayList sellRates;
	private ArrayList buyRates;
	private ArrayList midRates;
	private ArrayList dates;
	
	/**
	 * version and total default to 0.
	 */
	private int version;
	private int total;
	
	
	public final String getTitle() {
		return title;
	}
	public final void setVersion(int version) {
		this.version = version;
	}
	public final void setTitle(String title) {
		this.title = title;
	}
	public final void setSellRates(ArrayList sellRates) {
		this.sellRates = sellRates;
	}
	/**
	 * Keeps the given reference instead of copying, so later changes made by the caller show here.
	 */
	public final void setData(List data) {
		this.data = data;
	}
	public final List getData() {
		return data;
	}
	public final void setTotal(int total) {
		this.total = total;
	}
	public final void setBuyRates(ArrayList buyRates) {
		this.buyRates = buyRates;
	}
	public final void setRates(List rates) {
		this.rates = rates;
	}
	public final ArrayList getSellRates() {
		return sellRates;
	}
	public final void setMidRates(ArrayList midRates) {
		this.midRates = midRates;
	}
	public final void setRateNames(List rateNames) {
		this.rateNames = rateNames;
	}
	
	public final ArrayList getBuyRates() {
		return buyRates;
	}
	public final void setDates(ArrayList dates) {
		this.dates = dates;
	}
	public final ArrayList getMidRates() {
		return midRates;
	}
	public final ArrayList getDates() {
		return dates;
	}
	public final int getVersion() {
		return version;
	}
	public final List getRates() {
		return rates;
	}
	public final List getRateNames() {
		return rateNames;
	}
	/**
	 * Prints title, data, currencies, rate names and rates, and leaves out the sell, buy and mid
	 * rates, dates, version and total.
	 */
	@Override
	public final String toString() {
		return "FinanceBean [title=" + title + ", data=" + data + ", currencies=" + currencies
				+ ", reteNames=" + rateNames + ", rates=" + rates + "]";
	}
	
}
