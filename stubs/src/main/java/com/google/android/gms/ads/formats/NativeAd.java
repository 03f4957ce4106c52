// Stand-in for Google Mobile Ads (an ad service that can't be had here): the assets that a native
// ad of either kind carries.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import java.util.List;

public abstract class NativeAd
{
    private final CharSequence headline, body, callToAction;
    private final List<Image> images;

    NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, List<Image> images)
    {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = images;
    }

    public CharSequence getHeadline()
    {
        return headline;
    }

    public CharSequence getBody()
    {
        return body;
    }

    public CharSequence getCallToAction()
    {
        return callToAction;
    }

    public List<Image> getImages()
    {
        return images;
    }

    public static class Image
    {
        private final Drawable drawable;

        public Image(Drawable drawable)
        {
            this.drawable = drawable;
        }

        public Drawable getDrawable()
        {
            return drawable;
        }
    }
}
