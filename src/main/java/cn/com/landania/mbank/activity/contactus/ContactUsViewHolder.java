/*
 * Holds the child views of one contact-us row so getView looks them up only once per inflated row.
 */
package cn.com.landania.mbank.activity.contactus;

import android.widget.LinearLayout;
import android.widget.TextView;

final class ContactUsViewHolder
{

    TextView title;
    LinearLayout headerRow;
    LinearLayout footerRow;
    LinearLayout bodyRow;
    LinearLayout selectorRow;
    TextView badge;

}
