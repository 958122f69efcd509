/*
 * Builds the right sliding menu. onCreateView looks up every view, wires a LoginController to the
 * login form and calls refresh, which switches between the logged-in and logged-out layouts from
 * the shared UserSession and ends in refreshQrCode. The QR image is kept Base64 in the "sp"
 * preferences, keyed by user number while logged in and copied to "twoCodeImage" so it can still
 * be shown after logout. The password box's keyboard show and hide events go to HideTwoCodeAction
 * and ShowTwoCodeAction. logout clears cookies and login info before it refreshes and broadcasts
 * ACTION_LOGOUT.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cmbc.passguard.PassGuardEdit;
import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.ChangeSkinActivity;
import cn.com.landania.mbank.activity.LoginController;
import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.BitmapUtil;
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.brinevik.mbank.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 右侧登录/用户信息页面。
 */
public class RightFragment extends Fragment implements View.OnClickListener {
	private EditText userNoEdit;
	private PassGuardEdit passwordEdit;
	private EditText codeEdit;
	private ImageView bannerImage;
	private CheckBox saveUserNoCheckBox;
	private LinearLayout userNoLayout;
	private LinearLayout passwordLayout;
	private LinearLayout optionLayout;
	private TextView hintText;
	private ImageView toggleImage;
	private ImageView clearPasswordImage;
	private ViewGroup loginGroup;
	private ViewGroup themeGroup;
	private ViewGroup themeEntryGroup;
	private LoginController loginController;
	private View rootView;
	private LinearLayout serviceLayout;
	private LinearLayout contactLayout;
	private LinearLayout loginPromptLayout;
	private TextView greetingText;
	private TextView userNoText;
	private TextView cardText;
	private TextView dateText;
	private TextView subtitleText;
	private LinearLayout subtitleLayout;
	private LinearLayout userInfoLayout;
	/**
	 * Taken from UserSession.getInstance when the fragment is built; refreshQrCode and logout use
	 * this reference, while refresh fetches the instance again.
	 */
	UserSession userBean = UserSession.getInstance();
	LinearLayout qrCodeLayout;
	private ImageView qrCodeImage;
	/**
	 * Application-wide "sp" preferences, set in onCreate; they hold the Base64 QR codes keyed by
	 * user number plus the "twoCodeImage" copy.
	 */
	SharedPreferences preferences;
	private LinearLayout settingsLayout;
	private LinearLayout helpLayout;
	private LinearLayout logoutLayout;
	private LinearLayout loggedInLayout;
	private LinearLayout loggedOutLayout;
	/**
	 * Filled from AndroidUtil.getDeviceInfo in onCreateView.
	 */
	private String deviceId = "";
	/**
	 * Host activity, cast in onCreate; the cast throws ClassCastException if the host is not a
	 * YTActivity.
	 */
	YTActivity activity;
	private Button loginButton;
	private Button registerButton;

	private String logTag = "RightFragment";
	/**
	 * True while the right menu is open; set by refresh, and refreshQrCode does nothing while it is
	 * false.
	 */
	public boolean visible = false;

	/**
	 * Each listener is built once per fragment; onCreateView and refresh both attach these same
	 * instances.
	 */
	private View.OnClickListener qrClickListener = new TwoCodeClickListener(this);

	private View.OnClickListener serviceClickListener = new ServiceMenuClickListener(this);

	private View.OnClickListener ourServiceClickListener = new OurServiceClickListener(this);

	private View.OnClickListener logoutClickListener = new LogoutClickListener(this);

	private Handler handler = new Handler();

	/**
	 * 根据 Base64字符串 加载二维码图片，并设置为控件资源
	 * 
	 * @param qrCode Base64 编码的二维码图片数据
	 */
	private void loadQrCode(final String qrCode) {
		ByteArrayInputStream is = null;
		// Any exception from decoding, scaling or setting the image is logged, and the image keeps
		// what it showed before.
		try {
			// A malformed Base64 string makes decode throw IllegalArgumentException, which the
			// outer catch logs.
			byte[] imgBase = Base64.decode(qrCode, Base64.DEFAULT);
			is = new ByteArrayInputStream(imgBase);

			Bitmap qrBitmap = BitmapFactory.decodeStream(is);
			qrBitmap = BitmapUtil.scaleBitmap(qrBitmap);
			qrCodeImage.setImageBitmap(qrBitmap);

			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			AppLog.error(logTag, e.getMessage(), e);
		}
	}

