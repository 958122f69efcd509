/*
 * LoadMoreListener implementation that only keeps a reference to its PullDownViewHasHead.
 */
package cn.com.brinevik.mbank.views;

final class LoadMoreListenerStub implements LoadMoreListener {

	final PullDownViewHasHead view;

	LoadMoreListenerStub(PullDownViewHasHead vh) {
		this.view = vh;
	}

}
