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

  public MessageListAdapter(CMBCActivity context, List items)
  {
    this.context = context;
    this.items = items;
  }

  public final void setItems(List items)
  {
    this.items = items;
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
  public final Object getItem(int position)
  {
    return Integer.valueOf(position);
  }

  public final long getItemId(int position)
  {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    MessageViewHolder holder = null;
    LayoutInflater inflater = LayoutInflater.from(this.context);

    // Rows are inflated once and then recycled. The holder kept as the tag avoids repeated
    // findViewById calls.
    if (convertView == null)
    {
      holder = new MessageViewHolder();
      convertView = inflater.inflate(R.layout.msg_center_children, null);
      holder.icon = ((ImageView)convertView.findViewById(R.id.id_f1));
      holder.icon = ((ImageView)convertView.findViewById(R.id.id_f1));
      holder.titleText = ((TextView)convertView.findViewById(R.id.hintText));
      holder.newFlagIcon = ((ImageView)convertView.findViewById(R.id.id_346));
      holder.headerLayout = ((LinearLayout)convertView.findViewById(R.id.id_343));
      holder.footerLayout = ((LinearLayout)convertView.findViewById(R.id.id_347));
      holder.rootLayout = ((LinearLayout)convertView.findViewById(R.id.id_342));
      holder.contentLayout = ((LinearLayout)convertView.findViewById(R.id.id_344));
      convertView.setTag(holder);
    }
    else
    {
      holder = (MessageViewHolder)convertView.getTag();
    }

    // A recycled view may still carry state from another row, so each branch sets every section's
    // visibility again.
    if (this.empty)
    {
      holder.contentLayout.setVisibility(View.GONE);
      holder.footerLayout.setVisibility(View.GONE);
      holder.headerLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.contentLayout.setVisibility(View.VISIBLE);
      holder.footerLayout.setVisibility(View.VISIBLE);

      // Only the first real row shows the header.
      if (position == 0)
        holder.headerLayout.setVisibility(View.VISIBLE);
      else {
        holder.headerLayout.setVisibility(View.GONE);
      }
      // List elements must be MsgCenterInfo, or the cast throws ClassCastException. The new flag
      // shown is the red point, which clears when the message is read.
      String typeName = ((MsgCenterInfo)this.items.get(position)).getTypeName();

      String showRed = ((MsgCenterInfo)this.items.get(position)).getIsShowRed();

      if (StringUtil.isNotEmpty(typeName)) {
        holder.titleText.setText(typeName);
      }

      if ((StringUtil.isNotEmpty(showRed)) && (showRed.equals("1")))
      {
        holder.newFlagIcon.setVisibility(View.VISIBLE);
      }
      else
      {
        holder.newFlagIcon.setVisibility(View.GONE);
      }

      // Clears any background left on a recycled icon before the new image is applied.
      holder.icon.setBackgroundResource(0);

      String typeImg = ((MsgCenterInfo)this.items.get(position)).getTypeImg();

      String iconName = ((MsgCenterInfo)this.items.get(position)).getTypeImg();
      // Icon names map to drawables by lowercasing and dropping ".png", so "Loan.PNG" becomes
      // "loan". An id of 0 means no such drawable exists, and the skin fallback is used.
      if (StringUtil.isNotEmpty(iconName)) {
        String lowerName = iconName.toLowerCase();
        String drawableName = lowerName.replace(".png", "");
        int j = this.context.getResources().getIdentifier(drawableName, "drawable", this.context.getPackageName());

        if (j != 0)
        {
          holder.icon.setImageResource(j);
        }
        else
        {
          this.context.setImageSkinWithDefault(holder.icon, typeImg, R.drawable.cmbcncmessagedefaulticon);
        }

      }
      else
      {
        // Items without an icon name get the bundled default message drawable.
        int k = this.context.getResources().getIdentifier("cmbcncmessagedefaulticon", "drawable", this.context.getPackageName());

        holder.icon.setImageResource(k);
      }
    }

    return convertView;
  }
}
