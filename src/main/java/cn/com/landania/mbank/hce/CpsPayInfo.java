package cn.com.landania.mbank.hce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HCE 支付卡信息，HceClient 填好后交给 CpsPayMentActivity 显示（extra "cpsPayInfo"）。
 * 写入方按卡的数据命名（卡号、金额、卡状态、卡标识、支付就绪状态、可用 Token 数、提示信息），
 * 显示页按行命名，两组名字读写同一批字段。
 */
public class CpsPayInfo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new CpsPayInfoCreator();

	private String pan;
	private String amount;
	private String cardState;
	private String cardId;
	private String readinessState;
	private String keyTokensCount;
	private String message;

	public CpsPayInfo() {
	}

	CpsPayInfo(Parcel parcel) {
		pan = parcel.readString();
		amount = parcel.readString();
		cardState = parcel.readString();
		cardId = parcel.readString();
		readinessState = parcel.readString();
		keyTokensCount = parcel.readString();
		message = parcel.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(pan);
		parcel.writeString(amount);
		parcel.writeString(cardState);
		parcel.writeString(cardId);
		parcel.writeString(readinessState);
		parcel.writeString(keyTokensCount);
		parcel.writeString(message);
	}

	public void setPan(String pan) {
		this.pan = pan;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCardState(String cardState) {
		this.cardState = cardState;
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public void setReadinessState(String readinessState) {
		this.readinessState = readinessState;
	}

	public void setKeyTokensCount(String keyTokensCount) {
		this.keyTokensCount = keyTokensCount;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/** 第一行：可用 Token 数 */
	public String getTelNo() {
		return keyTokensCount;
	}

	/** 第二行：卡标识 */
	public String getSourceAccNo() {
		return cardId;
	}

	/** 第三行：提示信息（原样显示） */
	public String getThirdInfo() {
		return message;
	}

	/** 第四行：金额（原样显示） */
	public String getFourthInfo() {
		return amount;
	}

	/** 第五行：支付就绪状态 */
	public String getTransType() {
		return readinessState;
	}

	/** 第六行：卡状态 */
	public String getCardType() {
		return cardState;
	}

	/** 第七行：卡号 */
	public String getCardNo() {
		return pan;
	}
}
