/*
 * Robolectric tests that launch MainActivity against a local config server and detect a shown ad
 * through the Unity Ads log. Each test writes the server's JSON to target/index.json. They check
 * that an ad shows once the clock is current, that an answer with enable 1 stores the fb and unity
 * values and enables the next launch, and that any other answer keeps the game disabled.
 */
package com.sollaRa.superSaiyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.sollaRa.superSaiyan.utils.SmartUtils;

import config.ConfigServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// SmartUtils reads Robolectric's clock, which starts before GAME_ENABLE: the game starts disabled.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.sollaRa.superSaiyan.utils")
public class MainActivityTest {

    private static final String SHOWN = "shown YOUR_UNITY_GAME_ID";
    private static final String ENABLED = "{\"enable\":1,\"fb\":2,\"unity\":3}";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same file ShareUtils uses, since mode 0 is MODE_PRIVATE, so the tests can read
     * what the app stored.
     */
    private final SharedPreferences stored = context.getSharedPreferences("settings", 0);
    private final File json = new File("target/index.json");
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        // Removes the previous test's file, so the server answers 404 until serve writes a body.
        json.delete();
        server = new ConfigServer(json);
        // Routes the app's plain HTTP requests through the local server instead of the network.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        // Runs AsyncTask work on the calling thread, so the server's answer is handled before
        // launch returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void serve(String body) throws Exception {
        Files.write(json.toPath(), body.getBytes());
    }

    // Launches the app as Android does and returns what the Unity Ads stand-in logged.
    private String launch() {
        ShadowLog.clear();
        Robolectric.buildActivity(MainActivity.class).setup();
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityAds"))
            logged.append(item.msg).append('\n');
        return logged.toString();
    }

    @Test
    public void launchTodayShowsAnAdWithoutAskingTheServer() throws Exception {
        serve(ENABLED);
        // Moves Robolectric's clock to the real time, so the ad shows from the clock alone, and
        // the empty preferences confirm that no server answer was stored.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());

        String logged = launch();

        assertTrue(logged.contains("initialized YOUR_UNITY_GAME_ID"));
        assertTrue(logged.contains(SHOWN));
        assertTrue(stored.getAll().isEmpty());

        ShadowLog.clear();
        // A second showAds call, here with a null activity, must log nothing at all.
        SmartUtils.showAds(null);
        assertTrue(ShadowLog.getLogs().isEmpty());
    }

    @Test
    public void serverEnablesTheGameAndTheNextLaunchShowsAnAd() throws Exception {
        serve(ENABLED);

        // The first launch only fetches and stores the server's answer, and the ad appears on the
        // next launch.
        assertFalse(launch().contains(SHOWN));

        assertEquals(2, stored.getInt("fb", 0));
        assertEquals(3, stored.getInt("unity", 0));
        assertTrue(SmartUtils.checkGameEnable(context));
        assertTrue(launch().contains(SHOWN));
    }

    @Test
    public void gameStaysDisabledUnlessTheServerAnswersEnableOne() throws Exception {
        // A null body stands for a missing file, which makes the server answer 404.
        for (String body : new String[] {"{\"enable\":0}", "{\"fb\":2}", "not json", null}) {
            if (body == null)
                json.delete();
            else
                serve(body);

            // This launch lets the app fetch and handle the answer, and the second launch checks
            // that no ad follows.
            launch();

            assertFalse(body, SmartUtils.checkGameEnable(context));
            assertFalse(body, launch().contains(SHOWN));
        }
    }
}
