/*
 * Wraps the private "settings" preferences file, which holds an allowed flag that reads false
 * until set and two integer ad values under "fb" and "unity".
 */
package com.sollaRa.superSaiyan.utils;

import android.content.Context;
import android.content.SharedPreferences;

// The app's stored settings.
public class ShareUtils {

    private final SharedPreferences preferences;

    public ShareUtils(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isAllowed() {
        return preferences.getBoolean("allowed", false);
    }

    public void setAllowed(boolean allowed) {
        // apply updates the in-memory values at once but writes to disk in the background, so a
        // failed write is not reported here.
        preferences.edit().putBoolean("allowed", allowed).apply();
    }

    public void setFbAds(int fbAds) {
        preferences.edit().putInt("fb", fbAds).apply();
    }

    public void setUnityAds(int unityAds) {
        preferences.edit().putInt("unity", unityAds).apply();
    }
}
