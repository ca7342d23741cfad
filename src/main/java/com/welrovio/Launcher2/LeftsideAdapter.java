/*
 * Feeds the left-side menu list. Each LeftsideItem's type number picks a label string and a small
 * icon. Rows are recycled through a LeftsideViewHolder stored as the view's tag.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.com.bt.craigwatch.R;

import java.util.List;

public class LeftsideAdapter
  extends BaseAdapter
{
  private Context context;
  /**
   * Kept by reference, not copied, so getCount follows the caller's list.
   */
  private List<LeftsideItem> items;
  private LayoutInflater inflater;
  
  public LeftsideAdapter(Context paramContext, List<LeftsideItem> paramList)
  {
    this.inflater = LayoutInflater.from(paramContext);
    this.items = paramList;
    this.context = paramContext;
  }
  
  public int getCount()
  {
    return this.items.size();
  }
  
  public Object getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    // Row ids are just positions, so an item's id changes when items move.
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    LeftsideItem localLeftsideItem = (LeftsideItem)this.items.get(paramInt);
    LeftsideViewHolder localLeftsideViewHolder;
    // Only a fresh row is inflated and styled. A recycled row reuses its holder and keeps the 20sp
    // white text settings already applied.
    if (paramView == null)
    {
      // Inflated with no parent, so the root layout params of the row layout are not resolved
      // against the list.
      paramView = this.inflater.inflate(R.layout.leftside_list_item, null);
      localLeftsideViewHolder = new LeftsideViewHolder(this);
      localLeftsideViewHolder.icon = ((ImageView)paramView.findViewById(R.id.icon_image));
      localLeftsideViewHolder.text = ((TextView)paramView.findViewById(R.id.itemText));
      localLeftsideViewHolder.text.setTextSize(20.0F);
      localLeftsideViewHolder.text.setTextColor(Color.rgb(255, 255, 255));
      // The tag lets later calls find the holder without findViewById.
      paramView.setTag(localLeftsideViewHolder);
    }
    else
    {
      localLeftsideViewHolder = (LeftsideViewHolder)paramView.getTag();
    }
    // Types 0 to 4 map to homepage, history, sync, setting and about; for example, type 2 shows
    // the sync label and icon. Any other type sets nothing, so a recycled row keeps its previous
    // label and icon.
    switch (localLeftsideItem.getType())
    {
    case 0: 
      localLeftsideViewHolder.text.setText(this.context.getText(R.string.accessories_leftside_homepage));
      localLeftsideViewHolder.icon.setImageResource(R.drawable.icon_leftside_homepage_small);
      break;
    case 1: 
      localLeftsideViewHolder.text.setText(this.context.getText(R.string.accessories_leftside_history));
      localLeftsideViewHolder.icon.setImageResource(R.drawable.icon_leftside_history_small);
      break;
    case 2: 
      localLeftsideViewHolder.text.setText(this.context.getText(R.string.accessories_leftside_syncdata));
      localLeftsideViewHolder.icon.setImageResource(R.drawable.icon_leftside_sync_small);
      break;
    case 3: 
      localLeftsideViewHolder.text.setText(this.context.getText(R.string.accessories_leftside_setting));
      localLeftsideViewHolder.icon.setImageResource(R.drawable.icon_leftside_setting_small);
      break;
    case 4: 
      localLeftsideViewHolder.text.setText(this.context.getText(R.string.accessories_leftside_about));
      localLeftsideViewHolder.icon.setImageResource(R.drawable.icon_leftside_aboutme_small);
    }
    return paramView;
  }
}
