/*
 * Caches a string row's TextView so StringListAdapter can update it when the row is reused.
 */
package com.welrovio.Launcher2;

import android.widget.TextView;

class StringListViewHolder
{
  StringListViewHolder(StringListAdapter paramStringListAdapter) {}
  
  public TextView textView;
}
