package cn.com.landania.mbank.db.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 菜单: one row of table_menu (MenuTable columns), as read by MenuDao and parsed from the server
 * menu list. Travels between screens as the Parcelable extra "menuBean". Callers use several
 * names for the same column; each extra name below is an accessor over the column's one field.
 */
public class MenuBean implements Parcelable {

    public static final Parcelable.Creator CREATOR = new MenuBeanCreator();

    //菜单ID
    private String menuId;
    //菜单名称
    private String menuName;
    //菜单可用状态
    private boolean menuStatus;
    //菜单描述 (callers also read it as the function name that routes a tap)
    private String menuDesc;
    //菜单图片
    private String imgName;
    //菜单图片大小
    private long imgSize;
    //适用地区
    private String areaNum;
    //URL的展示方式 (the menu type of YTActivity.handleMenuClick)
    private short urlType;
    //菜单路径
    private String menuUrl;
    //菜单路径标识 (RSA signature of menuUrl)
    private String menuUrlSign;
    //登录标志
    private boolean loginFlag;
    //父菜单
    private String menuParent;
    //菜单排序
    private short menuSort;
    //业务模块版本
    private String verStatus;
    //是否作为标题返回 (page title shown)
    private boolean titleFlag;
    //父菜单排序
    private int sortNum;
    //标签属性1-3
    private String menuMark1;
    private String menuMark2;
    private String menuMark3;
    //参数
    private String urlParam;
    //是否已选择
    private boolean checked;
    //模板内容 (server element modIdAndroid)
    private String clientTpl;
    //角标ID
    private String badgeId;
    //角标状态
    private String badgeStatus;
    //单点快捷方式
    private String menuFuncShort;
    //单点登录检索
    private String menuFuncSearch;
    //自定义菜单标识
    private String customMenuFlag;
    //自定义菜单排序
    private String customMenuSort;

    // Not stored in table_menu.
    // 服务器同步操作: "0" 删除web菜单, "1" 增加或修改, "2" 删除, "3" 删除后重新增加
    private String operation;
    // 1-based position among the quick-access menus
    private String sortOrder;
    private boolean hidden;
    // 快捷菜单的附加信息, copied from the MenuIdBean row
    private String addInfo;

    public MenuBean() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public MenuBean(Parcel in) {
        menuId = in.readString();
        menuName = in.readString();
        menuStatus = in.readInt() == 1;
        menuDesc = in.readString();
        imgName = in.readString();
        imgSize = in.readLong();
        areaNum = in.readString();
        urlType = (short) in.readInt();
        menuUrl = in.readString();
        menuUrlSign = in.readString();
        loginFlag = in.readInt() == 1;
        menuParent = in.readString();
        menuSort = (short) in.readInt();
        verStatus = in.readString();
        titleFlag = in.readInt() == 1;
        sortNum = in.readInt();
        menuMark1 = in.readString();
        menuMark2 = in.readString();
        menuMark3 = in.readString();
        urlParam = in.readString();
        checked = in.readInt() == 1;
        clientTpl = in.readString();
        badgeId = in.readString();
        badgeStatus = in.readString();
        menuFuncShort = in.readString();
        menuFuncSearch = in.readString();
        customMenuFlag = in.readString();
        customMenuSort = in.readString();
        operation = in.readString();
        sortOrder = in.readString();
        hidden = in.readInt() == 1;
        addInfo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(menuId);
        dest.writeString(menuName);
        dest.writeInt(menuStatus ? 1 : 0);
        dest.writeString(menuDesc);
        dest.writeString(imgName);
        dest.writeLong(imgSize);
        dest.writeString(areaNum);
        dest.writeInt(urlType);
        dest.writeString(menuUrl);
        dest.writeString(menuUrlSign);
        dest.writeInt(loginFlag ? 1 : 0);
        dest.writeString(menuParent);
        dest.writeInt(menuSort);
        dest.writeString(verStatus);
        dest.writeInt(titleFlag ? 1 : 0);
        dest.writeInt(sortNum);
        dest.writeString(menuMark1);
        dest.writeString(menuMark2);
        dest.writeString(menuMark3);
        dest.writeString(urlParam);
        dest.writeInt(checked ? 1 : 0);
        dest.writeString(clientTpl);
        dest.writeString(badgeId);
        dest.writeString(badgeStatus);
        dest.writeString(menuFuncShort);
        dest.writeString(menuFuncSearch);
        dest.writeString(customMenuFlag);
        dest.writeString(customMenuSort);
        dest.writeString(operation);
        dest.writeString(sortOrder);
        dest.writeInt(hidden ? 1 : 0);
        dest.writeString(addInfo);
    }

