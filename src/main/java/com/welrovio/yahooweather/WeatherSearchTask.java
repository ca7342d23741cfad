package com.welrovio.yahooweather;

import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Runs off the UI thread. It makes two requests in sequence: the city name is resolved to a woeid,
 * then that woeid's forecast is fetched. Results reach the UI only through forecastHandler.
 */
class WeatherSearchTask implements Runnable{

	private final String cityQuery;
	/**
	 * The task hands its results over by writing woeid, resultMap and resultList on this activity,
	 * from the worker thread.
	 */
	final LeftsideWeatherActivity activity;
	
	WeatherSearchTask(LeftsideWeatherActivity leftsideWeatherActivity, String cityQuery) {
		activity= leftsideWeatherActivity;
		// cityQuery is opened unchanged by HttpStreams.openStream, the same call that opens the
		// full forecast address below.
		this.cityQuery=cityQuery;
	}

	@Override
	public void run(){
		// resolve the city name to a woeid first, then fetch its forecast
		activity.woeid = null;
		try{
			XMLReader  rd = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// A fresh map is made for each run, so a woeid parsed earlier is not read back from
			// this map.
			activity.resultMap = new HashMap();
			WoeidSaxHandler  ph = new WoeidSaxHandler(activity.resultMap);
			rd.setContentHandler(ph);
			// try-with-resources closes the stream even when parsing throws.
			try(InputStream in = HttpStreams.openStream(cityQuery)){
				rd.parse(new InputSource(new InputStreamReader(in)));
				// If the reply had no woeid element, this is null and the else branch below sends
				// message 2.
				activity.woeid = (String)(activity.resultMap.get("woeid"));
				Log.d("Http", "ssss=="+activity.woeid);
			}catch(IOException e){
				e.printStackTrace();
			}
		}catch(ParserConfigurationException e1){
			e1.printStackTrace();
		}catch(SAXException e2){
			e2.printStackTrace();
		}
		

        // activity.woeid is cleared at the start of run, so a first request that fails by
        // exception leaves it null and sends message 2.
        if(activity.woeid!=null){
		// u=c asks for temperatures in Celsius.
		String location="http://weather.yahooapis.com/forecastrss?w="+activity.woeid+"&u=c";
		try{
			XMLReader  rdx = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
			// A new list per run, so the message below carries only this run's forecasts.
			activity.resultList = new ArrayList();
			ForecastParser  ph2 = new ForecastParser(activity.resultList);
			rdx.setContentHandler(ph2);
			try(InputStream in2 = HttpStreams.openStream(location)){
				rdx.parse(new InputSource(new InputStreamReader(in2)));
				Log.d("http",String.valueOf(activity.resultList));
				// Message 1 is sent only when the parse completes. A failed forecast request or
				// parse sends no message at all.
				Message message=new Message();
	            message.what=1;
	            // obj is the same list object the activity holds in resultList.
	            message.obj=activity.resultList;
	            
	            activity.forecastHandler.sendMessage(message);
			}catch(IOException e){
				e.printStackTrace();
			}
		}catch(ParserConfigurationException e1){
			e1.printStackTrace();
		}catch(SAXException e2){
			e2.printStackTrace();
		}
        }else{
        	Message message=new Message();
        	// Message 2 carries no obj.
        	message.what=2;
        	activity.forecastHandler.sendMessage(message);
        }
	}
}
