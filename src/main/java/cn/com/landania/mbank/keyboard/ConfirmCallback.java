/*
 * Receives the entered text when a plain number keyboard screen is confirmed.
 */
package cn.com.landania.mbank.keyboard;

public interface ConfirmCallback
{
	public void confirm(String text);
}
