/*
 * Callback interface that hands one integer offset to implementers through onOffset.
 */
package cn.com.brinevik.mbank.views;

public interface OffsetListener {
    public void onOffset(int offset);
}
