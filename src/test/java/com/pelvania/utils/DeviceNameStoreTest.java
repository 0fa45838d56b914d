/*
 * Checks DeviceNameStore: a value written to a named preference file is read back only through
 * that file, the two-argument getters read a separate default file, and putString returns the
 * value it replaced.
 */
package com.pelvania.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelvania.spy.application.PelvaNiaSpyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceNameStoreTest {

    private final DeviceNameStore store = DeviceNameStore.getInstance();

    @Test
    public void filesAreKeptApart() {
        // The same key goes into two different files to show that the files share no entries.
        store.putString(PelvaNiaSpyApplication.PREF_DEVICE_NAMES, "aa:bb", "Phone");
        store.putInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, "aa:bb", 1);

        assertEquals("Phone", store.getString(PelvaNiaSpyApplication.PREF_DEVICE_NAMES, "aa:bb", ""));
        assertEquals("", store.getString("aa:bb", ""));
        assertEquals(1, store.getInt(PelvaNiaSpyApplication.PREF_KNOWN_DEVICES, "aa:bb", 0));
        assertEquals(0, store.getInt("aa:bb", 0));
    }

    @Test
    public void putStringReturnsTheReplacedValue() {
        // The first write finds no earlier value and returns null; the second returns the first
        // value.
        assertNull(store.putString("feedback", "first"));
        assertEquals("first", store.putString("feedback", "second"));
        assertEquals("second", store.getString("feedback", ""));
    }
}
