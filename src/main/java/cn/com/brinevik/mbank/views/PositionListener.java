/*
 * Callback interface that hands one integer to implementers through onPosition.
 */
package cn.com.brinevik.mbank.views;

public interface PositionListener {
    public void onPosition(int offset);
}
