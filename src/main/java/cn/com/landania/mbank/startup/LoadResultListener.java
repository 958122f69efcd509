/*
 * Callback pair reporting whether a load succeeded or failed.
 */
package cn.com.landania.mbank.startup;

public interface LoadResultListener {
    void onLoaded();
    void onFailed();
}
