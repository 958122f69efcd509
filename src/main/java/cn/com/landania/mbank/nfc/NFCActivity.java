/*
 * Waits for a bank card to be tapped and hands the read to ReadCardTask. onCreate stores the
 * request type and its extras in fields, builds the prompt text and prepares the
 * foreground-dispatch filters, and onResume and onPause switch dispatch on and off. When a tag
 * arrives, onNewIntent keeps its IsoDep handle and starts the task, which reads choice, random,
 * amount, cardNumberList and isoDep from this object. showError shows a dialog and stops dispatch
 * until ErrorDialogCallback finishes the activity or re-enables dispatch.
 */
package cn.com.landania.mbank.nfc;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.Ndef;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.landania.mbank.cache.DialogUtil;

import com.cmbc.mbank.R;

import java.util.ArrayList;

public class NFCActivity extends CMBCActivity {
	PendingIntent pendingIntent;
	NfcAdapter nfcAdapter;
	IsoDep isoDep;
	IntentFilter[] intentFilters;
	String[][] techLists;

	String amount;
	String random;
	ArrayList cardNumberList = new ArrayList();

	/**
	 * Request type from the launching intent, defaulting to 0. ReadCardTask and
	 * ErrorDialogCallback switch on it to pick the read and the result code.
	 */
	int choice;
	private String statusText;

	/**
	 * Shows the nfc_error text followed by "[005" and the code and "]". For example, code 117
	 * gives "[005117]", a newline and the disabled text, while 118 gives just "[005118]". Dispatch
	 * is then turned off, so no tag is read while the dialog is up.
	 */
	void showError(int code, String extra, boolean finishActivity) {
		// only these codes show the detail text
		if (code == 116 || code == 117 || code == 101 || code == 106
				|| code == 109) {
			extra = "\n" + extra;
		} else {
			extra = "";
		}

		DialogUtil
				.showMessageText(
						this,
						getResources().getString(R.string.nfc_error) + "[005"
								+ code + "]" + extra, new ErrorDialogCallback(this,
								finishActivity));
		disableDispatch();
	}

	/**
	 * Any Throwable from the adapter is only logged. Nothing happens when no adapter was found.
	 */
	final void enableDispatch() {
		if (nfcAdapter != null)
			try {
				nfcAdapter.enableForegroundDispatch(this, pendingIntent,
						intentFilters, techLists);
			} catch (Throwable ex) {
				AppLog.log("NFCActivity", ex.getMessage(), ex);
			}
	}

	private void disableDispatch() {
		if (nfcAdapter != null)
			try {
				nfcAdapter.disableForegroundDispatch(this);
			} catch (Throwable ex) {
				AppLog.log("NFCActivity", ex.getMessage(), ex);
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nfc);
		TextView statusView = (TextView) findViewById(R.id.nfc_status_text);
		Intent intent = getIntent();

		choice = intent.getIntExtra("choice", 0);
		if (choice == 0 || choice == 3) {
			cardNumberList = intent.getStringArrayListExtra("cardNumberList");
			random = intent.getStringExtra("random");
			// Choices 0 and 3 need a cardNumberList extra. A single card is masked to its first 3
			// characters and everything from index 12 on, so "1234567890123456" shows as
			// "123********3456".
			if (cardNumberList.size() == 1) {
				String cardNumber = (String) cardNumberList.get(0);
				cardNumber = cardNumber.substring(0, 3) + "********"
						+ cardNumber.substring(12);
				statusText = this.getResources().getString(
						R.string.nfc_status_singlecard);
				statusText = statusText.replaceFirst("@", cardNumber);
			} else if (cardNumberList.size() > 1) {
				statusText = this.getResources().getString(
						R.string.nfc_status_multicards);
			}
			if (choice == 3) {
				amount = intent.getStringExtra("amount");
				// The amount text is appended only when present and not "0" or "0.00". Its first
				// "#" is then replaced by the amount.
				if (amount != null && !"0".equals(amount)
						&& !"0.00".equals(amount)) {
					statusText += this.getResources().getString(
							R.string.nfc_status_amount);
					statusText = statusText.replaceFirst("#", amount);
				}
			}
		} else if (choice == 1 || choice == 2) {
			statusText = this.getResources().getString(
					R.string.nfc_status_nocard);
		}

		statusView.setText(statusText);
		findViewById(R.id.btnCancelRO).setOnClickListener(
				new FinishClickListener(this));
		try {
			IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
			intentFilters = new IntentFilter[] {
					new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
					new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED), ndef };
			techLists = new String[][] { {
					NfcA.class.getName(), NfcB.class.getName(),
					NfcF.class.getName(), NfcV.class.getName(),
					IsoDep.class.getName(), Ndef.class.getName() } };
			// SINGLE_TOP brings tag intents back to this instance through onNewIntent.
			// FLAG_MUTABLE lets the system add the tag extras.
			pendingIntent = PendingIntent.getActivity(this, 0,
					new Intent(this, getClass())
							.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
			nfcAdapter = NfcAdapter.getDefaultAdapter(this);

			// No adapter, or any failure during setup, reports 116; a switched-off adapter reports
			// 117. Both finish on OK.
			if (nfcAdapter == null) {
				showError(116, getResources().getString(R.string.nfc_device), true);
			} else if (!nfcAdapter.isEnabled()) {
				showError(117, getResources().getString(R.string.nfc_disabled), true);
			}
		} catch (Throwable ex) {
			showError(116, getResources().getString(R.string.nfc_device), true);
		}

		ImageView loadingImage = (ImageView) this
				.findViewById(R.id.nfc_loadingimage);
		Animation loadingRotate = AnimationUtils.loadAnimation(this,
				R.anim.frame);
		loadingImage.startAnimation(loadingRotate);
	}

	@Override
	public void onNewIntent(Intent intent) {
		String action = intent.getAction();

		// Only the tag-discovered action is read, and a tag without IsoDep is ignored. NDEF and
		// tech actions end with 118 and 119, shown without detail text, and finish the activity.
		if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)) {
			Tag tag = (Tag) intent
					.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			this.isoDep = IsoDep.get(tag);

			if (this.isoDep != null) {
				new ReadCardTask(this).execute();
			}
		} else if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
			showError(118, "", true);
		} else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
			showError(119, "", true);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		disableDispatch();
	}

	@Override
	public void onResume() {
		super.onResume();
		enableDispatch();
	}
}
