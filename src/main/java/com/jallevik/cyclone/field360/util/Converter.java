/*
 * Provides stateless conversions for display: byte counts to whole MB or GB, density-independent
 * pixels to pixels, and seconds to an mm:ss string.
 */
package com.jallevik.cyclone.field360.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class Converter {
    private static long MB = 1024 * 1024;
    private static long GB = MB * 1024;

    /**
     * Uses integer division, so values truncate: 1.5 GB prints "1 GB", exactly 1 GB prints "1024
     * MB" because the test is strictly greater, and anything under 1 MB prints "0 MB".
     */
    public static String bytesToString(long bytes) {
        StringBuilder value = new StringBuilder("");
        if (bytes > GB){
            value.append(bytes / GB);
            value.append(" GB");
        }else{
            value.append(bytes / MB);
            value.append(" MB");
        }
        return value.toString();
    }

    public static float dipToPixels(Context context, float dipValue) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, r.getDisplayMetrics());
    }

    /**
     * Reads a dimension resource by id; getDimension already returns pixels for the current
     * display, and the cast drops the fraction.
     */
    public static int dipToPixels(Context context, int dimenId){
        Resources resources = context.getResources();
        return (int) resources.getDimension(dimenId);
    }

    /**
     * Pads each part to two digits. For example, 125 gives minutes 2 and seconds 5, so "02:05";
     * minutes are not capped, so 6000 seconds gives "100:00".
     */
    public static String secondsToMinutesSeconds(int secondsTime){
        if (secondsTime < 60){
            if (secondsTime < 10){
                return String.format("00:0%d", secondsTime);
            }
            return String.format("00:%d", secondsTime);
        }
        int minutes = secondsTime / 60;
        int seconds = secondsTime % 60;
        String minutesFormat;
        if (minutes < 10){
            minutesFormat = "0%d:";
        }else{
            minutesFormat = "%d:";
        }
        return String.format(seconds < 10 ? minutesFormat + "0%d" : minutesFormat + "%d", minutes, seconds);
    }
}
