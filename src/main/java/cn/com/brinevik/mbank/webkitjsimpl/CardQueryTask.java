/*
 * When run, asks the HCE client for an activation code for the given card. A CardQueryHandler
 * forwards the reply to the page callback.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.hce.HceClient;

class CardQueryTask implements Runnable {

    final SysClientJsImpl owner;
    final String cardId;
    final String userId;
    final String callback;

    CardQueryTask ( SysClientJsImpl owner, String cardId, String userId, String callback ){
        this.owner=owner;
        this.cardId = cardId;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void run () {
        HceClient.getInstance ().applyActivationCode ( cardId, new CardQueryHandler ( this ) );
    }
}
