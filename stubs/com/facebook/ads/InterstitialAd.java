// Stand-in for Facebook's interstitial ad: it only logs that it was shown.
package com.facebook.ads;

import android.util.Log;

public class InterstitialAd {

    public void show() {
        Log.i("InterstitialAd", "shown");
    }
}
