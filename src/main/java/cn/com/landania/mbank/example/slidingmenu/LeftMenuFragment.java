/*
 * Drives a side panel that shows a grid of child menus as the list header, a weather summary and a
 * list of message-center entries read from a local store. onCreate keeps the host activity, and
 * onCreateView inflates the root view only once and then reuses it. onActivityCreated binds the
 * views, builds the header grid and the footer, creates the weather service and fills the list;
 * only the first instance in the process (the static initialized flag) also fetches messages and
 * weather right away. Static helpers take the fragment as an argument, update the store and then
 * call reloadMsgs, which needs the adapter that refreshMsgList creates.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.adapter2.MenuAdapter;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menu.MenuProcessor;
import cn.com.landania.mbank.msgcenter.MessageListAdapter;
import cn.com.landania.mbank.msgcenter.MsgCenterInfo;
import cn.com.landania.mbank.msgcenter.MsgCenterStore;
import cn.com.landania.mbank.msgcenter.MsgCenterTask;
import cn.com.landania.mbank.msgcenter.MsgStatus;
import cn.com.landania.mbank.msgcenter.MsgSyncTask;
import cn.com.landania.mbank.msgcenter.MsgTitleHelper;
import cn.com.landania.mbank.msgcenter.RefreshableView;
import cn.com.landania.mbank.msgcenter.WeatherInfo;
import cn.com.landania.mbank.msgcenter.weather.WeatherCallback;
import cn.com.landania.mbank.msgcenter.weather.WeatherService;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.util.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LeftMenuFragment extends Fragment implements AbsListView.OnScrollListener {
    /**
     * Raw lists: menuItems is replaced on every reloadMenu, and msgItems is replaced on every
     * message reload, so adapters get the new list through setItems.
     */
    List menuItems = new ArrayList();
    List msgItems = new ArrayList();
    String logTag = "LeftMenuFragment";
    private MessageListAdapter msgAdapter;
    private View rootView;
    private MenuAdapter menuAdapter;
    YTActivity activity;
    private final String customerId = "55555555";
    private final String refreshTime = "18:00:00";
    RefreshableView refreshView;
    private WeatherService weatherService;

    /**
     * Resolves a drawable by name in the activity's package. It returns 0 when the fragment is not
     * attached, and callers treat 0 as "not found" and fall back to default_weather.
     */
    private int getDrawableId(String id) {
        if (this.isAdded()) {
            return this.getResources().getIdentifier(id, "drawable", this.activity.getPackageName());
        }
        return 0;
    }

    // Messages with a red point come first; each group is then ordered by push type and time.
    private static List sortMessages(List messages) {
        // A message counts as flagged when isShowRed is non-empty and not "0". For example "1"
        // goes into the first group, while "" or "0" goes into the second. Each group is ordered
        // by sortByType, and the second is appended after the first.
        List withRedPoint = new ArrayList();
        List woRedPoint = new ArrayList();
        for (MsgCenterInfo msg : (List<MsgCenterInfo>) messages) {
            String isShowRed = msg.getIsShowRed();
            if (!StringUtil.isEmpty(isShowRed) && !isShowRed.equals("0")) {
                withRedPoint.add(msg);
                continue;
            }
            woRedPoint.add(msg);
        }
        List sortedMessages = sortByType(withRedPoint);
        for (MsgCenterInfo msg : (List<MsgCenterInfo>) sortByType(woRedPoint)) {
            sortedMessages.add(msg);
        }
        return sortedMessages;
    }

    private WeatherCallback weatherCallback = new LeftMenuRefreshCallback(this);

    private cn.com.landania.mbank.msgcenter.weather.WeatherErrorCallback weatherErrorCallback = new LeftMenuUpdateCallback(this);
    /**
     * Static, so it outlives fragment recreation: the immediate server fetch and weather request
     * in onActivityCreated happen once per process, or never if markInitialized runs first.
     */
    private static boolean initialized;

    public static void markInitialized() {
        initialized = true;
    }

    /**
     * Clears the red point in the store and reloads the list first, so the UI changes at once.
     * Only then does it start MarkReadThread with the application context.
     */
    static void markMessageRead(LeftMenuFragment fragment, MsgCenterInfo info) {
        MsgCenterStore.setShowRed(info, "0");
        fragment.reloadMsgs();
        new MarkReadThread(fragment, info, fragment.activity.getApplicationContext()).start();
    }

    // Applies the server-side message states to the locally stored messages of the current client.
    static void applyMsgStatus(LeftMenuFragment fragment, List statuses) {
        // Reads the client id under the same key and default that refreshMsgList and
        // fetchMsgFromServer use, so all of them look at the same client's messages.
        AppLog.debug(fragment.logTag, "FLAG list:" + statuses.size());
        String clientId = GlobalConfig.getInstance(fragment.activity.getApplicationContext()).getString("msgClientId", "msgDefaultId");
        List localInfos = MsgCenterStore.getInfosByClient(clientId);
        if (statuses != null && statuses.size() > 0 && localInfos.size() > 0) {
            int size = localInfos.size();
            for (int i = 0; i < size; i++) {
                MsgCenterInfo info = (MsgCenterInfo) localInfos.get(i);
                // Statuses are matched to local entries by msgId, and the loop breaks after the
                // first match, so a duplicate status for the same id is ignored.
                for (MsgStatus status : (List<MsgStatus>) statuses) {
                    if (!status.getMsgId().equals(info.getMsgId())) {
                        continue;
                    }
                    String lastMsgId = info.getLastMsgId();
                    String pushFlag = info.getPushFlag();
                    // An entry changes only when its stored lastMsgId differs from the server's,
                    // or is empty, and pushFlag is set. pushFlag "1" marks it new, red-pointed and
                    // unread. pushFlag "0" marks it not new and unread without touching the red
                    // point. Any other pushFlag leaves it unchanged.
                    if ((StringUtil.isEmpty(lastMsgId) || !lastMsgId.equals(status.getLastMsgId()))
                            && StringUtil.isNotEmpty(pushFlag)) {
                        if (pushFlag.equals("1")) {
                            info.setNewFlag("1");
                            info.setIsShowRed("1");
                            info.setLastMsgId(status.getLastMsgId());
                            info.setTime(status.getTime());
                            info.setReadFlag("0");
                            MsgCenterStore.updateInfo(info);
                        } else if (pushFlag.equals("0")) {
                            info.setNewFlag("0");
                            info.setLastMsgId(status.getLastMsgId());
                            info.setTime(status.getTime());
                            info.setReadFlag("0");
                            MsgCenterStore.updateInfo(info);
                        }
                    }
                    break;
                }
            }
        }
        // The cache refresh and the list reload run even when nothing matched, so the UI always
        // reflects the store after a status sync.
        MsgCenterStore.refreshCache(clientId);
        fragment.reloadMsgs();
    }

    /**
     * Setting native status to "0" drops the entry from the list, because the list only shows
     * entries whose native status is "1". The handler then gets 6, which is MSG_READ_DONE.
     */
    static void markMessageHandled(LeftMenuFragment fragment, MsgCenterInfo info) {
        MsgCenterStore.setNativeStatusAndClick(info, "0", "1");
        fragment.reloadMsgs();
        new MarkMessageThread(fragment, info, fragment.activity.getApplicationContext()).start();
        fragment.uiHandler.sendEmptyMessage(6);
    }

    /**
     * Clears loadingMore so the next idle scroll at the bottom can start another load. The return
     * value is always false.
     */
    static boolean resetLoadingMore(LeftMenuFragment fragment) {
        fragment.loadingMore = false;
        return false;
    }

    /**
     * The sync task gets uiHandler, so its results come back as handler messages on the UI thread.
     */
    static void startMsgSync(LeftMenuFragment fragment) {
        new MsgSyncTask(fragment.activity.getApplicationContext(), fragment.uiHandler).start();
    }

    private TextView titleText;
    private TextView temperatureText;
    private ImageView weatherIcon;
    private TextView weatherDetailText;
    private TextView weatherStatusText;
    private TextView pm25Text;
    private TextView cityText;
    private LinearLayout weatherLayout;
    private TextView airQualityText;
    /**
     * Package-visible views and listeners are reached by the helper classes that receive this
     * fragment.
     */
    ListView listView;
    private View footerView;
    private TextView footerTextView;
    LinearLayout footerLoadingView;
    LinearLayout footerNoMoreView;

    private AdapterView.OnItemClickListener itemClickListener = new MessageItemClickListener(this);
    AdapterView.OnItemLongClickListener itemLongClickListener = new MenuItemLongClickListener(this);

    private final int MSG_NONE = 0;
    private final int MSG_INIT = 1;
    private final int MSG_REFRESH = 5;
    private final int MSG_READ_DONE = 6;
    private final int MSG_CHANGED = 7;

    Handler uiHandler = new LeftMenuHandler(this);

    /**
     * Returns the day after a yyyyMMdd string, and a month end rolls into the next month because
     * Calendar is lenient. If parsing fails, the calendar still holds the current time and nothing
     * is added, so the result is today's date.
     */
    private String nextDay(String date) {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            Date currDate = dateFormat.parse(date);
            c.setTime(currDate);
            int day = c.get(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DAY_OF_MONTH, day + 1);
        } catch (ParseException e) {
            AppLog.error(logTag, e.getMessage());
        }
        String nextDate = dateFormat.format(c.getTime());
        return nextDate;
    }

    /**
     * Entries with pushType "1" or "2" come before all others, and each part is ordered by
     * sortByTime. The returned list is the sorted first part with the second part appended.
     */
    private static List sortByType(List messageInfo) {
        List withType = new ArrayList();
        List woType = new ArrayList();
        for (MsgCenterInfo msg : (List<MsgCenterInfo>) messageInfo) {
            if (msg.getPushType().equals("1") || msg.getPushType().equals("2")) {
                withType.add(msg);
                continue;
            }
            woType.add(msg);
        }
        List sortedMessages = sortByTime(withType);
        for (MsgCenterInfo msg : (List<MsgCenterInfo>) sortByTime(woType)) {
            sortedMessages.add(msg);
        }
        return sortedMessages;
    }

    // Sorts in place, newest time first; entries without a time keep their position relative to others.
    private static List sortByTime(List messages) {
        // Copies the list into an array, exchanges entries, then refills the same list instance,
        // so the caller's list is changed and returned. Times compare as strings, so the order is
        // chronological only for a fixed-width format.
        MsgCenterInfo temp;
        MsgCenterInfo[] array = new MsgCenterInfo[messages.size()];
        for (int i = 0; i < messages.size(); i++) {
            array[i] = (MsgCenterInfo) messages.get(i);
        }
        for (int i = 0; i < array.length - 1; i++) {
            // For each slot i, any later entry with a larger time is swapped in, so slot i ends up
            // holding the largest time. For example, times "2","3","1" become "3","2","1" after
            // the first pass. A swap is skipped whenever either side has no time.
            for (int j = i + 1; j < array.length; j++) {
                if (!StringUtil.isNotEmpty(array[i].getTime()) || !StringUtil.isNotEmpty(array[j].getTime()) || array[i].getTime().compareTo(array[j].getTime()) >= 0)
                    continue;
                temp = array[i];
                array[i] = array[j];
                array[j] = temp;
            }
        }
        messages.clear();
        for (int i = 0; i < array.length; i++) {
            messages.add(array[i]);
        }
        return messages;
    }

    private final int MSG_SHOW_FOOTER = 4;
    boolean loadingMore = false;
    public static boolean forceRefresh = false;

    public static void setForceRefresh(boolean forceRefresh) {
        LeftMenuFragment.forceRefresh = forceRefresh;
    }

    public static boolean getForceRefresh() {
        return forceRefresh;
    }

    /**
     * Runs after onCreateView, so rootView exists. The header and footer are added before
     * refreshMsgList sets the adapter, which ListView requires on older platform versions.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        titleText = (TextView) rootView.findViewById(R.id.titleText);
        temperatureText = (TextView) rootView.findViewById(R.id.temperText);
        weatherIcon = (ImageView) rootView.findViewById(R.id.weatherIcon);
        weatherDetailText = (TextView) rootView.findViewById(R.id.weatherDetailText);
        weatherStatusText = (TextView) rootView.findViewById(R.id.weatherStatusText);
        cityText = (TextView) rootView.findViewById(R.id.cityText);
        weatherLayout = (LinearLayout) rootView.findViewById(R.id.weatherLayout);
        pm25Text = (TextView) rootView.findViewById(R.id.pm25Text);
        airQualityText = (TextView) rootView.findViewById(R.id.airQualityText);
        listView = (ListView) rootView.findViewById(R.id.listView);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnScrollListener(this);

        // 天气数字的点击事件
        weatherLayout.setOnClickListener(new LeftMenuClickListener(this));

        refreshView = (RefreshableView) rootView.findViewById(R.id.refresh_root);
        refreshView.setOnRefreshListener(new LeftMenuHandlerCallback(this));

        // The menu comes from the DAO for a fixed customer id and is then passed through
        // MenuProcessor before it reaches the grid adapter.
        menuItems = MenuDao.loadChildMenus(this.customerId);
        menuItems = MenuProcessor.process(this.menuItems);

        View menuListView = LayoutInflater.from(activity).inflate(R.layout.ex_subviews_9grid, null);

        GridView menuGridView = (GridView) menuListView.findViewById(R.id.c_body);
        menuAdapter = new MenuAdapter(activity, menuItems);
        menuGridView.setOnItemClickListener(new MenuItemClickListener(this));


        menuGridView.setAdapter(menuAdapter);
        listView.addHeaderView(menuListView);

        // Setup footer
        footerView = LayoutInflater.from(activity).inflate(R.layout.listview_footer, null);
        // Both footer states start hidden. onScrollStateChanged shows the loading state, and the
        // handler switches it on MSG_SHOW_FOOTER.
        footerLoadingView = (LinearLayout) footerView.findViewById(R.id.pull_to_load_footer_content);
        footerTextView = (TextView) footerView.findViewById(R.id.pull_to_load_footer_hint_textview);
        footerNoMoreView = (LinearLayout) footerView.findViewById(R.id.pull_to_load_footer_nomoredata_textview);
        listView.addFooterView(footerView);

        footerLoadingView.setVisibility(View.GONE);
        footerNoMoreView.setVisibility(View.GONE);

        // The weather service must exist before refreshMsgList, which parses cached weather
        // through it. The callbacks are set before any request is made.
        weatherService = new WeatherService(this.activity.getApplicationContext());
        weatherService.setWeatherCallback(weatherCallback);
        weatherService.setErrorCallback(weatherErrorCallback);
        refreshMsgList();
        // Only the first fragment in the process triggers the network fetches. Later instances
        // show stored data until a refresh.
        if (!initialized) {
            fetchMsgFromServer();
            weatherService.requestWeather();
            initialized = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to YTActivity, so this fragment can only be hosted by that activity type
        // or a subclass.
        this.activity = (YTActivity) this.getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated root across view recreations, so the fields bound in
        // onActivityCreated keep pointing to the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mbank_main_left,
                    null);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Counts the rows up to and including the last visible one, header and footer included.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    private int lastVisibleItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // msgAdapter is set in refreshMsgList, which onActivityCreated calls before the list can
        // scroll.
        AppLog.debug(this.logTag, "indexLastItem:" + this.lastVisibleItem + "   mAdapter.getCount():" + this.msgAdapter.getCount());
        // 当不滚动时
        if (!loadingMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // 判断是否滚动到最底部
            if (this.lastVisibleItem == this.msgAdapter.getCount() + 2 && this.msgAdapter.getCount() != 0 && this.refreshView.getState() != 0 && this.refreshView.getState() != 0) {

                // 加载更多功能的代码
                loadingMore = true;
                // Loading starts when the list rests at its last row. The count adds 2 for the
                // menu header and the footer: with 10 messages, the bottom is reached when
                // lastVisibleItem is 12. There must also be at least one message and a refresh
                // state other than 0. loadingMore blocks repeats until the handler or
                // resetLoadingMore clears it.
                footerLoadingView.setVisibility(View.VISIBLE);
                footerNoMoreView.setVisibility(View.GONE);

                // The footer message is delayed 2000 ms, and until it is handled the loading
                // footer stays visible.
                Message msg = new Message();
                msg.what = MSG_SHOW_FOOTER;
                uiHandler.sendMessageDelayed(msg, 2000);

            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, after onActivityCreated, so the list and menu are re-read whenever
        // the fragment becomes visible. An empty menu is retried once after 2000 ms.
        refreshMsgList();
        this.reloadMenu();
        if (this.menuItems.size() <= 0)
            uiHandler.postDelayed(new LeftMenuRefreshRunnable(this), 2000);
    }

    /**
     * The null check covers calls made before onActivityCreated has created the service.
     */
    private synchronized void refreshWeather() {
        if (weatherService != null) {
            weatherService.requestWeather();
        }
    }

    private void refreshMsgList() {
        // Reads the cached weather and messages, then builds a new adapter on each call. The
        // adapter is created with the old list and switched to the store's entries through
        // setItems. Only entries with native status "1" are shown, sorted by sortMessages.
        String driverId = GlobalConfig.getInstance(activity.getApplicationContext()).getString("msgClientId", "msgDefaultId");
        String weatherJson = GlobalConfig.getInstance(activity.getApplicationContext()).getString("weather", "");
        weatherService.parseWeather(weatherJson);
        updateWeatherView();
        msgAdapter = new MessageListAdapter(this.activity, msgItems);
        listView.setAdapter(msgAdapter);
        // The full client list is read only for the log line. What is shown is selected by native
        // status alone.
        List<MsgCenterInfo> allMsgInfos = MsgCenterStore.getInfosByClient(driverId);
        AppLog.debug(logTag, "MsgCenterInfo的长度：" + allMsgInfos.size());
        msgItems = MsgCenterStore.getInfosByNativeStatus("1");
        if (msgItems != null) {
            msgAdapter.setItems(msgItems);
            if (msgItems.size() >= 0) {
                msgItems = LeftMenuFragment.sortMessages(msgItems);
                msgAdapter.setItems(msgItems);
            }
            msgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Re-parses the cached weather JSON and fills the weather views. Nothing changes unless the
     * parsed status is "success".
     */
    final void updateWeatherView() {
        String weatherJson = GlobalConfig.getInstance(activity.getApplicationContext()).getString("weather", "");
        WeatherInfo weatherInfo = weatherService.parseWeather(weatherJson);
        // The title is set whenever MsgTitleHelper has one, whatever the weather data holds.
        if (StringUtil.isNotEmpty(MsgTitleHelper.getTitle())) {
            titleText.setText(MsgTitleHelper.getTitle());
        }
        if (weatherInfo != null) {
            if (!StringUtil.isEmpty(weatherInfo.getStatus()) && weatherInfo.getStatus().equals("success")) {
                SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
                String weatherTime = weatherInfo.getUpdateTime();
                SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyyMMdd");
                String currTime = yearDateFormat.format(new Date());
                // Only weather data from today or yesterday is shown
                if (StringUtil.isNotEmpty(weatherTime) && weatherTime.length() >= 8) {
                    // Keeps the yyyyMMdd prefix of the update time. The view is left unchanged
                    // unless that day is today or its next day is today, which means yesterday's
                    // data is still accepted. A missing or shorter time skips this check.
                    weatherTime = weatherTime.substring(0, 8);
                    String next = nextDay(weatherTime);
                    if (next.compareTo(currTime) != 0 && weatherTime.compareTo(currTime) != 0) {
                        return;
                    }
                }
                // The numeric code chooses the status name. 53 and 99 are shown as 32 and 33, and
                // 100 uses a fixed string and the default icon.
                int weatherCodeInt = 0;
                String weatherCode = weatherInfo.getWeatherCode();
                if (StringUtil.isNotEmpty(weatherCode)) {
                    weatherCodeInt = Integer.parseInt(weatherCode);
                    if (weatherCodeInt == 53) {
                        weatherCodeInt = 32;
                    } else if (weatherCodeInt == 99) {
                        weatherCodeInt = 33;
                    }
                }
                // The city comes from the stored config and defaults to 北京, not from the weather
                // data.
                String city = GlobalConfig.getInstance(activity.getApplicationContext()).getString("cityName", "北京");
                cityText.setText(city);
                String todayHigh = weatherInfo.getHighTemp(), todayLow = weatherInfo.getLowTemp();
                // A missing temperature, or the literal text "null", is shown as the query_null
                // string, so the view always reads "high°~low°".
                if (StringUtil.isNotEmpty(todayHigh) && !todayHigh.equalsIgnoreCase("null")) {
                    todayHigh = todayHigh + "°";
                } else {
                    todayHigh = (activity.getResources().getString(R.string.query_null)) + "°";
                }
                if (StringUtil.isNotEmpty(todayLow) && !todayLow.equalsIgnoreCase("null")) {
                    todayLow = todayLow + "°";
                } else {
                    todayLow = (activity.getResources().getString(R.string.query_null)) + "°";
                }
                temperatureText.setText(todayHigh + "~" + todayLow);
                if (weatherCodeInt == 100) {
                    weatherStatusText.setText(activity.getResources().getString(R.string.msg_weather_clound));
                } else {
                    weatherStatusText.setText(WeatherService.WEATHER_NAMES[weatherCodeInt]);
                }
                // The icon name uses the raw code from the weather data, not the remapped number.
                // isDay "1" chooses the day set, and anything else, empty included, chooses the
                // night set.
                String imageId;
                String isDaytime = weatherInfo.getIsDay();
                if (StringUtil.isNotEmpty(isDaytime) && isDaytime.equals("1")) {
                    imageId = "weather_day_" + weatherInfo.getWeatherCode();
                } else {
                    imageId = "weather_night_" + weatherInfo.getWeatherCode();
                }
                if (weatherCodeInt == 100) {
                    weatherIcon.setBackgroundResource(getDrawableId("default_weather"));
                } else {
                    if (StringUtil.isNotEmpty(imageId)) {
                        // Falls back to default_weather when no drawable has that name, or when
                        // the fragment is detached and the lookup returns 0.
                        if (getDrawableId(imageId) != 0) {
                            weatherIcon.setBackgroundResource(getDrawableId(imageId));
                        } else {
                            weatherIcon.setBackgroundResource(getDrawableId("default_weather"));
                        }
                    }
                }
                String pm25 = weatherInfo.getPm25();
                String airQuality = weatherInfo.getAirQuality();
                String cizhenTag = weatherInfo.getPmFlag();
                // PM2.5 and air quality are shown only when the flag is "1", and hidden otherwise.
                // 优 and － share one background, 良 has its own, and any other value gets a third
                // and space padding in place of tabs.
                if (StringUtil.isNotEmpty(cizhenTag) && cizhenTag.equals("1")) {
                    pm25Text.setVisibility(View.VISIBLE);
                    airQualityText.setVisibility(View.VISIBLE);
                    if (StringUtil.isNotEmpty(pm25)) {
                        pm25Text.setText("PM 2.5: " + pm25);
                    }
                    airQualityText.setText(airQuality);
                    if (airQuality.equals("优")) {
                        airQualityText.setText("\t" + airQuality + "\t");
                        airQualityText.setBackgroundResource(R.drawable.a_yd);
                    } else if (airQuality.equals("良")) {
                        airQualityText.setText("\t" + airQuality + "\t");
                        airQualityText.setBackgroundResource(R.drawable.a_lg);
                    } else if (airQuality.equals("－")) {
                        airQualityText.setText("\t" + airQuality + "\t");
                        airQualityText.setBackgroundResource(R.drawable.a_yd);
                    } else {
                        airQualityText.setText(" " + airQuality + " ");
                        airQualityText.setBackgroundResource(R.drawable.a_wr);
                    }
                } else {
                    pm25Text.setVisibility(View.GONE);
                    airQualityText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The clientId is read here and passed to the listener, so the result is filed against the
     * client that was current when the fetch began.
     */
    private synchronized void fetchMsgFromServer() {
        String clientId = GlobalConfig.getInstance(activity.getApplicationContext()).getString("msgClientId", "msgDefaultId");
        MsgCenterTask task = new MsgCenterTask(activity.getApplicationContext());
        task.start3();
        task.setListener(new MessageListLoadListener(this, clientId));
    }

    /**
     * Sends MSG_REFRESH, then starts weather, message fetch and sync. A list reload is queued 5000
     * ms later only while the fragment is attached and the activity is not finishing.
     */
    public final synchronized void refreshAll() {
        uiHandler.sendEmptyMessage(MSG_REFRESH);
        refreshWeather();
        fetchMsgFromServer();
        startMsgSync(this);
        if (isAdded() && !this.activity.isFinishing()) {
            uiHandler.postDelayed(new LeftMenuReloadRunnable(this), 5000);
        }
    }

    /**
     * Needs menuAdapter from onActivityCreated, and onStart, its caller here, runs after it. The
     * DAO and processor steps match those in onActivityCreated.
     */
    public final void reloadMenu() {
        this.menuItems = MenuDao.loadChildMenus(customerId);
        menuItems = MenuProcessor.process(menuItems);

        this.menuAdapter.setItems(menuItems);
        menuAdapter.notifyDataSetChanged();

    }

    /**
     * Re-reads and re-sorts the visible messages into the existing adapter, so refreshMsgList must
     * have created it. When the list is empty, the new-message dot is hidden on an MBankMainView
     * host. The dot is never shown from here.
     */
    public final void reloadMsgs() {
        GlobalConfig.getInstance(this.activity.getApplicationContext()).getString("msgClientId", "msgDefaultId");

        this.msgItems = MsgCenterStore.getInfosByNativeStatus("1");
        this.msgItems = sortMessages(this.msgItems);
        if (msgItems != null) {
            if (msgItems.size() <= 0) {
                if (this.activity instanceof MBankMainView) {
                    ((MBankMainView) activity).setNewMsgDotVisible(false);
                }
            }
        }
        this.msgAdapter.setItems(this.msgItems);
        this.msgAdapter.notifyDataSetChanged();


    }
}
