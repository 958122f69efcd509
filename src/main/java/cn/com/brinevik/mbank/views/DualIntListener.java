/*
 * Callback contract for implementers that are told about a pair of int values at once.
 */
package cn.com.brinevik.mbank.views;

/**
 * 二元整型监听器接口，包含一个onChanged方法。
 */
public interface DualIntListener {
	public void onChanged(int first, int second);
}
