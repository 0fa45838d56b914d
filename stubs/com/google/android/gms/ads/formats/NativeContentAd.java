// Stand-in for AdMob's com.google.android.gms.ads.formats.NativeContentAd (no SDK is served): a type only.
package com.google.android.gms.ads.formats;

public abstract class NativeContentAd {
}
