package cn.com.landania.mbank.example.slidingmenu;

/**
 * DragGridView 交换两个子项后的回调。
 */
public interface DragGridListener {
    /**
     * 位置 from 的子项和位置 to 的子项交换了
     */
    public abstract void onReorder(int from, int to);
}
