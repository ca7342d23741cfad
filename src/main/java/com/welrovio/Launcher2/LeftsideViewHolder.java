/*
 * Caches a menu row's text and icon views so LeftsideAdapter need not look them up again on reuse.
 */
package com.welrovio.Launcher2;

import android.widget.ImageView;
import android.widget.TextView;

class LeftsideViewHolder
{
  LeftsideViewHolder(LeftsideAdapter paramLeftsideAdapter) {}
  
  public TextView text;
  public ImageView icon;
}
