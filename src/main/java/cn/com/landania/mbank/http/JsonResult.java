package cn.com.landania.mbank.http;

import org.json.JSONObject;

/**
 * JSON结果
 *
 */
public final class JsonResult extends HttpResult {
    /**
     * JSON值
     */
    private JSONObject json = null;
	
    /**
     * 设置JSON
     * @param value - JSON
     */
	public final void setJson(JSONObject value) {
		json = value;
	}
	
	/**
	 * 获取JSON
	 * @return JSON
	 */
	public final JSONObject getJson() {
		return json;
	}

}
