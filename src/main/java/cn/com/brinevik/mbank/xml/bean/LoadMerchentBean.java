/*
 * Carries a merchant entry, its page link and its signature fields between Android components as a
 * Parcelable. It extends BaseData, whose fields travel alongside its own. writeToParcel and the
 * Parcel constructor move 40 values in one fixed order, and Android uses CREATOR to rebuild the
 * object.
 */
package cn.com.brinevik.mbank.xml.bean;

import cn.com.landania.mbank.model.BaseData;

import android.os.Parcel;
import android.os.Parcelable;

/** 商家信息Bean类
 */
public class LoadMerchentBean extends BaseData implements Parcelable {
	
	/**
	 * Android looks up this static field by name when unparcelling.
	 */
	public static final Parcelable.Creator CREATOR =new LoadMerchentBeanCreator();
	
	/** 选中项 */
	public boolean selected=false;
	
	/** 显示顺序 */
	public int sortOrder=0;
	
	/** 商户名称 */
	public String merchantName;
	
	/** 商户代码 */
	public String merchantCode;
	
	/** 商户城市 */
	public String merchantCity;
	
	/** 商户地址 */
	public String merchantAddress;
	
	/** 商户电话 */
	public String merchantPhone;
	
	public boolean enabled=false;

	/** 商户页签名验证（MBankMainView.verifyMerchant）读取的字段 */
	public String channelId;
	public String appVersion;
	public String pageUrl;
	public String pageTitle;
	public String callbackUrl;
	public String startTime;
	public String endTime;
	public String timestamp;
	public String sign;
	public boolean showShare;
	public boolean fullScreen;

	/**
	 * Leaves this class's strings null and its flags false until they are assigned.
	 */
	public LoadMerchentBean() {}

	/**
	 * Reads in the exact order writeToParcel writes; a shift of one position puts every later
	 * value into the wrong field.
	 */
	public LoadMerchentBean(Parcel p) {
		// The first ten values, id through remark, belong to fields inherited from BaseData.
		id=p.readString();
		title=p.readString();
		content=p.readString();
		type=p.readString();
		checked=p.readInt() == 1;
		visible=p.readInt() == 1;
		extra=p.readString();
		expanded=p.readInt() == 1;
		code=p.readString();
		remark=p.readString();
		// Each boolean is stored as an int and read back as true only for 1.
		selected = p.readInt() == 1;
		sortOrder = p.readInt();
		merchantName=p.readString();
		merchantCode=p.readString();
		merchantCity=p.readString();
		merchantAddress=p.readString();
		merchantPhone=p.readString();
		enabled = p.readInt() == 1;
		// The page to open and the fields its signature covers (MBankMainView.verifyMerchant).
		url=p.readString();
		params=p.readString();
		paramList=p.readString();
		titleName=p.readString();
		urlType=p.readString();
		loadUrl=p.readString();
		menuId=p.readString();
		actionKey=p.readString();
		channelId=p.readString();
		appVersion=p.readString();
		pageUrl=p.readString();
		pageTitle=p.readString();
		callbackUrl=p.readString();
		startTime=p.readString();
		endTime=p.readString();
		timestamp=p.readString();
		sign=p.readString();
		// needLogin, titleFlag and openInBanner are inherited flags, followed by this class's own
		// two.
		needLogin = p.readInt() == 1;
		titleFlag = p.readInt() == 1;
		openInBanner = p.readInt() == 1;
		showShare = p.readInt() == 1;
		fullScreen = p.readInt() == 1;
	}

	/**
	 * 0 means no file descriptors in the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the inherited values, then the merchant values, the link fields and the signature
	 * fields, and then all trailing flags. Any new field must sit at the same spot in both
	 * methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(type);
		dest.writeInt(checked?1:0);
		dest.writeInt(visible?1:0);
		dest.writeString(extra);
		dest.writeInt(expanded?1:0);
		dest.writeString(code);
		dest.writeString(remark);
		dest.writeInt(selected?1:0);
		dest.writeInt(sortOrder);
		dest.writeString(merchantName);
		dest.writeString(merchantCode);
		dest.writeString(merchantCity);
		dest.writeString(merchantAddress);
		dest.writeString(merchantPhone);
		dest.writeInt(enabled?1:0);
		dest.writeString(url);
		dest.writeString(params);
		dest.writeString(paramList);
		dest.writeString(titleName);
		dest.writeString(urlType);
		dest.writeString(loadUrl);
		dest.writeString(menuId);
		dest.writeString(actionKey);
		dest.writeString(channelId);
		dest.writeString(appVersion);
		dest.writeString(pageUrl);
		dest.writeString(pageTitle);
		dest.writeString(callbackUrl);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(timestamp);
		dest.writeString(sign);
		dest.writeInt(needLogin?1:0);
		dest.writeInt(titleFlag?1:0);
		dest.writeInt(openInBanner?1:0);
		dest.writeInt(showShare?1:0);
		dest.writeInt(fullScreen?1:0);
	}
}
