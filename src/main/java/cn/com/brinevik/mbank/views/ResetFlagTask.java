/*
 * Runnable that sets the given RefreshableView's searchTriggered flag back to false.
 */
package cn.com.brinevik.mbank.views;

final class ResetFlagTask implements Runnable{

	final RefreshableView view;
	
	ResetFlagTask(RefreshableView rv){
		this.view=rv;
	}

	@Override
	public final void run() {
		this.view.searchTriggered = false;
	}
}
