// Stand-in for the Unity Ads SDK: it keeps the game id and logs what it does; no ad is fetched.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

public class UnityAds {

    private static String gameId;

    /**
     * The listener and testMode are ignored here.
     */
    public static void initialize(Activity activity, String gameId, Object listener, boolean testMode) {
        UnityAds.gameId = gameId;
        Log.i("UnityAds", "initialized " + gameId);
    }

    // An ad is ready once the SDK is initialized.
    public static boolean isReady() {
        return gameId != null;
    }

    public static void show(Activity activity) {
        Log.i("UnityAds", "shown " + gameId);
    }
}
