package cn.com.landania.mbank.activity.mobile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One city of the city lists (life circle, merchants, map): name, English/pinyin name, position,
 * id, the first letter it is sorted and indexed under, and the post id. Parcelable, so the city
 * picker can return the whole row (bundle key "CityInfo"); CityInfoCreator rebuilds it.
 */
public class CityInfo implements Parcelable {

	public static final Parcelable.Creator CREATOR = new CityInfoCreator();

	private String cityName;
	private String cityNameEn;
	private String posX;
	private String posY;
	private String cityId;
	private String firstWord;
	private String sortLetter;
	private String postId;

	public CityInfo() {
	}

	public CityInfo(String cityName, String cityNameEn, String posX, String posY, String cityId) {
		this.cityName = cityName;
		this.cityNameEn = cityNameEn;
		this.posX = posX;
		this.posY = posY;
		this.cityId = cityId;
	}

	/** Reads the fields in the order writeToParcel writes them. */
	CityInfo(Parcel in) {
		cityName = in.readString();
		cityNameEn = in.readString();
		posX = in.readString();
		posY = in.readString();
		cityId = in.readString();
		firstWord = in.readString();
		sortLetter = in.readString();
		postId = in.readString();
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	/** The city code that URLs carry (@cityCode) is the city id. */
	public String getCityCode() {
		return cityId;
	}

	public String getCityNameEn() {
		return cityNameEn;
	}

	/** The English name of the lists is the city's pinyin (e.g. "beijing"). */
	public String getCityPinyin() {
		return cityNameEn;
	}

	public String getPostId() {
		return postId;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}

	public void setFirstWord(String firstWord) {
		this.firstWord = firstWord;
	}

	/**
	 * The letter set by setSortLetter; before that, the upper-cased first letter of the first word
	 * (JSON lists) or English name (XML lists), or "#" when the row has neither.
	 */
	public String getSortLetter() {
		if (sortLetter != null && sortLetter.length() > 0) {
			return sortLetter;
		}
		String word = firstWord != null && firstWord.length() > 0 ? firstWord : cityNameEn;
		if (word == null || word.length() == 0) {
			return "#";
		}
		return word.substring(0, 1).toUpperCase();
	}

	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cityName);
		dest.writeString(cityNameEn);
		dest.writeString(posX);
		dest.writeString(posY);
		dest.writeString(cityId);
		dest.writeString(firstWord);
		dest.writeString(sortLetter);
		dest.writeString(postId);
	}
}
