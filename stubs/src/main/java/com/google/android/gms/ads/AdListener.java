// Stand-in for Google Mobile Ads (an ad service that can't be had here): the ad callbacks.
package com.google.android.gms.ads;

public class AdListener
{
    public void onAdLoaded()
    {
    }

    public void onAdFailedToLoad(int errorCode)
    {
    }
}
