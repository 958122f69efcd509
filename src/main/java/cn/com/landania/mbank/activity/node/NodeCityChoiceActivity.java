/*
 * Lets the user pick a province, city and district on three linked wheels and passes the choice to
 * a static ConfirmCallback. onCreate shows a loading dialog and starts a CityLocator load that
 * reports to this activity's handler. The static helpers read the loaded list through the static
 * cityData field. restoreSelection turns the incoming "message" JSON into wheel indices,
 * initWheels applies them and wires the listeners, and updateCities and updateAreas build the city
 * and district lists for a given province and city. Confirming runs the callback and finishes the
 * activity.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.landania.mbank.widget.WheelView;
import cn.com.landania.mbank.widget.adapter.WheelAdapter;
import cn.com.brinevik.mbank.callback.ConfirmCallback;
import cn.com.brinevik.mbank.config.CityLocator;
import cn.com.brinevik.mbank.xml.bean.District;
import cn.com.brinevik.mbank.xml.bean.FirstAreaBean;
import cn.com.brinevik.mbank.xml.bean.PrimaryAreaBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NodeCityChoiceActivity extends YTActivity {
	/**
	 * Static, so it must be set through setConfirmCallback before this screen is used. It stays
	 * set across instances until it is replaced.
	 */
	static ConfirmCallback confirmCallback = null;
	TextView confirmButton;
	TextView cancelButton;
	/**
	 * Static so the static helpers can reach it; every onCreate replaces it with a new loader and
	 * onDestroy clears it.
	 */
	static CityLocator cityData ;
	boolean pendingInit = false;

	private String TAG = "NodeCityChoiceActivity";

	/**
	 * Wheel positions to start from. restoreSelection fills them and initWheels applies them. Each
	 * stays 0 when no id matches.
	 */
	int provinceIndex = 0;
	int cityIndex = 0;
	int areaIndex = 0;
	private Handler handler = new CityChoiceHandler(this);

	// Selects the province, city and area given as JSON in the "message" extra.
	static void restoreSelection(NodeCityChoiceActivity activity) {
		int k = 0;
		String message = activity.getIntent().getStringExtra("message");
		try {
			JSONObject object = new JSONObject(message);
			String proId = object.getString("proID");
			String cityId = object.getString("cityID");
			String areaId = object.getString("areaID");
			List provinces = cityData.cityList.getPrimaryAreas();
			// Each loop keeps the last matching index. If nothing matches, the earlier value (0 at
			// first) stays, and the city and district lookups then use that fallback index.
			for (int i = 0; i < provinces.size(); i++) {
				if (proId.equals(((PrimaryAreaBean) provinces.get(i)).getId())) {
					activity.provinceIndex = i;
				}
			}
			List cities = ((PrimaryAreaBean) cityData.cityList.getPrimaryAreas().get(
					activity.provinceIndex)).getFirstAreas();
			for (int i = 0; i < cities.size(); i++) {
				if (cityId.equals(((FirstAreaBean) cities.get(i)).getId())) {
					activity.cityIndex = i;
				}
			}
			List areas = ((FirstAreaBean) ((PrimaryAreaBean) cityData.cityList
					.getPrimaryAreas().get(activity.provinceIndex)).getFirstAreas()
					.get(activity.cityIndex)).getSecondAreas();
			for (; k < areas.size(); k++) {
				if (areaId.equals(((District) areas.get(k)).getId())) {
					// index 0 of the area wheel is "all districts"
					activity.areaIndex = k + 1;
				}
			}
		} catch (JSONException e) {
			// A malformed message, or one missing a key, leaves the indices as they were set up to
			// the failing step.
			e.printStackTrace();
		}
	}

	static void confirmAndFinish(NodeCityChoiceActivity activity, Bundle bundle) {
		try {
			// The finally block finishes the activity whether the callback succeeds, throws or is
			// unset. The return in the catch does not skip it.
			if (confirmCallback != null) {
				confirmCallback.confirm(bundle);
			}
		} catch (Exception e) {
			AppLog.error("NodeCityChoiceActivity", e.toString()
					+ " DigitKeyboardAct.confirm()", e);
			return;
		} finally {
			activity.finish();
		}
	}

	static void updateCities(NodeCityChoiceActivity activity,
			WheelView cityWheel, int province) {
		// province must be a valid index into the province list, since it is passed straight to
		// get.
		List cities = ((PrimaryAreaBean) cityData.cityList.getPrimaryAreas().get(
				province)).getFirstAreas();
		int size = cities.size();
		String[] names = new String[size];
		for (int i = 0; i < size; i++) {
			names[i] = ((FirstAreaBean) cities.get(i)).getNameCn();
		}
		WheelAdapter adapter = new WheelAdapter(activity, names);
		adapter.initItemText();
		cityWheel.setViewAdapter(adapter);
		// The wheel is moved to the middle item and then to the first, so it ends on the first
		// city.
		cityWheel.setCurrentItem(size / 2);
		cityWheel.setCurrentItem(0);
	}

	static void updateAreas(NodeCityChoiceActivity activity,
			WheelView areaWheel, int province, int city) {
		PrimaryAreaBean provinceBean = new PrimaryAreaBean();
		FirstAreaBean emptyCity = new FirstAreaBean();
		// When province or city is out of range, a freshly made empty bean is used instead of
		// calling get, and the lists come from that bean.
		if (cityData.cityList.getPrimaryAreas().size() > province) {
			provinceBean = (PrimaryAreaBean) cityData.cityList.getPrimaryAreas().get(
					province);
		}
		List areas = (provinceBean.getFirstAreas().size() > city ? (FirstAreaBean) provinceBean
				.getFirstAreas().get(city) : emptyCity).getSecondAreas();
		int size = areas.size();
		// One extra slot holds the all-districts entry at index 0. With 3 districts the wheel
		// holds 4 names, and district i appears at i+1, matching the k + 1 offset in
		// restoreSelection.
		String[] names = new String[size + 1];
		names[0] = "全部区县";
		for (int i = 0; i < size; i++) {
			names[i + 1] = ((District) areas.get(i)).getNameCn();
		}
		WheelAdapter adapter = new WheelAdapter(activity, names);
		adapter.initItemText();
		areaWheel.setViewAdapter(adapter);
		areaWheel.setCurrentItem(0);
	}

	public static void setConfirmCallback(ConfirmCallback callback) {
		confirmCallback = callback;
	}

	/**
	 * The three index fields are read at the end, so restoreSelection must run first if a preset
	 * selection is wanted.
	 */
	static void initWheels(NodeCityChoiceActivity activity) {
		WheelView provinceWheel = (WheelView) activity
				.findViewById(R.id.province_wheel);
		provinceWheel.setViewAdapter(new CityWheelAdapter(activity,
				activity));
		WheelView cityWheel = (WheelView) activity.findViewById(R.id.city_wheel);
		WheelView areaWheel = (WheelView) activity.findViewById(R.id.area_wheel);
		provinceWheel.addChangingListener(new WheelScrollListener(activity,
				cityWheel));
		provinceWheel.addScrollingListener(new WheelChangeListener(activity,
				cityWheel, provinceWheel, areaWheel));
		cityWheel.addChangingListener(new WheelChangeListener2(activity,
				areaWheel, provinceWheel));
		cityWheel.addScrollingListener(new WheelScrollListener2(activity,
				areaWheel, provinceWheel, cityWheel));
		areaWheel.addScrollingListener(new WheelScrollFlagListener(activity));
		// The province wheel is set to item 1 before its stored index. The city and district
		// wheels are then set in top-down order.
		provinceWheel.setCurrentItem(1);
		provinceWheel.setCurrentItem(activity.provinceIndex);
		cityWheel.setCurrentItem(activity.cityIndex);
		areaWheel.setCurrentItem(activity.areaIndex);
		activity.confirmButton = (TextView) activity
				.findViewById(R.id.city_confirm_btn);
		activity.confirmButton.setOnClickListener(new CityConfirmClickListener(
				activity, provinceWheel, cityWheel, areaWheel));
		activity.cancelButton = (TextView) activity
				.findViewById(R.id.city_cancel_btn);
		activity.cancelButton.setOnClickListener(new CloseClickListener(
				activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_choice);

		// Any loading indicator from the base class is dismissed and replaced by a LoadingDialog
		// while CityLocator loads.
		dismissLoading();
		LoadingDialog.show(this, null);
		cityData = new CityLocator(handler, this);
		cityData.startCityLoad();
	}

	@Override
	public void onDestroy() {
		// Queued messages are dropped before cityData is cleared, so a message already posted to
		// this handler is not handled after destruction.
		handler.removeCallbacksAndMessages(null);
		cityData = null;
		super.onDestroy();
	}
}
