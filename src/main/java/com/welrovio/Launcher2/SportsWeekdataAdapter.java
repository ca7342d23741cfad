/*
 * Supplies the week pager with 365 pages, each a new SportsWeekdataFragment built for its
 * position; FragmentStatePagerAdapter keeps the saved state of pages that are swiped away.
 */
package com.welrovio.Launcher2;

import android.support.v4.app.Fragment;

import com.jalrarel.util.AppLog;

public class SportsWeekdataAdapter extends android.support.v4.app.FragmentStatePagerAdapter{

	//构造函数呼叫父类的构造函数
	public SportsWeekdataAdapter(android.support.v4.app.FragmentManager fm)
	{
		super(fm);
	}
	
	@Override
	public int getItemPosition(Object object){
		// page position unknown, so pages are recreated on every refresh
		return POSITION_NONE;
	}
	
    @Override 
    public Fragment getItem(int position){ 
    	AppLog.log("SportsWeekdataAdapter","getItem");
    	return SportsWeekdataFragment.newInstance(position);
    	
    }
    
    @Override 
    public int getCount(){    	
    	AppLog.log("SportsWeekdataAdapter","getCount");
		// The count is fixed, and the fragment derives week as position - 364, so page 0 gets week
		// -364 and page 364 gets week 0.
		return 365;//返回UI fragment list数量
    	
    }
	
	@Override
    public void notifyDataSetChanged(){
		super.notifyDataSetChanged();
	}
	

}
