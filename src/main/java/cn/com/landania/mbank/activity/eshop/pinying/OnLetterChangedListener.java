/*
 * Letter callback set on MySideBar; both city picker activities implement it to scroll their
 * lists.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

public interface OnLetterChangedListener {

	public void onLetterChanged(String letter);

}
