/*
 * Turns server response text, mostly XML containing a result element and some JSON strings, into
 * beans, lists, maps, arrays and JSON strings for the app's screens. Most XML methods call
 * parseResultNode, which reads the text with dom4j and takes the first result element found
 * anywhere in the document. When asked, parseResultNode also rejects that element unless its
 * status child is "1". Values below the element are then read with getNodeText, which yields
 * trimmed text or an empty string. A few methods repeat the dom4j read themselves, and
 * parseUrlFromXml uses the javax DOM parser instead. All methods are static and this class keeps
 * no changing state, but parseMenuList and parseShopList also write into static setters on
 * MenuInitTask and ConfigBean.
 */
package cn.com.brinevik.mbank.xml.bean;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.mobile.CityInfo;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.startup.MenuInitTask;
import cn.com.brinevik.mbank.bean.AuthRequestBean;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * xml报文解析处理类
 */
public final class XmlParser
{
	/**
	 * Tag passed to every AppLog call in this class.
	 */
	private static String logTag = "XmlParse";

	/**
	 * Builds a two-level category list from result/types1List/type1. Each type1 becomes a
	 * KeyValueListBean with typeId as key and typeName as value, and its types2List/type2 children
	 * become EshopSubTypeBean items. Returns null when no result element is found; the status is
	 * not checked.
	 */
	public static List parseTypeList(String xmlResponse)
	{
		Node rootNode = parseResultNode(xmlResponse, false);
		if (rootNode == null)
		{
			return null;
		}
		List typeList = new ArrayList();
		List list1 = rootNode.selectNodes("types1List/type1");

		for (Iterator i1Iter = list1.iterator(); i1Iter.hasNext();)
		{
			Node node1 = (Node) i1Iter.next();
			KeyValueListBean type1 = new KeyValueListBean();
			// typeId, typeName, typeMinId and typeMinName must all exist: a missing one makes
			// selectSingleNode return null, and the getText call then throws NullPointerException
			// out of this method.
			type1.setKey(node1.selectSingleNode("typeId").getText());
			type1.setValue(node1.selectSingleNode("typeName").getText());
			List type2List = new ArrayList();
			List list2 = node1.selectNodes("types2List/type2");
			for (Iterator i2Iter = list2.iterator(); i2Iter.hasNext();)
			{
				Node node2 = (Node) i2Iter.next();
				EshopSubTypeBean type2 = new EshopSubTypeBean();
				type2.setTypeMinId(node2.selectSingleNode("typeMinId").getText());
				type2.setTypeMinName(node2.selectSingleNode("typeMinName").getText());
				type2List.add(type2);
			}
			type1.setItems(type2List);
			typeList.add(type1);

		}
		return typeList;

	}

	/**
	 * 解析报文，取到result节点中message的内容
	 *
	 * @param message
	 *            String 报文
	 * @return String 返回String类型
	 */

	public static String parseResultMessage(String message)
	{
		AppLog.info(logTag, "开始解析.");
		if (StringUtils.isBlank(message))
		{
			return null;
		}
		String resultStr = null;
		try
		{
			// Gets the bytes with the platform default charset and works like parseResultNode
			// without the status check, returning the trimmed message of the first result element.
			// Blank input, unparsable XML or no result element all give null. A result without a
			// message child gives an empty string.
			SAXReader reader = new SAXReader();
			Document document = null;
			try
			{
				document = reader.read(new ByteArrayInputStream(message.getBytes()));
			} catch (DocumentException e)
			{
				AppLog.error(logTag, "DocumentException：" + e);
				e.printStackTrace();
			}
			if (document == null)
				return null;
			List nodeList = document.selectNodes("//result");
			if (nodeList != null && nodeList.size() > 0)
			{
				Node node = (Node) nodeList.get(0);
				resultStr = getNodeText(node, "message");
				AppLog.error(logTag, "返回的消息是：" + resultStr);
			}
		} catch (Exception e)
		{
			AppLog.error(logTag, "报文返回不正确." + e.getMessage());
			resultStr = null;
		}
		return resultStr;
	}

