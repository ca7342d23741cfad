package com.welrovio.yahooweather;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.com.bt.craigwatch.R;

/**
 * Runs on the thread whose looper created it, so the fetch thread can post codes here to show
 * Toasts.
 */
class WeatherErrorHandler extends Handler {


  final GetWeatherService service;

	  WeatherErrorHandler(GetWeatherService service) {
		super();
		this.service = service;
	}

	/* shows a Toast for the error codes posted by the
	 * weather fetch
	 */
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -2:
			Toast.makeText(service.getBaseContext(),			// no woeid found for the city
					service.getResources().getString(R.string.false1),
					Toast.LENGTH_SHORT).show();
			break;
		// -3 shows the false2 message; the fetch task shown posts only -2 and -4.
		case -3:
			Toast.makeText(service.getBaseContext(),
					service.getResources().getString(R.string.false2),
					Toast.LENGTH_SHORT).show();
			break;
		case -4:													// the forecast list came back empty
			Toast.makeText(service.getBaseContext(),
					service.getResources().getString(R.string.false3),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
