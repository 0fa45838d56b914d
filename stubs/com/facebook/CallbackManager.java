// Stand-in for the Facebook SDK's com.facebook.CallbackManager (not served by any registry):
// only the factory that DiscoverActivity calls.
package com.facebook;

public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
