package com.welrovio.Launcher1;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.com.bt.craigwatch.R;
import com.jalrarel.util.AppLog;

public class RecommendedAppActivity extends PreferenceActivity {
	
	public RecommendedAppActivity(){
		AppLog.log("RecommendedAppActivity","RecommendedAppActivity(), Create RecommendedAppActivity!");
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		AppLog.log("RecommendedAppActivity","onCreate(), RecommendedAppActivity UI");
        super.onCreate(savedInstanceState);
       
        addPreferencesFromResource(R.layout.recommendedapp_activity_layout);
        
		Preference ebook = findPreference("ebook_preference");
		ebook.setOnPreferenceClickListener(new RecommendedAppPreferenceListener(this));
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    }
}
