/*
 * Draws page-indicator dots for a ScrollLayout. bindScrollLayout stores the page count, draws dots
 * for the current screen and hands the layout a PageControlListener wrapping this view. updateDots
 * rebuilds the row with at most ten dots, taken from the block of ten that holds the current page.
 */
package cn.com.brinevik.mbank.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;
/**
 * 小圆点的说明 <code>PageControlView</code>
 */
public class PageControlView extends LinearLayout {

	private Context context;
	private int pageCount;

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public final void bindScrollLayout(ScrollLayout scrollLayout) {
		// pageCount must be set before updateDots, because dots are drawn only when it exceeds
		// one.
		pageCount = scrollLayout.getChildCount();
		updateDots(scrollLayout.getCurrentScreen());
		PageControlListener pageControlListener = new PageControlListener(this);
		scrollLayout.setPageListener(pageControlListener);
	}
	/**
	 * 更新小圆点的显示
	 * @param pageNum
	 * 当前页码（从0开始）
	 */
	final void updateDots(int pageNum) {
		// Every call starts from an empty row, so dots never pile up across calls.
		this.removeAllViews();
		
		final int initNum=pageNum+1;
		int startNum=1;//最初小圆点的显示起始数
		if(pageCount>1){
			// Keeps page 10 in the 1-10 block. Page 10 gives 10/10-1 = 0, so dots 1-10 show. Page
			// 11 gives 1, times 10 is 10, so dots 11-20 show.
			if(initNum%10==0){
				startNum=initNum/10-1;
			}else{
				startNum=initNum/10;
			}
			startNum=startNum*10;
			for (int i = 0; i < 10; i++) {
				// Dot numbers past pageCount are skipped, so the last block can hold fewer than
				// ten dots.
				if(startNum+i+1<=pageCount){
					if (pageCount<2) {
						break;
					} else {
						ImageView dot = new ImageView(context);
						dot.setLayoutParams(new LinearLayout.LayoutParams(context
								.getResources().getDimensionPixelSize(
										R.dimen.small_circle), context//所有点的大小
								.getResources().getDimensionPixelSize(
										R.dimen.small_circle)));
						int padding = context.getResources().getDimensionPixelSize(
								R.dimen.small_circle_padding);
						dot.setPadding(padding, padding, padding, padding);
						// 当前页显示不同的圆点
						if ((startNum+i+1) == initNum) {
							dot.setImageResource(R.drawable.private_select);//当前点的图片
						} else {
							dot.setImageResource(R.drawable.th_not_selected);
						}
						this.addView(dot);
					}
				}
			}
		}
	}
}
