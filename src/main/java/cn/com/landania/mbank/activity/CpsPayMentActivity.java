/*
 * Shows the details of a card payment, carried as a CpsPayInfo parcelable under the "cpsPayInfo"
 * extra, with a confirm button that closes the screen. onCreate looks up the views once and fills
 * them from the launching intent. onNewIntent refills the same views when the running instance
 * receives another intent, so bindPayInfo must leave every row in a definite state and not rely on
 * layout defaults.
 */
package cn.com.landania.mbank.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.hce.CpsPayInfo;
import cn.com.brinevik.mbank.util.StringUtil;

public class CpsPayMentActivity extends Activity {

private TextView firstInfoView;

private TextView secondInfoView;

private TextView thirdInfoView;

private TextView fourthInfoView;

private TextView fifthInfoView;

private TextView sixthInfoView;

private TextView seventhInfoView;


private TextView confirmButton;

/**
 * Label for secondInfoView; it is shown and hidden together with that row, so the account label
 * never appears without a value.
 */
private TextView secondLabelView;

/**
 * All seven rows follow one rule: an empty value hides the row, otherwise the row is made visible
 * and filled. Visibility is set in both branches because a row hidden for one payment must
 * reappear for the next one delivered through onNewIntent. Most rows prefix the value with a
 * string resource, while the third and fourth rows show their values unchanged.
 */
private void bindPayInfo(CpsPayInfo payInfo){
	if (StringUtil.isEmpty(payInfo.getTelNo())) {
		firstInfoView.setVisibility(View.GONE);
	}else {
		firstInfoView.setVisibility(View.VISIBLE);
		firstInfoView.setText(getResources().getString(R.string.distribution_tel_no)+payInfo.getTelNo());
	}
	if (StringUtil.isEmpty(payInfo.getSourceAccNo())) {
		secondLabelView.setVisibility(View.GONE);
		secondInfoView.setVisibility(View.GONE);
	}else {
		secondLabelView.setVisibility(View.VISIBLE);
		secondInfoView.setVisibility(View.VISIBLE);
		secondInfoView.setText(getResources().getString(R.string.cps_sourceAccNo)+payInfo.getSourceAccNo());
	}
	if (StringUtil.isEmpty(payInfo.getThirdInfo())) {
		thirdInfoView.setVisibility(View.GONE);
	}else {
		thirdInfoView.setVisibility(View.VISIBLE);
		thirdInfoView.setText(payInfo.getThirdInfo());
	}
	if (StringUtil.isEmpty(payInfo.getFourthInfo())) {
		fourthInfoView.setVisibility(View.GONE);
	}else {
		fourthInfoView.setVisibility(View.VISIBLE);
		fourthInfoView.setText(payInfo.getFourthInfo());
	}
	if (StringUtil.isEmpty(payInfo.getTransType())) {
		fifthInfoView.setVisibility(View.GONE);
	}else {
		fifthInfoView.setVisibility(View.VISIBLE);
		fifthInfoView.setText(getResources().getString(R.string.cps_transType)+payInfo.getTransType());
	}
	if (StringUtil.isEmpty(payInfo.getCardType())) {
		sixthInfoView.setVisibility(View.GONE);
	}else {
		sixthInfoView.setVisibility(View.VISIBLE);
		sixthInfoView.setText(getResources().getString(R.string.cps_cardType)+payInfo.getCardType());
	}
	if (StringUtil.isEmpty(payInfo.getCardNo())) {
		seventhInfoView.setVisibility(View.GONE);
	}else {
		seventhInfoView.setVisibility(View.VISIBLE);
		seventhInfoView.setText(getResources().getString(R.string.cps_cardNo)+payInfo.getCardNo());
	}
}

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.cpspayment_info_fragment);
	firstInfoView = (TextView)findViewById(R.id.cpsPayFirstLabelInfo);
	secondInfoView = (TextView)findViewById(R.id.cpsPaySecondInfo);
	thirdInfoView = (TextView)findViewById(R.id.cpsPayThirDInfo);
	fourthInfoView = (TextView)findViewById(R.id.cpsPayFourthLabelInfo);
	fifthInfoView = (TextView)findViewById(R.id.cpsPayFifthInfo);
	sixthInfoView = (TextView)findViewById(R.id.cpsPaySixthInfo);
	seventhInfoView = (TextView)findViewById(R.id.cpsPaySeventhInfo);
	confirmButton = (TextView)findViewById(R.id.confirmBtn);
	secondLabelView = (TextView)findViewById(R.id.cpsPaySecondLabelInfo);
	// The listener is given this activity so it can close it; the button is wired before any data
	// is bound.
	confirmButton.setOnClickListener(new CpsPayCloseListener(CpsPayMentActivity.this));
	Bundle extras = getIntent().getExtras();
	// With no extras, the views keep their layout defaults and nothing is bound.
	if (extras != null) {
		CpsPayInfo payInfo = extras.getParcelable("cpsPayInfo");
		bindPayInfo(payInfo);
	}
}

@Override
public void onNewIntent(Intent intent) {
	super.onNewIntent(intent);
	// Reads the delivered intent directly, because getIntent() keeps returning the launching
	// intent unless setIntent is called.
	Bundle extras = intent.getExtras();
	if (extras !=null) {
		CpsPayInfo payInfo =extras.getParcelable("cpsPayInfo");
		bindPayInfo(payInfo);
	}
}
}