	/**
	 * 打开更换皮肤页面。
	 */
	private void openChangeSkin() {
		// Opens ChangeSkinActivity by explicit class with no transition animation; both theme
		// entries in onClick lead here.
		Intent changeSkinIntent = new Intent();
		changeSkinIntent.setClass(getActivity(), ChangeSkinActivity.class);
		getActivity().startActivity(changeSkinIntent);
		getActivity().overridePendingTransition(0, 0);
	}

	/**
	 * 按登录状态刷新右侧页面。
	 * 已登录时显示问候语、账号、卡号等用户信息，并为登录后的功能项绑定点击事件；最后刷新二维码。
	 */
	public final void refresh() {
		// 初始化用户Bean
		UserSession userBean = UserSession.getInstance();
		// 判断用户是否登陆
		boolean isLogin = userBean.isLogin();
		// Both branches return early while loginPromptLayout is null, that is, before onCreateView
		// has looked the views up.
		if (isLogin) {
			if (loginPromptLayout == null) {
				return;
			}
			loggedInLayout.setVisibility(View.VISIBLE);
			loggedOutLayout.setVisibility(View.GONE);
			loginPromptLayout.setVisibility(View.GONE);
			userInfoLayout.setVisibility(View.VISIBLE);
			// User details are filled only when a card number exists; otherwise the texts keep
			// whatever they showed before.
			if (userBean.getCardNo() != null) {
				if (userBean.getGender() != null) {
					// The gender value picks the title: exactly 先生 or 女士 keeps that word, and
					// anything else, including null, falls back to the combined 先生/女士 form.
					if ("先生".equals(userBean.getGender())) {
						greetingText.setText(userBean.getUserName() + "先生:您好");
					} else if ("女士".equals(userBean.getGender())) {
						greetingText.setText(userBean.getUserName() + "女士:您好");
					} else {
						greetingText.setText(userBean.getUserName() + "先生/女士:您好");
					}
				} else {
					greetingText.setText(userBean.getUserName() + "先生/女士:您好");
				}
				userNoText.setText(userBean.getUserNo());
				dateText.setText(userBean.getDate());
				// The subtitle row is shown when a subtitle exists and hidden otherwise.
				if (StringUtil.isNotEmpty(userBean.getSubtitle())) {
					subtitleLayout.setVisibility(View.VISIBLE);
					subtitleText.setText(userBean.getSubtitle());
				} else {
					subtitleLayout.setVisibility(View.GONE);
				}
				cardText.setText(userBean.getCardNo());
			}
			// These lookups use other ids than onCreateView did and replace both fields before the
			// listeners are attached.
			serviceLayout = (LinearLayout) rootView.findViewById(R.id.serviceLayout);
			contactLayout = (LinearLayout) rootView.findViewById(R.id.contactLayout);
			// Logged in, the settings row is hidden and the help row shown; the logout row gets
			// its listener only in this branch.
			settingsLayout.setVisibility(View.GONE);
			helpLayout.setVisibility(View.VISIBLE);
			serviceLayout.setOnClickListener(serviceClickListener);
			contactLayout.setOnClickListener(ourServiceClickListener);
			logoutLayout.setOnClickListener(logoutClickListener);
		} else {
			if (loginPromptLayout == null) {
				return;
			}
			// The logged-out branch only swaps the two top layouts; userInfoLayout and
			// loginPromptLayout keep their last visibility.
			loggedInLayout.setVisibility(View.GONE);
			loggedOutLayout.setVisibility(View.VISIBLE);
		}

		// Reached for both login states once the views exist. The QR code shows only while the
		// right menu is open.
		visible = activity.slidingMenu != null && activity.slidingMenu.isSecondaryMenuShowing();
		refreshQrCode();
	}

