/*
 * Nothing is cached: each call reads TimeZone.getDefault() again. getCountryCode builds on
 * getTimeZone, so both answers come from the same id at the moment of the call.
 */
package com.galteria.hurricanetracker.lu.country_code;

import java.util.TimeZone;

/**
 * The device's time zone and the country it belongs to. Written in Java so that Kotlin callers
 * can use both getTimeZone() and the timeZone property form.
 */
public class AndroidTimeZoneCountryCodeFetcher {
    /**
     * The default time zone id, for example "Asia/Kolkata".
     */
    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /**
     * The region of the default time zone, for example "IN" for "Asia/Kolkata".
     */
    public String getCountryCode() {
        return android.icu.util.TimeZone.getRegion(getTimeZone());
    }
}
