/*
 * Parcelable carrier of one HCE payment result. Setters fill seven string fields, writeToParcel
 * and the Parcel constructor move them in one fixed order, and the getters hand them to the result
 * page under display-row names.
 */
package cn.com.landania.mbank.hce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云闪付(HCE)交易结果，由 HceClient 填写，经 Bundle "cpsPayInfo" 交给 CpsPayMentActivity 显示。
 * 结果页的各行取自这里：第三行提示信息，第四行交易金额，卡号、卡片状态、支付状态、卡片编号、可用LUK数量。
 */
public class CpsPayInfo implements Parcelable {

    /**
     * Parcelable types expose a static CREATOR so Android can rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new CpsPayInfoCreator();

    private String message;
    private String pan;
    private String cardState;
    private String cardId;
    private String readinessState;
    private String keyTokensCount;
    private String amount;

    public CpsPayInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other shifts each value into a different field.
     */
    public CpsPayInfo(Parcel parcel) {
        message = parcel.readString();
        pan = parcel.readString();
        cardState = parcel.readString();
        cardId = parcel.readString();
        readinessState = parcel.readString();
        keyTokensCount = parcel.readString();
        amount = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are among the parcelled contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(message);
        parcel.writeString(pan);
        parcel.writeString(cardState);
        parcel.writeString(cardId);
        parcel.writeString(readinessState);
        parcel.writeString(keyTokensCount);
        parcel.writeString(amount);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPan(String pan) {
        this.pan = pan;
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    // 第一行：可用LUK数量
    public String getTelNo() {
        // The getter names follow the display rows, not the fields, so each returns the field
        // named in its row comment.
        return keyTokensCount;
    }

    // 第二行：卡片编号
    public String getSourceAccNo() {
        return cardId;
    }

    // 第三行：提示信息（原样显示）
    public String getThirdInfo() {
        return message;
    }

    // 第四行：交易金额（原样显示）
    public String getFourthInfo() {
        // A null or empty amount is returned unchanged, so the row shows no label. For example,
        // "12.50" becomes 交易金额：12.50元.
        return amount == null || amount.length() == 0 ? amount : "交易金额：" + amount + "元";
    }

    // 第五行：支付状态
    public String getTransType() {
        return readinessState;
    }

    // 第六行：卡片状态
    public String getCardType() {
        return cardState;
    }

    // 第七行：卡号
    public String getCardNo() {
        return pan;
    }
}
