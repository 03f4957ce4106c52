/*
 * Robolectric tests of the launch screen. One test finds the launcher activity through the package
 * manager and checks the banner, the promo WebView and Start, including that Start uses up the
 * loaded interstitial. The other test drives both buttons of the exit dialog that Back opens.
 */
package com.torravia.girlshairstyles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest
{
    /** The app's start: the manifest's launcher entry opens LaunchActivity with banner, promo and Start. */
    @Test
    public void launcherEntryOpensLaunchScreen() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest, so the test fails if the launcher entry points anywhere but
        // LaunchActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        assertTrue(activity instanceof LaunchActivity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.start).getVisibility());

        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, webView.getVisibility());
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The WebView is as tall as 71% of the display width: 320 * 71 / 100 = 227 on
        // Robolectric's 320 px wide screen.
        assertEquals(width * 71 / 100, webView.getLayoutParams().height);
        // True means the client handles market links itself, by starting the ACTION_VIEW intent
        // checked next.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=x"));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=x"), store.getData());

        // Start shows the loaded interstitial on the way to the picker.
        LaunchActivity launchActivity = (LaunchActivity) activity;
        // Read straight from the activity's field, which must be visible to this package; it
        // reports loaded after setup and no longer does after Start.
        assertTrue(launchActivity.interstitial.isLoaded());
        activity.findViewById(R.id.start).performClick();
        assertFalse(launchActivity.interstitial.isLoaded());
    }

    /** Back shows the exit dialog; its first button finishes, its second opens the store search and finishes. */
    @Test
    public void exitDialogButtons()
    {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Thanks for using this app", text(dialog, R.id.pic_reset_confirm));
        assertEquals("Would you like to try more?", text(dialog, R.id.pic_reset_txt));
        // The view with id pic_dialog_yes is labelled No and only finishes; pic_dialog_no is
        // labelled Yes and opens the search.
        assertEquals("No", text(dialog, R.id.pic_dialog_yes));
        assertEquals("Yes", text(dialog, R.id.pic_dialog_no));
        dialog.findViewById(R.id.pic_dialog_yes).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.pic_dialog_no).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // Only the prefix is fixed here; the rest of the query is not checked.
        assertTrue(search.getData().toString().startsWith("market://search?q=pub:"));
        assertTrue(activity.isFinishing());
    }

    /**
     * Reads the text of a TextView in the dialog's layout by id.
     */
    private static String text(Dialog dialog, int id)
    {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
