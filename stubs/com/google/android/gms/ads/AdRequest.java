// Stand-in for AdMob's com.google.android.gms.ads.AdRequest (no SDK is served).
package com.google.android.gms.ads;

public class AdRequest {

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Ignores deviceId in this stub, unlike AdMob, which records it.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
