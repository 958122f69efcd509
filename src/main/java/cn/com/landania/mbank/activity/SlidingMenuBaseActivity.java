/*
 * Base activity that sets up a two-sided sliding menu. onCreate attaches both menu frames and puts
 * a LeftMenuFragment in the left container. It then configures the SlidingMenu's mode, shadow,
 * offset, fade and touch mode, and commits one of two RightFragment instances to the right
 * container according to the static AppConfig2.altRightMenu flag. It resets that flag afterwards,
 * so the alternate choice applies only to the next activity created. The lifecycle overrides only
 * log; hideKeyboard, showContent and rote2 are helpers.
 */
package cn.com.landania.mbank.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.example.slidingmenu.LeftMenuFragment;
import cn.com.landania.mbank.example.slidingmenu.RightFragment;
import cn.com.landania.mbank.msgcenter.RotateAnimation2;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.slidingmenu.lib.SlidingMenu;
import cn.com.brinevik.slidingmenu.lib.app.SlidingFragmentActivity;

/**
 * 侧滑菜单共用父类
 *
 *
 */
public class SlidingMenuBaseActivity extends SlidingFragmentActivity {
	private String tag = "SlidingMenuBaseActivity";

	/**
	 * 隐藏软键盘
	 */
	public final void hideKeyboard(Activity thisCtx) {
		// A null activity or no focused view does nothing; any exception is logged and swallowed.
		if(thisCtx != null){
			try{
				android.view.inputmethod.InputMethodManager imm = 
						(android.view.inputmethod.InputMethodManager) thisCtx.getSystemService(
	                Context.INPUT_METHOD_SERVICE);
				if(thisCtx.getCurrentFocus() != null)
					imm.hideSoftInputFromWindow(thisCtx.getCurrentFocus().getWindowToken(),
                       InputMethodManager.HIDE_NOT_ALWAYS);
			}catch(Exception e){
				AppLog.log(tag,e.getMessage(),e);
			}
		}
	}
	 /**
	  * Only sets the above-content touch mode to none, so swipes over the content stop opening
	  * menus. It does not move the menu.
	  */
	 public final void showContent(){        
		 slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);        
		 }     
		 
	 public LeftMenuFragment leftMenu;

	/**
	 * Assigned in onCreate, so it can be used only after super.onCreate has run.
	 */
	public SlidingMenu slidingMenu;
	/**
	 * 右菜单fragment
	 */
	public RightFragment rightFragment;
	
	public RightFragment rightFragmentAlt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		attachMenuFrame();
		attachSecondaryMenuFrame();
		// 设置左菜单
		FragmentTransaction fragTransaction = getSupportFragmentManager()
				.beginTransaction();
		leftMenu = new LeftMenuFragment();
		fragTransaction.replace(R.id.left_container, leftMenu);
		fragTransaction.commit();

		// 设置右菜单
		slidingMenu  = getSlidingMenu();

		// 设置显示模式
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);

		// 设置右菜单阴影宽度
		slidingMenu.setShadowWidth(getWindowManager().getDefaultDisplay().getWidth()/50);

		// 设置右菜单阴影图片
		slidingMenu.setShadowDrawable(R.drawable.shadow);

		// 设置SlidingMenu菜单的宽度
		slidingMenu.setSecondaryShadow();
		// Leaves one sixth of the display width of content visible when a menu is open; 1080 px
		// gives 180 px.
		slidingMenu.setBehindOffset(getWindowManager().getDefaultDisplay().getWidth()/6);

		// 设置渐入渐出效果的值
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(0.4f);
		slidingMenu.setBehindScrollScale(0.0f);
		
		// Margin mode lets an edge swipe open the menus; subclasses such as the search screen
		// switch it to none.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		
		FragmentTransaction rightFragTransaction = getSupportFragmentManager().beginTransaction();
		rightFragment =  new RightFragment();
		rightFragmentAlt =  new RightFragment();
		slidingMenu.showContent();
		// When the flag is set, rightFragment is pointed at the alternate instance, so that field
		// always refers to the fragment actually committed.
		if(AppConfig2.altRightMenu){
			
			rightFragTransaction.replace(R.id.right_container, rightFragmentAlt);
			rightFragment = rightFragmentAlt;
		}else{
			rightFragTransaction.replace(R.id.right_container, rightFragment);
		}
		rightFragTransaction.commit();
		
		// Reset after every creation, so the alternate right menu appears only once per setting of
		// the flag.
		AppConfig2.altRightMenu = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.debug(tag, "YTActivity 进入onDestroy()...");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppLog.debug(tag, "YTActivity 进入onPause()...");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		AppLog.debug(tag, "YTActivity 进入onRestart()...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLog.debug(tag, "YTActivity 进入onResume()...");
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLog.debug(tag, "YTActivity 进入onStart()...");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLog.debug(tag, "YTActivity 进入onStop()...");
	}
	
	int animDuration = 250;

	float pivotX = 0;

	float pivotY = 0;

	/**
	 * 卡片旋转时离相机的距离
	 */
	float depthZ = 200;
	
	int menuState = 0;
	
	public void rote2(View folding){
		// Rotates the view from -90 to 0 degrees around (pivotX, pivotY) at depth 200 over 250 ms
		// with deceleration. setFillAfter keeps the final unrotated state.
		RotateAnimation2 r = new RotateAnimation2(-90, 0, pivotX, pivotY,  depthZ, false);
		
		r.setDuration(animDuration);
		
		r.setFillAfter(true);
		r.setInterpolator(new DecelerateInterpolator());
		folding.startAnimation(r);
	}
}
