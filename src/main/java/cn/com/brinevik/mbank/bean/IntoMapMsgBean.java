/*
 * Carries one map point through a Parcel so it can travel in an Intent extra. writeToParcel writes
 * the nine string fields in a fixed order, and the Parcel constructor, called by CREATOR, reads
 * them back in that same order. The accessors are plain, except that the title is read through
 * getName and the Baidu pair through getBaiduLatitude and getBaiduLongitude.
 */
package cn.com.brinevik.mbank.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地图网点: one point (branch, ATM or shop) a web page hands to the native map
 * (SysClientJs.loadClientMap → GaoDeMapActivity, MapNavigator). Coordinates are text as the page
 * sends them; the _bd pair is the Baidu one, used for Baidu navigation.
 */
public class IntoMapMsgBean implements Parcelable {

	/**
	 * Android finds this by the static field name CREATOR. Because the Creator type is raw,
	 * createFromParcel returns Object and callers cast the result to IntoMapMsgBean.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		@Override
		public Object createFromParcel(Parcel in) {
			return new IntoMapMsgBean(in);
		}

		@Override
		public Object[] newArray(int size) {
			// Returns a typed IntoMapMsgBean array so that Parcel can fill arrays of these beans.
			return new IntoMapMsgBean[size];
		}
	};

	private String title;
	private String address;
	/** e.g. "1.2km" */
	private String distance;
	private String latitude;
	private String longitude;
	private String latitudeBd;
	private String longitudeBd;
	/** "0" bank, "1" ATM, other: floor */
	private String type;
	private String phoneNumber;

	public IntoMapMsgBean() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes. If a field is added, removed or moved in
	 * only one of the two methods, every later value shifts. For example, dropping title here
	 * would read the written address into title and the distance into address.
	 */
	public IntoMapMsgBean(Parcel in) {
		title = in.readString();
		address = in.readString();
		distance = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		latitudeBd = in.readString();
		longitudeBd = in.readString();
		type = in.readString();
		phoneNumber = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(address);
		dest.writeString(distance);
		dest.writeString(latitude);
		dest.writeString(longitude);
		dest.writeString(latitudeBd);
		dest.writeString(longitudeBd);
		dest.writeString(type);
		dest.writeString(phoneNumber);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitudeBd(String latitudeBd) {
		this.latitudeBd = latitudeBd;
	}

	public String getBaiduLatitude() {
		return latitudeBd;
	}

	public void setLongitudeBd(String longitudeBd) {
		this.longitudeBd = longitudeBd;
	}

	public String getBaiduLongitude() {
		return longitudeBd;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPhone() {
		return phoneNumber;
	}
}
