package cn.com.brinevik.mbank.bean;

/**
 * 热门搜索: one hot search term (SPOT_NAME) with its description (SPOT_DESC). The name is shown in
 * the list and searched for when tapped.
 */
public class HotSearchItem {

	private String spotName;
	private String spotDesc;

	public void setSpotName(String spotName) {
		this.spotName = spotName;
	}

	public void setSpotDesc(String spotDesc) {
		this.spotDesc = spotDesc;
	}

	public String getName() {
		return spotName;
	}

	public String getKeyword() {
		return spotName;
	}
}