	/**
	 * 按登录状态刷新二维码；已登录时把当前用户的二维码另存为 twoCodeImage。
	 */
	public final void refreshQrCode() {
		// Does nothing while visible is false.
		if (visible) {

			if (userBean.isLogin()) {// 判断是否已经登录
				// The code is looked up under the user number as key; a missing entry takes the
				// placeholder path.
				String base64Code = preferences.getString(userBean.getUserNo(), "");
				if (StringUtil.isNotEmpty(base64Code)) {
					loadQrCode(base64Code);
				} else {
					// With no stored code, the onecode_sharebtn drawable is set as the image's
					// background.
					byte[] imgBase = new byte[1];
					InputStream is = new ByteArrayInputStream(imgBase);
					Bitmap qrBitmap = BitmapFactory.decodeStream(is);
					qrCodeImage.setImageBitmap(qrBitmap);
					qrCodeImage.setBackgroundResource(R.drawable.onecode_sharebtn);
				}
				// The current user's code, even an empty one, is copied to twoCodeImage with a
				// synchronous commit. After logout, the other branch therefore shows the last
				// signed-in user's code or hides the layout.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("twoCodeImage", base64Code);
				editor.commit();
				qrCodeLayout.setVisibility(View.VISIBLE);

			} else {

				// Logged out, a null preferences object or no saved copy hides the QR layout;
				// otherwise the copy saved while last logged in is shown.
				if (preferences == null || preferences.getString("twoCodeImage", "").equals("")) {
					byte[] imgBase = new byte[1];
					InputStream is = new ByteArrayInputStream(imgBase);
					Bitmap qrBitmap = BitmapFactory.decodeStream(is);
					qrCodeImage.setImageBitmap(qrBitmap);
					qrCodeImage.setBackgroundResource(R.drawable.onecode_sharebtn);
					qrCodeLayout.setVisibility(View.GONE);
				} else {
					loadQrCode(preferences.getString("twoCodeImage", ""));
					qrCodeLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 隐藏二维码并释放其 Bitmap 资源，避免大图占用内存。
	 */
	public final void releaseQrCode() {
		// The layout is hidden before the bitmap is recycled, because drawing a recycled bitmap
		// throws; showing it again needs a new bitmap, which refreshQrCode sets.
		if (qrCodeLayout != null && qrCodeImage != null) {
			qrCodeLayout.setVisibility(View.GONE);
			// The cast expects a BitmapDrawable; any other drawable type throws
			// ClassCastException.
			BitmapDrawable mDrawable = (BitmapDrawable) qrCodeImage.getDrawable();
			if (mDrawable != null) {
				Bitmap mBitmap = mDrawable.getBitmap();
				if (mBitmap != null && !mBitmap.isRecycled()) {
					mBitmap.recycle();
					System.gc();
				}
			}
		}

	}

	/**
	 * 执行登出：清除会话 Cookie、清空登录信息并刷新右侧界面。
	 * 在主界面中直接处理并发送广播，否则先跳转主界面再发送广播。
	 */
	public final void logout() {
		// Cookies and login info are cleared before refresh, so the refresh already sees
		// the logged-out state.
		SessionTools.clearSessionCookies(activity.getApplicationContext());

		userBean.setLoginInfo(null);
		// 刷新用户信息
		refresh();
		// Both paths send ACTION_LOGOUT after the activity work, so receivers get it whichever
		// screen started the logout.
		if (activity instanceof MBankMainView) {
			activity.onUserLogout();
			activity.sendBroadcast(new Intent(MBankMainView.ACTION_LOGOUT));
		} else {
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
			activity.startActivity(intent);
			activity.sendBroadcast(new Intent(MBankMainView.ACTION_LOGOUT));
		}

	}

	/**
	 * 恢复登录框默认状态：按「记住账号」设置填充脱敏后的账号，清空密码和验证码。
	 */
	public final void reset() {
		// 账号 如果存在的话
		SharedPreferences sharedPrefs = activity.getSharedPreferences("LOGIN_INFOS", Context.MODE_PRIVATE);
		// The remember-number flag defaults to true, so a missing setting counts as checked; when
		// it is false the box is unticked, and nothing here ticks it.
		boolean isSaveUserNo = sharedPrefs.getBoolean("isSaveUserNo", true);
		String userNoStr = "";
		if (isSaveUserNo) {
			String UserNos = sharedPrefs.getString("UserNos", "");
			// Only an 11-character number is shown, masked in the middle: "12345678901" becomes
			// "123****8901"; any other length leaves the field empty.
			if (UserNos != null && !UserNos.equals("") && UserNos.length() == 11) {
				userNoStr = UserNos.substring(0, 3) + "****" + UserNos.substring(7, 11);
			}
		} else {
			saveUserNoCheckBox.setChecked(false);
		}
		userNoEdit.setText(userNoStr);
		// 密码
		passwordEdit.clear();
		// 验证码
		codeEdit.setText("");
	}

	/**
	 * 隐藏密码输入框（PassGuardEdit）的安全键盘。
	 */
	public final void hideKeyboard() {
		// The null check lets this run before onCreateView has set passwordEdit.
		if (passwordEdit != null && passwordEdit.isKeyBoardShowing()) {
			passwordEdit.StopPassGuardKeyBoard();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Only the two theme groups use this listener, and both open the skin screen; any other id
		// falls through.
		switch (v.getId()) {
		case R.id.theme_group:
			openChangeSkin();
			break;
		case R.id.theme_entry_group:
			openChangeSkin();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity and preferences are set here, before onCreateView, which hands activity to
		// LoginController and then calls refresh.
		activity = (YTActivity) getActivity();
		preferences = getActivity().getApplicationContext().getSharedPreferences("sp", Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so no container applies layout params to the root element.
		rootView = inflater.inflate(R.layout.right_fragment, null);
		qrCodeLayout = (LinearLayout) rootView.findViewById(R.id.qrcode_layout);
		qrCodeImage = (ImageView) rootView.findViewById(R.id.qrcode_image);
		greetingText = (TextView) rootView.findViewById(R.id.greeting_text);
		userNoText = (TextView) rootView.findViewById(R.id.cellphone_text);
		cardText = (TextView) rootView.findViewById(R.id.usercard_text);
		dateText = (TextView) rootView.findViewById(R.id.date_text);
		subtitleText = (TextView) rootView.findViewById(R.id.subtitle_text);
		subtitleLayout = (LinearLayout) rootView.findViewById(R.id.layout_subtitle);
		userInfoLayout = (LinearLayout) rootView.findViewById(R.id.userinfo_layout);
		loginPromptLayout = (LinearLayout) rootView.findViewById(R.id.loginPromptLayout);
		serviceLayout = (LinearLayout) rootView.findViewById(R.id.mysrevice_layout);
		contactLayout = (LinearLayout) rootView.findViewById(R.id.ourservice_layout);
		loggedInLayout = (LinearLayout) rootView.findViewById(R.id.yilogin_layout);
		loggedOutLayout = (LinearLayout) rootView.findViewById(R.id.weilogin_layout);
		loginButton = (Button) rootView.findViewById(R.id.login_btn);
		registerButton = (Button) rootView.findViewById(R.id.register_btn);

		userNoEdit = (EditText) rootView.findViewById(R.id.user_no_edit);
		passwordEdit = (PassGuardEdit) rootView.findViewById(R.id.password_edit);
		saveUserNoCheckBox = (CheckBox) rootView.findViewById(R.id.save_user_no_checkbox);
		userNoLayout = (LinearLayout) rootView.findViewById(R.id.user_no_layout);
		passwordLayout = (LinearLayout) rootView.findViewById(R.id.password_layout);
		loginGroup = (ViewGroup) rootView.findViewById(R.id.loginGroup);
		themeGroup = (ViewGroup) rootView.findViewById(R.id.theme_group);
		themeEntryGroup = (ViewGroup) rootView.findViewById(R.id.theme_entry_group);
		// loginGroup opens the same fixed service menu as serviceLayout.
		loginGroup.setOnClickListener(serviceClickListener);
		themeGroup.setOnClickListener(this);
		themeEntryGroup.setOnClickListener(this);

		codeEdit = (EditText) rootView.findViewById(R.id.code_edit);
		bannerImage = (ImageView) rootView.findViewById(R.id.banner_image);
		optionLayout = (LinearLayout) rootView.findViewById(R.id.option_layout);
		// While LoginController.isLoggingIn is set, the captcha row is shown at once, and the
		// cached captcha bitmap, if any, is stretched to fill its view.
		if (LoginController.isLoggingIn == true) {
			optionLayout.setVisibility(View.VISIBLE);
			if (LoginController.captchaBitmap != null) {
				LoginController.captchaBitmap.setDensity(1);
				bannerImage.setImageBitmap(LoginController.captchaBitmap);
				bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
			}
		} else {
			optionLayout.setVisibility(View.GONE);
		}
		hintText = (TextView) rootView.findViewById(R.id.hint_text);
		toggleImage = (ImageView) rootView.findViewById(R.id.toggle_image);
		clearPasswordImage = (ImageView) rootView.findViewById(R.id.clear_password_image);

		// The controller receives the form views, both menu fragments and the host activity; init
		// is called only after all the setters.
		loginController = new LoginController(activity, userNoEdit, passwordEdit, loginButton, registerButton,
				saveUserNoCheckBox);
		loginController.setPhoneLayout(userNoLayout);
		loginController.setPasswordLayout(passwordLayout);
		loginController.setCaptchaInput(codeEdit);
		loginController.setCaptchaView(bannerImage);
		loginController.setCaptchaLayout(optionLayout);
		loginController.setForgotPasswordLink(hintText);
		loginController.setClearPhoneView(toggleImage);
		loginController.setClearPasswordView(clearPasswordImage);
		loginController.setRightFragment(this);
		loginController.setLeftFragment(activity.leftMenu);
		loginController.init();
		// Both keyboard actions receive this fragment, so they can reach its QR views when the
		// secure keyboard opens or closes.
		passwordEdit.setKeyBoardShowAction(new HideTwoCodeAction(this));
		passwordEdit.setKeyBoardHideAction(new ShowTwoCodeAction(this));
		qrCodeLayout.setOnClickListener(qrClickListener);
		serviceLayout.setOnClickListener(serviceClickListener);
		contactLayout.setOnClickListener(ourServiceClickListener);

		settingsLayout = (LinearLayout) rootView.findViewById(R.id.settings_layout);
		helpLayout = (LinearLayout) rootView.findViewById(R.id.help_layout);
		logoutLayout = (LinearLayout) rootView.findViewById(R.id.logout_layout);

		deviceId = AndroidUtil.getDeviceInfo(getActivity());

		// refresh uses settingsLayout, helpLayout and logoutLayout, so it must run after
		// they are looked up.
		refresh();
		// 按当前皮肤设置各控件背景
		activity.setViewBackgroundRes(userNoLayout, R.drawable.sliding_login_edtext);
		activity.setViewBackgroundRes(passwordLayout, R.drawable.sliding_password);
		activity.setViewBackgroundRes(qrCodeImage, R.drawable.onecode_sharebtn);
		activity.setViewBackgroundRes(rootView.findViewById(R.id.id_83), R.drawable.dial);
		activity.setViewBackgroundRes(rootView.findViewById(R.id.id_8b), R.drawable.user_set_btn);
		activity.setViewBackgroundRes(rootView.findViewById(R.id.id_8d), R.drawable.dial_white);
		activity.setViewBackgroundRes(rootView.findViewById(R.id.id_90), R.drawable.user_set_btn);
		activity.setViewBackgroundRes(rootView.findViewById(R.id.id_94), R.drawable.dial_white);
		activity.setViewBackgroundRes(rootView.findViewById(R.id.id_96), R.drawable.safe_exit);
		activity.setViewBackgroundRes(rootView.findViewById(R.id.id_92), R.drawable.ic_skin_settings);
		activity.setViewBackgroundRes(rootView.findViewById(R.id.id_27c), R.drawable.user_set_btn);
		activity.setViewBackgroundRes(rootView.findViewById(R.id.id_27e), R.drawable.ic_skin_settings);

		return rootView;
	}

}
