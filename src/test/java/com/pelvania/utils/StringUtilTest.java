/*
 * Pins the edge cases of StringUtil.truncate and StringUtil.containsAny.
 */
package com.pelvania.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void truncateKeepsWhatFitsAndCountsTheDots() {
        assertNull(StringUtil.truncate(null, 8));
        assertEquals("", StringUtil.truncate("", 8));
        // The limit counts the three dots: 11 characters cut to 8 keep 5 plus "...", a limit of 3
        // leaves only the dots, and text within the limit comes back whole.
        assertEquals("...", StringUtil.truncate("hello world", 3));
        assertEquals("hello wo", StringUtil.truncate("hello wo", 8));
        assertEquals("hello...", StringUtil.truncate("hello world", 8));
    }

    @Test
    public void containsAnyEdges() {
        assertFalse(StringUtil.containsAny(null, "a"));
        // A null array counts as a match, while an empty one does not.
        assertTrue(StringUtil.containsAny("abc", (String[]) null));
        assertFalse(StringUtil.containsAny("abc"));
        assertFalse(StringUtil.containsAny("abc", "x", "y"));
        assertTrue(StringUtil.containsAny("abc", "x", "bc"));
    }
}
