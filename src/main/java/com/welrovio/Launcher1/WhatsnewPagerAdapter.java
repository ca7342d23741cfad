/*
 * Pages the what's-new views in a ViewPager, adding and removing the supplied views as the pager
 * asks. The last page's start button gets a StartButtonListener, which calls back into
 * markFirstLaunchDone and enterMain here to save the preference and switch to the grid screen.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.com.bt.craigwatch.R;

import java.util.List;

public class WhatsnewPagerAdapter extends PagerAdapter {
	
	final WhatsnewActivity owner;
	
	private List<View> pages;
	private Activity context;

	public WhatsnewPagerAdapter(WhatsnewActivity owner, List<View> pages, Activity context){
		this.owner = owner;
		this.pages = pages;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null page list counts as zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page object is the view itself, so identity comparison is enough.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(pages.get(position), 0);
		// Searches the whole pager, which now includes the last page added just above, for its
		// start button.
		if(position == pages.size() - 1) {
			ImageView startBtn = (ImageView) container.findViewById(R.id.iv_start);
			startBtn.setOnClickListener(new StartButtonListener(this));
		}
		return pages.get(position);
	}
	
	@Override
	public void restoreState(Parcelable state,ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(pages.get(position));
	}

	final void enterMain() {
		Intent intent = new Intent(context, GridViewActivity.class);
		context.startActivity(intent);
		context.finish();
	}

	final void markFirstLaunchDone() {
		// Mode 0 is private; isFirstIn is stored as false, and commit writes it synchronously.
		SharedPreferences pref = context.getSharedPreferences("first_pref", 0);					
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}

	@Override
	public void finishUpdate(View container) {

	}

	@Override  
    public void startUpdate(View container) {  

    }  

}
