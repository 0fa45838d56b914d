// Stand-in for Facebook Audience Network's com.facebook.ads.AdError (no SDK is served): a code and a message.
package com.facebook.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The error code, e.g. 1001 no fill, 1002 load too frequently. */
    public int getErrorCode() {
        return code;
    }

    /** The error message. */
    public String getErrorMessage() {
        return message;
    }
}
