/*
 * Collects the text of the first woeid element in a SAX stream into the caller's map under
 * "woeid". startElement sets a flag only while the map lacks that key, characters appends text
 * while the flag is set, and endElement clears it.
 */
package com.welrovio.yahooweather;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class WoeidSaxHandler extends DefaultHandler{
	private boolean inWoeid = false;
	/**
	 * The caller reads "woeid" from this map after parsing; if the map already holds that key when
	 * parsing starts, nothing is read.
	 */
	private HashMap result = null;
	
	public WoeidSaxHandler(HashMap resultMap){
		result = resultMap;
	}
	
	@Override
    public void startDocument() {
    }
	
	@Override
    public void endDocument() {

    }
	
	@Override
    public void startElement(String namespaceURI, String localName,
            String qName, Attributes atts) {
        if (qName.equals("woeid") && !result.containsKey("woeid")) {
            inWoeid = true;
        }
    }
	
	@Override
    public void endElement(String namespaceURI, String localName, String qName) {
        if (qName.equals("woeid")) {
            inWoeid = false;
        }
    }
	
	/**
	 * SAX may deliver one element's text in several calls; each call appends to the stored value.
	 * Only the first woeid element is read.
	 */
	@Override
    public void characters(char[] ch, int start, int length) {
		
		if (inWoeid) {
			String woeid_value = new String(ch,start,length);
			// Example: the text "2151" delivered as "21" then "51" first stores "21", then "2151".
			if (result.containsKey("woeid")) woeid_value = result.get("woeid") + woeid_value;
			result.put("woeid", woeid_value);
		}	
    }
}
