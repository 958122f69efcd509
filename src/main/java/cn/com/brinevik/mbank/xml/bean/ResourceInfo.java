package cn.com.brinevik.mbank.xml.bean;

/**
 * A downloadable resource package (guide zip, image) from resource_load: built from the server
 * list by ResourceLoader, stored as a row of table resource_load by ResourceDao. ResourceDao names
 * the columns res_id, res_type, res_url, res_size, res_sign, md5, state; the loaders call them id,
 * type, url, size, sign, md5, status. Both sets of accessors below share one set of fields.
 */
public class ResourceInfo {

	private String id;
	/** "guide" for the guide package */
	private String type;
	private String url;
	private long size;
	/** RSA signature over the other fields */
	private String sign;
	private String md5;
	/** "1" add, "2" update, "3" delete */
	private String status;
	/** download of this resource finished in the current run */
	private boolean loaded;

	public ResourceInfo() {
	}

	public ResourceInfo(String id, String type, String url, long size, String sign, String md5, String status) {
		this.id = id;
		this.type = type;
		this.url = url;
		this.size = size;
		this.sign = sign;
		this.md5 = md5;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public long getSize() {
		return size;
	}

	public String getSign() {
		return sign;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public String getStatus() {
		return status;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void setLoaded() {
		this.loaded = true;
	}

	// ResourceDao column names

	public String getResId() {
		return id;
	}

	public void setResId(String resId) {
		this.id = resId;
	}

	public String getResType() {
		return type;
	}

	public void setResType(String resType) {
		this.type = resType;
	}

	public String getResUrl() {
		return url;
	}

	public void setResUrl(String resUrl) {
		this.url = resUrl;
	}

	public long getResSize() {
		return size;
	}

	public void setResSize(long resSize) {
		this.size = resSize;
	}

	public String getResSign() {
		return sign;
	}

	public void setResSign(String resSign) {
		this.sign = resSign;
	}

	public String getState() {
		return status;
	}

	public void setState(String state) {
		this.status = state;
	}

	// Names used by the screens that show a downloaded image

	public String getDownloadUrl() {
		return url;
	}

	public String getFlag() {
		return status;
	}
}
