/*
 * Returns true only when the named package's info, fetched through tp, has the 0x200000 bit set in
 * its flags; a NameNotFoundException leaves the result false.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.tp;

public final class d {
  public static boolean a(Context context, String packageName)
  {
    boolean result = false;
    "com.google.android.gms".equals(packageName);
    try
    {
      // 0x200000 is ApplicationInfo.FLAG_STOPPED
      if ((tp.a(context).a(packageName, 0).flags & 0x200000) != 0) {
        result = true;
      }
    }
    catch (PackageManager.NameNotFoundException e) {}
    return result;
  }
}
