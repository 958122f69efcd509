/*
 * Declares an interface with no methods, so implementing it adds no behaviour.
 */
package cn.com.brinevik.mbank.callback;

public interface MarkerCallback {
}
