package com.pelvania.spy.manager;

import com.pelvania.utils.Logger;

/**
 * Records usage events. No analytics service is bundled, so events go to the log.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";
    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void logEvent(String event) {
        Logger.debug(TAG, event);
    }
}
