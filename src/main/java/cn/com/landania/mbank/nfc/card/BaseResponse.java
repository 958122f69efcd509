/*
 * Common outcome of a card exchange: a success flag, an error code and message, and an extra
 * string that subclasses put first in their results. setErrorMessage clears success but
 * setErrorCode does not, so a code alone never changes isSuccess.
 */
package cn.com.landania.mbank.nfc.card;

//卡片交互基础类
public class BaseResponse {
	private boolean success;
	private String errorMessage;
	private int errorCode;
	private String extra;

	public BaseResponse() {
		success = false;
		errorMessage = "";
		errorCode = 0;
		extra = "";
	}

	public final void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMessage(String errorMsg) {
		success = false;
		errorMessage = errorMsg;
	}

	public final int getErrorCode() {
		return errorCode;
	}

	public final boolean isSuccess() {
		return success;
	}

	public final void setSuccess() {
		success = true;
	}

	public final String getErrorMessage() {
		return errorMessage;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}
}
