package com.garraro.frame.common.util;

import java.util.Date;

/**
 * Stand-in for the maker's framework: date helpers.
 */
public class DateUtil {

    /**
     * Whether now lies within [start, end], both ends included.
     */
    public static boolean isEffectiveDate(Date now, Date start, Date end) {
        return !now.before(start) && !now.after(end);
    }
}
