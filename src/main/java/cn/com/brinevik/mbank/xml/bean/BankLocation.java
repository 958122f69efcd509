package cn.com.brinevik.mbank.xml.bean;

/**
 * 银行机构: one branch or ATM of a location list reply (XmlParser.parseLocations), shown in the
 * branch / ATM lists and handed to the detail and map screens.
 */
public class BankLocation {

	/** 地址 */
	private String address;

	/** ATM类型 (银联ATM查询时为其功能 function) */
	private String atmType;

	/** 机构号 */
	private String bankId;

	/** 机构名称 */
	private String bankName;

	/** 电话 */
	private String bankTel;

	/** 机构类型 0/1/2 */
	private String bankType;

	/** 机构类型名称 (bank_type) 或 "未知" */
	private String bankTypeName;

	/** 距离 */
	private String distance;

	/** 经度 */
	private String posX;

	/** 纬度 */
	private String posY;

	/** 经营时间 */
	private String time;

	/** 乘车路线 */
	private String trafficRoute;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAtmType() {
		return atmType;
	}

	public void setAtmType(String atmType) {
		this.atmType = atmType;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankTel() {
		return bankTel;
	}

	public void setBankTel(String bankTel) {
		this.bankTel = bankTel;
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType;
	}

	public String getBankTypeName() {
		return bankTypeName;
	}

	public void setBankTypeName(String bankTypeName) {
		this.bankTypeName = bankTypeName;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getPosX() {
		return posX;
	}

	public void setPosX(String posX) {
		this.posX = posX;
	}

	public String getPosY() {
		return posY;
	}

	public void setPosY(String posY) {
		this.posY = posY;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTrafficRoute() {
		return trafficRoute;
	}

	public void setTrafficRoute(String trafficRoute) {
		this.trafficRoute = trafficRoute;
	}
}
