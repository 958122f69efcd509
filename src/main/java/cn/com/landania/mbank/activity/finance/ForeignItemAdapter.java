/*
 * Feeds the foreign-exchange list. Each row shows the icon at its position in the activity's icons
 * array, plus the currency name, buy rate and sell rate from the parallel arrays at the same
 * index.
 */
package cn.com.landania.mbank.activity.finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.landania.mbank.R;

/**
 * 自定义类，待显示的数据项的适配器.
 */
final class ForeignItemAdapter extends BaseAdapter {

	final MBankForeignActivity activity;
	/**
	 * Reassigned from context on every getView call.
	 */
	public LayoutInflater inflater;
	public Context context; // 上下文对象

	ForeignItemAdapter(MBankForeignActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Row count comes from icons alone. currencyNames, buyRates and sellRates must each be at
	 * least as long, or getView throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public final int getCount() {
		return activity.icons.length;
		// 直接根据图片ID的数目生成
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	// 为每一行生成其中的内容
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		// 为当前的行布置相应的内容
		inflater = LayoutInflater.from(context); // 从当前的上下文获得布置生成器
		// A recycled row is reused as it is. The image and all three texts are overwritten below,
		// so no values from an earlier row remain.
		if (view == null) {
			view = inflater.inflate(R.layout.foreign_list_item, null);
		}
		ImageView imageView = (ImageView) view.findViewById(R.id.foreignFlag);
		activity.setImageRes(imageView, activity.icons[position]);
		TextView tv = (TextView) view.findViewById(R.id.currencyName);
		tv.setText(activity.currencyNames[position]);
		TextView twb = (TextView) view.findViewById(R.id.cashBuyValue);
		twb.setText(activity.buyRates[position]);
		TextView tws = (TextView) view.findViewById(R.id.cashSaleValue);
		tws.setText(activity.sellRates[position]);
		return view;
	}
}
