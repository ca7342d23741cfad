package com.welrovio.yahooweather;

import android.content.Intent;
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
 * Two-step fetch on a background thread: look up the city's WOEID, then fetch and parse its
 * forecast into the service's fields.
 */
class WeatherFetchTask implements Runnable{

 final GetWeatherService service;

 private final String cityQuery;

   WeatherFetchTask(GetWeatherService service, String cityQuery) {
	this.service = service;
	this.cityQuery = cityQuery;
   }

   // The run method creates Yahoo weather SAX XML parser
   // The XML stream reads the WOEID of the city,
   // the WOEID is then used to find actual weather data of the city
   @Override
   public void run() {
        service.woeid = null;
        try{
            XMLReader xr = (SAXParserFactory.newInstance().newSAXParser()).getXMLReader();
            // external entities are not resolved
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            
            // The map is replaced on each run, so a lookup that fails leaves an empty map rather
            // than the previous city's data.
            service.placeInfo = new HashMap<String, String>();
            WoeidSaxHandler gsh = new WoeidSaxHandler(service.placeInfo);
            xr.setContentHandler(gsh);
            try (InputStream query = HttpStreams.openStream(cityQuery)) {
               xr.parse(new InputSource(new InputStreamReader(query)));
               // woeid is only assigned on a successful parse; it is cleared at the start of the
               // run, so a failed run takes the "no woeid" branch below.
               service.woeid = service.placeInfo.get("woeid");
               
            } catch (IOException e) {
               e.printStackTrace();
            }
         } catch (ParserConfigurationException e) {
            e.printStackTrace();
         } catch (SAXException e) {
            e.printStackTrace();
         }
         
         
         if (service.woeid != null) {
      	      String cityWeatherUrlString =
      	    "http://weather.yahooapis.com/forecastrss?w=" + service.woeid + "&u=c";

      	      // here begins the parsing of the data
      	      try {

      	         XMLReader xr = (SAXParserFactory.newInstance().newSAXParser()).getXMLReader();	// XML begins
      	         // external entities are not resolved
      	         xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
      	         xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

      	         service.forecastList = new ArrayList<HashMap<String, String>>();
      	         ForecastParser fsh = new ForecastParser(service.forecastList);

      	         xr.setContentHandler(fsh);
      	         try (InputStream forecast = HttpStreams.openStream(cityWeatherUrlString)) {
      	            xr.parse(new InputSource(new InputStreamReader(forecast))); 				// XML ends
      	    	    Log.d("TAC", "kaflasjdf123=="+String.valueOf(service.forecastList));
      	    	    
      	    	    // An empty list posts -4; a non-empty list is broadcast first, then cached,
      	    	    // and must hold at least two days or get(1) throws.
      	    	    if(service.forecastList.size()!=0){
                        Intent intent = new Intent();
                        intent.setAction("weatherdata");
                        // The list is sent as a Serializable extra and read by WeatherDataReceiver
                        // with getStringArrayList under the same key.
                        intent.putExtra("weatherlist", service.forecastList);
                        service.sendBroadcast(intent);
                        HashMap todayForcast = (HashMap)service.forecastList.get(0);
                        HashMap tomorrowForcast = (HashMap)service.forecastList.get(1);
                        AlarmSettings.todayDay = (String) todayForcast.get("day");
                        AlarmSettings.todayDate = (String) todayForcast.get("date");
                        AlarmSettings.todayText = (String) todayForcast.get("text");
                        AlarmSettings.todayHigh = (String) todayForcast.get("high");
                        AlarmSettings.todayLow = (String) todayForcast.get("low");
                       
                        AlarmSettings.tomorrowDay=(String)tomorrowForcast.get("day");
                        AlarmSettings.tomorrowDate=(String)tomorrowForcast.get("date");
                        AlarmSettings.tomorrowText=(String)tomorrowForcast.get("text");
                        AlarmSettings.tomorrowHigh=(String)tomorrowForcast.get("high");
                        AlarmSettings.tomorrowLow=(String)tomorrowForcast.get("low");
                        
    	    		}else{
    	    			//no reply message from yahoo
    	    			Message msg = new Message();
    	            	 msg.what=-4;
    	            	 service.errorHandler.sendMessage(msg);
    	    		}
      	         } catch (IOException e) {
      	            e.printStackTrace(); // IOException from parsing the stream
      	         }

      	      } catch (ParserConfigurationException e) {
      	         e.printStackTrace();		// error in SAX configuration
      	      } catch (SAXException e) {
      	         e.printStackTrace();		// general SAX error (invalid XML, stream closed, etc)
      	      }
         } else {
        	 Message msg = new Message();				// no woeid found for the city
        	 msg.what=-2;
        	 service.errorHandler.sendMessage(msg);
         }
   }
   

}
