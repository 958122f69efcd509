/*
 * Adds a pull-down header above a ListView and drives it from the list's touch events through the
 * states idle, pulling, release-to-refresh and refreshing. The header is hidden with a negative
 * top margin that is measured at the first layout. Dragging down from the list top raises that
 * margin, and releasing past zero fires the listener and pins the header open. The owner must call
 * finishRefresh or onRefreshComplete to hide the header again and re-enable pulling.
 */
package cn.com.landania.mbank.msgcenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.landania.mbank.R;

/**
 * 消息中心列表的下拉刷新控件：在其中的 ListView 上方加一个下拉头，列表在顶部时下拉超过头部高度再松开，
 * 就通知 MsgCenterChangeListener；刷新结束后由 onRefreshComplete()/finishRefresh() 收起头部。
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {
    /** 下拉状态：0 下拉中（未到刷新距离），1 松开即可刷新，2 正在刷新，3 空闲（初始） */
    private int state = 3;
    /** 下拉头 */
    private View headerView;
    /** 箭头 */
    private ImageView arrowView;
    /** 提示文字 */
    private TextView hintText;
    /** 列表 */
    private ListView listView;
    /** 下拉头的布局参数，下拉时修改 topMargin */
    private ViewGroup.MarginLayoutParams headerParams;
    /** 头部完全隐藏时的 topMargin（头部高度的负值） */
    private int headerOffset;
    /**
     * Raw screen Y where the current pull is measured from; it is reset on each move while the
     * list is not yet at its top.
     */
    private float downY;
    /** 本次手势是否从列表顶部开始 */
    private boolean atTop;
    /**
     * The system minimum drag distance, below which moves are left to the list.
     */
    private int touchSlop;
    /**
     * Ensures the header setup in onLayout runs only once, so later layouts don't reset the margin
     * during a pull.
     */
    private boolean laidOut;
    private MsgCenterChangeListener listener;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with a null parent, so its layout params come from addView below.
        headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, true);
        arrowView = (ImageView) headerView.findViewById(R.id.arrowView);
        hintText = (TextView) headerView.findViewById(R.id.hintText);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOrientation(VERTICAL);
        // Index 0 puts the header before the list, which onLayout relies on when it fetches child
        // 1.
        addView(headerView, 0);
    }

    public final int getState() {
        return state;
    }

    public final void setOnRefreshListener(MsgCenterChangeListener listener) {
        this.listener = listener;
    }

    /** 刷新完成，收起头部 */
    public final void onRefreshComplete() {
        finishRefresh();
    }

    /** 结束刷新，收起头部并回到空闲状态 */
    public final void finishRefresh() {
        // The arrow is shown again because entering the refreshing state hid it.
        state = 3;
        arrowView.setVisibility(View.VISIBLE);
        // headerParams is null until the first layout, so a call before then only resets the
        // state.
        if (headerParams != null) {
            headerParams.topMargin = headerOffset;
            headerView.setLayoutParams(headerParams);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 头部高度要在第一次布局后才能取得，因此在这里隐藏头部并找到列表（第0个子视图是头部）
        if (changed && !laidOut) {
            // With a header 120 px high this gives -120, which places the header just above the
            // view.
            headerOffset = -headerView.getHeight();
            headerParams = (MarginLayoutParams) headerView.getLayoutParams();
            headerParams.topMargin = headerOffset;
            headerView.setLayoutParams(headerParams);
            // Child 0 is the header, so the first child declared in the layout must be the
            // ListView or this cast fails.
            listView = (ListView) getChildAt(1);
            listView.setOnTouchListener(this);
            laidOut = true;
        }
    }

    /** 列表是否已滚到顶部 */
    private boolean isListAtTop() {
        // An empty list has no first child and counts as being at the top.
        View firstChild = listView.getChildAt(0);
        if (firstChild == null) {
            return true;
        }
        // Both checks are needed: position 0 alone is still true when the first row is partly
        // scrolled off.
        return listView.getFirstVisiblePosition() == 0 && firstChild.getTop() == 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 正在刷新时不再响应下拉
        if (state == 2) {
            // While refreshing, every event goes to the list and the header stays pinned.
            return false;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            atTop = isListAtTop();
            downY = event.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // If the gesture began below the top, the start point keeps moving with the finger, so
            // the pull distance counts only from where the list reaches its top.
            if (!atTop) {
                atTop = isListAtTop();
                downY = event.getRawY();
                return false;
            }
            float distance = event.getRawY() - downY;
            // Upward or zero motion with the header already hidden is normal scrolling.
            if (distance <= 0 && headerParams.topMargin <= headerOffset) {
                return false;
            }
            if (distance < touchSlop) {
                return false;
            }
            // 头部完全拉出后松开即可刷新
            if (headerParams.topMargin > 0) {
                state = 1;
                hintText.setText("释放立即刷新");
            } else {
                state = 0;
                hintText.setText("下拉可以刷新");
            }
            // The header moves at half the finger speed: with headerOffset -120 and a 300 px drag,
            // the margin is 150 - 120 = 30, so the next move sets release-to-refresh.
            headerParams.topMargin = (int) (distance / 2) + headerOffset;
            headerView.setLayoutParams(headerParams);
            break;
        default:
            // Every action other than DOWN and MOVE ends the gesture, including UP and CANCEL.
            if (state == 1) {
                // 松开刷新：头部停在完全显示的位置，直到刷新结束
                state = 2;
                headerParams.topMargin = 0;
                headerView.setLayoutParams(headerParams);
                hintText.setText("正在刷新...");
                arrowView.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onChanged();
                }
            } else if (state == 0) {
                // Released before passing the threshold, so the header is hidden without
                // refreshing.
                finishRefresh();
            }
            // The next gesture must re-check the list position on its DOWN.
            atTop = false;
            break;
        }
        // 下拉中时消费事件，列表不滚动也不响应点击
        if (state == 0 || state == 1) {
            // While pulling, the event is consumed and the list loses its pressed and focus state,
            // so a row doesn't stay highlighted or take a click.
            listView.setPressed(false);
            listView.setFocusable(false);
            listView.setFocusableInTouchMode(false);
            return true;
        }
        return false;
    }
}
