/*
 * Shows locations passed in the "message" parcelable list on an AMap 2D map, together with a
 * marker for the user's last saved position. onCreate reads the saved coordinates from
 * SharedPreferences and loads the list. It takes the first entry as currentMessage, then either
 * fills the bottom detail card (exactly one entry) or hides it (several entries). addMarkers gives
 * each message marker period i+1 and the current-position marker period -1, and onMarkerClick
 * turns a tapped marker's period back into a list index before redrawing and refilling the card.
 * The MapView is handed each lifecycle callback the activity receives.
 */
package cn.com.landania.mbank.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.helper.MapNavigator;
import cn.com.brinevik.mbank.bean.IntoMapMsgBean;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GaoDeMapActivity extends YTActivity
		implements
			View.OnClickListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {

	private String TAG  = "GaoDeMapActivity";
	private MapView mapView;
	private AMap aMap;

	/**
	 * Built from the saved preference strings, so it is (0, 0) when no location was ever stored.
	 */
	private LatLng currentLatLng; // 当前用户所在的精度，维度
	private LinearLayout routeButton; // 路线
	private LinearLayout phoneContainer; // 有电话的容器
	private RelativeLayout bottomCard; // 详情所在的layout
	private LinearLayout noPhoneContainer;

	private TextView nameText;
	private TextView typeText;
	private TextView distanceText;
	private TextView addressText;

	/**
	 * Kept as strings and parsed with Double.parseDouble when currentLatLng is built, so a
	 * non-numeric saved value throws during onCreate.
	 */
	private String lastLatitude;
	private String lastLongitude;
	private IntoMapMsgBean currentMessage;
	Bundle extras;

	/**
	 * Raw list of IntoMapMsgBean; every access casts the element.
	 */
	private List messages = new ArrayList(); // 所有数据字段
	/**
	 * Index into messages of the tapped marker; -1 means none, and addMarkers compares each index
	 * to it to choose the selected icon.
	 */
	private int selectedIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaode);
		LocationUtil.getInstance(getApplicationContext()).startLocating();

		LinearLayout titleLayout = (LinearLayout) this
				.findViewById(R.id.main_title);

		TitleBarView titleBarView = new TitleBarView(this);
		titleLayout.addView(titleBarView.createView());

		// The extras are dereferenced directly, so the activity must be started with extras; a
		// blank "title" falls back to the default title.
		if (StringUtil.isBlank(getIntent().getExtras().getString("title"))) {
			titleBarView.setTitle("地图信息");
		} else {
			titleBarView.setTitle(getIntent().getExtras().getString("title"));
		}
		titleBarView.setLeftButton(R.drawable.navigationbar_back_normal, "");
		titleBarView.setLeftClickListener(backClickListener);
		SharedPreferences settings = getApplicationContext()
				.getSharedPreferences(AppConfig2.settingsKey,
						Context.MODE_PRIVATE);
		lastLatitude = settings.getString("LAST_LOCAL_LATITUDE", "0");
		lastLongitude = settings.getString("LAST_LOCAL_LONGITUDE", "0");
		mapView = (MapView) findViewById(R.id.map_viiew);
		// The MapView must receive onCreate with the saved state before getMap is called on it.
		mapView.onCreate(savedInstanceState);

		routeButton = (LinearLayout) this.findViewById(R.id.route_button);
		bottomCard = (RelativeLayout) this.findViewById(R.id.layout_bottom);
		phoneContainer = (LinearLayout) this.findViewById(R.id.phone_container);
		noPhoneContainer = (LinearLayout) this
				.findViewById(R.id.no_phone_container);

		extras = this.getIntent().getExtras();
		messages = extras.getParcelableArrayList("message");

		// With no entries, currentMessage stays null, and the later else branch centres on the
		// saved position instead of a message.
		if (messages == null || messages.size() <= 0) {
			DialogUtil.showPromptDialog(activityContext, this.getResources().getString(
					R.string.msg_invalid_message));
			bottomCard.setVisibility(View.GONE);
		} else {
			currentMessage = (IntoMapMsgBean) messages.get(0);
		}

		// Example: with nothing saved, both strings are "0", so the fallback camera and marker sit
		// at latitude 0, longitude 0.
		currentLatLng = new LatLng(Double.parseDouble(lastLatitude),
				Double.parseDouble(lastLongitude));

		nameText = (TextView) this.findViewById(R.id.map_name);
		typeText = (TextView) this.findViewById(R.id.map_type);
		addressText = (TextView) this.findViewById(R.id.map_address);
		distanceText = (TextView) this.findViewById(R.id.map_distance);

		// Several entries hide the card until a marker is tapped, because no single entry is
		// chosen yet; exactly one entry fills the card at once.
		if (messages != null && messages.size() > 1) {
			bottomCard.setVisibility(View.GONE);
		} else if (messages != null && messages.size() == 1) {
			updateDetail();
		}

		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnCameraChangeListener(new MapCameraChangeListener(this));
		}

		routeButton.setOnClickListener(this);
		phoneContainer.setOnClickListener(this);

		// Parsing happens inside the try, so a non-numeric coordinate in any entry is only logged,
		// and the markers after it are never added, including the current-position marker.
		if (messages != null && messages.size() > 0) {
			try {
				/* 从message中拿到经纬度 */
				double to_latitude = Double
						.parseDouble(currentMessage.getLatitude());
				double to_longitude = Double
						.parseDouble(currentMessage.getLongitude());

				CameraUpdate cameraUpdate = CameraUpdateFactory
						.newLatLngZoom(new LatLng(to_latitude, to_longitude),
								12);
				// Animates to the first entry at zoom level 12 over 1000 ms.
				aMap.animateCamera(cameraUpdate, 1000, null); // 定位到第一个点
				aMap.setMyLocationRotateAngle(5000);// 设置当前旋转角度
				aMap.setInfoWindowAdapter(this);

				addMarkers();
			} catch (Exception e) {
				AppLog.error(TAG, "获取经纬度失败");
			}
		} else {
			// Without messages, only the current-position marker is drawn; its period of -1 tells
			// onMarkerClick that it carries no message.
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
					currentLatLng, 12);
			aMap.animateCamera(cameraUpdate, 1000, null);
			aMap.setMyLocationRotateAngle(5000);// 设置当前旋转角度
			aMap.setInfoWindowAdapter(this);

			Marker marker = aMap
					.addMarker(new MarkerOptions()
							.position(currentLatLng)
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.current_position))
							.title("当前位置").draggable(true).period(-1));
			marker.showInfoWindow();

			aMap.setOnMarkerClickListener(this);
		}
	}

	@Override
	public View getInfoContents(Marker marker) {

		return null;
	}

	/**
	 * Both adapter methods return null, so no custom view is supplied for a marker's info window.
	 */
	@Override
	public View getInfoWindow(Marker marker) {

		return null;
	}

	/**
	 * Example: the third entry (i = 2) gets period 3, and tapping it gives selectedIndex 2. Period
	 * 0 is never used, so message markers stay apart from the -1 of the current position.
	 */
	private void addMarkers() {
		for (int i = 0; i < messages.size(); i++) {
			double to_latitude = Double
					.parseDouble(((IntoMapMsgBean) messages.get(i)).getLatitude());
			double to_longitude = Double
					.parseDouble(((IntoMapMsgBean) messages.get(i)).getLongitude());

			LatLng latLng = new LatLng(to_latitude, to_longitude);

			aMap.addMarker(new MarkerOptions()
					.position(latLng)
					.icon(BitmapDescriptorFactory
							.fromResource(i == selectedIndex
									? R.drawable.blue_map_select
									: R.drawable.blue_map_address))
					.title(((IntoMapMsgBean) messages.get(i))
							.getName()).period(i + 1));
		}

		// Re-added on every redraw, because onMarkerClick clears the whole map before calling this
		// method.
		Marker marker = aMap
				.addMarker(new MarkerOptions()
						.position(currentLatLng)
						.icon(BitmapDescriptorFactory
								.fromResource(R.drawable.current_position))
						.title("当前位置").draggable(true).period(-1));
		marker.showInfoWindow();

		// Reads currentMessage, so it needs a non-null current entry.
		updateDistance();

		aMap.setOnMarkerClickListener(this);
	}

	/**
	 * Example: "2500km" ends in "km" and 2500 > 2000, so the text is made INVISIBLE and keeps its
	 * layout space. "800m" does not end in "km", so it is shown unchanged.
	 */
	private void updateDistance() {
		if (currentMessage.getDistance().endsWith("km")
				&& Float.parseFloat(currentMessage.getDistance().replace("km", "")) > 2000) {
			distanceText.setVisibility(View.INVISIBLE);
		} else {
			distanceText.setVisibility(View.VISIBLE);
			distanceText.setText(currentMessage.getDistance());
		}
	}

	/**
	 * Fills the card from currentMessage. Type "0" gets the bank background, "1" the ATM one, and
	 * any other non-empty type the floor one; an empty type keeps whatever background was set
	 * before.
	 */
	private void updateDetail() {
		nameText.setText(currentMessage.getName());
		if (!TextUtils.isEmpty(currentMessage.getType())) {
			if (currentMessage.getType().equals("0")) {
				typeText.setBackgroundResource(R.drawable.bank);
			} else if (currentMessage.getType().equals("1")) {
				typeText.setBackgroundResource(R.drawable.atm);
			} else {
				typeText.setBackgroundResource(R.drawable.floor);
			}
		}
		// An empty phone, or the literal strings "null" or "NULL", swaps in the no-phone
		// container, so the tappable phone row appears only for a real number.
		if (TextUtils.isEmpty(currentMessage.getPhone())
				|| "null".equals(currentMessage.getPhone())
				|| "NULL".equals(currentMessage.getPhone())) {
			phoneContainer.setVisibility(View.GONE);
			noPhoneContainer.setVisibility(View.VISIBLE);
		} else {
			phoneContainer.setVisibility(View.VISIBLE);
			noPhoneContainer.setVisibility(View.GONE);
		}
		addressText.setText(currentMessage.getAddress());
		updateDistance();
	}

	@Override
	public void onClick(View v) {
		AppLog.debug(TAG, "onClick方法走到了");
		switch (v.getId()) {
			case R.id.route_button :
				// Routes to whichever entry is current: the first entry, or the last one tapped.
				new MapNavigator().startNavigation(this, currentMessage);
				break;
			case R.id.phone_container :
				// ACTION_DIAL only opens the dialer with the number filled in. The intent is
				// handed to DialogIntentClickListener for the confirm button, so nothing happens
				// until the user confirms.
				if (!TextUtils.isEmpty(currentMessage.getPhone())) {
					Intent phoneIntent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + currentMessage.getPhone()));
					String message = "拨打" + currentMessage.getPhone();

					// Example: for phone 123 the prompt reads "退出手机银行拨打123?".
					message = "退出手机银行" + message + '?';

					AlertDialog.Builder builder = new AlertDialog.Builder(this)
							.setMessage(message).setPositiveButton("确定",
									new DialogIntentClickListener(this,
											phoneIntent))
							.setNegativeButton("取消", null);

					DialogUtil.showDialog(builder);
				} else {
					DialogUtil
							.showPromptDialog(
									GaoDeMapActivity.this,
									getResources()
											.getString(R.string.no_phone_info));
				}
				break;
			default :
				break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The MapView is told about destroy, pause, resume and state saving right after the
		// matching activity callback.
		mapView.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		AppLog.error(TAG, "onMarkerClick方法走到了");
		// Example: the marker with period 3 gives index 2; the current-position marker, with
		// period -1, gives -2, which fails the check below.
		selectedIndex = marker.getPeriod() - 1;

		// Markers are cleared and redrawn first, with the tapped message marker drawn selected.
		aMap.clear();
		addMarkers();
		marker.setIcon(BitmapDescriptorFactory
				.fromResource(R.drawable.blue_map_select));

		// The current-position marker (period -1) has no message.
		if (selectedIndex >= 0) {
			currentMessage = (IntoMapMsgBean) messages.get(selectedIndex);
			bottomCard.setVisibility(View.VISIBLE);
			updateDetail();
		}
		// Returning false does not consume the tap, so the map's default marker handling still
		// runs afterwards.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
}
