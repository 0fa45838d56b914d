/*
 * A fixed list of release notes, each string already numbered in the order it is shown.
 */
package com.pelvania.spy.model;

public class ChangeLog {
    public static String[] changeLogs = {
            "1. New UI design for \"Menu\" page",
            "2. Optimized device scanning speed",
            "3. Fixed bugs",
            "4. More localized languages"
    };
}
