/*
 * Shows a list of strings as rows of 20sp black text, reusing rows through a StringListViewHolder
 * kept in the view tag. getItem returns the same String as getItemText, and positions serve as
 * ids.
 */
package com.welrovio.Launcher2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.com.bt.craigwatch.R;

import java.util.List;

public class StringListAdapter
  extends ArrayAdapter
{
  private int resourceId = 0;
  
  private Context context;
  
  /**
   * Kept by reference, so getCount tracks the caller's list.
   */
  private List<String> items;
  
  private LayoutInflater inflater;
  
  public StringListAdapter(Context paramContext, int paramInt, List<String> paramList)
  {
    // The list is also passed to ArrayAdapter, but getCount, getItem and getView below read
    // this.items instead.
    super(paramContext, paramInt, paramList);
    this.resourceId = paramInt;
    this.inflater = LayoutInflater.from(paramContext);
    this.items = paramList;
    this.context = paramContext;
  }
  
  public String getItemText(int paramInt)
  {
    return (String)this.items.get(paramInt);
  }
  
  public int getCount()
  {
    return this.items.size();
  }
  
  public Object getItem(int paramInt)
  {
    return getItemText(paramInt);
  }
  
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // A new row is inflated, styled once and filled. The styling persists when the row is reused,
    // so only the text is set again below.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.list_item, null);
      StringListViewHolder localStringListViewHolder = new StringListViewHolder(this);
      localStringListViewHolder.textView = ((TextView)paramView.findViewById(R.id.itemText));
      localStringListViewHolder.textView.setTextSize(20.0F);
      localStringListViewHolder.textView.setTextColor(Color.rgb(0, 0, 0));
      // paramInt must be below getCount(); otherwise List.get throws IndexOutOfBoundsException.
      localStringListViewHolder.textView.setText((CharSequence)this.items.get(paramInt));
      
      paramView.setTag(localStringListViewHolder);
    }
    else
    {
      StringListViewHolder localStringListViewHolder = (StringListViewHolder)paramView.getTag();
      // A recycled row still shows its previous item's text
      localStringListViewHolder.textView.setText((CharSequence)this.items.get(paramInt));
    }
    return paramView;
  }
}
