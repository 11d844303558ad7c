/*
 * Runs the launch screen against a local HTTP server that replies with a chosen config file and
 * checks which screen it opens and after how long. serve points Utils.host and
 * Utils.main_api_adver at that server. setUp saves both for tearDown to restore, and also empties
 * the static ad lists and count so nothing carries over between tests. Replies are awaited in real
 * time while the main looper is only idled, so the screen's delays start counting only when a test
 * calls pass. Each delay is checked on both sides: no screen just before it, the expected one just
 * after.
 */
package indian.wedding.marriage.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.example.app_advertise.AddUtils_1.All_Banner_Data;
import com.example.app_advertise.Intertial.constant.Utils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;

import adconfig.AdConfigServer;

/** Launch: the ad config fetched from the stand-in server decides which screen opens and when. */
@RunWith(RobolectricTestRunner.class)
public class SPlash_1Test {

    private static final Path SHIPPED = Paths.get("stubs/server/adconfig/ad_config.json");

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private String host, api;
    private HttpServer server;

    @Before
    public void setUp() {
        GameTestSupport.setUpMedia();
        host = Utils.host;
        api = Utils.main_api_adver;
        SPlash_1.advertise_size = 0;
        All_Banner_Data.list_Banner_ads = new ArrayList<>();
        All_Banner_Data.list_intertial_ads = new ArrayList<>();
        All_Banner_Data.list_native_ads = new ArrayList<>();
    }

    @After
    public void tearDown() {
        stopServer();
        Utils.host = host;
        Utils.main_api_adver = api;
    }

    @Test
    public void shippedConfigIsStoredAndOpensAdSplashAfterEightSeconds() throws Exception {
        serve(SHIPPED);
        SPlash_1 screen = launch();
        awaitReply();

        SharedPreferences data = adData();
        // The raw reply body is stored unchanged under json_data, and the flags below are stored
        // as the strings "true" and "false", not as booleans.
        assertEquals(new String(Files.readAllBytes(SHIPPED), StandardCharsets.UTF_8), data.getString("json_data", null));
        assertEquals("true", data.getString("app_Fb_Inter_ads", null));
        assertEquals("true", data.getString("app_Admb_Banner_ads", null));
        assertEquals("false", data.getString("app_Startup_Inter_ads", null));
        assertEquals(1, All_Banner_Data.list_intertial_ads.size());
        assertEquals("I", All_Banner_Data.list_intertial_ads.get(0).getType());
        assertEquals(1, All_Banner_Data.list_Banner_ads.size());
        assertEquals("B", All_Banner_Data.list_Banner_ads.get(0).getType());

        // 7900 ms and then 200 ms bracket the 8 s delay: at 7.9 s no screen has opened, at 8.1 s
        // the ad splash has.
        GameTestSupport.pass(7900);
        assertNull(GameTestSupport.nextScreen(screen));
        GameTestSupport.pass(200);
        Splash_sc_ad ad = GameTestSupport.follow(screen);
        assertTrue(ad != null);

        ad.findViewById(R.id.btn_skip).performClick();
        assertEquals("splash", GameTestSupport.nextScreen(ad));
    }

    @Test
    public void noInterstitialsOpenSplashAfterFiveSeconds() throws Exception {
        JSONObject config = shipped();
        JSONObject info = config.getJSONArray("priority").getJSONObject(0).getJSONObject("app_info");
        // With all four interstitial flags of the first priority entry off, the test expects
        // splash after 5 s instead of the ad splash after 8 s.
        for (String key : new String[]{"app_Fb_Inter_ads", "app_Admb_Inter_ads", "app_Startup_Inter_ads", "app_Cust_Inter_ads"}) {
            info.put(key, "false");
        }
        serve(write(config.toString()));
        SPlash_1 screen = launch();
        awaitReply();

        GameTestSupport.pass(4900);
        assertNull(GameTestSupport.nextScreen(screen));
        GameTestSupport.pass(200);
        assertEquals("splash", GameTestSupport.nextScreen(screen));
    }

    @Test
    public void twoPriorityEntriesOpenSplashOnce() throws Exception {
        JSONObject config = shipped();
        JSONObject entry = config.getJSONArray("priority").getJSONObject(0);
        for (String key : new String[]{"app_Fb_Inter_ads", "app_Admb_Inter_ads", "app_Startup_Inter_ads", "app_Cust_Inter_ads"}) {
            entry.getJSONObject("app_info").put(key, "false");
        }
        // The entry is copied by printing and reparsing it, so the appended second entry is a
        // separate object with the same content, its flags already off.
        config.getJSONArray("priority").put(new JSONObject(entry.toString()));
        serve(write(config.toString()));
        SPlash_1 screen = launch();
        awaitReply();

        GameTestSupport.pass(5100);
        assertEquals("splash", GameTestSupport.nextScreen(screen));
        // A second lookup must find no further screen, so two priority entries must not start
        // splash twice.
        assertNull("opened once", GameTestSupport.nextScreen(screen));
    }

