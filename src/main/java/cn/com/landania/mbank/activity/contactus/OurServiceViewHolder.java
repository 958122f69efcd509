/*
 * Caches the three child views of a service row so the adapter looks them up once per inflated
 * row.
 */
package cn.com.landania.mbank.activity.contactus;

import android.widget.LinearLayout;
import android.widget.TextView;

final class OurServiceViewHolder
{

    LinearLayout iconLayout;
    TextView     titleView;
    TextView     detailView;

}
