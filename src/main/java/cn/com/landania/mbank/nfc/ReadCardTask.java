/*
 * Runs a card read in the background once NFCActivity has a tag. onPreExecute shows the loading
 * dialog, and doInBackground checks the activity's extras and calls CardReader for the read that
 * choice selects. onPostExecute dismisses the dialog, then either shows the error without
 * finishing or stores the result under the choice's extra key with code 202, 201, 203 or 204 and
 * finishes. Exceptions in doInBackground come back as error codes rather than propagating.
 */
package cn.com.landania.mbank.nfc;

import android.content.Intent;
import android.os.AsyncTask;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.landania.mbank.nfc.card.AuthResponse;
import cn.com.landania.mbank.nfc.card.BalanceResponse;
import cn.com.landania.mbank.nfc.card.BaseResponse;
import cn.com.landania.mbank.nfc.card.CardNumberResponse;
import cn.com.landania.mbank.nfc.card.CardReader;
import cn.com.landania.mbank.nfc.card.DetailResponse;

import com.cmbc.mbank.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

final class ReadCardTask extends AsyncTask {
	final NFCActivity activity;

	ReadCardTask(NFCActivity nfcActivity) {
		super();
		activity = nfcActivity;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		BaseResponse result = null;

		// Starts as a plain BaseResponse that is never successful. Validation failures return it
		// with only a code and message set, so onPostExecute never reaches its subclass casts for
		// them.
		result = new BaseResponse();
		try {
			switch (activity.choice) {
			case 0:
				// Choice 0 needs an 8-character random value; otherwise it returns code 112.
				if (activity.random != null && activity.random.length() == 8) {
					result = readDetail(activity.random, activity.cardNumberList);
				} else {
					result.setErrorCode(112);
					result.setErrorMessage(activity.getResources().getString(
							R.string.nfc_client_error));
				}
				break;

			case 3:
				if (activity.random != null && activity.random.length() == 8
						&& activity.amount != null
						&& activity.amount.length() <= 12) {
					result = readAuth(activity.random, activity.cardNumberList, activity.amount);
				} else if (activity.random != null
						&& activity.random.length() == 8) {
					if (activity.amount == null || activity.amount.length() > 12) {
						result.setErrorCode(120);
						result.setErrorMessage(activity.getResources().getString(
								R.string.nfc_client_amount));
					}
				} else {
					result.setErrorCode(112);
					result.setErrorMessage(activity.getResources().getString(
							R.string.nfc_client_error));
				}
				break;

			case 1:
				CardReader reader = new CardReader(this.activity.isoDep);
				result = reader.readCardInfo();
				break;

			case 2:
				CardReader balanceReader = new CardReader(this.activity.isoDep);
				result = balanceReader.queryBalance();
				break;

			default:
				result.setErrorCode(113);
				result.setErrorMessage(activity.getResources().getString(
						R.string.nfc_unknown_error));
				break;

			}
		} catch (Exception ex) {
			// Any Exception becomes code 114 with its own message. showError does not display that
			// message, because 114 is not in its list.
			AppLog.log("NFCActivity", ex.getMessage(), ex);
			result.setErrorCode(114);
			result.setErrorMessage(ex.getMessage());
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Intent intent = null;
		int requestCode = -1;
		BaseResponse response = (BaseResponse) result;
		LoadingDialog.dismiss();
		// Errors keep the activity open: finishActivity is false, so the dialog's OK button
		// re-enables dispatch.
		if (!response.isSuccess()) {
			activity.showError(
					response.getErrorCode(),
					response.getErrorMessage(), false);
		} else {
			intent = new Intent();
			switch (activity.choice) {
			case 0:
				intent.putExtra("cardAuthInfo",
						((DetailResponse) response).toResultString());
				requestCode = 202;
				break;

			case 1:
				intent.putExtra("cardNumberResult",
						((CardNumberResponse) response).getCardNumber());
				requestCode = 201;
				break;

			case 2:
				// Builds "card#balance#detail#...#" with a '#' after every part; the for update
				// clause does the appends. For example, card "N", balance 12.5 and details "A" and
				// "B" give "N#12.5#A#B#".
				StringBuilder cardAndAccount = new StringBuilder();
				cardAndAccount.append(((BalanceResponse) response).getCardNumber())
						.append("#");
				cardAndAccount.append(((BalanceResponse) response).getBalance())
						.append("#");
				ArrayList detail = ((BalanceResponse) response)
						.getDetails();
				for (Iterator iterator = detail.iterator(); iterator.hasNext(); cardAndAccount
						.append(iterator.next()).append("#"))
					;
				intent.putExtra("cardNumberResultWithAccount",
						cardAndAccount.toString());
				requestCode = 203;
				break;

			case 3:
				intent.putExtra("cardAuthInfoWithAmount",
						((AuthResponse) response).toResultString());
				requestCode = 204;
				break;

			}
			activity.setResult(requestCode, intent);
			activity.finish();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		LoadingDialog.show(activity);
	}
	
    /**
     * Returns the reader's response. On IOException it returns a fresh DetailResponse with code
     * 115 and the sign-failed text, which onPostExecute shows as an error.
     */
    private DetailResponse readDetail(String random, ArrayList card)
    {
		CardReader cardReader = new CardReader(activity.isoDep);
		DetailResponse response = new DetailResponse();
		try {
			response = cardReader.queryDetail(random,card);
		} catch (IOException e) {
			AppLog.log("NFCActivity", e.getMessage(), e);
			response.setErrorCode(115);
			response.setErrorMessage(activity.getResources().getString(
					R.string.nfc_sign_failed));
		}
		return response;
    	
    }
    
    /**
     * Same pattern as readDetail, for the amount-bearing authentication.
     */
    private AuthResponse readAuth(String random, ArrayList card, String amount){
		CardReader cardReader = new CardReader(activity.isoDep);
		AuthResponse response = new AuthResponse();
		try {
			response = cardReader.authenticate(random, card, amount);
		} catch (IOException e) {
			AppLog.log("NFCActivity", e.getMessage(), e);
			response.setErrorCode(115);
			response.setErrorMessage(activity.getResources().getString(
					R.string.nfc_sign_failed));
		}
		return response;
    }
}
