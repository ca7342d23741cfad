/*
 * One page of the week pager. newInstance packs the page index and a week offset into arguments,
 * and onCreate reads them back. onCreateView inflates the page, publishes two of its views through
 * static SportsData fields and reports the week offset to the host activity, which must implement
 * WeekChangeListener.
 */
package com.welrovio.Launcher2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

/*
 * 1、初始化数据列表UI的主要模块
 */
public class SportsWeekdataFragment extends Fragment {

	/**
	 * Shared by all instances; it holds the index from the latest newInstance call and only fills
	 * that call's arguments.
	 */
	private static int instanceNum;
	
	private int num;
	
	private int week = 0;
	
	private View rootView;
	
	private WeekChangeListener callback;
	
	public static SportsWeekdataFragment newInstance(int num_index) {
		
		instanceNum=num_index;
		
		AppLog.log("SportsWeekdataFragment", "wwj>>>newInstance--\u9354\u72ba\u6d47\u7ed7\ufffd"+num_index+"\u6d93\ue048\u3009\u95c8\ufffd");
		SportsWeekdataFragment f = new SportsWeekdataFragment();
		
		Bundle args = new Bundle();
		
		args.putInt("num", instanceNum);
		// week offset relative to the last page (364 = current week)
		args.putInt("week", (num_index-364));
		f.setArguments(args);
		
		return f;
	}

	//INITIALISE BACK VARIABLES. NUM GETS US THE PAGE VALUE
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without arguments the page falls back to index 364 and week -1.
		this.num = getArguments() != null ? getArguments().getInt("num") : 364;
		AppLog.log("SportsWeekdataFragment", "wwj>>>onCreate>>>>\u9352\u6d98\u7f13\u7ed7\ufffd"+this.num+"\u6d93\ue048\u3009\u95c8\ufffd");
		
		this.week = getArguments() != null ? getArguments().getInt("week") : -1;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup collection, Bundle savedInstanceState) {
		
		AppLog.log("SportsWeekdataFragment", "onCreateView");
		rootView = inflater.inflate(R.layout.sports_weekdata_fragment, collection, false);
		
		// These static fields are overwritten on every onCreateView, so they hold the views of
		// whichever page was created most recently.
		SportsData.progressLayout = (LinearLayout) rootView.findViewById(R.id.weekbarview);
		SportsData.statusText = (TextView)rootView.findViewById(R.id.btnTodayDate);
		
		// callback is set in onAttach, which the fragment lifecycle runs before onCreateView, so
		// it is already assigned here.
		callback.onWeekChanged(week);
		
		
		return rootView;
		
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host activity does not implement WeekChangeListener.
		callback=(WeekChangeListener)activity;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
	}
	
	
}
