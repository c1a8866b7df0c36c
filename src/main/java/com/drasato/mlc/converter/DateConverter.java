/*
 * Converts a java.util.Date to epoch milliseconds and back; toMillis needs a non-null date.
 */
package com.drasato.mlc.converter;

import java.util.Date;

public class DateConverter {

    public static long toMillis(Date date){
        return date.getTime();
    }

    public static Date fromMillis(long millis){
        return new Date(millis);
    }
}
