package cn.com.brinevik.mbank.bean;

/**
 * 联系人电话: one phone number of a picked contact, with its kind as a label (手机号码, 住宅号码 …).
 */
public class ContactItem {

	private String number;
	private String label;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
