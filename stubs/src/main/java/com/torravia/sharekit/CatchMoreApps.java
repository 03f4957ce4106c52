// Stand-in for the maker's sharekit library (not to be had here): its cross-promotion fetch is an
// ad service of the maker's own, so this does no network work.
package com.torravia.sharekit;

import android.app.Activity;

public class CatchMoreApps
{
    public CatchMoreApps(Activity activity)
    {
    }

    public void execute()
    {
    }
}
