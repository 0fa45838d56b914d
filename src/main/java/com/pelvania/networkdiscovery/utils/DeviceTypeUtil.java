package com.pelvania.networkdiscovery.utils;

import java.util.Locale;

/**
 * Guesses a device's type from words in its host name or vendor.
 */
public class DeviceTypeUtil {

    public enum DeviceType {
        Android, MacBook, Iphone, Windows, Unknown
    }

    private static final String[] ANDROID_WORDS = {"android", "galaxy", "samsung", "xiaomi", "redmi", "huawei", "honor", "oppo", "vivo", "oneplus", "motorola", "htc", "pixel", "lenovo", "zte", "meizu"};
    private static final String[] MACBOOK_WORDS = {"macbook", "imac", "mac-mini", "macmini"};
    private static final String[] IPHONE_WORDS = {"iphone", "ipad", "ipod", "apple"};
    private static final String[] WINDOWS_WORDS = {"windows", "desktop-", "laptop-", "win-", "microsoft"};

    /**
     * Checks the words in the order MacBook, iPhone, Windows, Android, case-insensitively, so
     * "MacBook-Pro" of "Apple, Inc." is a MacBook. Null or no match gives Unknown.
     */
    public static DeviceType getDeviceType(String text) {
        if (text == null) {
            return DeviceType.Unknown;
        }
        String lower = text.toLowerCase(Locale.US);
        if (containsAny(lower, MACBOOK_WORDS)) {
            return DeviceType.MacBook;
        }
        if (containsAny(lower, IPHONE_WORDS)) {
            return DeviceType.Iphone;
        }
        if (containsAny(lower, WINDOWS_WORDS)) {
            return DeviceType.Windows;
        }
        if (containsAny(lower, ANDROID_WORDS)) {
            return DeviceType.Android;
        }
        return DeviceType.Unknown;
    }

    private static boolean containsAny(String text, String[] words) {
        for (String word : words) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }
}
