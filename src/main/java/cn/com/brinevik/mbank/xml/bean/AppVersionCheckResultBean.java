/*
 * Holds the result of a version check and can be passed between Android components as a
 * Parcelable. Fields start as empty strings or false, and the SAX handler fills them through the
 * setters. writeToParcel and the Parcel constructor move the fields in one fixed order.
 */
package cn.com.brinevik.mbank.xml.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** 应用版本检查结果类
 */
public class AppVersionCheckResultBean extends BaseResultBean implements
		Parcelable {
	
	/**
	 * Android looks up this static CREATOR to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR =new AppVersionCheckResultBeanCreator();

	/**
	 * Raw status text; setSuccess in this class stores it unchanged instead of parsing it into the
	 * base success flag.
	 */
	private String status="";
	
	/**
	 * Kept apart from the base message field; getMessage and setMessage are overridden to use this
	 * one.
	 */
	private String message2="";
	
	private String url="";

	private boolean extraFlag= false;
	
	private String addUrl="";
	
	private String addUrlMd5="";
	
	private boolean addFlag= false;
	
	private String pageName="";
	
	private String messageOther="";
	
	private String appKey="";

	public AppVersionCheckResultBean() {}

	/**
	 * Reads values in exactly the order writeToParcel writes them; each boolean travels as 1 or 0.
	 */
	public AppVersionCheckResultBean(Parcel p) {
		status=p.readString();
		message2=p.readString();
		url=p.readString();
		extraFlag = p.readInt() == 1;
		addUrl=p.readString();
		addUrlMd5=p.readString();
		addFlag = p.readInt() == 1;
		pageName=p.readString();
		messageOther=p.readString();
		appKey=p.readString();
	}

	/**
	 * @return
	 * status for getter method
	 */
	public final String getStatus() {
		return status;
	}

	@Override
	public final void setSuccess(String status) {
		this.status = status;
	}

	/**
	 * @return
	 * message for getter method
	 */
	@Override
	public final String getMessage() {
		return message2;
	}

	@Override
	public final void setMessage(String message) {
		this.message2 = message;
	}

	/**
	 * @return
	 * url for getter method
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * @param url for setter method
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return
	 * addUrl for getter method
	 */
	public final String getAddUrl() {
		return addUrl;
	}

	/**
	 * @param addUrl for setter method
	 */
	public final void setAddUrl(String addUrl) {
		this.addUrl = addUrl;
	}

	/**
	 * @return
	 * addUrlMd5 for getter method
	 */
	public final String getAddUrlMd5() {
		return addUrlMd5;
	}

	/**
	 * @param addUrlMd5 for setter method
	 */
	public final void setAddUrlMd5(String addUrlMd5) {
		this.addUrlMd5 = addUrlMd5;
	}

	/**
	 * @return
	 * addFlag for getter method
	 */
	public final boolean isAddFlag() {
		return addFlag;
	}

	/**
	 * @param addFlag for setter method
	 */
	public final void setAddFlag(boolean addFlag) {
		this.addFlag = addFlag;
	}

	/** 检查当前返回状态是否需要更新
	 * @return 状态为“3”或“5”时返回true，否则返回false
	 */
	public final boolean needsUpdate() {
		// Compares the whole string: "3" and "5" give true, while "2" or " 3" give false.
		return status.equals("3")||status.equals("5");
	}

	public final void setUpToDate() {
		// After this call needsUpdate returns false, because "2" matches neither "3" nor "5".
		status="2";
	}

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A new field must be added at the same position here and in the Parcel constructor.
		dest.writeString(status);
		dest.writeString(message2);
		dest.writeString(url);
		dest.writeInt(extraFlag?1:0);
		dest.writeString(addUrl);
		dest.writeString(addUrlMd5);
		dest.writeInt(addFlag?1:0);
		dest.writeString(pageName);
		dest.writeString(messageOther);
		dest.writeString(appKey);	
	}
	
	public final void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public final String getPageName() {
		return pageName;
	}

	public final void setMessageOther(String messageOther) {
		this.messageOther = messageOther;
	}

	public final String getMessageOther() {
		return messageOther;
	}

	public final void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public final String getAppKey() {
		return appKey;
	}

}
