/*
 * Static string helpers: a resource lookup through the application context, a substring test
 * against several candidates, and truncation to a maximum length with a three-dot suffix.
 */
package com.pelvania.utils;

public class StringUtil {

    public static String getResString(int resId) {
        return AppContextHolder.getContext().getString(resId);
    }

    /**
     * Returns true at the first item contained in src. A null src gives false, a null items array
     * gives true, and an empty array gives false.
     */
    public static boolean containsAny(String src, String... items) {
        if (src == null) {
            return false;
        }

        if (items == null) {
            return true;
        }

        for (int i = 0; i < items.length; i++) {
            if (src.contains(items[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * 截断字符串，末尾以 ... 代替
     */
    public static String truncate(String src, int maxLength) {
        if (src == null || src.equals("")) {
            return src;
        }
        String dots = "...";
        int offset = dots.length();
        // Example: truncate("abcdefgh", 5) keeps 5 - 3 = 2 characters and returns "ab...". Any
        // maxLength of 3 or less returns just "..." whatever the length of src.
        if( maxLength <= offset ){
            src = dots;
        }
        else if (src.length() > maxLength) {
            src = src.substring(0, maxLength - offset) + dots;
        }
        return src;
    }
}
