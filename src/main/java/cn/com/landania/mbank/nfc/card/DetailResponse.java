/*
 * Card data for choice 0. parse fills ten fields from the card's list, and five setters supply the
 * rest. Only setSignedData marks success, so toResultString stays empty until it is called, and a
 * later setErrorMessage clears both success and signedData.
 */
package cn.com.landania.mbank.nfc.card;

/**
 * 读卡明细信息对象
 */
public final class DetailResponse extends BaseResponse {

	private String selectData;
	private String caIndex;
	private String issuerCert;
	private String issuerExponent;
	private String issuerRemainder;
	private String iccCert;
	private String iccExponent;
	private String iccRemainder;
	private String staticData;
	private String recordData;
	private String sdaTagList;
	private String authData;
	private String signedData;
	private String cardNumber;
	private String panSequence;

	public DetailResponse() {
		selectData = "";
		caIndex = "";
		issuerCert = "";
		issuerExponent = "";
		issuerRemainder = "";
		iccCert = "";
		iccExponent = "";
		iccRemainder = "";
		staticData = "";
		recordData = "";
		sdaTagList = "";
		authData = "";
		signedData = "";
		cardNumber = "";
		panSequence = "";
	}

	//转换读到的信息到字符串，拼装数据格式并返回
	public final String toResultString() {
		StringBuilder result = new StringBuilder();
		if (!isSuccess()) {
			return result.toString();
		} else {
			// Gives sixteen segments joined by fifteen '#' separators, with no trailing '#'.
			// Fields never set stay empty, so an unset extra makes the string begin with '#'.
			result.append(getExtra()).append("#");
			result.append(selectData).append("#");
			result.append(caIndex).append("#");
			result.append(issuerCert).append("#");
			result.append(issuerExponent).append("#");
			result.append(issuerRemainder).append("#");
			result.append(iccCert).append("#");
			result.append(iccExponent).append("#");
			result.append(iccRemainder).append("#");
			result.append(staticData).append("#");
			result.append(recordData).append("#");
			result.append(sdaTagList).append("#");
			result.append(authData).append("#");
			result.append(signedData).append("#");
			result.append(cardNumber).append("#");
			result.append(panSequence);
			return result.toString();
		}
	}

	//按标签从Tlv列表中取出各项数据
	public final void parse(TlvList list) {
		// parse leaves success and the five setter-filled fields alone. Every "F" is removed from
		// the card number's hex text, while the other fields keep the raw hex of their values.
		cardNumber = ((String) (ByteUtil.toHex(list.getValue(Short
				.valueOf((short) 90))).replaceAll("F", "")));
		iccCert = ((String) (ByteUtil.toHex(list.getValue(Short
				.valueOf((short) -24762)))));
		iccExponent = ((String) (ByteUtil.toHex(list.getValue(Short
				.valueOf((short) -24761)))));
		iccRemainder = ((String) (ByteUtil.toHex(list.getValue(Short
				.valueOf((short) -24760)))));
		caIndex = ((String) (ByteUtil.toHex(list.getValue(Short
				.valueOf((short) 143)))));
		issuerCert = ((String) (ByteUtil.toHex(list.getValue(Short
				.valueOf((short) 144)))));
		issuerRemainder = ((String) (ByteUtil.toHex(list.getValue(Short
				.valueOf((short) 146)))));
		issuerExponent = ((String) (ByteUtil.toHex(list.getValue(Short
				.valueOf((short) -24782)))));
		sdaTagList = ((String) (ByteUtil.toHex(list.getValue(Short
				.valueOf((short) -24758)))));

		panSequence = ((String) (ByteUtil.toHex(list.getValue(Short
				.valueOf((short) 24372)))));
	}

	@Override
	public final void setErrorMessage(String errorMsg) {
		// An error also drops any signed data set before.
		super.setErrorMessage(errorMsg);
		signedData = "";
	}

	public final void setSelectData(String selectData) {
		this.selectData = selectData;
	}

	public final void setStaticData(String staticData) {
		this.staticData = staticData;
	}

	public final void setRecordData(String recordData) {
		this.recordData = recordData;
	}

	public final void setAuthData(String authData) {
		this.authData = authData;
	}

	public final void setSignedData(String signedData) {
		this.signedData = signedData;
		setSuccess();
	}

	public final String getRecordData() {
		return recordData;
	}

	public final String getCardNumber() {
		return cardNumber;
	}
}