	/**
	 * Returns a map with the keys status and message, each holding the trimmed child text or an
	 * empty string when the child is absent. Returns null when parseResultNode finds no result
	 * element. The status value is passed through, not judged.
	 */
	public static Map parseStatusMessage(String xmlStr)
	{
		Map map = null;
		try
		{
			// The map is only assigned to map once a result node exists, so callers see either
			// null or a map holding both keys.
			Map result = new HashMap();
			Node rootNode = parseResultNode(xmlStr, false);
			if (rootNode != null)
			{
				result.put("status", getNodeText(rootNode, "status"));
				result.put("message", getNodeText(rootNode, "message"));
				map = result;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		return map;
	}

	/**
	 * Returns the bookNum text under the first result, or an empty string when there is no result
	 * element or no bookNum child. Unlike getNodeText, this keeps surrounding whitespace, because
	 * getText is called directly.
	 */
	public static String parseBookNum(String xmlResponse)
	{
		String result = "";
		Node rootNode = parseResultNode(xmlResponse, false);
		if (rootNode == null)
		{
			AppLog.info(logTag, "parseNodeBookNum cpt_func_函数中 node为空，解析xml根节点出错");
			return result;
		}
		Node sendBookNum = rootNode.selectSingleNode("bookNum");
		if (sendBookNum != null)
		{
			result = sendBookNum.getText();
		} else
		{
			AppLog.info(logTag, "parseNodeBookNum cpt_func_函数中 bookNum获取为null");
		}

		AppLog.info(logTag, "parseNodeBookNum cpt_func_函数中 返回的bookNum：" + result);
		return result;
	}

	/**
	 * Returns a two-element array: index 0 is the code text and index 1 is the message text. Each
	 * slot stays an empty string when its child is missing or no result element is found; status
	 * is not checked here.
	 */
	public static String[] parseReserveResult(String xmlResponse)
	{
		String[] resultStr =
		{ "", "" };
		Node rootNode = parseResultNode(xmlResponse, false);
		if (rootNode == null)
		{
			AppLog.info(logTag, "parseReserveResult cpt_func_函数中 node为空，解析xml根节点出错");
			return resultStr;
		}
		Node code = rootNode.selectSingleNode("code");
		if (code != null)
		{
			resultStr[0] = code.getText();
		}

		Node sendResult = rootNode.selectSingleNode("message");
		if (sendResult != null)
		{
			resultStr[1] = sendResult.getText();
		}

		AppLog.info(logTag, "parseReserveResult cpt_func_ 解析好的预约提交结果是:" + resultStr);
		return resultStr;
	}

	/**
	 * Same shape as parseReserveResult: index 0 holds code and index 1 holds message, with empty
	 * strings where absent.
	 */
	public static String[] parseBigCashUndoResult(String xmlResponse)
	{
		String[] resultStr =
		{ "", "" };
		Node rootNode = parseResultNode(xmlResponse, false);
		if (rootNode == null)
		{
			AppLog.info(logTag, "parseBigCashUndoResult cpt_func_函数中 node为空，解析xml根节点出错");
			return resultStr;
		}
		Node code = rootNode.selectSingleNode("code");
		if (code != null)
		{
			resultStr[0] = code.getText();
			AppLog.info(logTag, "parseBigCashUndoResult cpt_func_ 解析的code为:" + resultStr[0] + ".[成功的code是AAAAAAA]");
		}

		Node sendResult = rootNode.selectSingleNode("message");
		if (sendResult != null)
		{
			resultStr[1] = sendResult.getText();
		} else
		{
			AppLog.info(logTag, "parseBigCashUndoResult cpt_func_函数中 resultStr获取为null");
		}

		AppLog.info(logTag, "parseBigCashUndoResult cpt_func_函数中 返回的resultStr：" + resultStr);
		return resultStr;
	}

	//查询是否可以预约网点
	public static String[] parseOrgCanReserve(String xmlResponse)
	{
		// Fills a four-element array in this order: 0 code, 1 message, 2 orgState, 3 bookNum; the
		// slots are filled in a different order from the indexes. Each slot stays an empty string
		// when its child or the result element is missing.
		String[] resultStr =
		{ "", "", "", "" };
		Node rootNode = parseResultNode(xmlResponse, false);
		if (rootNode == null)
		{
			AppLog.info(logTag, "parseBigCashUndoResult cpt_func_函数中 node为空，解析xml根节点出错");
			return resultStr;
		}
		Node code = rootNode.selectSingleNode("code");
		if (code != null)
		{
			resultStr[0] = code.getText();
			AppLog.info(logTag, "parseBigCashUndoResult cpt_func_ 解析的code为:" + resultStr[0] + ".[成功的code是AAAAAAA]");
		}
		Node orgState = rootNode.selectSingleNode("orgState");
		if (orgState != null)
		{
			resultStr[2] = orgState.getText();
			AppLog.info(logTag, "parseOrgCanReserve cpt_func_ 解析成功的orgState为:" + resultStr[2]);
		}
		Node bookNums = rootNode.selectSingleNode("bookNum");
		if (bookNums != null)
		{
			resultStr[3] = bookNums.getText();

			AppLog.info(logTag, "parseOrgCanReserve cpt_func_ 解析的bookNum为:" + resultStr[3]);
		}
		Node sendResult = rootNode.selectSingleNode("message");
		if (sendResult != null)
		{
			resultStr[1] = sendResult.getText();

			AppLog.info(logTag, "parseOrgCanReserve cpt_func_ msg:" + resultStr[1]);
		}

		AppLog.info(logTag, "parseBigCashUndoResult cpt_func_函数中 返回的resultStr：" + resultStr);
		return resultStr;
	}

	/**
	 * 解析业务导航获得城市列表
	 *
	 * @param xmlResponse
	 * @return 返回封装的业务信息数据
	 */
	@SuppressWarnings("unchecked")
	public static String parseBusinessCities(String xmlResponse)
	{
		// Builds a JSON array string of cities from result/citysList/citys. Each city object holds
		// cityName and busi1List, where busi1List is itself a serialized JSON array string; each
		// first-level business holds busi2List the same way, so readers must parse these nested
		// strings again. Shape: {"cityName":"X","busi1List":"[{\"businessName\":...}]"}. Returns
		// null only when no result element is found.
		Node rootNode = parseResultNode(xmlResponse, false);  // 业务导航报文根节点
		if (rootNode == null)
		{
			return null;
		}
		JSONArray cityInfos = new JSONArray();
		// 待解析的城市列表
		List toParseCitys = rootNode.selectNodes("citysList/citys");
		for (Iterator it = toParseCitys.iterator(); it.hasNext();)
		{
			Node node = (Node) it.next();
			// Logs the total number of city nodes on every pass; it does not affect the result.
			int size = toParseCitys.size();
			AppLog.debug(logTag, size + "");
			// The try covers a single city, so a JSONException drops only that city and the loop
			// continues. A missing child such as cityName or imgUrl throws NullPointerException,
			// which is not caught here and leaves the method.
			try
			{
				// 当前要解析的城市
				JSONObject cityInfo = new JSONObject();
				cityInfo.put("cityName", node.selectSingleNode("cityName").getText().toString());

				List toParseBusi1s = node.selectNodes("busi1List/busi1");
				JSONArray busi1s = new JSONArray();
				for (Iterator itBusi = toParseBusi1s.iterator(); itBusi.hasNext();)
				{
					Node busiNode = (Node) itBusi.next();
					// 当前要解析的一级业务
					JSONObject busi1 = new JSONObject();
					busi1.put("businessName", busiNode.selectSingleNode("businessName").getText().toString());
					busi1.put("imgUrl", busiNode.selectSingleNode("imgUrl").getText().toString());
					busi1.put("businessKey", busiNode.selectSingleNode("businessKey").getText());
					busi1.put("businessUrl", busiNode.selectSingleNode("businessUrl").getText());
					Node busi2List = busiNode.selectSingleNode("busi2List");
					//没有二级业务
					if (busi2List == null)
					{
						// An empty string marks a business with no busi2List element. A busi2List
						// element with no busi2 children gives the string "[]" instead.
						busi1.put("busi2List", "");
					} else
					{
						// 二级业务列表
						JSONArray busi2s = new JSONArray();
						List toParseBusi2s = busi2List.selectNodes("busi2");

						// 待解析的二级
						for (Iterator itBusi2 = toParseBusi2s.iterator(); itBusi2.hasNext();)
						{
							Node busi2Node = (Node) itBusi2.next();
							JSONObject busi2 = new JSONObject();
							busi2.put("businessSecondName",
									busi2Node.selectSingleNode("businessSecondName").getText().toString());

							busi2.put("businessSecondKey", busi2Node.selectSingleNode("businessSecondKey")
									.getText());
							busi2.put("imgUrl", busi2Node.selectSingleNode("imgUrl").getText().toString());
							busi2.put("businessSecondUrl", busi2Node.selectSingleNode("businessSecondUrl")
									.getText().toString());
							// businessSecondKey is put a second time with the same value;
							// JSONObject.put replaces the earlier entry, so the object holds that
							// key once.
							busi2.put("businessSecondKey", busi2Node.selectSingleNode("businessSecondKey")
									.getText());
							busi2s.put(busi2);
						}
						// 设置二级业务
						busi1.put("busi2List", busi2s.toString());
					}
					// 一级
					busi1s.put(busi1);
				}
				// 设置一级业务
				cityInfo.put("busi1List", busi1s.toString());
				// 设置一个城市
				cityInfos.put(cityInfo);

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		// A result with no citys entries gives "[]".
		String json = cityInfos.toString();
		AppLog.debug(logTag, "解析出来的数据" + json);
		return json;
	}

	/**
	 * 解析返回的城市信息
	 *
	 * @param message
	 */
	@SuppressWarnings("unchecked")
	public static List parseCityInfos(String message)
	{
		// Reads result/citys/data entries into CityInfo objects with name, English name, posX,
		// posY and cityId. Returns null without a result element and an empty list when there are
		// no data entries. All five children are required, or NullPointerException leaves the
		// method.
		Node rootNode = parseResultNode(message, false); // 报文根节点
		if (rootNode == null)
		{
			return null;
		}
		// 城市列表
		List cityInfos = new ArrayList();

		// 待解析的城市列表
		List citys = rootNode.selectNodes("citys/data");
		for (Iterator it = citys.iterator(); it.hasNext();)
		{
			Node node = (Node) it.next();
			String cityName = node.selectSingleNode("cityName").getText();
			String cityNameEn = node.selectSingleNode("cityNameEn").getText();
			String posX = node.selectSingleNode("posX").getText();
			String posY = node.selectSingleNode("posY").getText();
			String cityId = node.selectSingleNode("cityId").getText();
			AppLog.debug(logTag, "解析城市  name:" + cityName + "nameEn:" + cityNameEn + "posX:" + posX + "  posY:"
					+ posY);
			cityInfos.add(new CityInfo(cityName, cityNameEn, posX, posY, cityId));
		}
		return cityInfos;
	}

	/**
	 * 解析地图首页返回城市列表
	 *
	 * @param strJsonObj
	 * @return
	 */
	public static List parseCityListJson(String strJsonObj)
	{

		// Parses a JSON object whose list array holds INTE_CITY, INTE_CITY_NAME and firstWord for
		// each city. Any JSONException stops the loop and returns the cities read so far, so a bad
		// third entry leaves two beans. Text that is not a JSON object, or that has no list array,
		// returns an empty list.
		List cityList = new ArrayList();
		JSONObject cityInfo = null;
		try
		{
			JSONObject jsonObject = new JSONObject(strJsonObj);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			int lenght = jsonArray.length();
			for (int i = 0; i < lenght; i++)
			{
				cityInfo = jsonArray.getJSONObject(i);
				CityInfo bean = new CityInfo();
				bean.setCityId(cityInfo.getString("INTE_CITY"));
				bean.setCityName(cityInfo.getString("INTE_CITY_NAME"));
				bean.setFirstWord(cityInfo.getString("firstWord"));
				cityList.add(bean);
			}

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return cityList;
	}

	/**
	 * 解析返回的城市名
	 *
	 * @param strJsonObj
	 * @return
	 */
	public static String parseCityName(String strJsonObj)
	{

		// Returns the city string of a JSON object, or an empty string when the text is not JSON
		// or has no city key.
		String city = "";
		try
		{
			JSONObject jsonObject = new JSONObject(strJsonObj);
			city = jsonObject.getString("city");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return city;
	}

	/**
	 * 解析手机报文返回的主菜单信息列表
	 *
	 * @param xmlResponse
	 *            报文
	 * @return 功能主菜单列表
	 */
	public static List parseMenuList(String xmlResponse)
	{
		// menuList stays null only for the early return. Once the result is accepted it is a list,
		// empty when there is no menuList element or it has no menu children.
		List menuList = null;
		// checkStatus is true, so any status other than "1" returns null before
		// MenuInitTask.setTimeStamp is reached, leaving the stored timestamp as it was.
		Node rootNode = parseResultNode(xmlResponse, true);
		if (rootNode == null)//node返回错误
		{
			AppLog.info(logTag, "节点为空...");
			return menuList;
		}
		Node mlNode = rootNode.selectSingleNode("menuList");
		menuList = new ArrayList();
		if (mlNode != null)
		{
			List nodeList = mlNode.selectNodes("menu");

			for (int i = 0; i < nodeList.size(); i++)
			{
				MenuBean menu = new MenuBean();
				String menuId = getNodeText(((Node) nodeList.get(i)), "menuId");
				menu.setMenuId(menuId);
				menu.setMenuName(getNodeText((Node) nodeList.get(i), "menuName"));
				// An absent or empty menuStus counts as disabled; otherwise any number above zero
				// enables the menu, so "0" is off and "2" is on. Non-numeric text throws
				// NumberFormatException, which is not caught here.
				boolean enabled = getNodeText((Node) nodeList.get(i), "menuStus").equals("") ? false
						: Integer.parseInt(getNodeText((Node) nodeList.get(i), "menuStus")) > 0;
				menu.setEnabled(enabled);
				menu.setMenuDesc(getNodeText((Node) nodeList.get(i), "menuDesc"));
				menu.setImgName(getNodeText((Node) nodeList.get(i), "imgName"));
				// An empty imgSize becomes 0; otherwise Long.parseLong is used, which throws on
				// non-numeric text.
				menu.setImgSize(getNodeText((Node) nodeList.get(i), "imgSize").equals("") ? 0
						: Long.parseLong(getNodeText((Node) nodeList.get(i), "imgSize")));
				menu.setAreaNum(getNodeText((Node) nodeList.get(i), "areaNum"));
				// An empty urlType becomes 0; otherwise Short.parseShort accepts -32768 to 32767
				// and throws on anything else.
				menu.setUrlType(getNodeText((Node) nodeList.get(i), "urlType").equals("") ? 0 : Short
						.parseShort(getNodeText((Node) nodeList.get(i), "urlType")));
				menu.setMenuUrl(getNodeText((Node) nodeList.get(i), "menuUrl"));
				menu.setMenuUrlSign(getNodeText((Node) nodeList.get(i), "menuUrlSign"));
				// loginFlag follows the same rule as menuStus: empty is false and a number above
				// zero is true.
				menu.setLoginRequired(getNodeText((Node) nodeList.get(i), "loginFlag").equals("") ? false
						: Integer.parseInt(getNodeText((Node) nodeList.get(i), "loginFlag")) > 0);
				menu.setMenuParent(getNodeText((Node) nodeList.get(i), "menuParent"));

				// An empty menuSort defaults to 99, not 0, so menus without a sort value get 99.
				menu.setMenuSort(getNodeText((Node) nodeList.get(i), "menuSort").equals("") ? 99 : Short
						.parseShort(getNodeText((Node) nodeList.get(i), "menuSort")));
				menu.setVerStatus(getNodeText((Node) nodeList.get(i), "verStus"));

				// titleFlag uses the same empty-is-false, above-zero-is-true rule.
				boolean display = getNodeText((Node) nodeList.get(i), "titleFlag").equals("") ? false : Integer
						.parseInt(getNodeText((Node) nodeList.get(i), "titleFlag")) > 0;
				menu.setTitleFlag(display);
				menu.setMenuMark1(getNodeText((Node) nodeList.get(i), "menuMark1"));
				menu.setMenuMark2(getNodeText((Node) nodeList.get(i), "menuMark2"));
				menu.setMenuMark3(getNodeText((Node) nodeList.get(i), "menuMark3"));
				menu.setUrlParam(getNodeText((Node) nodeList.get(i), "urlParam"));
				menu.setModIdAndroid(getNodeText((Node) nodeList.get(i), "modIdAndroid"));
				// Every parsed menu starts visible; no response field sets this.
				menu.setHidden(false);
				menu.setBadgeId(getNodeText((Node) nodeList.get(i), "badgeId"));
				menu.setBadgeStatus(getNodeText((Node) nodeList.get(i), "badgeStus"));
				menu.setMenuFuncShort(getNodeText((Node) nodeList.get(i), "menuFuncShort"));
				menu.setMenuFuncSearch(getNodeText((Node) nodeList.get(i), "menuFuncSearch"));
				// 自定义菜单
				menu.setCustomMenuFlag(getNodeText((Node) nodeList.get(i), "customMenuFlag"));
				menu.setCustomMenuSort(getNodeText((Node) nodeList.get(i), "customMenuSort"));
				// 快捷菜单同步: 操作类型及排序位置 (MenuInitTask.syncMenus)
				menu.setOperation(getNodeText((Node) nodeList.get(i), "operation"));
				menu.setSortOrder(getNodeText((Node) nodeList.get(i), "sortOrder"));
				menuList.add(menu);
			}
		}
		// Runs after the loop whenever status was "1", even with no menus. It stores the result's
		// updateTime, or an empty string when absent, as MenuInitTask's static timestamp.
		MenuInitTask.setTimeStamp(getNodeText(rootNode, "updateTime"));
		return menuList;
	}

	/**
	 * 解析商户城市列表。
	 *
	 * @param xmlResponse
	 * @return
	 */
	public static List parseMerchCityList(String xmlResponse)
	{
		// Reads result/merchCity/data into CityInfo objects with null positions; status is not
		// checked. cityName, cityNameEn and cityId must all be present, or NullPointerException
		// leaves the method.
		Node rootNode = parseResultNode(xmlResponse, false);  // 报文根节点
		if (rootNode == null)
		{
			return null;
		}
		// 城市列表
		List cityInfos = new ArrayList();

		// 待解析的城市列表
		List citys = rootNode.selectNodes("merchCity/data");
		for (Iterator it = citys.iterator(); it.hasNext();)
		{
			Node node = (Node) it.next();
			String cityName = node.selectSingleNode("cityName").getText();
			String cityNameEn = node.selectSingleNode("cityNameEn").getText();
			String cityId = node.selectSingleNode("cityId").getText();
			cityInfos.add(new CityInfo(cityName, cityNameEn, null, null, cityId));
		}
		return cityInfos;
	}

	/**
	 * 解析手机报文url报文
	 * 报文内容：
	 * <root><url><![CDATA[http://203.0.113.10/mbankcust/basic/menuPara.jsp?param=Menu]]></url></root>
	 *
	 * @param xmlResponse
	 *            报文
	 * @return url内容
	 */
	public static String parseUrlFromXml(String xmlResponse)
	{
		String url = "";
		org.w3c.dom.Document mbankDoc = null;
		// Cuts off everything up to and including the last "?>", so a leading XML declaration is
		// dropped. For "<?xml version="1.0"?><root>..." the text from start + 2 begins at <root>.
		// With no "?>" present, lastIndexOf gives -1 and the whole string is kept.
		int start = xmlResponse.lastIndexOf("?>");
		xmlResponse = xmlResponse.substring(start < 0 ? 0 : start + 2);
		// This method uses the javax DOM parser rather than dom4j, so its nodes are org.w3c.dom
		// types.
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try
		{
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		}
		try
		{
			mbankDoc = builder.parse(new ByteArrayInputStream(xmlResponse.getBytes()));
		} catch (SAXException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		// Takes the first root element and the first child of its first url element. getNodeValue
		// returns that child's text, which for the documented shape is the CDATA section holding
		// the url.
		Element rootElement = (Element) mbankDoc.getElementsByTagName("root").item(0);
		url = rootElement.getElementsByTagName("url").item(0).getFirstChild().getNodeValue();
		return url;
	}

	/**
	 * 返回result节点的updateTime
	 *
	 * @param message
	 *            String 报文
	 * @return 返回 timestamp 字段
	 */
	public static String parseUpdateTimeOrNull(String message)
	{
		// Returns null when no result element is found. Otherwise it returns the trimmed
		// updateTime, or an empty string when the result has no updateTime child. Status is not
		// checked.
		Node resultNode = parseResultNode(message, false);
		if (resultNode == null)
			return null;
		return getNodeText(resultNode, "updateTime");

	}

	/**
	 * 解析客户端主菜单信息，返回主菜单信息列表
	 *
	 * @param jsonStr
	 *            json字符串
	 * @return 主菜单列表
	 */
	public static List parseMainMenuList(String jsonStr)
	{
		// Always returns a list: empty for null or empty input, and otherwise holding each entry
		// parsed before the first JSONException. Every key read below must exist with a matching
		// type, because getString and getInt throw on a missing key, which ends the loop at that
		// entry.
		List menuBeanList = new ArrayList();
		if (!TextUtils.isEmpty(jsonStr))
		{
			JSONArray jsonArray = null;
			JSONObject jsonObject = null;
			try
			{
				jsonArray = new JSONArray(jsonStr);

				for (int i = 0; i < jsonArray.length(); i++)
				{
					AuthRequestBean menuBean = new AuthRequestBean();
					jsonObject = jsonArray.getJSONObject(i);
					menuBean.menuId = jsonObject.getString("MK_ID");
					// 广告栏推广项打开时用的页面键, 与营销弹框相同
					menuBean.actionKey = "marketingGuanggaoUrl";
					menuBean.setName(jsonObject.getString("MK_NAME"));
					menuBean.type = jsonObject.getString("MK_TYPE");
					menuBean.url = jsonObject.getString("MK_URL");
					menuBean.params = jsonObject.getString("URL_PARAM");
					// Flags here, in TITLE_FLAG and in NEED_REQ are true only for the number 1; 0,
					// 2 or any other value gives false.
					menuBean.needLogin = jsonObject.getInt("LOGIN_FLAG") == 1;
					menuBean.setImgName(jsonObject.getString("IMG_NAME"));
					menuBean.setImgSize(jsonObject.getString("IMG_SIZE"));
					menuBean.setImgUrl(jsonObject.getString("imgUrl"));
					menuBean.setSort(jsonObject.getInt("MK_SORT"));
					menuBean.setVerStatus(jsonObject.getString("verStus"));
					menuBean.titleFlag = jsonObject.getInt("TITLE_FLAG") == 1;
					menuBean.titleName = jsonObject.getString("TITLE_NAME");
					menuBean.needReq = jsonObject.getInt("NEED_REQ") == 1;
					menuBean.reqUrl = jsonObject.getString("REQ_URL");
					menuBean.reqParam = jsonObject.getString("REQ_PARAM");
					menuBean.paramList = jsonObject.getString("PARAM_LIST");
					menuBean.setSign(jsonObject.getString("sign"));
					menuBean.setOldParam(jsonObject.getString("OLD_PARAM"));
					menuBeanList.add(menuBean);
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return menuBeanList;
	}

	/**
	 * 解析客户端主菜单信息，返回主菜单信息
	 *
	 * @param jsonStr
	 *            json字符串
	 * @return 主菜单
	 */
	public static AuthRequestBean parseMainMenuItem(String jsonStr)
	{
		// Reads one menu from the message object of the JSON text and gives it the fixed menuId
		// set below. Any JSONException makes the method return null rather than a half-filled
		// bean. That covers bad text, a missing message object and a missing key.
		AuthRequestBean menuBean = new AuthRequestBean();
		JSONObject jsonObject = null;
		JSONObject messageObject = null;
		try
		{
			jsonObject = new JSONObject(jsonStr);
			messageObject = jsonObject.getJSONObject("message");
			menuBean.menuId = "TEHUISHANGHU";
			menuBean.setName(messageObject.getString("MK_NAME"));
			menuBean.type = messageObject.getString("MK_TYPE");
			menuBean.url = messageObject.getString("MK_URL");
			menuBean.params = messageObject.getString("URL_PARAM");
			menuBean.needLogin = messageObject.getInt("LOGIN_FLAG") == 1;
			menuBean.setVerStatus(messageObject.getString("verStus"));
			menuBean.titleFlag = messageObject.getInt("TITLE_FLAG") == 1;
			menuBean.titleName = messageObject.getString("TITLE_NAME");
			menuBean.needReq = messageObject.getInt("NEED_REQ") == 1;
			menuBean.reqUrl = messageObject.getString("REQ_URL");
			menuBean.reqParam = messageObject.getString("REQ_PARAM");
			menuBean.paramList = messageObject.getString("PARAM_LIST");
			menuBean.setOldParam(messageObject.getString("OLD_PARAM"));
		} catch (JSONException e)
		{
			e.printStackTrace();
			menuBean = null;
		}

		return menuBean;
	}

	/**
	 * 格式化距离数字
	 * 参数buf的格式：<distance>1161.9187608896534</distance>
	 *
	 * @param buf
	 * @return
	 */
	private static String formatDistance(String buf)
	{
		// Distances above 2000 are shown in kilometres with two decimals; others are shown as
		// whole metres with the fraction cut off. So 2500 gives 距离：2.50公里, 1161.9187608896534
		// gives 距离：1161米, and exactly 2000 gives 距离：2000米. Text that is not a number, including an
		// empty string, leaves temp empty, so the method returns an empty string.
		StringBuffer temp = new StringBuffer();
		try
		{
			double dis = Double.parseDouble(buf);
			if (dis > 2000)
			{
				// 0.00格式化返回两位小数并四舍五入，如1000.01
				DecimalFormat df = new DecimalFormat("0.00");
				buf = df.format(dis / 1000);
				temp.append("距离：").append(buf).append("公里");
			} else
			{
				temp.append("距离：").append((int) dis).append("米");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		buf = temp.toString();
		return buf;
	}

	/**
	 * 将字符串类型转换为int，若出错返回0
	 *
	 * @param str
	 * @return 若出错返回0，否则返回int类型的转换数字
	 */
	private static int parseIntOrZero(String str)
	{
		// Any failure yields 0, including null, an empty string or a value beyond int range: "12"
		// gives 12, "" gives 0, "3000000000" gives 0.
		int i = 0;
		try
		{
			i = Integer.parseInt(str);
		} catch (Exception e)
		{
		}
		return i;
	}

	/**
	 * <mesg>
	 * <busiId></busiId>
	 * <busiText></busiText>
	 * </mesg>
	 *
	 * @param message
	 * @return
	 */
	private static List selectMesgNodes(String message)
	{
		// Returns every mesg element in the document, at any depth, with no result or status
		// check. Blank input, unparsable XML or no mesg elements give null, so a non-null result
		// is never empty.
		AppLog.info(logTag, "开始解析.");
		if (StringUtils.isBlank(message))
			return null;
		List nodeList = null;
		try
		{
			SAXReader reader = new SAXReader();
			Document document = null;
			try
			{
				document = reader.read(new ByteArrayInputStream(message.getBytes()));
			} catch (DocumentException e)
			{
				e.printStackTrace();
			}
			if (document == null)
				return null;
			List nodes = document.selectNodes("//mesg");
			if (nodes != null && nodes.size() > 0)
			{
				nodeList = nodes;
			}
		} catch (Exception e)
		{

			AppLog.error(logTag, "报文返回不正确." + e.getMessage());
		}
		return nodeList;
	}

	/**
	 * 解析费率信息
	 *
	 * @param xmlMessage
	 * @return
	 */
	public static ChargeMessage parseL1Prices(String xmlMessage)
	{
		// Returns null unless status is "1". Each pricList/l1Pric entry adds a ChargeType with
		// pricL1Id and pricL1Name to the message's type list; both children are required.
		Node rootNode = parseResultNode(xmlMessage, true);
		if (rootNode == null)
			return null;
		ChargeMessage pricMesg = new ChargeMessage();
		for (Iterator i = rootNode.selectNodes("pricList/l1Pric").iterator(); i.hasNext();)
		{
			Node node = (Node) i.next();
			ChargeType chargeType = new ChargeType();
			chargeType.setId(node.selectSingleNode("pricL1Id").getText());
			chargeType.setName(node.selectSingleNode("pricL1Name").getText());
			pricMesg.getTypes().add(chargeType);
		}
		AppLog.info(logTag, pricMesg.toString());
		return pricMesg;

	}

	/**
	 * 解析银行机构
	 *
	 * @param xmlMessage
	 *            报文
	 * @return 银行机构列表
	 */
	public static LocationResult parseLocations(String xmlMessage, Activity activity)
	{
		// Returns null when status is not "1" or when there is no location entry, so a
		// LocationResult is only built when at least one location exists. Paging fields go through
		// parseIntOrZero, so missing or non-numeric pageNo, totalCount or totalPageCount become 0.
		Node rootNode = parseResultNode(xmlMessage, true);
		if (rootNode == null)
			return null;
		LocationResult temp = null;
		List list = rootNode.selectNodes("locationList/location");
		if (list == null || list.size() <= 0)
			return null;
		temp = new LocationResult();
		temp.setPageNo(parseIntOrZero(getNodeText(rootNode, "pageNo")));
		temp.setTotalCount(parseIntOrZero(getNodeText(rootNode, "totalCount")));
		temp.setTotalPageCount(parseIntOrZero(getNodeText(rootNode, "totalPageCount")));
		//该参数表明当前是取哪种服务下的数据
		String active = getNodeText(rootNode, "active");
		// 解析的银行机构节点
		Node itemNode = null;
		// 机构
		BankLocation location = null;
		for (Iterator i = list.iterator(); i.hasNext();)
		{
			itemNode = (Node) i.next();
			location = new BankLocation();

			location.setAddress(getNodeText(itemNode, "address"));
			// active decides where atmType comes from. For act1002 the function child is stored;
			// for every other value, including an empty one, the atmType child is stored.
			if (active.equals("act1002"))
			{
				location.setAtmType(getNodeText(itemNode, "function"));
			} else
			{
				location.setAtmType(getNodeText(itemNode, "atmType"));
			}
			location.setBankId(getNodeText(itemNode, "bankId"));
			location.setBankName(getNodeText(itemNode, "bankName"));
			location.setBankTel(getNodeText(itemNode, "bankTel"));
			// bankType 0, 1 or 2 picks that index of the bank_type string array from the
			// Activity's resources. Any other value, including a missing one, keeps 未知. The raw
			// code is also stored separately by setBankType below.
			String type = getNodeText(itemNode, "bankType");
			String typeName = "未知";
			if (type.equals("0"))
			{
				typeName = activity.getResources().getStringArray(R.array.bank_type)[0];
			} else if (type.equals("1"))
			{
				typeName = activity.getResources().getStringArray(R.array.bank_type)[1];
			} else if (type.equals("2"))
			{
				typeName = activity.getResources().getStringArray(R.array.bank_type)[2];
			}
			location.setBankTypeName(typeName);
			// A missing or non-numeric distance becomes an empty string through formatDistance.
			location.setDistance(formatDistance(getNodeText(itemNode, "distance")));
			location.setBankType(getNodeText(itemNode, "bankType"));
			location.setPosX(getNodeText(itemNode, "posX"));
			location.setPosY(getNodeText(itemNode, "posY"));
			//经营时间 
			location.setTime(getNodeText(itemNode, "time"));
			//乘车路线
			location.setTrafficRoute(getNodeText(itemNode, "traficRoute"));
			temp.getLocations().add(location);
		}
		return temp;
	}

	/**
	 * 取到指定元素的值
	 *
	 * @param node
	 *            Node 节点元素
	 * @param key
	 *            String 节点key
	 * @return String 返回 String
	 */
	public static String getNodeText(Node node, String key)
	{
		// key is an XPath relative to node, so it may be a path such as prodDate/date; the first
		// match's text is trimmed. A missing match gives an empty string, but a null node throws
		// NullPointerException, so callers must pass an existing node.
		Node n = node.selectSingleNode(key);
		return (n == null ? "" : n.getText().trim());
	}

	/**
	 * 解析国家、地区、城市、银行机构列表。
	 *
	 * @param xmlMessage
	 *            String 服务器端返回的报文
	 * @param nameMode
	 *            int 名字模式：1国家，2地区，3城市，4银行
	 * @return List 返回列表
	 */
	public static ArrayList parseNameList(String xmlMessage, int nameMode)
	{
		// Requires status "1". nameMode 1 to 4 selects the countries, provices, citys or banks
		// list. Each name is URL-decoded as UTF-8, so "+" becomes a space and percent escapes
		// become characters. A mode with no matching entries returns null, while any other mode
		// number returns an empty list.
		Node rootNode = parseResultNode(xmlMessage, true); //获取报文根节点
		if (rootNode == null)
			return null;
		ArrayList nameList = new ArrayList();
		List list;
		String nodePath = "";
		String value;
		switch (nameMode)
		{
		case 1:
			nodePath = "countries/data/countryName";
			list = rootNode.selectNodes(nodePath);
			if (list == null || list.size() <= 0)
			{
				return null;
			}
			for (Iterator it = list.iterator(); it.hasNext();)
			{
				Node node = (Node) it.next();
				value = node.getText();  // 取得节点文本
				// UTF-8 is always supported, so the catch below only logs. A malformed percent
				// escape throws IllegalArgumentException, which is not caught.
				try
				{
					// 将数据解码
					value = URLDecoder.decode(value, "UTF-8");
					nameList.add(value);
				} catch (UnsupportedEncodingException e)
				{
					AppLog.error(logTag, "解码国家列表异常" + e);
				}
			}
			break;
		case 2:
			nodePath = "provices/data/proviceName";
			list = rootNode.selectNodes(nodePath);
			if (list == null || list.size() <= 0)
			{
				return null;
			}
			for (Iterator it = list.iterator(); it.hasNext();)
			{
				Node node = (Node) it.next();
				value = node.getText();  // 取得节点文本
				try
				{
					// 将数据解码
					value = URLDecoder.decode(value, "UTF-8");
					nameList.add(value);
				} catch (UnsupportedEncodingException e)
				{
					AppLog.error(logTag, "解码地区列表异常" + e);
				}
			}
			break;
		case 3:
			nodePath = "citys/data/cityName";
			list = rootNode.selectNodes(nodePath);
			if (list == null || list.size() <= 0)
			{
				return null;
			}
			for (Iterator it = list.iterator(); it.hasNext();)
			{
				Node node = (Node) it.next();
				value = node.getText();  // 取得节点文本
				try
				{
					// 将数据解码
					value = URLDecoder.decode(value, "UTF-8");
					nameList.add(value);
				} catch (UnsupportedEncodingException e)
				{
					AppLog.error(logTag, "解码城市列表异常" + e);
				}
			}
			break;
		case 4:
			nodePath = "banks/data/bankName";
			list = rootNode.selectNodes(nodePath);
			if (list == null || list.size() <= 0)
			{
				return null;
			}
			for (Iterator it = list.iterator(); it.hasNext();)
			{
				Node node = (Node) it.next();
				value = node.getText();  // 取得节点文本
				try
				{
					// 将数据解码
					value = URLDecoder.decode(value, "UTF-8");
					nameList.add(value);
				} catch (UnsupportedEncodingException e)
				{
					AppLog.error(logTag, "解码城市列表异常" + e);
				}
			}
			break;
		default:
			break;
		}
		AppLog.info(logTag, "xmlParse的解析结果为" + nameList.toString());
		return nameList;
	}

	/**
	 * 解析报文获取result根节点
	 *
	 * @param message
	 *            报文
	 * @param checkStatus
	 *            检查 status status为1返回所需结点，否则返回空。
	 *
	 * @return
	 */
	public static Node parseResultNode(String message, boolean checkStatus)
	{
		// Gets the bytes with the platform default charset and reads them with dom4j; blank input,
		// a DocumentException or any other exception gives null. //result matches result elements
		// at any depth, and only the first in document order is used. With checkStatus true, a
		// result whose trimmed status is not exactly "1" is rejected: " 1 " passes, but "01" or a
		// missing status does not.
		AppLog.info(logTag, "开始解析.");
		if (StringUtils.isBlank(message))
			return null;
		Node node = null;
		try
		{
			SAXReader reader = new SAXReader();
			Document document = null;
			try
			{
				document = reader.read(new ByteArrayInputStream(message.getBytes()));
			} catch (DocumentException e)
			{
				e.printStackTrace();
			}
			// reader.read failures are swallowed above, so a null document here is the parse-error
			// path.
			if (document == null)
				return null;
			List nodeList = document.selectNodes("//result");
			if (nodeList != null && nodeList.size() > 0)
			{
				node = (Node) nodeList.get(0);
				if (checkStatus && !"1".equals(getNodeText(node, "status")))
					return null;
			}
		} catch (Exception e)
		{
			AppLog.error(logTag, "报文返回不正确." + e.getMessage());
			node = null;
		}
		return node;
	}

	/**
	 * Stores each node's rate under rateType followed by prodCode: tongz plus CFB2MN0110101309
	 * gives the key tongzCFB2MN0110101309 with the value 0.50000. A repeated key keeps the last
	 * rate read, and values are raw untrimmed text. Each node needs both prodCode and rate, or
	 * NullPointerException is thrown.
	 */
	private static void fillRates(HashMap rates, List nodes, String rateType)
	{
		for (Iterator i = nodes.iterator(); i.hasNext();)
		{
			Node itemNode = (Node) i.next();
			String scende = itemNode.selectSingleNode("prodCode").getText();
			String value = itemNode.selectSingleNode("rate").getText();
			rates.put(rateType + scende, value);
		}
	}

	/**
	 * 解析短信通知提醒费用
	 *
	 * @param xmlMessage
	 *            xml报文
	 * @return
	 */
	public static ChargeType parseMesg(String xmlMessage)
	{
		// Requires status "1" and a content element with mesgId, mesgName and mesgText. A missing
		// one throws NullPointerException, since getText is called on the selectSingleNode result
		// directly.
		Node rootNode = parseResultNode(xmlMessage, true);
		if (rootNode == null)
			return null;
		ChargeType chargeType = new ChargeType();
		chargeType.setId(rootNode.selectSingleNode("content/mesgId").getText());
		chargeType.setName(rootNode.selectSingleNode("content/mesgName").getText());
		chargeType.setContent(rootNode.selectSingleNode("content/mesgText").getText());
		AppLog.info(logTag, chargeType.toString());
		return chargeType;
	}

	/**
	 * 解析第2级的费率信息列表
	 *
	 * @param xmlMessage
	 * @return
	 */
	public static ChargeMessage parseL2Prices(String xmlMessage)
	{
		// Requires status "1", so the stored status is always 1, possibly with surrounding
		// whitespace since it is read untrimmed. Entries come from PricL2List/PricL2; XPath is
		// case-sensitive, so lower-case element names would not match.
		Node rootNode = parseResultNode(xmlMessage, true);
		if (rootNode == null)
			return null;
		// 费率信息
		ChargeMessage l2Pric = new ChargeMessage();
		l2Pric.setStatus(rootNode.selectSingleNode("status").getText());
		for (Iterator i = rootNode.selectNodes("PricL2List/PricL2").iterator(); i.hasNext();)
		{
			Node node = (Node) i.next();
			ChargeType chargeType = new ChargeType();
			chargeType.setId(node.selectSingleNode("pricL2Id").getText());
			chargeType.setName(node.selectSingleNode("pricL2Name").getText());
			l2Pric.getTypes().add(chargeType);
		}
		AppLog.info(logTag, l2Pric.toString());
		return l2Pric;
	}

	/**
	 * 解析xml根节点
	 *
	 * @param message
	 *            报文
	 * @return 返回是否成功的标识
	 */
	public static boolean parseSuccessFlag(String message)
	{
		// Returns true only when the first result's trimmed status is "1". "0", any other value, a
		// missing status or result, blank input and parse errors all return false. The explicit
		// "0" check ends in the same false as the final return.
		AppLog.info(logTag, "开始解析.");
		if (StringUtils.isBlank(message))
			return false;

		try
		{
			SAXReader reader = new SAXReader();
			Document document = null;
			try
			{
				document = reader.read(new ByteArrayInputStream(message.getBytes()));
			} catch (DocumentException e)
			{
				e.printStackTrace();
			}
			if (document == null)
				return false;
			List nodeList = document.selectNodes("//result");
			if (nodeList != null && nodeList.size() > 0)
			{
				String status = getNodeText((Node) nodeList.get(0), "status");
				if ("1".equals(status))
					return true;
				if ("0".equals(status))
					return false;
			}
		} catch (Exception e)
		{
			AppLog.error(logTag, "报文返回不正确." + e.getMessage());
		}
		return false;
	}

	/**
	 * 产品利率信息
	 *
	 * <root><result status="1" time="2011-03-14 11:18:18">
	 * <rateLists>
	 *  <lingzLists>
	 *      <data>
	 *          <prodCode>NGB2ML6</prodCode>
	 *          <rate>ML600</rate>
	 *      </data>
	 *  </lingzLists>
	 * <zhengzLists>
	 *  <data>
	 *  <prodCode>CFB230H922101209</prodCode>
	 *  <rate>0.08000</rate>
	 *  </data>
	 *  </zhengzLists>
	 * <tongzLists>
	 *  <data><prodCode>CFB2MN0110101309</prodCode><rate>0.50000</rate></data>
	 *  <data><prodCode>CFB21G0110102209</prodCode><rate>0.60000</rate></data>
	 *  <data><prodCode>CFB21M0120101009</prodCode><rate>0.65000</rate></data>
	 *  <data><prodCode>CFB2CF0110102009</prodCode><rate>0.50000</rate></data>
	 *  <data><prodCode>CFB2YW0111804129</prodCode><rate>1.35000</rate></data>
	 *  <data><prodCode>CFB2YW0110304009</prodCode><rate>1.10000</rate></data>
	 *  <data><prodCode>CFB2YW0110204009</prodCode><rate>1.15000</rate></data>
	 *  <data><prodCode>CFB2YW0111204009</prodCode><rate>1.30000</rate></data>
	 *  <data><prodCode>CFB2YW0110101009</prodCode><rate>0.72000</rate></data>
	 *  <data><prodCode>CFB2YW0110102009</prodCode><rate>0.75000</rate></data>
	 *  <data><prodCode>CFB2YW0110103009</prodCode><rate>0.90000</rate></data>
	 *  <data><prodCode>CFB2YW0110106009</prodCode><rate>0.70000</rate></data>
	 *  <data><prodCode>CFB2YW0110203009</prodCode><rate>0.85000</rate></data>
	 *  <data><prodCode>CFB2YW0110202009</prodCode><rate>1.15000</rate></data>
	 *  <data><prodCode>CFB2YW0110201009</prodCode><rate>0.80000</rate></data>
	 *  <data><prodCode>CFB2YW0110104009</prodCode><rate>0.95000</rate></data>
	 *  <data><prodCode>CFB2YW0110301009</prodCode><rate>0.72000</rate></data>
	 *  <data><prodCode>CFB2YW0110302009</prodCode><rate>0.75000</rate></data>
	 *  <data><prodCode>CFB2YW0110303009</prodCode><rate>0.85000</rate></data>
	 * </tongzLists>
	 * <huoqLists>
	 *  <data><prodCode>CFB2QQ0110101309</prodCode><rate>0.50000</rate></data>
	 * </huoqLists>
	 * <gedaiLists>
	 *  <data><prodCode>CFB2HD0440102019</prodCode><rate>5.0000</rate></data>
	 * </gedaiLists>
	 * </rateLists>
	 * </result>
	 * </root>
	 */
	public static HashMap parseRates(String message)
	{
		// Flattens the five groups under result/rateLists into one map keyed by group prefix plus
		// prodCode. No prefix is the start of another, so entries from different groups cannot
		// overwrite each other. Status is not checked, and a missing group adds nothing. A result
		// without rateLists leaves rateListsNode null, and the first selectNodes call throws
		// NullPointerException.
		Node rootNode = parseResultNode(message, false);
		if (rootNode == null)
			return null;
		Node rateListsNode = rootNode.selectSingleNode("rateLists");
		HashMap rates = new HashMap();

		List lingzLists = rateListsNode.selectNodes("lingzLists/data");
		fillRates(rates, lingzLists, "lingz");

		List zhengzLists = rateListsNode.selectNodes("zhengzLists/data");
		fillRates(rates, zhengzLists, "zhengz");

		List tongzLists = rateListsNode.selectNodes("tongzLists/data");
		fillRates(rates, tongzLists, "tongz");

		List huoqLists = rateListsNode.selectNodes("huoqLists/data");
		fillRates(rates, huoqLists, "huoq");

		List gedaiLists = rateListsNode.selectNodes("gedaiLists/data");
		fillRates(rates, gedaiLists, "gedai");
		AppLog.info(logTag, rates.toString());
		return rates;
	}

	/**
	 * 解析短信费率信息
	 *
	 * @param xmlMessage
	 * @return
	 */
	public static ChargeMessage parsePricMesg(String xmlMessage)
	{
		// Requires status "1". Each pricList/mesgPricList/mesgPric entry becomes a ChargeType
		// holding only name and content, with no id.
		Node rootNode = parseResultNode(xmlMessage, true);
		if (rootNode == null)
			return null;
		ChargeMessage pricMesg = new ChargeMessage();
		pricMesg.setStatus(rootNode.selectSingleNode("status").getText());
		for (Iterator i = rootNode.selectNodes("pricList/mesgPricList/mesgPric").iterator(); i.hasNext();)
		{
			Node node = (Node) i.next();
			ChargeType chargeType = new ChargeType();
			chargeType.setName(node.selectSingleNode("pricName").getText());
			chargeType.setContent(node.selectSingleNode("pricCont").getText());
			pricMesg.getTypes().add(chargeType);
		}
		AppLog.info(logTag, pricMesg.toString());
		return pricMesg;
	}

	/**
	 * 解析排队信息
	 *
	 * @param message
	 *            String 指定报文
	 * @return 排队信息
	 */

	public static QueueStatusBean parseTicketInfo(String message)
	{
		// Status is not checked by parseResultNode here; the action child decides which fields are
		// filled.
		QueueStatusBean queue = null;
		Node rootNode = parseResultNode(message, false);
		if (rootNode == null)
		{
			return null;
		}
		queue = new QueueStatusBean();
		// When action equals ERROR in any letter case, only status and message are filled and both
		// children must exist. Otherwise every field is read with getNodeText and defaults to an
		// empty string. A result without an action child throws NullPointerException here.
		if ("ERROR".equalsIgnoreCase(rootNode.selectSingleNode("action").getText()))
		{
			queue.status = rootNode.selectSingleNode("status").getText();
			queue.message = rootNode.selectSingleNode("message").getText();
			return queue;
		}
		queue.status = getNodeText(rootNode, "status");
		queue.printTime = getNodeText(rootNode, "dtPrintTime");
		queue.id = getNodeText(rootNode, "id");
		queue.iserId = getNodeText(rootNode, "iserID");
		queue.orgNum = getNodeText(rootNode, "strOrgNum");
		queue.orgId = getNodeText(rootNode, "iorgID");
		queue.message = getNodeText(rootNode, "message");
		queue.queueNum = getNodeText(rootNode, "strQueueNum");
		queue.sign = getNodeText(rootNode, "strSign");
		queue.statusText = getNodeText(rootNode, "strStatus");
		String waitting = getNodeText(rootNode, "waitNum");
		// waitNum is set only for non-blank numeric text. Text such as "abc" is logged and leaves
		// waitNum at whatever QueueStatusBean starts with.
		if (StringUtils.isNotBlank(waitting))
		{
			try
			{
				queue.waitNum = Integer.valueOf(waitting);
			} catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
		return queue;

	}

	/**
	 * 汇率查询专用解析
	 * 报文：
	 *  <message>
	 <fxlxName name="现钞"/>
	 <date>
	 <time1>20120723</time1>
	 <time2>20120724</time2>
	 </date>
	 <prodDate>
	 <date>23-07-2012</date>
	 <date>24-07-2012</date>
	 </prodDate>
	 <currName>USD</currName>
	 <rateLists>
	 <rateList>
	 <rateName>现汇卖出价</rateName>
	 <rate time="">7.5245</rate>
	 <rate time="">7.5226</rate>
	 </rateList>
	 <rateList>
	 <rateName>现钞卖出价</rateName>
	 <rate time="">7.5245</rate>
	 <rate time="">7.5226</rate>
	 </rateList>
	 <rateList>
	 <rateName>中间价</rateName>
	 <rate time="">7.477</rate>
	 <rate time="">7.4754</rate>
	 </rateList>
	 <rateList>
	 <rateName>现汇买入价</rateName>
	 <rate time="">7.4295</rate>
	 <rate time="">7.4284</rate>
	 </rateList>
	 <rateList>
	 <rateName>现钞买入价</rateName>
	 <rate time="">7.3541</rate>
	 <rate time="">7.3566</rate>
	 </rateList>
	 </rateLists>
	 </message>
	 *
	 * @param xmlstr
	 *            报文
	 * @return FinanceBean
	 */
	public static FinanceBean parseRateList(String xmlstr)
	{
		// Requires status "1". The title is the formatted text of the first prodDate/date. Each
		// rateLists/rateList gives a map with item1 as the rate name and item2 as the first rate
		// of that list.
		FinanceBean bean = null;
		Node rootNode = parseResultNode(xmlstr, true);
		if (rootNode == null)
			return bean;
		ArrayList data = null;
		HashMap hashMap = null;
		bean = new FinanceBean();
		data = new ArrayList();
		String dateStr = getNodeText(rootNode, "prodDate/date");
		bean.setTitle(StringUtil.formatDate(dateStr));

		// 汇率信息列表
		List rateList = rootNode.selectNodes("rateLists/rateList");
		// 解析的汇率节点
		Node rateNode = null;
		// 汇率名称
		String rateName = null;
		// 汇率
		String rate = null;
		for (Iterator it = rateList.iterator(); it.hasNext();)
		{
			rateNode = (Node) it.next();
			rateName = getNodeText(rateNode, "rateName");
			rate = getNodeText(rateNode, "rate");

			// Keeps the first six characters and appends %, so 7.5245 gives 7.5245% and 7.52451
			// also gives 7.5245%. A blank rate, or one of five characters or fewer such as 7.477,
			// gives an empty string.
			rate = StringUtils.isNotBlank(rate) && rate.length() > 5 ? rate.substring(0, 6) + "%" : "";
			hashMap = new HashMap();
			hashMap.put("item1", rateName);
			hashMap.put("item2", rate);
			data.add(hashMap);
		}
		bean.setData(data);
		return bean;
	}

	/**
	 * @param xmlstr
	 * @return 排队信息列表
	 */
	public static List parseQueueItems(String xmlstr)
	{
		// Requires status "1" and reads Item elements directly under result. Returns null both for
		// a rejected response and for one with no Item; a missing waitNum becomes 0 through
		// parseIntOrZero.
		List msgList = null;
		Node node_ = parseResultNode(xmlstr, true);
		if (node_ == null)
		{
			AppLog.info(logTag, "返回的node_ is null。");
			return msgList;
		}

		List toParseMsg = node_.selectNodes("Item");
		if (toParseMsg != null && toParseMsg.size() > 0)
		{
			msgList = new ArrayList();
			QueueInfo info = null;
			Node itemCurrency = null;
			for (Iterator it = toParseMsg.iterator(); it.hasNext();)
			{
				itemCurrency = (Node) it.next();
				info = new QueueInfo();
				info.setId(getNodeText(itemCurrency, "id"));
				info.setPrintTime(getNodeText(itemCurrency, "dtPrintTime"));
				info.setIserId(getNodeText(itemCurrency, "iserID"));
				info.setOrgNum(getNodeText(itemCurrency, "strOrgNum"));
				info.setStatus(getNodeText(itemCurrency, "strStatus"));
				info.setTellerNum(getNodeText(itemCurrency, "strTellerNum"));
				info.setWaitNum(parseIntOrZero(getNodeText(itemCurrency, "waitNum")));
				msgList.add(info);
			}
		} else
		{
			AppLog.info(logTag, "查询的 message/Item is null。");
		}
		return msgList;
	}

	/**
	 * @param xmlstr
	 * @return 币种列表
	 */
	public static List parseCurrencyList(String xmlstr)
	{
		// Status is not checked. For each currLists/currList, firstValue holds ccyCodeId,
		// thirdValue holds ccyNameCn and secondValue holds 自<formatted time>日起生效!. Null is
		// returned when no entries exist, not an empty list.
		List list = null;
		Node node_ = parseResultNode(xmlstr, false);
		if (node_ == null)
		{
			AppLog.info(logTag, "返回的node_ is null。");
			return list;
		}
		List listNode = node_.selectNodes("currLists/currList");
		if (listNode != null && listNode.size() > 0)
		{
			list = new ArrayList();
			for (Node item : (List<Node>) listNode)
			{
				final TripleStringBean bean = new TripleStringBean();
				bean.thirdValue = getNodeText(item, "ccyNameCn");
				bean.firstValue = getNodeText(item, "ccyCodeId");
				String time =getNodeText(item, "time");
				bean.secondValue = "自" + StringUtil.formatDate(time)
						+ "日起生效!";
				list.add(bean);
			}
		} else
		{
			AppLog.info(logTag, "查询的 currLists/currList is null。");
		}
		return list;
	}

	/**
	 * 仅汇率查询专用
	 * 返回汇率名称及汇率值
	 */
	public static FinanceBean parseRateNames(String xmlstr)
	{
		// Builds the parallel lists rateNames and rates, one entry per rateList in the same order,
		// so index i of each belongs together. A blank rate still adds an empty string to keep
		// them aligned. Returns null without a result element or without any rateList; status is
		// not checked.
		FinanceBean bean = null;
		Node rootNode = parseResultNode(xmlstr, false);
		if (rootNode == null)
		{
			return null;
		}
		List rateList = rootNode.selectNodes("rateLists/rateList");
		if (rateList != null && rateList.size() > 0)
		{
			List rateNames = new ArrayList();
			List rates = new ArrayList();
			String rateTemp;
			StringBuffer stringBuffer = null;
			for (Node node : (List<Node>) rateList)
			{
				rateTemp = getNodeText(node, "rateName");
				rateNames.add(rateTemp);
				rateTemp = getNodeText(node, "rate");
				if (StringUtils.isBlank(rateTemp))
				{
					rates.add("");
					continue;
				}
				// 不含小数点时按0处理
				if (rateTemp.contains(".") == false)
				{
					rateTemp = "0.0000";
				}
				// Rates are cut to six characters and given %: 7.5245 gives 7.5245%, and a value
				// with no dot, such as 7, becomes 0.0000%. A five-character value such as 7.477
				// leaves an empty string, so only % is stored.
				rateTemp = rateTemp.length() > 5 ? rateTemp.substring(0, 6) : "";
				stringBuffer = new StringBuffer();
				stringBuffer.append(rateTemp).append("%");
				rates.add(stringBuffer.toString());
			}
			bean = new FinanceBean();
			bean.setRates(rates);
			bean.setRateNames(rateNames);
		}
		return bean;
	}

	/**
	 * 获取新闻列表
	 *
	 * @param message
	 * @return
	 */
	public static FinanceBean parseMessageList(String message)
	{
		// Requires status "1". totalCount and totalPageCount go through Integer.valueOf, which
		// throws NumberFormatException on missing or non-numeric text; that exception is not
		// caught here.
		FinanceBean bean = null;
		Node rootNode = parseResultNode(message, true);// 根节点
		if (rootNode == null)
		{
			return null;
		}
		// 总记录数
		bean = new FinanceBean();
		String totalCount = getNodeText(rootNode, "totalCount");
		// 总页数
		String totalPageCount = getNodeText(rootNode, "totalPageCount");

		bean.setVersion(Integer.valueOf(totalCount));
		bean.setTotal(Integer.valueOf(totalPageCount));

		// 消息列表
		List messageList = rootNode.selectNodes("messageList/message");
		// 解析的消息节点
		Node messageNode = null;

		ArrayList messageIds = new ArrayList();// 消息Id
		ArrayList buyRates = new ArrayList(); // 标题
		ArrayList midRates = new ArrayList(); // 内容
		ArrayList dates = new ArrayList(); // 日期

		// 标题
		String name = null;
		// 内容
		String val = null;
		// 日期
		String date = null;
		// 消息id
		String messageId = null;
		// The four lists are filled in step, so index i of each describes the same message.
		// messageId goes to sellRates, the formatted date to dates, name to buyRates and val to
		// midRates. A response with no message entries returns null even though the bean was
		// built.
		if (messageList != null && messageList.size() > 0)
		{
			for (Iterator it = messageList.iterator(); it.hasNext();)
			{
				messageNode = (Node) it.next();

				messageId = getNodeText(messageNode, "messageId");
				date = getNodeText(messageNode, "date");
				name = getNodeText(messageNode, "name");
				val = getNodeText(messageNode, "val");

				messageIds.add(messageId);
				dates.add(StringUtil.formatDate(date));
				buyRates.add(name);
				midRates.add(val);
			}

			bean.setSellRates(messageIds);
			bean.setDates(dates);
			bean.setBuyRates(buyRates);
			bean.setMidRates(midRates);

			return bean;
		}
		return null;
	}

	/**
	 * 解析金融报文content
	 *
	 * @param message
	 * @return
	 */
	public static String parseContent(String message)
	{
		// Returns the trimmed content text when status is "1", or an empty string if content is
		// absent. Returns null on rejection or on any exception.
		try
		{
			Node rootNode = parseResultNode(message, true);// 根节点
			if (rootNode == null)
			{
				return null;
			}

			String content = getNodeText(rootNode, "content");
			return content;
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static OrgInfo parseOrgInfo(String message)
	{
		// Requires status "1", and scalar fields default to empty strings. Entries under
		// List/message are added to orgInfo.serviceList with the VIP flag false; entries under
		// vipList/message go to orgInfo.vipServiceList with it true. Both list objects must
		// therefore already exist on the bean.
		Node rootNode = parseResultNode(message, true);
		if (rootNode == null)
		{
			return null;
		}
		OrgInfo orgInfo = new OrgInfo();

		orgInfo.orgId = getNodeText(rootNode, "orgId");
		orgInfo.orgNum = getNodeText(rootNode, "orgNum");
		orgInfo.orgState = getNodeText(rootNode, "orgState");
		orgInfo.size = getNodeText(rootNode, "size");
		orgInfo.type = getNodeText(rootNode, "type");
		orgInfo.vipSize = getNodeText(rootNode, "vipSize");

		List ntorl = rootNode.selectNodes("List/message");
		List vipntorl = rootNode.selectNodes("vipList/message");

		if (ntorl != null && ntorl.size() > 0)
		{
			List nl = orgInfo.serviceList;
			for (Iterator i = ntorl.iterator(); i.hasNext();)
			{
				Node service = (Node) i.next();
				ServiceInfo si = new ServiceInfo();
				si.setVip(false);
				si.setServiceId(getNodeText(service, "serviceId"));
				si.setServiceName(getNodeText(service, "serviceName"));
				si.setSign(getNodeText(service, "strSign"));
				si.setWaitNum(parseIntOrZero(getNodeText(service, "waitNum")));
				nl.add(si);
			}
		}

		if (vipntorl != null && vipntorl.size() > 0)
		{
			List nl = orgInfo.vipServiceList;
			for (Iterator i = vipntorl.iterator(); i.hasNext();)
			{
				Node service = (Node) i.next();
				ServiceInfo si = new ServiceInfo();
				si.setVip(true);
				si.setServiceId(getNodeText(service, "serviceId"));
				si.setServiceName(getNodeText(service, "serviceName"));
				si.setSign(getNodeText(service, "strSign"));
				si.setWaitNum(parseIntOrZero(getNodeText(service, "waitNum")));
				nl.add(si);
			}
		}
		return orgInfo;
	}

	/**
	 *
	 * @param message
	 * @return {"":""}
	 */
	public static String parseBusiMap(String message)
	{
		// Maps each mesg element's busiId to its busiText in a JSON object string, so busiId A
		// with busiText x gives {"A":"x"}. A repeated busiId keeps the last text, since
		// JSONObject.put replaces. Returns null when selectMesgNodes finds nothing.
		JSONObject jsonObject = new JSONObject();
		List nodeList = selectMesgNodes(message);
		try
		{
			if (nodeList != null && nodeList.size() > 0)
			{
				for (int i = 0; i < nodeList.size(); i++)
				{
					jsonObject.put(getNodeText((Node) nodeList.get(i), "busiId"),
							getNodeText((Node) nodeList.get(i), "busiText"));
				}
				return jsonObject.toString();
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 返回status节点
	 *
	 * @param message
	 * @return
	 */
	public static String parseStatus(String message)
	{
		// Returns the trimmed status of the first result without judging it, or an empty string
		// when that result has no status. Blank input, parse failure or no result element give
		// null.
		AppLog.info(logTag, "开始解析.");
		if (StringUtils.isBlank(message))
			return null;

		String status = null;
		try
		{
			SAXReader reader = new SAXReader();
			Document document = null;
			try
			{
				document = reader.read(new ByteArrayInputStream(message.getBytes()));
			} catch (DocumentException e)
			{
				e.printStackTrace();
			}
			if (document == null)
				return null;
			List nodeList = document.selectNodes("//result");
			if (nodeList != null && nodeList.size() > 0)
			{
				status = getNodeText((Node) nodeList.get(0), "status");
			}
		} catch (Exception e)
		{
			AppLog.error(logTag, "报文返回不正确." + e.getMessage());
		}
		return status;
	}

	/**
	 * 返回updateTime
	 *
	 * @param message
	 *            String 报文
	 * @return 返回 timestamp 字段
	 */
	public static String parseResultUpdateTime(String message)
	{
		// Gives the same result as parseUpdateTimeOrNull but parses the text itself and logs each
		// step. Blank input, parse failure or no result element give null.
		AppLog.info(logTag, "开始解析.");
		if (StringUtils.isBlank(message))
			return null;
		String updateTime = null;
		try
		{
			SAXReader reader = new SAXReader();
			Document document = null;
			try
			{
				document = reader.read(new ByteArrayInputStream(message.getBytes()));
			} catch (DocumentException e)
			{
				e.printStackTrace();
			}
			if (document == null)
				return null;
			List nodeList = document.selectNodes("//result");
			AppLog.info(logTag, "result nodes是" + nodeList);
			if (nodeList != null && nodeList.size() > 0)
			{
				updateTime = getNodeText((Node) nodeList.get(0), "updateTime");
				AppLog.info(logTag, "updateTime解析结果为" + updateTime);
			} else
			{
				AppLog.info(logTag, "时间解析时result节点为空");
			}
		} catch (Exception e)
		{
			AppLog.error(logTag, "报文返回不正确." + e.getMessage());
			updateTime = null;
		}
		return updateTime;
	}

	/**
	 * 解析消息列表的更新时间
	 *
	 * <result>
	 * <status>1</status>
	 * <message>成功</message>
	 * <updateTime>201310251947</updateTime>
	 *  <mesgLists updateTime="201310251947">
	 *  <mesg>
	 *  <mesgId>1263</mesgId>
	 *  <mesgType>0</mesgType>
	 *  <message>【兴兴消息11】</message>
	 *  <mesgTime>2013-10-08 18:30:40</mesgTime>
	 *  <isRead>0</isRead>
	 *  <dlvyflag>3</dlvyflag>
	 *  </mesg>
	 *  <mesg>
	 *  <mesgId>1264</mesgId>
	 *  <mesgType>0</mesgType>
	 *  <message>【兴兴消息11】</message>
	 *  <mesgTime>2013-10-14 13:45:38</mesgTime>
	 *  <isRead>0</isRead>
	 *  <dlvyflag>3</dlvyflag>
	 *  </mesg>
	 *  </mesgLists>
	 * </result>
	 *
	 *            mesgLists->updateTime为上次请求时间戳
	 * @param message
	 *            String
	 * @return
	 */
	public static String parseMesgListUpdateTime(String message)
	{
		// Looks up updateTime relative to the mesgLists element of the first result. If mesgLists
		// is missing, getNodeText receives null and throws NullPointerException, which the outer
		// catch turns into a null result.
		AppLog.info(logTag, "开始解析.");
		if (StringUtils.isBlank(message))
			return null;
		String updateTime = null;
		try
		{
			SAXReader reader = new SAXReader();
			Document document = null;
			try
			{
				document = reader.read(new ByteArrayInputStream(message.getBytes()));
			} catch (DocumentException e)
			{
				e.printStackTrace();
			}
			if (document == null)
				return null;
			List nodeList = document.selectNodes("//result");
			AppLog.info(logTag, "result nodes是" + nodeList);
			if (nodeList != null && nodeList.size() > 0)
			{
				Node node = (Node) nodeList.get(0);
				updateTime = getNodeText(node.selectSingleNode("mesgLists"), "updateTime");
				AppLog.info(logTag, "updateTime解析结果为" + updateTime);
			} else
			{
				AppLog.info(logTag, "时间解析时result节点为空");

			}
		} catch (Exception e)
		{
			AppLog.error(logTag, "报文返回不正确." + e.getMessage());
			updateTime = null;
		}
		return updateTime;
	}

	/**
	 * 返回result节点的message
	 *
	 * @param message
	 *            String 报文
	 * @return 返回 message 字段
	 */

	public static String parseMessage(String message)
	{
		// Returns the trimmed message of the first result with no status check, or an empty string
		// when message is absent. Returns null when no result element is found.
		String mes = null;
		try
		{
			Node resultNode = parseResultNode(message, false);
			if (resultNode != null)
			{
				mes = getNodeText(resultNode, "message");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return mes;
	}

	/**
	 * 获取报文根节点解析后值
	 *
	 * @param message
	 * @return
	 */
	public static String parseResultStatus(String message)
	{
		String status = null;
		try
		{
			List resultList = selectResultNodes(message);
			// selectResultNodes returns either null or a list with at least one element, so this
			// size test only rules out null and get(0) is always in range. The same holds in
			// parseHolidayInfo and parseLoadMerchent.
			if (resultList != null && resultList.size() >= 0)
			{
				status = getNodeText((Node) resultList.get(0), "status");
			} else
			{
				status = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * 解析节假日返回值
	 *
	 * @param message
	 * @return
	 */
	public static Map parseHolidayInfo(String message)
	{
		// Returns holiDay, holiDayStart and holiDayEnd of the first result as a map, each an empty
		// string when absent. Returns null when the text yields no result element; status is not
		// checked.
		Map resultMap = null;
		try
		{
			List resultList = selectResultNodes(message);
			if (resultList != null && resultList.size() >= 0)
			{
				resultMap = new HashMap();
				resultMap.put("holiDay", getNodeText((Node) resultList.get(0), "holiDay"));
				resultMap.put("holiDayStart", getNodeText((Node) resultList.get(0), "holiDayStart"));
				resultMap.put("holiDayEnd", getNodeText((Node) resultList.get(0), "holiDayEnd"));
			} else
			{
				resultMap = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			resultMap = null;
		}
		return resultMap;
	}

	/**
	 * 解析根节点下 urlType,loadUrl,urlParam，titleFlag，paramList
	 *
	 * @param message
	 *            xml响应报文
	 * @return
	 */
	public static LoadMerchentBean parseLoadMerchent(String message)
	{
		// Reads the first result element, without a status check, into a LoadMerchentBean. Any
		// exception makes the whole method return null, including a non-numeric waitTime.
		LoadMerchentBean loadMerchent = null;
		try
		{
			List resultList = selectResultNodes(message);
			if (resultList != null && resultList.size() >= 0)
			{
				loadMerchent = new LoadMerchentBean();
				loadMerchent.urlType = getNodeText((Node) resultList.get(0), "urlType");
				loadMerchent.loadUrl = getNodeText((Node) resultList.get(0), "loadUrl");
				loadMerchent.params = getNodeText((Node) resultList.get(0), "urlParam");
				loadMerchent.paramList = getNodeText((Node) resultList.get(0), "paramList");

				// Each flag here is true only for the exact trimmed text 1; 0, true or an absent
				// element give false.
				loadMerchent.needLogin = getNodeText((Node) resultList.get(0), "loginFlag").equals("1") ? true : false;
				loadMerchent.titleFlag = getNodeText((Node) resultList.get(0), "titleFlag").equals("1") ? true : false;
				loadMerchent.titleName = getNodeText((Node) resultList.get(0), "titleName");
				loadMerchent.needReq = getNodeText((Node) resultList.get(0), "needReq").equals("1") ? true : false;
				loadMerchent.reqUrl = getNodeText((Node) resultList.get(0), "reqUrl");
				loadMerchent.reqParam = getNodeText((Node) resultList.get(0), "reqParam");

				loadMerchent.waitFlag = getNodeText((Node) resultList.get(0), "waitFlag").equals("1") ? true : false;
				//优先获取报文配置的等待时间，没有返回则取默认值
				String waitTimeStr = getNodeText((Node) resultList.get(0), "waitTime");

				// An empty or missing waitTime falls back to AppConfig.loginTimeoutMs. A value
				// like 3000 is used as given, while 3s throws NumberFormatException and the catch
				// below discards the bean.
				if (!TextUtils.isEmpty(waitTimeStr))
				{
					loadMerchent.waitTime = Integer.parseInt(waitTimeStr);
				} else
				{
					loadMerchent.waitTime = AppConfig.loginTimeoutMs;
				}
				loadMerchent.loadingSign = getNodeText((Node) resultList.get(0), "loadingSign");

				loadMerchent.holiDay = getNodeText((Node) resultList.get(0), "holiDay");
				loadMerchent.holiName = getNodeText((Node) resultList.get(0), "holiName");
				loadMerchent.holiDayStart = getNodeText((Node) resultList.get(0), "holiDayStart");
				loadMerchent.holiDayEnd = getNodeText((Node) resultList.get(0), "holiDayEnd");

				loadMerchent.jumpFlag = getNodeText((Node) resultList.get(0), "jumpFlag").equals("1") ? true : false;

				// 商户页及其签名（MBankMainView.verifyMerchant 按此验签）；签过名的 pageUrl 即打开的页面
				Node node = (Node) resultList.get(0);
				loadMerchent.merchantCode = getNodeText(node, "merchantCode");
				loadMerchent.merchantName = getNodeText(node, "merchantName");
				loadMerchent.channelId = getNodeText(node, "channelId");
				loadMerchent.appVersion = getNodeText(node, "appVersion");
				loadMerchent.pageUrl = getNodeText(node, "pageUrl");
				loadMerchent.pageTitle = getNodeText(node, "pageTitle");
				loadMerchent.callbackUrl = getNodeText(node, "callbackUrl");
				loadMerchent.openInBanner = getNodeText(node, "bannerFlag").equals("1");
				loadMerchent.menuId = getNodeText(node, "menuId");
				loadMerchent.startTime = getNodeText(node, "startTime");
				loadMerchent.endTime = getNodeText(node, "endTime");
				loadMerchent.showShare = getNodeText(node, "shareFlag").equals("1");
				loadMerchent.timestamp = getNodeText(node, "timestamp");
				loadMerchent.fullScreen = getNodeText(node, "fullScreenFlag").equals("1");
				loadMerchent.sign = getNodeText(node, "sign");
				// type and url copy urlType and pageUrl, so each pair holds the same value.
				// actionKey is the fixed merchantMenuUrl, unlike the marketingGuanggaoUrl set in
				// parseMainMenuList.
				loadMerchent.type = loadMerchent.urlType;
				loadMerchent.url = loadMerchent.pageUrl;
				loadMerchent.actionKey = "merchantMenuUrl";
			} else
			{
				loadMerchent = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			loadMerchent = null;
		}

		return loadMerchent;
	}

	/**
	 * 获取报文result根节点列表
	 *
	 * @param message
	 * @return
	 */
	public static List selectResultNodes(String message)
	{
		// Returns all result elements at any depth in document order. Blank input, parse failure
		// or none found give null, so a non-null list is never empty.
		AppLog.info(logTag, "开始解析.");
		if (StringUtils.isBlank(message))
			return null;
		List nodeList = null;
		try
		{
			SAXReader reader = new SAXReader();
			Document document = null;
			try
			{
				document = reader.read(new ByteArrayInputStream(message.getBytes()));
			} catch (DocumentException e)
			{
				e.printStackTrace();
			}
			if (document == null)
				return null;
			List nodes = document.selectNodes("//result");
			if (nodes != null && nodes.size() > 0)
			{
				nodeList = nodes;
			}

		} catch (Exception e)
		{
			AppLog.error(logTag, "报文返回不正确." + e.getMessage());
		}
		return nodeList;
	}

	/**
	 * 解析商户城市列表
	 *
	 * @param message
	 *            String 指定报文为城市列表
	 * @return List 返回带有CityInfo对象的List
	 */
	public static List parseMerchCities(String message)
	{
		// Parses like parseMerchCityList: merchCity/data entries become CityInfo objects with null
		// positions, and the finished list is also logged.
		Node rootNode = parseResultNode(message, false); //获取报文根节点
		if (rootNode == null)
			return null;
		List resultList = new ArrayList();
		List list;
		list = rootNode.selectNodes("merchCity/data");
		for (Iterator it = list.iterator(); it.hasNext();)
		{
			Node node = (Node) it.next();
			CityInfo cityInfo = new CityInfo(node.selectSingleNode("cityName").getText(),
					node.selectSingleNode("cityNameEn").getText(), null, null,
					node.selectSingleNode("cityId").getText());
			resultList.add(cityInfo);
		}

		AppLog.info(logTag, resultList.toString());
		return resultList;

	}

	/**
	 * 解析返回的商户信息
	 *
	 * @param message
	 *            返回报文
	 * @return 返回list对象
	 */
	public static List parseShopList(String message)
	{
		// parseResultNode does not check status here. Instead, the first result's status, cityName
		// and cityId are stored in ConfigBean's static configuration before the status is tested,
		// so those values change even when null is returned.
		Node rootNode = parseResultNode(message, false); //获取报文根节点
		if (rootNode == null)
			return null;
		List shopList = new ArrayList();
		List list = rootNode.selectNodes("shopList/shop");
		String status = null;
		String record = null;
		String cityName = null;
		String cityId = null;
		ConfigBean shop = null;
		List resultList = null;
		// //result is absolute, so it searches from the document root, not only below rootNode;
		// its first match is the same element parseResultNode returned.
		resultList = rootNode.selectNodes("//result");
		if (resultList != null && resultList.size() > 0)
		{
			status = getNodeText((Node) resultList.get(0), "status");
		}
		record = getNodeText((Node) resultList.get(0), "totalPageCount");
		cityName = getNodeText((Node) resultList.get(0), "cityName");
		cityId = getNodeText((Node) resultList.get(0), "cityId");
		ConfigBean.setPrimaryConfig(status);
		ConfigBean.setSecondaryConfig(cityName);
		ConfigBean.setTertiaryConfig(cityId);
		AppLog.debug(logTag, "STATUS:" + ConfigBean.getPrimaryConfig());
		// Only status 1 fills the list, and totalPageCount is stored through ConfigBean.setLevel
		// after StringUtil.toInt. Shop fields go into generic ConfigBean slots: merchId in name,
		// merchName in code, merchTime in address, cardType in phone and merchDiscount in email.
		// imgUrl goes in valueA, posX in title, posY in description and distance in remark.
		if (status.equals("1"))
		{
			AppLog.debug(logTag, "通过距离解析到的城市名：" + cityName);
			ConfigBean.setLevel(StringUtil.toInt(record));
			for (Iterator it = list.iterator(); it.hasNext();)
			{
				Node node = (Node) it.next();
				shop = new ConfigBean();
				shop.setName(getNodeText(node, "merchId"));
				shop.setCode(getNodeText(node, "merchName"));
				shop.setAddress(getNodeText(node, "merchTime"));
				shop.setPhone(getNodeText(node, "cardType"));
				shop.setEmail(getNodeText(node, "merchDiscount"));
				shop.setValueA(getNodeText(node, "imgUrl"));
				shop.setTitle(getNodeText(node, "posX"));
				shop.setDescription(getNodeText(node, "posY"));
				shop.setRemark(getNodeText(node, "distance"));
				shopList.add(shop);
				AppLog.info(logTag, "解析后的 imgUrl ：" + getNodeText(node, "imgUrl"));
			}
		} else
		{
			return null;
		}

		return shopList;
	}

	/**
	 * <result>
	 * <status>0</status>
	 * <message>无</message>
	 * </result>
	 * <result>
	 * <status>1</status>
	 * <message></message>
	 * <shopMesg>
	 * <merchAddress>...</merchAddress>
	 * <phone>...</phone>
	 * <discountContent>...</discountContent>
	 * <merchDesc>...</merchDesc>
	 * <portationGuide>...</portationGuide>
	 * <tHtid>...</tHtid>
	 * <imgUrl>test.gif</imgUrl>
	 * <posX>...</posX>
	 * <posY>...</posY>
	 *
	 * </shopMesg>
	 * </result>
	 *
	 * @param message
	 *            通过ID查询返回报文
	 * @return 返回ConfigBean 对象
	 */
	public static ConfigBean parseShopDetail(String message)
	{
		// Returns null without a result element or when the status text is not exactly 1. Status
		// is read untrimmed here, so " 1 " is rejected. Only the first shopMesg is read, and all
		// its listed children must exist, or NullPointerException leaves the method.
		Node rootNode = parseResultNode(message, false); //获取报文根节点
		if (rootNode == null)
		{
			return null;
		}
		String status = rootNode.selectSingleNode("status").getText();
		List list = null;
		ConfigBean shop = null;
		if (!status.equals("1"))
		{
			AppLog.debug(logTag, "detail界面status:" + status);
			return shop;
		}
		shop = new ConfigBean();
		list = rootNode.selectNodes("shopMesg");
		// A status 1 response without shopMesg still returns a ConfigBean, with none of these
		// fields set.
		if (list.size() > 0)
		{
			Node node = (Node) list.get(0);
			// valueB and valueC get the 地址: and 电话: labels prepended, so a phone of 12345 gives
			// 电话:12345 in valueC.
			shop.setValueB("地址:" + node.selectSingleNode("merchAddress").getText());
			shop.setValueC("电话:" + node.selectSingleNode("phone").getText());
			// the bare number is what the detail screen dials
			shop.setPhone(node.selectSingleNode("phone").getText());
			shop.setValueD(node.selectSingleNode("discountContent").getText());
			shop.setValueE(node.selectSingleNode("merchDesc").getText());
			shop.setValueF(node.selectSingleNode("portationGuide").getText());
			shop.setTitle(node.selectSingleNode("posX").getText());
			shop.setDescription(node.selectSingleNode("posY").getText());
			shop.setValueA(node.selectSingleNode("imgUrl").getText());
		}

		return shop;
	}

}