    // menuId; also read as id and busiId
    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getId() {
        return menuId;
    }

    public String getBusiId() {
        return menuId;
    }

    // menuName; also read as name, title, titleName and the right title-button text
    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getName() {
        return menuName;
    }

    public String getTitle() {
        return menuName;
    }

    public String getTitleName() {
        return menuName;
    }

    public String getRightText() {
        return menuName;
    }

    // menuStatus; also enabled
    public boolean isMenuStatus() {
        return menuStatus;
    }

    public void setMenuStatus(boolean menuStatus) {
        this.menuStatus = menuStatus;
    }

    public boolean isEnabled() {
        return menuStatus;
    }

    public void setEnabled(boolean enabled) {
        this.menuStatus = enabled;
    }

    // menuDesc; also description, and the function name that YTActivity, MenuNavigator and the
    // list screens route on (funcName, funcCode, code, menuCode, listType)
    public String getMenuDesc() {
        return menuDesc;
    }

    public void setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
    }

    public String getDescription() {
        return menuDesc;
    }

    public String getFuncName() {
        return menuDesc;
    }

    public String getFuncCode() {
        return menuDesc;
    }

    public String getCode() {
        return menuDesc;
    }

    public String getMenuCode() {
        return menuDesc;
    }

    public String getListType() {
        return menuDesc;
    }

    // imgName; also icon, iconName, iconPath
    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getIcon() {
        return imgName;
    }

    public String getIconName() {
        return imgName;
    }

    public String getIconPath() {
        return imgName;
    }

    public long getImgSize() {
        return imgSize;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public String getAreaNum() {
        return areaNum;
    }

    public void setAreaNum(String areaNum) {
        this.areaNum = areaNum;
    }

    // urlType; also menuType and type (999 marks the right title-button item)
    public short getUrlType() {
        return urlType;
    }

    public void setUrlType(short urlType) {
        this.urlType = urlType;
    }

    public short getMenuType() {
        return urlType;
    }

    public int getType() {
        return urlType;
    }

    // menuUrl; also actionUrl and url
    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getActionUrl() {
        return menuUrl;
    }

    public String getUrl() {
        return menuUrl;
    }

    // menuUrlSign; also signature
    public String getMenuUrlSign() {
        return menuUrlSign;
    }

    public void setMenuUrlSign(String menuUrlSign) {
        this.menuUrlSign = menuUrlSign;
    }

    public String getSignature() {
        return menuUrlSign;
    }

    // loginFlag; also needLogin and loginRequired
    public boolean isLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(boolean loginFlag) {
        this.loginFlag = loginFlag;
    }

    public boolean isNeedLogin() {
        return loginFlag;
    }

    public boolean isLoginRequired() {
        return loginFlag;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginFlag = loginRequired;
    }

    // menuParent; also parentId
    public String getMenuParent() {
        return menuParent;
    }

    public void setMenuParent(String menuParent) {
        this.menuParent = menuParent;
    }

    public String getParentId() {
        return menuParent;
    }

    // menuSort; also sortIndex (999 marks a placeholder)
    public short getMenuSort() {
        return menuSort;
    }

    public void setMenuSort(short menuSort) {
        this.menuSort = menuSort;
    }

    public int getSortIndex() {
        return menuSort;
    }

    // verStatus; also status ("isnotused")
    public String getVerStatus() {
        return verStatus;
    }

    public void setVerStatus(String verStatus) {
        this.verStatus = verStatus;
    }

    public String getStatus() {
        return verStatus;
    }

    // titleFlag: true shows the page title (showTitle, navLocation); notShowTitle and hideTitle
    // are its inverse
    public boolean isTitleFlag() {
        return titleFlag;
    }

    public void setTitleFlag(boolean titleFlag) {
        this.titleFlag = titleFlag;
    }

    public boolean isShowTitle() {
        return titleFlag;
    }

    public boolean isNavLocation() {
        return titleFlag;
    }

    public boolean isNotShowTitle() {
        return !titleFlag;
    }

    public boolean isHideTitle() {
        return !titleFlag;
    }

    // sortNum; also menuLevel
    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getMenuLevel() {
        return sortNum;
    }

    // menuMark1; also groupName and headerTitle (the list group label)
    public String getMenuMark1() {
        return menuMark1;
    }

    public void setMenuMark1(String menuMark1) {
        this.menuMark1 = menuMark1;
    }

    public String getGroupName() {
        return menuMark1;
    }

    public String getHeaderTitle() {
        return menuMark1;
    }

    public String getMenuMark2() {
        return menuMark2;
    }

    public void setMenuMark2(String menuMark2) {
        this.menuMark2 = menuMark2;
    }

    public String getMenuMark3() {
        return menuMark3;
    }

    public void setMenuMark3(String menuMark3) {
        this.menuMark3 = menuMark3;
    }

    // urlParam; also encryptType ("ENC…" sends the merchant URL through enc_merchent_url)
    public String getUrlParam() {
        return urlParam;
    }

    public void setUrlParam(String urlParam) {
        this.urlParam = urlParam;
    }

    public String getEncryptType() {
        return urlParam;
    }

    // checked: on the home quick-access grid; also selected
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }

    // clientTpl; also uiTemp ("supportzoom") and the server element modIdAndroid
    public String getClientTpl() {
        return clientTpl;
    }

    public void setClientTpl(String clientTpl) {
        this.clientTpl = clientTpl;
    }

    public String getUiTemp() {
        return clientTpl;
    }

    public void setModIdAndroid(String modIdAndroid) {
        this.clientTpl = modIdAndroid;
    }

    public String getBadgeId() {
        return badgeId;
    }

    public void setBadgeId(String badgeId) {
        this.badgeId = badgeId;
    }

    // badgeStatus: "1" shows the red badge; also noticeStatus, skinFlag, newFlag
    public String getBadgeStatus() {
        return badgeStatus;
    }

    public void setBadgeStatus(String badgeStatus) {
        this.badgeStatus = badgeStatus;
    }

    public String getNoticeStatus() {
        return badgeStatus;
    }

    public String getSkinFlag() {
        return badgeStatus;
    }

    public void setNewFlag(String newFlag) {
        this.badgeStatus = newFlag;
    }

    // 徽章文字（MenuInitTask 同步后清空），与角标状态 badgeStatus 无关
    private String badge;

    public void setBadge(String badge) {
        this.badge = badge;
    }

    // menuFuncShort; also shortTitle and newName (a shorter display name)
    public String getMenuFuncShort() {
        return menuFuncShort;
    }

    public void setMenuFuncShort(String menuFuncShort) {
        this.menuFuncShort = menuFuncShort;
    }

    public String getShortTitle() {
        return menuFuncShort;
    }

    public String getNewName() {
        return menuFuncShort;
    }

    // menuFuncSearch; also keyword (搜索关键字)
    public String getMenuFuncSearch() {
        return menuFuncSearch;
    }

    public void setMenuFuncSearch(String menuFuncSearch) {
        this.menuFuncSearch = menuFuncSearch;
    }

    public String getKeyword() {
        return menuFuncSearch;
    }

    public String getCustomMenuFlag() {
        return customMenuFlag;
    }

    public void setCustomMenuFlag(String customMenuFlag) {
        this.customMenuFlag = customMenuFlag;
    }

    public String getCustomMenuSort() {
        return customMenuSort;
    }

    public void setCustomMenuSort(String customMenuSort) {
        this.customMenuSort = customMenuSort;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    // hidden; visible is its inverse
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isVisible() {
        return !hidden;
    }

    public String getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(String addInfo) {
        this.addInfo = addInfo;
    }
}
