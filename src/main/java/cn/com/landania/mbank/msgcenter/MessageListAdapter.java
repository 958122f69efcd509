package cn.com.landania.mbank.msgcenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.activity.CMBCActivity;
import cn.com.brinevik.mbank.util.StringUtil;

import java.util.List;

import cn.com.landania.mbank.R;
/**
 * Lists MsgCenterInfo rows. An empty list is drawn as one header-only placeholder row.
 */
public final class MessageListAdapter extends BaseAdapter
{
  private CMBCActivity context;
  private List items;
  private int position = -1;
  private boolean empty = false;
  private String className = getClass().getName();

  public MessageListAdapter(CMBCActivity paramContext, List paramList)
  {
    this.context = paramContext;
    this.items = paramList;
  }

  public final void setItems(List paramList)
  {
    this.items = paramList;
    notifyDataSetInvalidated();
  }

  /**
   * Also resets the empty flag that getView reads, so both must see the same list.
   */
  public final int getCount()
  {
    this.empty = false;
    int i = this.items.size();
    // an empty list still shows a single placeholder row
    if (i == 0) {
      this.empty = true;
      i = 1;
    }

    return i;
  }

  /**
   * Returns the position itself, not the MsgCenterInfo.
   */
  public final Object getItem(int paramInt)
  {
    return Integer.valueOf(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    MessageViewHolder localMessageViewHolder = null;
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.context);

    // Rows are inflated once and then recycled. The holder kept as the tag avoids repeated
    // findViewById calls.
    if (paramView == null)
    {
      localMessageViewHolder = new MessageViewHolder();
      paramView = localLayoutInflater.inflate(R.layout.msg_center_children, null);
      localMessageViewHolder.icon = ((ImageView)paramView.findViewById(R.id.id_f1));
      localMessageViewHolder.icon = ((ImageView)paramView.findViewById(R.id.id_f1));
      localMessageViewHolder.titleText = ((TextView)paramView.findViewById(R.id.hintText));
      localMessageViewHolder.newFlagIcon = ((ImageView)paramView.findViewById(R.id.id_346));
      localMessageViewHolder.headerLayout = ((LinearLayout)paramView.findViewById(R.id.id_343));
      localMessageViewHolder.footerLayout = ((LinearLayout)paramView.findViewById(R.id.id_347));
      localMessageViewHolder.rootLayout = ((LinearLayout)paramView.findViewById(R.id.id_342));
      localMessageViewHolder.contentLayout = ((LinearLayout)paramView.findViewById(R.id.id_344));
      paramView.setTag(localMessageViewHolder);
    }
    else
    {
      localMessageViewHolder = (MessageViewHolder)paramView.getTag();
    }

    // A recycled view may still carry state from another row, so each branch sets every section's
    // visibility again.
    if (this.empty)
    {
      localMessageViewHolder.contentLayout.setVisibility(View.GONE);
      localMessageViewHolder.footerLayout.setVisibility(View.GONE);
      localMessageViewHolder.headerLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      localMessageViewHolder.contentLayout.setVisibility(View.VISIBLE);
      localMessageViewHolder.footerLayout.setVisibility(View.VISIBLE);

      // Only the first real row shows the header.
      if (paramInt == 0)
        localMessageViewHolder.headerLayout.setVisibility(View.VISIBLE);
      else {
        localMessageViewHolder.headerLayout.setVisibility(View.GONE);
      }
      // List elements must be MsgCenterInfo, or the cast throws ClassCastException. The new flag
      // shown is the red point, which clears when the message is read.
      String str1 = ((MsgCenterInfo)this.items.get(paramInt)).getTypeName();

      String str2 = ((MsgCenterInfo)this.items.get(paramInt)).getIsShowRed();

      if (StringUtil.isNotEmpty(str1)) {
        localMessageViewHolder.titleText.setText(str1);
      }

      if ((StringUtil.isNotEmpty(str2)) && (str2.equals("1")))
      {
        localMessageViewHolder.newFlagIcon.setVisibility(View.VISIBLE);
      }
      else
      {
        localMessageViewHolder.newFlagIcon.setVisibility(View.GONE);
      }

      // Clears any background left on a recycled icon before the new image is applied.
      localMessageViewHolder.icon.setBackgroundResource(0);

      String str3 = ((MsgCenterInfo)this.items.get(paramInt)).getTypeImg();

      String str4 = ((MsgCenterInfo)this.items.get(paramInt)).getTypeImg();
      // Icon names map to drawables by lowercasing and dropping ".png", so "Loan.PNG" becomes
      // "loan". An id of 0 means no such drawable exists, and the skin fallback is used.
      if (StringUtil.isNotEmpty(str4)) {
        String str5 = str4.toLowerCase();
        String str6 = str5.replace(".png", "");
        int j = this.context.getResources().getIdentifier(str6, "drawable", this.context.getPackageName());

        if (j != 0)
        {
          localMessageViewHolder.icon.setImageResource(j);
        }
        else
        {
          this.context.setImageSkinWithDefault(localMessageViewHolder.icon, str3, R.drawable.cmbcncmessagedefaulticon);
        }

      }
      else
      {
        // Items without an icon name get the bundled default message drawable.
        int k = this.context.getResources().getIdentifier("cmbcncmessagedefaulticon", "drawable", this.context.getPackageName());

        localMessageViewHolder.icon.setImageResource(k);
      }
    }

    return paramView;
  }
}
