/*
 * Declares a single no-argument notification for when an operation finishes.
 */
package cn.com.brinevik.mbank.callback;

/**
 * 操作完成后的回调
 *
 */
public interface CompletionCallback {
	void onComplete();
}
