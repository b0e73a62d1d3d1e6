/*
 * Runs the ad flow against a local HTTP server that answers every path with the text held in
 * reply, so each test sets reply and chooses the network again. chooseOnline launches the app,
 * resets the session and pumps the main looper until the load listener fires. openMain then builds
 * a fresh main screen that reads the saved session. The checks cover which network a config
 * selects, what the banner area shows, when a row tap opens the detail screen relative to the
 * interstitial, and the ad preferences.
 */
package com.obbetor.pembasmisetia;

import static com.obbetor.pembasmisetia.StartTest.idle;
import static com.obbetor.pembasmisetia.StartTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obbetor.pembasmisetia.activity.BaseActivity;
import com.obbetor.pembasmisetia.activity.MainActivity;
import com.obbetor.pembasmisetia.activity.ResepDetailActivity;
import com.obbetor.pembasmisetia.ads.AdsAssistants;
import com.startapp.android.publish.ads.banner.Banner;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The ad network choice and the ads it shows, with an online config served here. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Both ids match the form the ad loader accepts, "ca-app-pub-" digits "/" digits, so loads
     * with them succeed; "not-an-ad-unit" is passed wherever a load must fail.
     */
    private static final String BANNER = "ca-app-pub-1/1";
    private static final String INTERSTITIAL = "ca-app-pub-1/2";

    private HttpServer server;
    /**
     * Read by the server thread on each request, so whatever was last assigned is what the next
     * fetch receives.
     */
    private String reply;

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port; chooseOnline reads it back from
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body. An empty reply is therefore a
            // successful fetch of empty text, not a failed request.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        // A delay of 0 frees the port at once, before the next test starts its own server.
        server.stop(0);
    }

    private static String config(String priority1, String priority2, String banner, String interstitial, String startAppId) {
        // Single quotes are turned into double quotes last, so the JSON needs no escapes here; for
        // the same reason no value may contain a single quote.
        return String.format("{'adsonlineconfig': {'ADS_APP_ID': 'ca-app-pub-1~1', 'ADS_ADMOB_BANNER': '%s', "
                + "'ADS_ADMOB_INTERSTITIALS': '%s', 'ADS_STARTAPP_APPID': '%s', 'ADS_PRIORITY_NO_1': '%s', "
                + "'ADS_PRIORITY_NO_2': '%s'}}", banner, interstitial, startAppId, priority1, priority2).replace('\'', '"');
    }

    /** Starts the app, then chooses the network again from the online config that this test serves. */
    private AdsAssistants chooseOnline(String config) throws Exception {
        reply = config;
        AdsAssistants adsAssistants = new AdsAssistants(StartTest.launch());
        // Drops the session the launch just chose, so the result reflects only the config served
        // below.
        adsAssistants.resetSession();
        final boolean[] loaded = new boolean[1];
        adsAssistants.setAdsLoadListener(() -> loaded[0] = true);
        adsAssistants.prepareAdsOnlineConfig("http://127.0.0.1:" + server.getAddress().getPort() + "/ads.json");
        // Polls up to 500 times, 10 ms apart (about five seconds). Each pass idles the main looper
        // so a result posted there can reach the listener.
        for (int i = 0; i < 500 && !loaded[0]; i++) {
            Thread.sleep(10);
            idle();
        }
        // Even the failing replies ("" and "{}") must end with the listener called, or this fails
        // before the caller asserts anything.
        assertTrue(loaded[0]);
        return adsAssistants;
    }

    private static MainActivity openMain() {
        // setup drives the lifecycle through resume; idle then lets the ad loads posted to the
        // main looper answer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static ViewGroup bannerArea(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.linear_ads);
    }

    /** How many detail screens the main screen has opened since the last call. */
    private static int opened(MainActivity main) {
        int count = 0;
        // Drains every started intent and counts only detail screens, so each call covers the
        // starts since the previous call and leaves the queue empty.
        for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
            if (started.getComponent().getClassName().equals(ResepDetailActivity.class.getName())) count++;
        }
        return count;
    }

    @Test
    public void onlineConfigChoosesByPriorityAndAdmobProbe() throws Exception {
        // AdMob first with a valid banner id: the probe loads, so ADMOB is activated.
        AdsAssistants adsAssistants = chooseOnline(config("ADMOB", "STARTAPP", BANNER, INTERSTITIAL, "123"));
        assertFalse(adsAssistants.isFailedLoadOnlineConfig());
        assertEquals("ADMOB", adsAssistants.getSessionAdsObj().getCurrentActivatedAds());
        assertEquals(INTERSTITIAL, adsAssistants.getSessionAdsObj().getADS_ADMOB_INTERSTITIALS());

        // A banner id outside the accepted form makes the AdMob probe fail, so the second
        // priority, STARTAPP, is chosen.
        adsAssistants = chooseOnline(config("ADMOB", "STARTAPP", "not-an-ad-unit", INTERSTITIAL, "123"));
        assertEquals("STARTAPP", adsAssistants.getSessionAdsObj().getCurrentActivatedAds());
        adsAssistants.resetSession();
        assertNull(adsAssistants.getSessionAdsObj());

        // An empty body cannot be read as a config: the load counts as failed, a toast reports it
        // and no session is saved.
        adsAssistants = chooseOnline("");
        assertTrue(adsAssistants.isFailedLoadOnlineConfig());
        assertEquals("Error Load Ads: Server Connection Error", ShadowToast.getTextOfLatestToast());
        assertNull(adsAssistants.getSessionAdsObj());

        // "{}" is valid JSON but has no adsonlineconfig object, so it fails the same way.
        adsAssistants = chooseOnline("{}");
        assertTrue(adsAssistants.isFailedLoadOnlineConfig());
        assertNull(adsAssistants.getSessionAdsObj());
    }

    @Test
    public void bannerFollowsSessionAndFallsBack() throws Exception {
        chooseOnline(config("ADMOB", "STARTAPP", BANNER, INTERSTITIAL, "123"));
        ViewGroup area = bannerArea(openMain());
        // With AdMob chosen and a valid id, the area shows and its first child is the AdMob view
        // with text "Ad".
        assertEquals(View.VISIBLE, area.getVisibility());
        assertEquals("Ad", ((AdView) area.getChildAt(0)).getText().toString());

        // An AdMob unit that stops serving: StartApp takes the same area, and its failure (the app id
        // of the built-in config) hides it.
        SharedPreferences session = RuntimeEnvironment.getApplication().getSharedPreferences("ywebview-ads-session", Context.MODE_PRIVATE);
        // The saved session is JSON that contains BANNER literally, so replacing it with "x"
        // leaves an id the loader rejects on the next open.
        session.edit().putString("adsobj_key", session.getString("adsobj_key", null).replace(BANNER, "x")).commit();
        area = bannerArea(openMain());
        // The StartApp banner is added after the AdMob view, at index 1.
        assertTrue(area.getChildAt(1) instanceof Banner);
        assertEquals(View.GONE, area.getVisibility());

        chooseOnline(config("STARTAPP", "ADMOB", BANNER, INTERSTITIAL, "123"));
        area = bannerArea(openMain());
        assertEquals(View.VISIBLE, area.getVisibility());
        // With StartApp first, the area stays visible and its first child shows "Ad".
        assertEquals("Ad", ((TextView) area.getChildAt(0)).getText().toString());
    }

    @Test
    public void interstitialRunsTheClickOnceItIsDone() throws Exception {
        // With no session saved, a tap shows no interstitial and opens the detail screen at once.
        new AdsAssistants(StartTest.launch()).resetSession();
        MainActivity main = openMain();
        tapRow(main, 0);
        assertEquals(1, opened(main));

        chooseOnline(config("ADMOB", "STARTAPP", BANNER, INTERSTITIAL, "123"));
        main = openMain();
        // The counter is static and outlives earlier tests, so only its growth is checked: shown +
        // 1 after the first click, shown + 2 after the second.
        int shown = AdsAssistants.COUNTER_DISPLAY_INTERSITIAL;
        for (int click = 1; click <= 2; click++) {
            tapRow(main, 0);
            // Nothing opens until idle lets the interstitial's callbacks run; only then does the
            // click's work start the detail screen.
            assertEquals(0, opened(main));
            idle();
            assertEquals(1, opened(main));
            assertEquals(shown + click, AdsAssistants.COUNTER_DISPLAY_INTERSITIAL);
        }

        // An interstitial id the loader rejects makes the click run without waiting, so one detail
        // screen opens before any idle.
        chooseOnline(config("ADMOB", "STARTAPP", BANNER, "not-an-ad-unit", "123"));
        main = openMain();
        tapRow(main, 0);
        assertEquals(1, opened(main));

        chooseOnline(config("STARTAPP", "ADMOB", BANNER, INTERSTITIAL, "123"));
        main = openMain();
        // StartApp first: each click still waits for idle, and LAST_ACTIVE_ADS records StartApp as
        // the network that served it.
        for (int click = 1; click <= 2; click++) {
            tapRow(main, 0);
            assertEquals(0, opened(main));
            idle();
            assertEquals(1, opened(main));
            assertEquals("STARTAPP", AdsAssistants.LAST_ACTIVE_ADS);
        }

        // Alternating with AdMob active: a StartApp turn first, then an AdMob one.
        chooseOnline(config("ADMOB", "STARTAPP", BANNER, INTERSTITIAL, "123"));
        ActivityController<MainActivity> alternating = Robolectric.buildActivity(MainActivity.class);
        // alternateAds is private, so it is set by reflection on the instance before setup runs
        // its lifecycle.
        Field alternateAds = BaseActivity.class.getDeclaredField("alternateAds");
        alternateAds.setAccessible(true);
        alternateAds.setBoolean(alternating.get(), true);
        main = alternating.setup().get();
        // Cleared so the first turn's network comes from alternation alone, not from an earlier
        // test.
        AdsAssistants.LAST_ACTIVE_ADS = null;
        // Expected order with AdMob active: the first tap is served by STARTAPP and the second by
        // ADMOB.
        for (String network : new String[] {"STARTAPP", "ADMOB"}) {
            tapRow(main, 0);
            idle();
            assertEquals(1, opened(main));
            assertEquals(network, AdsAssistants.LAST_ACTIVE_ADS);
        }
    }

    @Test
    public void adBookkeepingKeepsItsValues() throws Exception {
        AppCompatActivity activity = StartTest.launch();
        AdsAssistants adsAssistants = new AdsAssistants(activity);
        // The counter round-trips as 3, and the last display time reads 0 until it is saved.
        // Afterwards "<package>-adspref" holds exactly these two entries.
        adsAssistants.saveCounterAds(activity, 3);
        assertEquals(3, adsAssistants.getCounterAds(activity));
        assertEquals(0, adsAssistants.getLastTimeDisplayAds(activity));
        adsAssistants.saveLastTimeDisplayAds(activity);
        assertTrue(adsAssistants.getLastTimeDisplayAds(activity) > 0);
        assertEquals(2, activity.getSharedPreferences(activity.getPackageName() + "-adspref", 0).getAll().size());

        RelativeLayout container = new RelativeLayout(activity);
        // The StartApp banner is added to the container pinned to its bottom edge and centered
        // horizontally.
        adsAssistants.createStartAppBanner(container);
        int[] rules = ((RelativeLayout.LayoutParams) container.getChildAt(0).getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
    }
}
