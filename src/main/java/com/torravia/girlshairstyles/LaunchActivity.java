/*
 * Runs the launch screen: one shared ad request loads an interstitial and a banner, the start
 * button opens ChooseImageActivity, and when a network is reported a web view shows a remote page
 * whose store links leave the app. The start handler shows the interstitial only if it has already
 * loaded, and it starts the next screen either way. Back does not close the screen directly. It
 * opens a custom dialog whose two buttons both finish the activity, one after opening a store
 * search.
 */
package com.torravia.girlshairstyles;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.torravia.sharekit.CatchMoreApps;
import com.torravia.sharekit.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class LaunchActivity extends Activity
{

    InterstitialAd interstitial;
    AdRequest adRequest;
    boolean download = true;

    // Banner Ad.
    AdView adView;
    WebView mWebview;
    /**
     * Screen width in pixels, set only on the network path and used once for the web view height.
     */
    private int width;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        // One request object serves both the interstitial load and the banner load below.
        adRequest = new AdRequest.Builder().build();

        interstitial = new InterstitialAd(LaunchActivity.this);
        // The unit id comes from the string resource inter, not from AppUtils, and it must be set
        // before loadAd.
        interstitial.setAdUnitId(getResources().getString(R.string.inter));

        interstitial.loadAd(adRequest);
        adView = (AdView) findViewById(R.id.adView);
        mWebview = (WebView) findViewById(R.id.webview);

        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                // The banner becomes visible only once an ad arrives, so the layout's own
                // visibility decides what shows until then.
                adView.setVisibility(View.VISIBLE);
            }
        });

        Button start = (Button) findViewById(R.id.start);
        start.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // If the interstitial has not finished loading, the tap skips it; nothing here
                // loads it again after a showing.
                if (interstitial.isLoaded())
                {
                    interstitial.show();
                }
                // Runs right after show(), so the next screen starts whether or not an ad was
                // displayed.
                startActivity(new Intent(LaunchActivity.this, ChooseImageActivity.class));

            }
        });

        if (Utils.isNetworkAvailable(this))
        {
            // Any exception during this setup is caught and ignored, which leaves the launch
            // screen usable without the web banner.
            try
            {
                new CatchMoreApps(this).execute();

                mWebview = (WebView) findViewById(R.id.webview);

                // Banner web view is sized to 71% of the screen width in height.
                ViewGroup.LayoutParams params = mWebview.getLayoutParams();
                Display display = getWindowManager().getDefaultDisplay();
                width = display.getWidth();
                // Integer maths truncates: a 1080-pixel-wide display gives 1080 * 71 / 100 = 766
                // pixels.
                params.height = width * 71 / 100;
                mWebview.setLayoutParams(params);
                mWebview.getSettings().setJavaScriptEnabled(true);
                mWebview.getSettings().setLoadWithOverviewMode(true);
                mWebview.getSettings().setUseWideViewPort(true);
                mWebview.setBackgroundColor(Color.TRANSPARENT);
                mWebview.setVisibility(View.VISIBLE);
                mWebview.setWebViewClient(new MyWebViewClient()
                {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        boolean override = false;
                        if (url != null && url.startsWith("market://"))
                        {
                            override = true;
                            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                        return override;
                    }
                });
                // Called after the client is set, so links on the first page already go through
                // it.
                openURL();
            }
            catch (Exception e)
            {
            }
        }
    }

    private void openURL()
    {
        mWebview.loadUrl("https://ads.example/startads/launch.html");
        mWebview.requestFocus();
    }

    /**
     * Keeps every navigation inside the same web view by loading the URL and returning true; in
     * this code it serves only as the base of the anonymous client above.
     */
    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {

            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onBackPressed()
    {
        // Arguments are positional: "No" lands in yesstring and "Yes" in nostring, so the button
        // labelled No finishes and the one labelled Yes opens the store.
        showExitDialog("Thanks for using this app", "Would you like to try more?", "No", "Yes", 1);
    }

    public void showExitDialog(String title, String stringmessage, String yesstring, String nostring, final int id)
    {

        final Dialog picmaker_dialog = new Dialog(this);
        // A transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        picmaker_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        picmaker_dialog.setContentView(R.layout.pic_reset_dialog);
        TextView text = (TextView) picmaker_dialog.findViewById(R.id.pic_reset_txt);
        TextView alerttitle = (TextView) picmaker_dialog.findViewById(R.id.pic_reset_confirm);
        text.setText(stringmessage);
        alerttitle.setText(title);

        TextView dialog_yesbtn = (TextView) picmaker_dialog.findViewById(R.id.pic_dialog_yes);
        TextView dialog_nobtn = (TextView) picmaker_dialog.findViewById(R.id.pic_dialog_no);


        dialog_yesbtn.setText(yesstring);
        dialog_nobtn.setText(nostring);


        dialog_yesbtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                picmaker_dialog.cancel();
                // Case 1 and default both call finish(), so id does not change the outcome.
                switch (id)
                {
                    case 1:
                        finish();
                        break;

                    default:
                        finish();
                        break;
                }
                picmaker_dialog.dismiss();
            }
        });

        dialog_nobtn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                picmaker_dialog.cancel();

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + "SamplePublisher"));
                startActivity(browserIntent);
                finish();
            }
        });

        picmaker_dialog.show();

    }
}
