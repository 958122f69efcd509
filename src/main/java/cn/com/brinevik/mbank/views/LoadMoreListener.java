package cn.com.brinevik.mbank.views;

/**
 * PullDownViewHasHead的加载更多监听器接口。
 */
public interface LoadMoreListener {
}
