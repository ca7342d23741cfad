/*
 * Plain holder for a menu entry's type number, which LeftsideAdapter maps to a label and icon.
 */
package com.welrovio.Launcher2;

public class LeftsideItem
{
  private int type;
  
  public int getType()
  {
    return this.type;
  }
  
  public void setType(int type)
  {
    this.type = type;
  }
}
