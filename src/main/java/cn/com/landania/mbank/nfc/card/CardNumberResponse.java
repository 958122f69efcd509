/*
 * Card-number result. parse hex-encodes the value under tag 0x5a and strips every "F". It succeeds
 * only if the value exists, is not empty and something is left after stripping.
 */
package cn.com.landania.mbank.nfc.card;

public final class CardNumberResponse extends BaseResponse {

	private String cardNumber;

	public CardNumberResponse() {
		cardNumber = "";
	}

	public final String getCardNumber() {
		return !isSuccess() ? "" : cardNumber;
	}

	public final void parse(TlvList list) {

		byte[] cardNumberBs = new byte[] {};
		if (list.getValue(Short.valueOf((short) 0x5a)) != null)
			cardNumberBs = list.getValue(Short.valueOf((short) 0x5a));
		if (cardNumberBs != null && cardNumberBs.length != 0) {
			String number = ByteUtil.toHex(cardNumberBs)
					.replaceAll("F", "");
			if (number == null) {
				setErrorMessage("获取IC卡号异常（NULL）。");
				return;
			}
			if ("".equals(number)) {
				setErrorMessage("获取IC卡号异常（空字符）。");
				return;
			}
			cardNumber = number;
			setSuccess();
		} else {
			setErrorMessage("IC卡交互失败：未读取到卡号");
		}
	}

	/**
	 * An error also clears any number set earlier, although getCardNumber already returns "" while
	 * unsuccessful.
	 */
	@Override
	public final void setErrorMessage(String errorMsg) {
		super.setErrorMessage(errorMsg);
		cardNumber = "";
	}
}
