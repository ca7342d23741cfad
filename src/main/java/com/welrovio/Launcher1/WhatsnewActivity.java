/*
 * Five-page introduction pager with a row of dot indicators kept in step with it. Swiping reports
 * the new page through onPageSelected and tapping a dot moves the pager; both paths end in
 * selectDot, which keeps exactly one dot disabled, and that disabled dot marks the current page.
 */
package com.welrovio.Launcher1;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.com.bt.craigwatch.R;

import java.util.ArrayList;
import java.util.List;

public class WhatsnewActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener{

	private ViewPager viewPager;
	private WhatsnewPagerAdapter adapter;
	private List pageViews;

	private ImageView[] dots;

	private int currentPage;

	private void initViews() {
    	LayoutInflater inflater = LayoutInflater.from(this);

        pageViews = new ArrayList();
        pageViews.add(inflater.inflate(R.layout.whatsnew_00, null));
        pageViews.add(inflater.inflate(R.layout.whatsnew_01, null));
        pageViews.add(inflater.inflate(R.layout.whatsnew_02, null));
        pageViews.add(inflater.inflate(R.layout.whatsnew_03, null));
        pageViews.add(inflater.inflate(R.layout.whatsnew_04, null));

        adapter = new WhatsnewPagerAdapter(this, pageViews, this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
    }
	
    private void initDots() {
        LinearLayout dotsLayout = (LinearLayout) findViewById(R.id.ll);

        // Dot views are taken by index from the ll layout, so it needs at least as many ImageView
        // children as there are pages; each tag stores the page index that onClick reads back.
        dots = new ImageView[pageViews.size()];
        for (int i = 0; i < pageViews.size(); i++) {
            dots[i] = (ImageView) dotsLayout.getChildAt(i);
            dots[i].setEnabled(true);
            dots[i].setOnClickListener(this);
            dots[i].setTag(i);
        }

        currentPage = 0;
        dots[currentPage].setEnabled(false);
    }
    
    /**
     * Ignores out-of-range positions and the page already selected. Example: on page 0, selecting
     * 2 disables dot 2, re-enables dot 0 and sets currentPage to 2.
     */
    private void selectDot(int position) {
        if ((position < 0) || (position > pageViews.size() - 1)
                || (this.currentPage == position)) {
            return;
        }
        dots[position].setEnabled(false);
        dots[this.currentPage].setEnabled(true);

        this.currentPage = position;
    }
    
    private void goToPage(int position) {
    	if((position >= 0) && (position < pageViews.size())){
    		viewPager.setCurrentItem(position);	
    	}        
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        selectDot(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

	@Override
	public void onClick(View v) {
		// With the pager listener set, setCurrentItem also reports the new page through
		// onPageSelected, so the direct selectDot call usually finds the page already current and
		// returns without change.
		int position = (Integer)(v.getTag());
		goToPage(position);
		selectDot(position);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsnew_activity_layout);
		// initViews must run before initDots, which sizes the dot array from pageViews.
		initViews();
	    initDots();
	}
}
