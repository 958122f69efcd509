/*
 * Turns a JSON array of objects into a list of string maps, one map per object in array order.
 */
package cn.com.landania.mbank.msgcenter.weather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 把JSON数组解析成列表：每个对象一项，对象的每个键对应一个字符串值。
 */
public final class WeatherParser {

    public static List<HashMap<String, String>> parseList(String json) throws JSONException {
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        // Throws JSONException when the text is not a JSON array or an element is not an object.
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            HashMap<String, String> map = new HashMap<String, String>();
            // The key order of the source object is lost in the HashMap.
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Values that are not strings are stored as their text, for example a number or a
                // nested object's JSON.
                map.put(key, object.optString(key));
            }
            list.add(map);
        }
        return list;
    }
}
