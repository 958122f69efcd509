/*
 * Holds a reply's numeric code, message and parsed JSON object.
 */
package cn.com.brinevik.mbank.xml.bean;

import org.json.JSONObject;

/** JSON格式的返回体
 */
public final class JsonResponse {
	
	public int code=100001;
	
	public String message=null;
	
	public JSONObject jsonData=null;

}
