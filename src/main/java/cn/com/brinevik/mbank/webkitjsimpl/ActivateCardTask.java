/*
 * Holds the arguments of a card activation request. When run, it passes the card id and activation
 * code to the HCE client, together with a handler that reports the result to the page callbacks.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.hce.HceClient;

class ActivateCardTask implements Runnable {

    final SysClientJsImpl owner;
    final String cardId;
    final String activationCode;
    final String userId;
    final String lukCallback;
    final String callback;

    ActivateCardTask(SysClientJsImpl owner, String cardId, String activationCode, String userId,String lukCallback, String callback){
        this.owner = owner;
        this.cardId = cardId;
        this.activationCode = activationCode;
        this.userId = userId;
        this.lukCallback = lukCallback;
        this.callback = callback;
    }

    @Override
    public void run () {
        // The handler is constructed here, so it binds to the looper of the thread that runs this
        // task.
        HceClient.getInstance ().activateCard ( cardId, activationCode, new ActivateCardHandler ( this ) );
    }
}
