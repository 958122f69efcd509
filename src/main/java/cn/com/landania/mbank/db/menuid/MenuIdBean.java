package cn.com.landania.mbank.db.menuid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of table_menuid: a menu on the home quick-access grid, in grid order. menuMark1 holds
 * the row's extra information: "web" for menus added by the server sync (read as type), or the
 * text shown after the menu id on the grid (read as addInfo).
 */
public class MenuIdBean implements Parcelable {

	public static final Parcelable.Creator CREATOR = new MenuIdBeanCreator();

	private String menuId;
	private String menuMark1;
	private String menuMark2;

	public MenuIdBean() {
	}

	public MenuIdBean(Parcel in) {
		menuId = in.readString();
		menuMark1 = in.readString();
		menuMark2 = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(menuId);
		dest.writeString(menuMark1);
		dest.writeString(menuMark2);
	}

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getMenuMark1() {
		return menuMark1;
	}

	public void setMenuMark1(String menuMark1) {
		this.menuMark1 = menuMark1;
	}

	public void setMenuMark2(String menuMark2) {
		this.menuMark2 = menuMark2;
	}

	public String getType() {
		return menuMark1;
	}

	public void setType(String type) {
		this.menuMark1 = type;
	}

	public String getAddInfo() {
		return menuMark1;
	}

	public void setAddInfo(String addInfo) {
		this.menuMark1 = addInfo;
	}
}
