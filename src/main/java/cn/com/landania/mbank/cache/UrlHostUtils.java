/*
 * Records URLs with ThirdPageManager and shortens a URL's host to a domain name by matching it
 * against a fixed list of suffixes.
 */
package cn.com.landania.mbank.cache;

import android.net.Uri;
import android.text.TextUtils;

import cn.com.brinevik.mbank.bean.ThirdPageInfo;
import cn.com.brinevik.mbank.bean.ThirdPageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class UrlHostUtils {

	public static void addRecord(String urlString) {
		ThirdPageManager.getInstance().add(new ThirdPageInfo(urlString));
	}

    public static String extractDomain(String url)
    {  
		String host = Uri.parse(url).getHost();
		// A url without a host, such as a page key ("Acount_Root_URL"), is its own domain.
		if (host == null) {
			return url;
		}
		Pattern pattern = Pattern
			    .compile("[0-9a-zA-Z]+((\\.com.cn)|(\\.cn)|(\\.org)|(\\.net)|(\\.edu)|(\\.com))");
		Matcher matcher = pattern.matcher(host);
		List<String> result = new ArrayList<String>();
		while (matcher.find()) {
			result.clear();
			result.add(matcher.group());
		}
		// List.toString wraps the value in brackets, which the substring removes; with no match,
		// "[]" leaves an empty string and the full host is returned.
		String parsedHost = result.toString();
		parsedHost = parsedHost.substring(1, parsedHost.length()-1);
		if (!TextUtils.isEmpty(parsedHost)) {
			return parsedHost;
		}
		return host;
    }   
}
