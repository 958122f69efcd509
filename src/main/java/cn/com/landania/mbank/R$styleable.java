/*
 * Groups attribute identifiers into named int arrays, and gives each attribute an int index into
 * its group's array, in the shape Android uses for styleable declarations. A view passes a group
 * array such as SlidingMenu to obtainStyledAttributes, then reads each value from the returned
 * TypedArray at the matching index constant. For example, SlidingMenu_mode (0) reads the entry for
 * 2130772154. Arrays and indices must stay paired: an index means something only against its own
 * array. In every group shown, the indices cover 0 to the array length minus one, each position
 * exactly once.
 */
package cn.com.landania.mbank;

/**
 * Every member is static and final, with no instance state. Each group's index constants come
 * before its array, sorted by name rather than by index, and each array's entries rise in value.
 * The index ints are constant variables that Java copies into readers, while the arrays are read
 * through this class at run time.
 */
public final class R$styleable {
    /**
     * DZHLayout has seven entries and seven indices covering 0 to 6. Name order scrambles the
     * positions: DZHLayout_leftid is 6 and reads the last entry, 2130772148, while
     * DZHLayout_rightid is 5 and reads 2130772147.
     */
    public static final int DZHLayout_backdrawable = 3;
    public static final int DZHLayout_headdrawable = 4;
    public static final int DZHLayout_leftid = 6;
    public static final int DZHLayout_rightid = 5;
    public static final int DZHLayout_scroll = 2;
    public static final int DZHLayout_title = 1;
    public static final int DZHLayout_type = 0;
    public static final int[] DZHLayout = {2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148};
    /**
     * Index 0 reads the only entry of Gallery1. Following Android's styleable naming, the android_
     * in the index name marks an attribute from the android namespace rather than one declared
     * alongside the app's own.
     */
    public static final int Gallery1_android_galleryItemBackground = 0;
    public static final int[] Gallery1 = {16842828};
    /**
     * SlidingMenu is a 14-entry group with consecutive ids. Its indices run from SlidingMenu_mode
     * at 0 (2130772154) to SlidingMenu_selectorDrawable at 13 (2130772167), so index k reads
     * 2130772154 plus k.
     */
    public static final int SlidingMenu_behindOffset = 3;
    public static final int SlidingMenu_behindScrollScale = 5;
    public static final int SlidingMenu_behindWidth = 4;
    public static final int SlidingMenu_fadeDegree = 11;
    public static final int SlidingMenu_fadeEnabled = 10;
    public static final int SlidingMenu_mode = 0;
    public static final int SlidingMenu_selectorDrawable = 13;
    public static final int SlidingMenu_selectorEnabled = 12;
    public static final int SlidingMenu_shadowDrawable = 8;
    public static final int SlidingMenu_shadowWidth = 9;
    public static final int SlidingMenu_touchModeAbove = 6;
    public static final int SlidingMenu_touchModeBehind = 7;
    public static final int SlidingMenu_viewAbove = 1;
    public static final int SlidingMenu_viewBehind = 2;
    public static final int[] SlidingMenu = {2130772154, 2130772155, 2130772156, 2130772157, 2130772158, 2130772159, 2130772160, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166, 2130772167};
    /**
     * The three ths_AdView indices follow the array order adBackgroundColor, adShowAnimation,
     * adHiddenAnimation, so adHiddenAnimation at 2 reads 2130772098.
     */
    public static final int ths_AdView_adBackgroundColor = 0;
    public static final int ths_AdView_adHiddenAnimation = 2;
    public static final int ths_AdView_adShowAnimation = 1;
    public static final int[] ths_AdView = {2130772096, 2130772097, 2130772098};
    /**
     * All eight ths_AndroidCJTJList positions are used. The paddings take 0 to 4, starting with
     * PaddingLeft at 2130772099. cjtjItemHeight at 5 and cjtjItemWidth at 6 come next, and
     * cjtjItemTextSize at 7 reads 2130772106.
     */
    public static final int ths_AndroidCJTJList_cjtjItemHeight = 5;
    public static final int ths_AndroidCJTJList_cjtjItemPaddingBetweenTwo = 4;
    public static final int ths_AndroidCJTJList_cjtjItemPaddingBottom = 3;
    public static final int ths_AndroidCJTJList_cjtjItemPaddingLeft = 0;
    public static final int ths_AndroidCJTJList_cjtjItemPaddingRight = 1;
    public static final int ths_AndroidCJTJList_cjtjItemPaddingTop = 2;
    public static final int ths_AndroidCJTJList_cjtjItemTextSize = 7;
    public static final int ths_AndroidCJTJList_cjtjItemWidth = 6;
    public static final int[] ths_AndroidCJTJList = {2130772099, 2130772100, 2130772101, 2130772102, 2130772103, 2130772104, 2130772105, 2130772106};
    /**
     * ths_AndroidColorText_orientation at 0 reads 2130772021, the same id found at index 0 of
     * ths_AndroidSlidingDrawerBase under the same name. The two groups therefore read one shared
     * attribute, and a change to that id affects both.
     */
    public static final int ths_AndroidColorText_cellSpaceingExtra = 1;
    public static final int ths_AndroidColorText_cellSpaceingMultiplier = 2;
    public static final int ths_AndroidColorText_newLineIndex = 3;
    public static final int ths_AndroidColorText_orientation = 0;
    public static final int[] ths_AndroidColorText = {2130772021, 2130772022, 2130772023, 2130772024};
    public static final int ths_AndroidColumnDragableTable_sortable = 0;
    public static final int ths_AndroidColumnDragableTable_tableType = 1;
    public static final int[] ths_AndroidColumnDragableTable = {2130772073, 2130772074};
    public static final int ths_AndroidCursorCtrl_cursorLineColor = 1;
    public static final int ths_AndroidCursorCtrl_cursorMode = 0;
    public static final int ths_AndroidCursorCtrl_radius = 2;
    public static final int[] ths_AndroidCursorCtrl = {2130772025, 2130772026, 2130772027};
    public static final int ths_AndroidCurveBuoy_timeout = 0;
    public static final int[] ths_AndroidCurveBuoy = {2130772053};
    public static final int ths_AndroidCurveButton_buttonType = 0;
    public static final int[] ths_AndroidCurveButton = {2130772006};
    /**
     * Two-entry group: statCQ reads 2130772004 and statCQG reads 2130772005.
     */
    public static final int ths_AndroidCurveCtrl_statCQ = 0;
    public static final int ths_AndroidCurveCtrl_statCQG = 1;
    public static final int[] ths_AndroidCurveCtrl = {2130772004, 2130772005};
    /**
     * Ten-entry group with consecutive ids from 2130772039. For example, alwaysVisible at 7 reads
     * 2130772046, and horizontalScroll at 9 reads the last entry, 2130772048.
     */
    public static final int ths_AndroidCurveFloater_alwaysVisible = 7;
    public static final int ths_AndroidCurveFloater_backgroundColor = 1;
    public static final int ths_AndroidCurveFloater_frameColor = 0;
    public static final int ths_AndroidCurveFloater_hasFrameBorder = 4;
    public static final int ths_AndroidCurveFloater_horizontalScroll = 9;
    public static final int ths_AndroidCurveFloater_indentation = 2;
    public static final int ths_AndroidCurveFloater_roundX = 5;
    public static final int ths_AndroidCurveFloater_roundY = 6;
    public static final int ths_AndroidCurveFloater_scrollAnimation = 8;
    public static final int ths_AndroidCurveFloater_wrap = 3;
    public static final int[] ths_AndroidCurveFloater = {2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047, 2130772048};
    public static final int ths_AndroidCurveGraph_graphLineWidth = 2;
    public static final int ths_AndroidCurveGraph_graphTextColor = 1;
    public static final int ths_AndroidCurveGraph_graphTextSize = 0;
    public static final int ths_AndroidCurveGraph_scrollable = 3;
    public static final int[] ths_AndroidCurveGraph = {2130772049, 2130772050, 2130772051, 2130772052};
    /**
     * Eleven consecutive ids starting at 2130772007. row at 0 and col at 1 read the first two
     * entries, and hiddenHorizontalIndex at 10 reads 2130772017. hiddenVerticalIndex sits one
     * position earlier, at 9.
     */
    public static final int ths_AndroidCurveGrid_col = 1;
    public static final int ths_AndroidCurveGrid_dottedLineWidth = 2;
    public static final int ths_AndroidCurveGrid_gridColor = 8;
    public static final int ths_AndroidCurveGrid_gridType = 4;
    public static final int ths_AndroidCurveGrid_hiddenHorizontalIndex = 10;
    public static final int ths_AndroidCurveGrid_hiddenVerticalIndex = 9;
    public static final int ths_AndroidCurveGrid_offset = 5;
    public static final int ths_AndroidCurveGrid_reference = 6;
    public static final int ths_AndroidCurveGrid_referenceWidth = 7;
    public static final int ths_AndroidCurveGrid_row = 0;
    public static final int ths_AndroidCurveGrid_solidLineWidth = 3;
    public static final int[] ths_AndroidCurveGrid = {2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017};
    /**
     * Eleven consecutive ids from 2130772028: scaleAlign at 0 reads the first, and frameAlign at
     * 10 reads 2130772038. The index names are used exactly as spelled, since each one is its own
     * field.
     */
    public static final int ths_AndroidCurveScale_dupScale = 6;
    public static final int ths_AndroidCurveScale_frameAlign = 10;
    public static final int ths_AndroidCurveScale_hiddenScaleIndex = 9;
    public static final int ths_AndroidCurveScale_maxScaleLength = 3;
    public static final int ths_AndroidCurveScale_scaleAlign = 0;
    public static final int ths_AndroidCurveScale_scaleOrientation = 1;
    public static final int ths_AndroidCurveScale_showSacleCount = 5;
    public static final int ths_AndroidCurveScale_singleColor = 7;
    public static final int ths_AndroidCurveScale_singleTextColor = 8;
    public static final int ths_AndroidCurveScale_textSize = 2;
    public static final int ths_AndroidCurveScale_totalSacleCount = 4;
    public static final int[] ths_AndroidCurveScale = {2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038};
    public static final int ths_AndroidCurve_curveperiod = 1;
    public static final int ths_AndroidCurve_curvetype = 0;
    public static final int[] ths_AndroidCurve = {2130772107, 2130772108};
    public static final int ths_AndroidGraduation_bgcolor = 0;
    public static final int ths_AndroidGraduation_bordercolor = 2;
    public static final int ths_AndroidGraduation_gracolor = 1;
    public static final int[] ths_AndroidGraduation = {2130772084, 2130772085, 2130772086};
    /**
     * One-entry group: inflatedId at 0 reads 2130772068.
     */
    public static final int ths_AndroidListView_inflatedId = 0;
    public static final int[] ths_AndroidListView = {2130772068};
    public static final int ths_AndroidRadio_checked = 0;
    public static final int ths_AndroidRadio_noticeMode = 1;
    public static final int[] ths_AndroidRadio = {2130771999, 2130772000};
    /**
     * After the shared first entry, the remaining seven ids run consecutively from 2130772089.
     * bottomOffset at 1 reads 2130772089, and contentTriggerScroll at 7 reads 2130772095.
     */
    public static final int ths_AndroidSlidingDrawerBase_allowSingleTap = 3;
    public static final int ths_AndroidSlidingDrawerBase_animateOnClick = 4;
    public static final int ths_AndroidSlidingDrawerBase_bottomOffset = 1;
    public static final int ths_AndroidSlidingDrawerBase_content = 6;
    public static final int ths_AndroidSlidingDrawerBase_contentTriggerScroll = 7;
    public static final int ths_AndroidSlidingDrawerBase_handle = 5;
    public static final int ths_AndroidSlidingDrawerBase_orientation = 0;
    public static final int ths_AndroidSlidingDrawerBase_topOffset = 2;
    public static final int[] ths_AndroidSlidingDrawerBase = {2130772021, 2130772089, 2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095};
    public static final int ths_AndroidSlidingSpace_isMax = 2;
    public static final int ths_AndroidSlidingSpace_padding_max_height = 0;
    public static final int ths_AndroidSlidingSpace_padding_min_height = 1;
    public static final int[] ths_AndroidSlidingSpace = {2130772018, 2130772019, 2130772020};
    /**
     * ths_AndroidTable is the largest group, with 21 consecutive ids from 2130771973, so index k
     * reads 2130771973 plus k. cursorOn at 0 reads the first, align at 15 reads 2130771988, and
     * verticalDecile at 20 reads 2130771993.
     */
    public static final int ths_AndroidTable_align = 15;
    public static final int ths_AndroidTable_bgColor = 17;
    public static final int ths_AndroidTable_cellCursorEnable = 2;
    public static final int ths_AndroidTable_colPadding = 13;
    public static final int ths_AndroidTable_cursorColor = 1;
    public static final int ths_AndroidTable_cursorOn = 0;
    public static final int ths_AndroidTable_headersColor = 3;
    public static final int ths_AndroidTable_headersSize = 4;
    public static final int ths_AndroidTable_lineColor = 5;
    public static final int ths_AndroidTable_lineWidth = 6;
    public static final int ths_AndroidTable_requestRows = 16;
    public static final int ths_AndroidTable_rowPadding = 14;
    public static final int ths_AndroidTable_showHorizontalLine = 8;
    public static final int ths_AndroidTable_showLeftAngle = 18;
    public static final int ths_AndroidTable_showLeftBorder = 9;
    public static final int ths_AndroidTable_showRightAngle = 19;
    public static final int ths_AndroidTable_showTopBorder = 10;
    public static final int ths_AndroidTable_showVerticalLine = 7;
    public static final int ths_AndroidTable_valuesColor = 11;
    public static final int ths_AndroidTable_valuesSize = 12;
    public static final int ths_AndroidTable_verticalDecile = 20;
    public static final int[] ths_AndroidTable = {2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993};
    /**
     * Four-entry group: url at 0 reads 2130772069, and cookieFlag at 3 reads 2130772072.
     */
    public static final int ths_Browser_addAppAndFor = 2;
    public static final int ths_Browser_cookieFlag = 3;
    public static final int ths_Browser_fontZoom = 1;
    public static final int ths_Browser_url = 0;
    public static final int[] ths_Browser = {2130772069, 2130772070, 2130772071, 2130772072};
    /**
     * Ten consecutive ids from 2130772054. itemPadding at 0 reads the first and the four side
     * paddings take 1 to 4, while itemLinkMenuId at 9 reads 2130772063.
     */
    public static final int ths_ButtonBar_isSubButtonSameWidth = 7;
    public static final int ths_ButtonBar_isSubButtonWithHeight = 8;
    public static final int ths_ButtonBar_itemLinkMenuId = 9;
    public static final int ths_ButtonBar_itemPadding = 0;
    public static final int ths_ButtonBar_itemPaddingBottom = 4;
    public static final int ths_ButtonBar_itemPaddingLeft = 1;
    public static final int ths_ButtonBar_itemPaddingRight = 2;
    public static final int ths_ButtonBar_itemPaddingTop = 3;
    public static final int ths_ButtonBar_itemTextColor = 5;
    public static final int ths_ButtonBar_itemTextSize = 6;
    public static final int[] ths_ButtonBar = {2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063};
    /**
     * These three attributes also appear in ths_SimpleTable, but at positions 1 to 3 instead of 0
     * to 2. Reading with the wrong group's index picks a neighbour:
     * ths_ColumnDragableListView_enableFastScroll (0) applied to the ths_SimpleTable array reads
     * 2130772075, the item_layout entry.
     */
    public static final int ths_ColumnDragableListView_enableFastScroll = 0;
    public static final int ths_ColumnDragableListView_popTipInterval = 1;
    public static final int ths_ColumnDragableListView_popTipItemCount = 2;
    public static final int[] ths_ColumnDragableListView = {2130772076, 2130772077, 2130772078};
    public static final int ths_DBXGTable_dbxgType = 0;
    public static final int[] ths_DBXGTable = {2130772118};
    public static final int ths_DianBoXuanGuLandscape_xuanGuType = 0;
    public static final int[] ths_DianBoXuanGuLandscape = {2130772117};
    public static final int ths_DragableListViewItemExt_isRestoreButton = 0;
    public static final int[] ths_DragableListViewItemExt = {2130771972};
    /**
     * Four consecutive ids: cellWidth at 0 reads 2130771968, and fixCount at 3 reads 2130771971.
     */
    public static final int ths_DragableListViewItem_cellHeight = 1;
    public static final int ths_DragableListViewItem_cellWidth = 0;
    public static final int ths_DragableListViewItem_fixCount = 3;
    public static final int ths_DragableListViewItem_headerNameWidth = 2;
    public static final int[] ths_DragableListViewItem = {2130771968, 2130771969, 2130771970, 2130771971};
    public static final int ths_DrawLine_drawLine_colors = 1;
    public static final int ths_DrawLine_drawLine_lineWidth = 0;
    public static final int[] ths_DrawLine = {2130772139, 2130772140};
    /**
     * Five consecutive ids: showLeftBorderFiveGears at 0 reads 2130771994, and
     * showRightAngleFiveGears at 4 reads 2130771998.
     */
    public static final int ths_FiveGearsTable_bgColorFiveGears = 2;
    public static final int ths_FiveGearsTable_requestRowsFiveGears = 1;
    public static final int ths_FiveGearsTable_showLeftAngleFiveGears = 3;
    public static final int ths_FiveGearsTable_showLeftBorderFiveGears = 0;
    public static final int ths_FiveGearsTable_showRightAngleFiveGears = 4;
    public static final int[] ths_FiveGearsTable = {2130771994, 2130771995, 2130771996, 2130771997, 2130771998};
    public static final int ths_HQNewsList_hq_news_line_height = 0;
    public static final int ths_HQNewsList_hq_news_source_textsize = 2;
    public static final int ths_HQNewsList_hq_news_title_textsize = 1;
    public static final int[] ths_HQNewsList = {2130772081, 2130772082, 2130772083};
    /**
     * Three-entry group: imeFullscreenBackground at 0 reads 2130772065, and the exit animation at
     * 2 reads 2130772067.
     */
    public static final int ths_InputMethodService_imeExtractEnterAnimation = 1;
    public static final int ths_InputMethodService_imeExtractExitAnimation = 2;
    public static final int ths_InputMethodService_imeFullscreenBackground = 0;
    public static final int[] ths_InputMethodService = {2130772065, 2130772066, 2130772067};
    public static final int ths_ListMenuItem_menuid = 2;
    public static final int ths_ListMenuItem_menuimage = 0;
    public static final int ths_ListMenuItem_menutext = 1;
    public static final int[] ths_ListMenuItem = {2130772001, 2130772002, 2130772003};
    public static final int ths_NewsBase_newsItemLayout = 1;
    public static final int ths_NewsBase_requestUrl = 0;
    public static final int[] ths_NewsBase = {2130772121, 2130772122};
    public static final int ths_NewsGroup_groupType = 0;
    public static final int[] ths_NewsGroup = {2130772124};
    public static final int ths_Queue_fillcolor = 0;
    public static final int ths_Queue_fontcolor = 1;
    public static final int[] ths_Queue = {2130772087, 2130772088};
    public static final int ths_RevisePassword_pageTag = 0;
    public static final int[] ths_RevisePassword = {2130772125};
    public static final int ths_SelectStockList_componentId = 0;
    public static final int[] ths_SelectStockList = {2130772123};
    public static final int ths_SimpleNaviBar_inflatedLayoutId = 0;
    public static final int ths_SimpleNaviBar_textId = 1;
    public static final int[] ths_SimpleNaviBar = {2130772119, 2130772120};
    /**
     * item_layout at 0 reads 2130772075, and contextMenuId at 5 reads 2130772080. Positions 1 to 3
     * hold the same ids as positions 0 to 2 of ths_ColumnDragableListView, so each group must be
     * read with its own index constants.
     */
    public static final int ths_SimpleTable_contextMenuId = 5;
    public static final int ths_SimpleTable_contextMenuName = 4;
    public static final int ths_SimpleTable_enableFastScroll = 1;
    public static final int ths_SimpleTable_item_layout = 0;
    public static final int ths_SimpleTable_popTipInterval = 2;
    public static final int ths_SimpleTable_popTipItemCount = 3;
    public static final int[] ths_SimpleTable = {2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080};
    public static final int ths_StockListBoardSimpleIndustry_bkgg_frameid = 0;
    public static final int[] ths_StockListBoardSimpleIndustry = {2130772141};
    public static final int ths_StockSDMMAndCJTJContainer_permissionBite = 1;
    public static final int ths_StockSDMMAndCJTJContainer_wydg_url = 0;
    public static final int[] ths_StockSDMMAndCJTJContainer = {2130772127, 2130772128};
    public static final int ths_StockSearch_frameid = 1;
    public static final int ths_StockSearch_pageid = 0;
    public static final int[] ths_StockSearch = {2130772109, 2130772110};
    public static final int ths_TableHeader_whoseHead = 0;
    public static final int[] ths_TableHeader = {2130772129};
    /**
     * Nine consecutive ids from 2130772130. toolBar_itemPadding at 0 reads the first,
     * toolBar_itemBackground at 7 reads 2130772137, and toolBar_itemTextLargeSize at 8 reads
     * 2130772138.
     */
    public static final int ths_ToolBar_toolBar_itemBackground = 7;
    public static final int ths_ToolBar_toolBar_itemPadding = 0;
    public static final int ths_ToolBar_toolBar_itemPaddingBottom = 4;
    public static final int ths_ToolBar_toolBar_itemPaddingLeft = 1;
    public static final int ths_ToolBar_toolBar_itemPaddingRight = 2;
    public static final int ths_ToolBar_toolBar_itemPaddingTop = 3;
    public static final int ths_ToolBar_toolBar_itemTextColor = 5;
    public static final int ths_ToolBar_toolBar_itemTextLargeSize = 8;
    public static final int ths_ToolBar_toolBar_itemTextSize = 6;
    public static final int[] ths_ToolBar = {2130772130, 2130772131, 2130772132, 2130772133, 2130772134, 2130772135, 2130772136, 2130772137, 2130772138};
    public static final int ths_Transaction_transType = 0;
    public static final int[] ths_Transaction = {2130772126};
    /**
     * Six consecutive ids from 2130772111. groupNameResourceId at 0 reads the first, the group one
     * and group two name and id indices take 1 to 4, and referenceCtrlId at 5 reads 2130772116.
     */
    public static final int ths_TwoGroupAssociatedExpandableList_groupNameResourceId = 0;
    public static final int ths_TwoGroupAssociatedExpandableList_groupOneIdResourceId = 2;
    public static final int ths_TwoGroupAssociatedExpandableList_groupOneNameResourceId = 1;
    public static final int ths_TwoGroupAssociatedExpandableList_groupTwoIdResourceId = 4;
    public static final int ths_TwoGroupAssociatedExpandableList_groupTwoNameResourceId = 3;
    public static final int ths_TwoGroupAssociatedExpandableList_referenceCtrlId = 5;
    public static final int[] ths_TwoGroupAssociatedExpandableList = {2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116};
    /**
     * One-entry group: defaultScreen at 0 reads 2130772064.
     */
    public static final int ths_ViewScroller_defaultScreen = 0;
    public static final int[] ths_ViewScroller = {2130772064};
}
