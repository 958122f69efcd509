/*
 * Runnable that processes one command APDU through the HceClient singleton and sends the result
 * back through the owning ApduService.
 */
package cn.com.landania.mbank.xw.hce;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.hce.HceClient;

final class ApduTask implements Runnable {
    
    final ApduService service;
    final byte[] apdu;
    
    ApduTask(ApduService service, byte[] apdu) {
        this.service = service;
        this.apdu = apdu;
    }
    
    /**
     * Runs on the service's executor thread; the reader receives the response only through the
     * sendResponseApdu call made here.
     */
    @Override
    public final void run() {
        
        AppLog.verbose(ApduService.TAG, "processCommandApdu() in background thread, begin.");
        
        // set ApplicationContext before other HceClient's operation
        HceClient.getInstance().setApplicationContext(service.getApplicationContext());
        
        // process APDU
        byte[] responseApdu = HceClient.getInstance().processCommandApdu(apdu);
        
        // send response APDU
        service.sendResponseApdu(responseApdu);
       
        AppLog.verbose(ApduService.TAG, "processCommandApdu() in background thread, end.");
       
    }

}
