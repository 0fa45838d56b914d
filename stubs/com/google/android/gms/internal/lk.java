package com.google.android.gms.internal;

/**
 * Stand-in for the play-services internal task whose d() ll runs; the real work of d() lives in
 * the library, so here it does nothing unless a subclass gives it some.
 */
public class lk {
    void d() {
    }
}
