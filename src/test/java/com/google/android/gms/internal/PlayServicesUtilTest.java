/*
 * Runs two Play services library classes under Robolectric. The first test installs a package
 * flagged FLAG_STOPPED through the shadow package manager and expects d.a to return true for it
 * and false for a name never installed. The second wraps an lk, whose d() counts its calls, in an
 * ll, and expects one run to call it exactly once.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.android.gms.common.util.d;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesUtilTest {

    @Test
    public void stoppedPackageIsTrueAndUnknownIsFalse() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.stopped";
        info.applicationInfo = new ApplicationInfo();
        // The flags are carried on applicationInfo, whose package name is set to match the
        // PackageInfo.
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_STOPPED;
        Shadows.shadowOf(context.getPackageManager()).installPackage(info);
        assertTrue(d.a(context, "com.example.stopped"));
        assertFalse(d.a(context, "com.example.unknown"));
    }

    @Test
    public void llRunsItsTargetsD() {
        // A one-element array lets the anonymous class change the count, because captured locals
        // must be effectively final.
        int[] runs = {0};
        new ll(new lk() {
            @Override
            void d() {
                runs[0]++;
            }
        }).run();
        assertEquals(1, runs[0]);
    }
}
