/*
 * Host card emulation service that hands each incoming command APDU to a background thread, where
 * ApduTask computes and sends the response. Because processCommandApdu returns null, the platform
 * waits for sendResponseApdu. The single-thread executor processes commands one at a time, in
 * arrival order.
 */
package cn.com.landania.mbank.xw.hce;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import cn.com.landania.mbank.AppLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApduService extends HostApduService {

    
    final static String TAG = ApduService.class.getSimpleName();
    
    private ExecutorService executor;

    public ApduService() {
        super();
        
        AppLog.verbose(TAG, "ApduService() constructor begin.");
        
        this.executor = Executors.newSingleThreadExecutor();
        
        AppLog.verbose(TAG, "ApduService() constructor end.");
        
    }
    
    @Override
    public void onDeactivated(int reason) {
        // Any reason other than link loss means the service was deselected, and this is logged as
        // a warning.
        if (reason == HostApduService.DEACTIVATION_LINK_LOSS) {
            AppLog.debug(TAG, "onDeactivated() the NFC field is lost.");
        } else {
            AppLog.warn(TAG, "onDeactivated() another payment application has been selected for the APDU service.");
        }
    }

    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        
        AppLog.verbose(TAG, "processCommandApdu() begin.");
        
        ApduTask apduTask = new ApduTask(this, commandApdu);
        
        executor.submit(apduTask);
        
        AppLog.verbose(TAG, "processCommandApdu() end.");
        
        
        return null;
    }

    @Override
    public void onDestroy() {
        // shutdown lets tasks already queued finish but rejects new ones.
        executor.shutdown();
        super.onDestroy();
    }


}
