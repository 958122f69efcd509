package cn.com.landania.mbank.example.slidingmenu;

/**
 * DraggableGridView 拖动排序结束时的回调。
 */
public interface SlidingMenuCallback {
    /**
     * 被拖动的子项从 from 移到了 to
     */
    public abstract void onReorder(int from, int to);
}
