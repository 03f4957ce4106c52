// Stand-in for Google Mobile Ads (an ad service that can't be had here): the root of an
// app-install ad's layout.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeAppInstallAdView extends NativeAdView
{
    private View iconView;

    public NativeAppInstallAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setIconView(View view)
    {
        iconView = view;
    }

    public View getIconView()
    {
        return iconView;
    }
}
