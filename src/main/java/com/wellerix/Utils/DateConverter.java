/*
 * Returns the current time as milliseconds since the Unix epoch.
 */
package com.wellerix.Utils;

import java.util.Date;

public class DateConverter {

    public static long convertCurrentDate() {
        return new Date().getTime();
    }

}
