// Stand-in for Google Mobile Ads (an ad service that can't be had here): the layout root that
// knows which of its views shows which asset of a native ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout
{
    private View headlineView, bodyView, imageView, callToActionView;

    public NativeAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setHeadlineView(View view)
    {
        headlineView = view;
    }

    public View getHeadlineView()
    {
        return headlineView;
    }

    public void setBodyView(View view)
    {
        bodyView = view;
    }

    public View getBodyView()
    {
        return bodyView;
    }

    public void setImageView(View view)
    {
        imageView = view;
    }

    public View getImageView()
    {
        return imageView;
    }

    public void setCallToActionView(View view)
    {
        callToActionView = view;
    }

    public View getCallToActionView()
    {
        return callToActionView;
    }

    // The real SDK reports impressions and clicks of the ad from here; there is no service to
    // report to.
    public void setNativeAd(NativeAd ad)
    {
    }
}
