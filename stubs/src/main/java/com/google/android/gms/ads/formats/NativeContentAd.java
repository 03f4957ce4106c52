// Stand-in for Google Mobile Ads (an ad service that can't be had here): a content ad.
package com.google.android.gms.ads.formats;

import java.util.List;

public class NativeContentAd extends NativeAd
{
    private final Image logo;

    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction,
                           List<Image> images, Image logo)
    {
        super(headline, body, callToAction, images);
        this.logo = logo;
    }

    public Image getLogo()
    {
        return logo;
    }

    public interface OnContentAdLoadedListener
    {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
