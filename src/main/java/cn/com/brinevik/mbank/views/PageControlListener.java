/*
 * Forwards each offset reported through OffsetListener to the page control's updateDots method.
 */
package cn.com.brinevik.mbank.views;

final class PageControlListener implements OffsetListener {
	final PageControlView pageControl;
	
	PageControlListener(PageControlView pcv){
		this.pageControl=pcv;
	}
	
	@Override
	public final void onOffset(int offset) {
		pageControl.updateDots(offset);
	}
}
