package cn.com.brinevik.mbank.bean;

import java.util.Comparator;

/**
 * Orders the customer's bookings (MerchantShop) by kind: branch queue bookings (0) before large
 * cash withdrawal bookings (1). The sort is stable, so each kind keeps the server's order.
 */
public class SubTypeItem implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		return ((MerchantShop) lhs).getType() - ((MerchantShop) rhs).getType();
	}
}
