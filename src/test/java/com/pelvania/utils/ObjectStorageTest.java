/*
 * Round-trips a map through ObjectStorage under a string key and checks that a key never written
 * reads as null rather than failing.
 */
package com.pelvania.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ObjectStorageTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void writtenObjectReadsBack() throws Exception {
        HashMap<String, String> history = new HashMap<>();
        history.put("aa:bb", "HomeWifi");
        ObjectStorage.write(context, "history_mac_address", history);

        // Equality is by HashMap.equals, so the map read back must hold the same entries without
        // needing to be the same instance.
        assertEquals(history, ObjectStorage.readObject(context, "history_mac_address"));
    }

    @Test
    public void missingKeyReadsNull() {
        assertNull(ObjectStorage.readObject(context, "never_written"));
    }
}
