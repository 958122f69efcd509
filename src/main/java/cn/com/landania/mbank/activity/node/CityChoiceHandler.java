package cn.com.landania.mbank.activity.node;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class CityChoiceHandler extends android.os.Handler {

    final NodeCityChoiceActivity activity;

    CityChoiceHandler(NodeCityChoiceActivity nodeCityChoiceActivity) {

        activity = nodeCityChoiceActivity;
    }

    @Override
    public final void handleMessage(Message message) {

        // onDestroy clears cityData, so a load that ends after it has no screen to fill.
        if (NodeCityChoiceActivity.cityData == null) {
            return;
        }

        // A what of 1 restores the passed selection and builds the wheels, and 2 shows the data-load
        // failure message. Other values do nothing here.
        switch (message.what) {
            case 1:

                NodeCityChoiceActivity.restoreSelection(activity);

                NodeCityChoiceActivity.initWheels(activity);

                break;

            case 2:

                DialogUtil.showMessage(activity.context, activity.context
                        .getResources()
                        .getString(R.string.initiative_getdata_fail));

                break;

            default:

                break;

        }

        // The loading dialog is dismissed after every message, whatever its what value.
        LoadingDialog.dismiss();

    }

}
