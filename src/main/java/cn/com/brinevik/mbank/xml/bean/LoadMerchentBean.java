package cn.com.brinevik.mbank.xml.bean;

import cn.com.landania.mbank.model.BaseData;

import android.os.Parcel;
import android.os.Parcelable;

/** 商家信息Bean类
 */
public class LoadMerchentBean extends BaseData implements Parcelable {
	
	/**
	 * Used by the platform to recreate instances from a Parcel.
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

	public LoadMerchentBean() {}

	/**
	 * Inherited fields come first, then this class's own, in the same order as writeToParcel.
	 * Booleans are read as ints, with 1 meaning true.
	 */
	public LoadMerchentBean(Parcel p) {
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
		selected = p.readInt() == 1;
		sortOrder = p.readInt();
		merchantName=p.readString();
		merchantCode=p.readString();
		merchantCity=p.readString();
		merchantAddress=p.readString();
		merchantPhone=p.readString();
		enabled = p.readInt() == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this in step with the Parcel constructor. A new field must be added at the same
		// position in both.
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
	}
}
