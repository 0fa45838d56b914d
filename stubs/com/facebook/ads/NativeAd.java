// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd (no SDK is served). Its texts
// are plain, and nothing goes to the network.
package com.facebook.ads;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class NativeAd {

    /** Which media the SDK caches before reporting a load; f caches all. */
    public enum MediaCacheFlag {
        f
    }

    /** The ad's icon. */
    public static class Image {
    }

    private final String id;

    NativeAd(String id) {
        this.id = id;
    }

    /** Title. */
    public CharSequence getAdTitle() {
        return "Sponsored";
    }

    /** Body text. */
    public CharSequence getAdBody() {
        return "A plain stand-in ad";
    }

    /** Call to action. */
    public CharSequence getAdCallToAction() {
        return "Install";
    }

    /** The ad's id, unique per ad. */
    public String getId() {
        return id;
    }

    /** Icon. */
    public Image getAdIcon() {
        return new Image();
    }

    /** Shows the icon in the view: here a plain colour. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
        imageView.setImageDrawable(new ColorDrawable(Color.GRAY));
    }

    /** Registers the view for clicks; the stand-in opens nothing. */
    public void registerViewForInteraction(View view) {
    }

    /** Releases the click view. */
    public void unregisterView() {
    }
}
