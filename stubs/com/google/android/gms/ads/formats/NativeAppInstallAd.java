// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeAppInstallAd (no SDK is served): a type only.
package com.google.android.gms.ads.formats;

public abstract class NativeAppInstallAd {
}
