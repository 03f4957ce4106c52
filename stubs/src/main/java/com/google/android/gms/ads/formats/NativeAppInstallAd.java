// Stand-in for Google Mobile Ads (an ad service that can't be had here): an app-install ad.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeAppInstallAd extends NativeAd
{
    private final Image icon;

    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction,
                              List<Image> images, Image icon)
    {
        super(headline, body, callToAction, images);
        this.icon = icon;
    }

    public Image getIcon()
    {
        return icon;
    }

    public interface OnAppInstallAdLoadedListener
    {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
