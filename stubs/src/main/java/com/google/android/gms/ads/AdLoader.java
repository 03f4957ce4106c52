// Stand-in for Google Mobile Ads (an ad service that can't be had here): each load delivers one
// plain native ad on the main thread, app-install and content ads in turn (app-install first).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.Collections;

public class AdLoader
{
    private static int loads;

    private final Context context;
    private final NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
    private final NativeContentAd.OnContentAdLoadedListener contentListener;

    private AdLoader(Builder builder)
    {
        context = builder.context;
        appInstallListener = builder.appInstallListener;
        contentListener = builder.contentListener;
    }

    public void loadAd(AdRequest request)
    {
        // The request is ignored: unlike the real loader, which fetches over the network and can
        // fail, each call here succeeds with a fixed ad, and the kind alternates on a counter
        // shared by every loader.
        final boolean appInstall = loads++ % 2 == 0;
        final NativeAd.Image picture = image(Color.rgb(255, 193, 7));
        final NativeAd.Image icon = image(Color.rgb(63, 81, 181));
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                if (appInstall)
                {
                    appInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd("Sample app",
                            "A placeholder app-install ad.", "Install", Collections.singletonList(picture), icon));
                }
                else
                {
                    contentListener.onContentAdLoaded(new NativeContentAd("Sample content",
                            "A placeholder content ad.", "Open", Collections.singletonList(picture), icon));
                }
            }
        });
    }

    private NativeAd.Image image(int color)
    {
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return new NativeAd.Image(new BitmapDrawable(context.getResources(), bitmap));
    }

    public static class Builder
    {
        private final Context context;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener;
        private NativeContentAd.OnContentAdLoadedListener contentListener;

        /**
         * The ad unit id is ignored.
         */
        public Builder(Context context, String adUnitId)
        {
            this.context = context;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener)
        {
            appInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener)
        {
            contentListener = listener;
            return this;
        }

        // No load fails here, so the failure listener is never called.
        public Builder withAdListener(AdListener listener)
        {
            return this;
        }

        public AdLoader build()
        {
            return new AdLoader(this);
        }
    }
}
