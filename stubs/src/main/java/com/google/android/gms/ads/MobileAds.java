// Stand-in for Google Mobile Ads (an ad service that can't be had here): no network, no ads served.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    public static void initialize(Context context, String applicationId)
    {
    }
}
