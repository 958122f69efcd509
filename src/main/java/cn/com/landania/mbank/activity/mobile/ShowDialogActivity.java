/*
 * Confirm/cancel dialog page: after the layout is set and its background applied, both buttons
 * share one ChoiceClickListener built with this activity. A LotteryUrlThread is also created at
 * construction and keeps a reference to the activity.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CMBCActivity;

/**
 * 
 * 确认/取消对话框页面
 *
 */
public class ShowDialogActivity extends CMBCActivity {
	private Button okButton = null;
	private Button cancelButton = null;
	String title;
	String message;
	String tag = "ShowDialogActivity";
	private Context context;

	@Override
	protected final void onInitData() {
		setViewBackgroundRes(findViewById(R.id.exit_prompt), R.drawable.choujiang_image);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_common_dialog2);
		// Runs after setContentView because it looks the prompt view up by id.
		onInitData();
		this.context = this;
		this.okButton = ((Button) findViewById(R.id.common_confirm));
		this.cancelButton = ((Button) findViewById(R.id.common_cancel));
		this.okButton.setOnClickListener(buttonListener);
		this.cancelButton.setOnClickListener(buttonListener);
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when the buttons are
	 * wired.
	 */
	private View.OnClickListener buttonListener = new ChoiceClickListener(this);
	
	
	Thread worker = new LotteryUrlThread(this);
}
