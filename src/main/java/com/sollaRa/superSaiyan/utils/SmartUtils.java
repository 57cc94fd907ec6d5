/*
 * Decides whether the game is enabled and sets up Unity Ads. init first starts Unity Ads. Unless
 * checkGameEnable already passes, it then fetches a JSON config on a background AsyncTask. The fb
 * and unity values are stored through ShareUtils inside doInBackground, and the enable flag is
 * stored as the allowed value in onPostExecute, which runs on the main thread. getContent performs
 * the GET and returns the body or null. showAds plays a Unity ad only when one is ready.
 */
package com.sollaRa.superSaiyan.utils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.facebook.ads.InterstitialAd;
import com.unity3d.ads.UnityAds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class SmartUtils {

    private static final String URL_ALLOW = "http://config.example/naru/index.php";

    private static final String UNITY_GAME_ID = "YOUR_UNITY_GAME_ID";

    // Time in milliseconds after which the game is always enabled
    private final static long GAME_ENABLE = 1504339285592L;

    public static boolean checkGameEnable(Context context) {
        // The check short-circuits, so once the clock passes the cutoff, ShareUtils is never
        // consulted.
        return System.currentTimeMillis() > GAME_ENABLE || new ShareUtils(context).isAllowed();
    }

    public static void init(Context activity) {
        // Unity is initialized before the gate check, so ads are set up even when the config fetch
        // is skipped; the context must be an Activity or the cast fails.
        initUnityAds(activity);

        if (checkGameEnable(activity))
            return;

        AsyncTaskExecutor.executeConcurrently(new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... objects) {
                // Starting at false means a null response, a parse exception or a missing "enable"
                // key all store not-allowed; optInt returns 0 for a missing key.
                boolean result = false;

                try {
                    String response = getContent("http://config.example/supersonic/index.php", 15000);
                    if (response != null) {
                        JSONObject manifest = new JSONObject(response);
                        new ShareUtils(activity).setFbAds(manifest.optInt("fb"));
                        new ShareUtils(activity).setUnityAds(manifest.optInt("unity"));
                        // For a body of {"enable":1,"fb":0} the result is true, while an "enable"
                        // of 2 or 0 gives false.
                        result = manifest.optInt("enable") == 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(Boolean allow) {
                super.onPostExecute(allow);
                if (activity != null) {
                    new ShareUtils(activity).setAllowed(allow);
                }
            }
        });
    }

    private static void initUnityAds(Context context) {
        UnityAds.initialize((Activity) context, UNITY_GAME_ID, null, false);
    }

    public static void showAds(Context context) {
        if (context == null)
            return;

        // When no ad is ready, nothing is shown and there is no retry or queueing.
        if (UnityAds.isReady()){
            UnityAds.show((Activity) context);
        }
    }

    private static void show(Context context, final InterstitialAd interstitialAd) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.show();
            }
        });
    }

    private static String getContent(String urlPath, int timeoutInMillis) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(urlPath);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-length", "0");
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            connection.setConnectTimeout(timeoutInMillis);
            connection.setReadTimeout(timeoutInMillis);

            connection.connect();

            int status = connection.getResponseCode();
            String result;
            // Only 200 and 201 read the body; any other status returns null, which the init task
            // treats as not allowed.
            switch (status) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        // A newline is appended after every line, so the text keeps a trailing
                        // newline, which the JSON parser skips as whitespace.
                        sb.append(line).append("\n");
                    }
                    br.close();
                    result = sb.toString();
                    break;
                default:
                    result = null;
                    break;
            }
            return result;
        } catch (MalformedURLException ex) {
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            // The finally block disconnects on every path, including after a successful read has
            // produced the return value.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }
}
