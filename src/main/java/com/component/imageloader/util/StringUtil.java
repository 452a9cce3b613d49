/*
 * Treats null and the zero-length string alike; a string of spaces counts as not empty.
 */
package com.component.imageloader.util;

public class StringUtil {

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
