/*
 * Result of the amount-bearing authentication. parse copies four items, the card number and
 * authCode out of the card's list, and the setters add terminal-side values given as hex strings.
 * toResultString joins extra, card number, authCode and the hex encoding of the collected items
 * with '#', encoding items in the order they were added.
 */
package cn.com.landania.mbank.nfc.card;

public final class AuthResponse extends BaseResponse {

	private TlvList tlv;
	private String cardNumber;
	private String authCode;

	public AuthResponse() {
		tlv = new TlvList();
		cardNumber = "";
		authCode = "";
	}

	public final String toResultString() {
		StringBuilder result = new StringBuilder();
		if (!isSuccess()) {
			return result.toString();
		} else {
			result.append(getExtra()).append("#");
			result.append(cardNumber).append("#");
			result.append(authCode).append("#");
			result.append(tlv.encode());
			return result.toString();
		}
	}

	public final void parse(TlvList list) {
		// Items the card lacks are skipped, because TlvList.add ignores null.
		tlv.add(list.findItem((short) 0x82));
		tlv.add(list.findItem((short) -24778));
		tlv.add(list.findItem((short) -24816));
		tlv.add(list.findItem((short) -24794));
		String card = ByteUtil.toHex(list.getValue(Short.valueOf((short) 87)));
		// The card number is the hex text before the first "D". With no "D", substring(0, -1)
		// throws StringIndexOutOfBoundsException.
		int index = card.indexOf("D");
		cardNumber = card.substring(0, index);
		authCode = ByteUtil.toHex(list.getValue(Short.valueOf((short) 24372)));
	}

	public final void setUnpredictableNumber(String str) {
		tlv.add((short) -24777, ByteUtil.fromHex(str));
	}

	public final String getCardNumber() {
		return cardNumber;
	}

	public final void setTransactionDate(String str) {
		tlv.add((byte) -102, ByteUtil.fromHex(str));
	}

	public final void setAmountAuthorised(String str) {
		tlv.add((short) -24830, ByteUtil.fromHex(str));
	}

	public final void setAmountOther(String str) {
		tlv.add((short) -24829, ByteUtil.fromHex(str));
	}

	public final void setCryptogramInfo(String str) {
		tlv.add((short) -24793, ByteUtil.fromHex(str));
	}

	public final void setTerminalVerificationResults(String str) {
		tlv.add((byte) -107, ByteUtil.fromHex(str));
	}

	public final void setTransactionType(String str) {
		tlv.add((byte) -100, ByteUtil.fromHex(str));
	}

	public final void setCurrencyCode(String str) {
		tlv.add((short) 24362, ByteUtil.fromHex(str));
	}

	public final void setCountryCode(String str) {
		tlv.add((short) -24806, ByteUtil.fromHex(str));
	}

	public final void setTerminalCapabilities(String str) {
		tlv.add((short) -24781, ByteUtil.fromHex(str));
	}
}
