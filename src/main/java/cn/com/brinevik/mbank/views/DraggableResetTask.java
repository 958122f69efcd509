/*
 * Runnable that, when run, sets searchTriggered back to false on the RefreshableViewFormDraggable
 * it was built with.
 */
package cn.com.brinevik.mbank.views;

final class DraggableResetTask implements Runnable{

	final RefreshableViewFormDraggable owner;
	
	DraggableResetTask(RefreshableViewFormDraggable rvfd){
		this.owner=rvfd;
	}

	@Override
	public final void run() {
		this.owner.searchTriggered = false;
	}
}
