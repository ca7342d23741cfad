/*
 * Turns a three-letter English day abbreviation into a day name chosen by the country code of the
 * device locale. localizeDay reads the country through getCountryCode and hands the abbreviation
 * to one of five per-language tables. Each table compares the abbreviation against seven fixed
 * keys. The table methods are public and can also be called directly, with no locale check.
 */
package com.welrovio.yahooweather;

import android.content.Context;

public class DayNameLocalizer {
	/**
	 * Reads the country of the configuration's locale, normally an upper-case two-letter code such
	 * as "CN"; an empty country is possible and matches no branch below.
	 */
	public static String getCountryCode(Context context){
		return context.getResources().getConfiguration().locale.getCountry();
	}
	
	/**
	 * The checks are separate ifs, but the five codes differ, so at most one assigns a value.
	 * Matching is on country only, so a Spanish-language device set to "MX" falls through to "00".
	 * With an unmatched country the abbreviation is never read; otherwise a null abbreviation
	 * throws NullPointerException inside the chosen table.
	 */
	public static  String localizeDay(Context context, String englishLetter) {
		String localizedString = null;
		String countryCode = getCountryCode(context);
		
		
		if(countryCode.equals("CN")){							 
			localizedString = toChineseDay(englishLetter);
		}
		
		if(countryCode.equals("TW")){				
			localizedString = toTaiwanDay(englishLetter);
		}
		if(countryCode.equals("RU")){					
		localizedString = toRussianDay(englishLetter);	
		}
		if(countryCode.equals("ES")){		
		localizedString = toSpanishDay(englishLetter);
		}
		// Only "US" reaches toEnglishDay, so other countries such as "GB" get "00" rather than
		// English names.
		if(countryCode.equals("US")){
			localizedString = toEnglishDay(englishLetter);	
			}

		// countries without a translation fall back to "00"
		if (localizedString == null) {
			localizedString = "00";
		}

		return localizedString;
	}
	
	/**
	 * Matching is exact and case-sensitive: "Mon" matches, while "mon" or "Monday" match nothing
	 * and the initial value is returned unchanged.
	 */
	public static String toChineseDay(String abbreviated) {
		String englishDay = "";
		
		if (abbreviated.equals("Mon")) {
			englishDay = "\u93c4\u71b8\u6e61\u6d93\ufffd";
		} else if (abbreviated.equals("Tue")) {
			englishDay = "\u93c4\u71b8\u6e61\u6d5c\ufffd";
		} else if (abbreviated.equals("Wed")) {
			englishDay = "\u93c4\u71b8\u6e61\u6d93\ufffd";
		} else if (abbreviated.equals("Thu")) {
			englishDay = "\u93c4\u71b8\u6e61\u9365\ufffd";
		} else if (abbreviated.equals("Fri")) {
			englishDay = "\u93c4\u71b8\u6e61\u6d5c\ufffd";
		} else if (abbreviated.equals("Sat")) {
			englishDay = "\u93c4\u71b8\u6e61\u934f\ufffd";
		} else if (abbreviated.equals("Sun")) {
			englishDay = "\u93c4\u71b8\u6e61\u6fb6\ufffd";
		}
		if (englishDay == null) {
			englishDay = "00";
		}

		return englishDay;
	}

	/**
	 * Every key maps to the same string as in toChineseDay, so "CN" and "TW" locales show
	 * identical names.
	 */
	public static String toTaiwanDay(String abbreviated) {
		String englishDay = "";
		
		if (abbreviated.equals("Mon")) {
			englishDay = "\u93c4\u71b8\u6e61\u6d93\ufffd";
		} else if (abbreviated.equals("Tue")) {
			englishDay = "\u93c4\u71b8\u6e61\u6d5c\ufffd";
		} else if (abbreviated.equals("Wed")) {
			englishDay = "\u93c4\u71b8\u6e61\u6d93\ufffd";
		} else if (abbreviated.equals("Thu")) {
			englishDay = "\u93c4\u71b8\u6e61\u9365\ufffd";
		} else if (abbreviated.equals("Fri")) {
			englishDay = "\u93c4\u71b8\u6e61\u6d5c\ufffd";
		} else if (abbreviated.equals("Sat")) {
			englishDay = "\u93c4\u71b8\u6e61\u934f\ufffd";
		} else if (abbreviated.equals("Sun")) {
			englishDay = "\u93c4\u71b8\u6e61\u6fb6\ufffd";
		}
		if (englishDay == null) {
			englishDay = "00";
		}

		return englishDay;
	}
	
	
	/**
	 * Example: "Thu" fails the first three comparisons and returns "Thursday".
	 */
	public static String toEnglishDay(String abbreviated) {
		String englishDay = "";
		
		if (abbreviated.equals("Mon")) {
			englishDay = "Monday";
		} else if (abbreviated.equals("Tue")) {
			englishDay = "Tuesday";
		} else if (abbreviated.equals("Wed")) {
			englishDay = "Wednesday";
		} else if (abbreviated.equals("Thu")) {
			englishDay = "Thursday";
		} else if (abbreviated.equals("Fri")) {
			englishDay = "Friday";
		} else if (abbreviated.equals("Sat")) {
			englishDay = "Saturday";
		} else if (abbreviated.equals("Sun")) {
			englishDay = "Sunday";
		}
		if (englishDay == null) {
			englishDay = "00";
		}

		return englishDay;
	}

	public static String toRussianDay(String abbreviated) {
		String englishDay = "";
		
		if (abbreviated.equals("Mon")) {
			englishDay = "\u950c\u82af\u85aa\u68b0\u5199\u68b0\u8c22\u891c\u85aa\u61c8\u6cfb";
		} else if (abbreviated.equals("Tue")) {
			englishDay = "\u80c1\u890c\u82af\u8909\u85aa\u61c8\u6cfb";
		} else if (abbreviated.equals("Wed")) {
			englishDay = "\u890b\u8909\u68b0\u5199\u90aa";
		} else if (abbreviated.equals("Thu")) {
			englishDay = "\u8914\u68b0\u890c\u80c1\u68b0\u8909\u8c10";
		} else if (abbreviated.equals("Fri")) {
			englishDay = "\u950c\u891f\u890c\u85aa\u61c8\u8911\u90aa";
		} else if (abbreviated.equals("Sat")) {
			englishDay = "\u890b\u890d\u659c\u659c\u82af\u890c\u90aa";
		} else if (abbreviated.equals("Sun")) {
			englishDay = "\u80c1\u82af\u890b\u6cfb\u8909\u68b0\u890b\u68b0\u85aa\u891c\u68b0";
		}
		if (englishDay == null) {
			englishDay = "00";
		}

		return englishDay;
	}
	
	/**
	 * Uses the same seven keys and exact matching as the other tables.
	 */
	public static String toSpanishDay(String abbreviated) {
		String englishDay = "";
		
		if (abbreviated.equals("Mon")) {
			englishDay = "lunes";
		} else if (abbreviated.equals("Tue")) {
			englishDay = "martes";
		} else if (abbreviated.equals("Wed")) {
			englishDay = "mi\u8305rcoles";
		} else if (abbreviated.equals("Thu")) {
			englishDay = "jueves";
		} else if (abbreviated.equals("Fri")) {
			englishDay = "viernes";
		} else if (abbreviated.equals("Sat")) {
			englishDay = "s\u8c29bado";
		} else if (abbreviated.equals("Sun")) {
			englishDay = "domingo";
		}
		if (englishDay == null) {
			englishDay = "00";
		}

		return englishDay;
	}
}