    @Test
    public void deniedStorageStillOpensSplash() throws Exception {
        SPlash_1 screen = Robolectric.buildActivity(SPlash_1.class).setup().get();
        GameTestSupport.answerPermissions(screen, PackageManager.PERMISSION_DENIED);
        GameTestSupport.pass(100);
        assertEquals("PERMISSIONS Denied", ShadowToast.getTextOfLatestToast());
        assertEquals("splash", GameTestSupport.nextScreen(screen));
    }

    @Test
    public void badRepliesAndNoServerOpenSplashAtOnce() throws Exception {
        JSONObject badStatus = shipped().put("status", "0");
        JSONObject noExitAds = shipped();
        noExitAds.remove("exit_ads");
        JSONObject noAdvertise = shipped();
        noAdvertise.getJSONArray("priority").getJSONObject(0).getJSONArray("adver_p").getJSONObject(0)
                .getJSONArray("type_p").getJSONObject(0).remove("advertise");
        JSONObject noPriority = shipped().put("priority", new JSONArray());
        // Each body is served by a fresh server that is stopped before the next one starts, and
        // each must reach splash without any delay running out.
        for (String body : new String[]{badStatus.toString(), "not json", noExitAds.toString(), noAdvertise.toString(),
                noPriority.toString()}) {
            serve(write(body));
            assertEquals(body, "splash", openedAtOnce());
            stopServer();
        }

        // Starting and at once stopping a server leaves Utils pointing at a port where nothing
        // listens any more, so the request cannot connect.
        serve(SHIPPED);
        stopServer();
        assertEquals("no server", "splash", openedAtOnce());
    }

    @Test
    public void offlineOpensSplashAfterEightSeconds() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the connectivity service report no connection. Storage is
        // granted on the application beforehand, so no permission request waits for an answer.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPlash_1 screen = Robolectric.buildActivity(SPlash_1.class).setup().get();

        GameTestSupport.pass(7900);
        assertNull(GameTestSupport.nextScreen(screen));
        GameTestSupport.pass(200);
        assertEquals("splash", GameTestSupport.nextScreen(screen));
    }

    /** Launches SPlash_1, lets the player allow storage and waits for the first screen it opens,
     * without moving the clock: the screen must open before the 5 s delays could run out. */
    private String openedAtOnce() throws Exception {
        // The clock moves only when a test lets time pass, so a screen found in this loop was
        // started without any pending delay running out. If none appears within 20 s of real time,
        // null is returned and the caller's equality check fails.
        long start = SystemClock.uptimeMillis();
        SPlash_1 screen = launch();
        String next = null;
        for (long end = System.currentTimeMillis() + 20_000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = GameTestSupport.nextScreen(screen);
        }
        assertTrue(SystemClock.uptimeMillis() - start < 5000);
        return next;
    }

    private SPlash_1 launch() {
        SPlash_1 screen = Robolectric.buildActivity(SPlash_1.class).setup().get();
        GameTestSupport.answerPermissions(screen, PackageManager.PERMISSION_GRANTED);
        return screen;
    }

    /** Waits in real time, without moving the clock, until the config reply has been handled. */
    private void awaitReply() throws InterruptedException {
        // Real time is needed because the reply arrives from the server on another thread; idle
        // then runs the main-looper tasks already due, at the unmoved time.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (adData().getString("json_data", null) != null) {
                return;
            }
        }
        // Reached after 20 s of real time if json_data never appears, for example when the server
        // was never reached.
        throw new AssertionError("no config reply");
    }

    private SharedPreferences adData() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ad_data", Context.MODE_PRIVATE);
    }

    private JSONObject shipped() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(SHIPPED), StandardCharsets.UTF_8));
    }

    private Path write(String body) throws Exception {
        // The file comes from the TemporaryFolder rule, which deletes it after the test.
        Path file = temp.newFile().toPath();
        Files.write(file, body.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private void serve(Path file) throws Exception {
        // Port 0 lets the system pick a free port; the URL below is built from the port the server
        // actually bound.
        server = AdConfigServer.start(0, file);
        Utils.host = "127.0.0.1";
        Utils.main_api_adver = "http://127.0.0.1:" + server.getAddress().getPort() + AdConfigServer.PATH;
    }

    private void stopServer() {
        if (server != null) {
            // Stops with no grace period. Nulling the field makes a second call do nothing, as
            // when tearDown runs after a test has already stopped the server.
            server.stop(0);
            server = null;
        }
    }
}
