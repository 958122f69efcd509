/*
 * Holds one skin's catalogue entry plus its local download state, and builds entries from an XML
 * list. parseSkinList walks the XML with a pull parser, fills a SkinInfo between each skin start
 * and end tag, and files it in a map keyed by skinId. createDefault makes the built-in skin, which
 * starts in use. SkinAdapter reads state and progress to choose a row's indicator.
 */
package cn.com.landania.mbank.skin;

import android.util.Xml;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SkinInfo {
    public String skinName;
    public String skinId;
    public String imgDesc;
    public String imgUrl;
    public int skinSort;
    public String skinSize;
    public String skinUrl;
    public String skinMd5;
    /**
     * New entries start as not downloaded, and that includes every parsed one.
     */
    public SkinState state = SkinState.NOT_DOWNLOAD;
    /**
     * Download progress handed to the row's ProgressBar. It is only shown in the DOWNLOADING
     * state.
     */
    public int progress;
    public long createTime = 0;
    public long updateTime = 0;
    
    public boolean builtIn = false; //是否皮肤自带的,true为皮肤自带的

    /**
     * <skin>
     * <skinId>0000000001</skinId>
     * <skinName>广告</skinName>
     * <skinUrl>/skin/asd.zip</skinUrl>
     * <skinSize>5.6M</skinSize>
     * <imgUrl>/image/ad.jpg</imgUrl>
     * <imgDesc>广告啊</imgDesc>
     * <skinSort>1</skinSort>
     * <skinMD5>sdfsdfsdf</skinMD5>
     * </skin>
     * @param content 格式如上
     */
    public static HashMap parseSkinList(String content){
        // Blank input returns null rather than an empty map.
        if(AppUtils.isBlank(content)){
            return null;
        }
        
        XmlPullParser pullParser = Xml.newPullParser();
        SkinInfo skin = null;
        HashMap skins = null;
        InputStream in = new ByteArrayInputStream(content.getBytes());
        try {
            pullParser.setInput(in, "UTF-8");
            int eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The map is created at the first event. If setInput fails, the method
                        // returns null. Once the map exists, a later error returns whatever
                        // entries were already finished.
                        skins = new HashMap<String, SkinInfo>();
                        break;
                    case XmlPullParser.START_TAG:
                        String name = pullParser.getName();
                        // Each skin tag starts a fresh entry. Field tags outside a skin element
                        // are read past and dropped, since skin is null there.
                        if ("skin".equals(name)) {
                            skin = new SkinInfo();
                        } else if ("skinId".equals(name)) {
                            // A field value is read by stepping one event to the element's text.
                            // The loop's own next() then reaches the field's end tag, which is
                            // ignored.
                            eventType = pullParser.next();
                            if (skin != null) {
                                skin.skinId = pullParser.getText();
                            }
                        } else if ("skinName".equals(name)) {
                            eventType = pullParser.next();
                            if (skin != null) {
                                skin.skinName = pullParser.getText();
                            }
                        }  else if ("skinUrl".equals(name)) {
                            eventType = pullParser.next();
                            if (skin != null) {
                                skin.skinUrl = pullParser.getText();
                            }
                        } else if ("skinSize".equals(name)) {
                            eventType = pullParser.next();
                            if (skin != null) {
                                skin.skinSize = pullParser.getText();
                            }
                        } else if("imgUrl".equals(name)){
                            eventType = pullParser.next();
                            if(skin != null){
                                skin.imgUrl = pullParser.getText();
                            }
                        } else if("imgDesc".equals(name)){
                            eventType = pullParser.next();
                            if(skin != null){
                                skin.imgDesc = pullParser.getText();
                            }
                        } else if("skinMD5".equals(name)){
                            eventType = pullParser.next();
                            if(skin != null){
                                skin.skinMd5 = pullParser.getText();
                            }
                        } else if("skinSort".equals(name)){
                            eventType = pullParser.next();
                            if(skin != null){
                                // A non-numeric skinSort throws NumberFormatException. The general
                                // catch logs it, and parsing ends with the entries finished so
                                // far.
                                skin.skinSort = Integer.parseInt(pullParser.getText());
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = pullParser.getName();
                        if ("skin".equals(name)) {
                            if (skins != null) {
                                // Entries are keyed by skinId, so a later skin with the same id
                                // replaces the earlier one. A skin without skinId goes under a
                                // null key, which HashMap accepts.
                                skins.put(skin.skinId, skin);
                            }
                            skin = null;
                        }
                        break;
                }
                eventType = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            AppLog.error("Skin", e.getMessage(),e);
        } catch (IOException e) {
            AppLog.error("Skin", e.getMessage(),e);
        } catch (Exception e) {
            AppLog.error("Skin", e.getMessage(),e);
        } finally {
            // The stream is closed on every path, including after a logged exception.
            try {
                in.close();
            } catch (IOException e1) {
                AppLog.error("Skin", e1.getMessage(),e1);
            }
        }
        return skins;
    }
    
    /**
     * Because builtIn is set, the adapter shows the bundled preview instead of loading imgUrl. The
     * skin starts in the USING state, and skinUrl, imgUrl and skinMd5 stay null.
     */
    public static SkinInfo createDefault(){
        SkinInfo skin = new SkinInfo();
        skin.skinId = "0000000001";
        skin.skinName = "简蓝印象";
        skin.imgDesc = "简蓝印象";
        skin.createTime = System.currentTimeMillis();
        skin.updateTime = System.currentTimeMillis();
        skin.state = SkinState.USING;
        skin.builtIn = true; 
        skin.skinSort = 0;
        return skin;
    }
    public final String toString(){
        // Leaves out MD5, sort, state and progress.
        return "skinId is " + skinId + " name is " + skinName + " url is " + skinUrl + " size is " + skinSize + " imgUrl is " + imgUrl + " desc is " + imgDesc;
    }
}
