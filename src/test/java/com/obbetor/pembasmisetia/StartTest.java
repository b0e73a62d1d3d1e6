/*
 * Holds helpers the other test classes share, plus two start-up checks. launch asks the package
 * manager for the launcher intent rather than naming a class, so the tests follow the manifest.
 * startMain builds MainActivity from the intent the launcher started. idle runs queued main-looper
 * work, where ad callbacks and config results arrive, so callers idle after taps and builds.
 */
package com.obbetor.pembasmisetia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obbetor.pembasmisetia.activity.MainActivity;
import com.obbetor.pembasmisetia.ads.AdsAssistants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app started from its launcher icon reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the manifest's launcher activity as a tap on the icon would, and returns it. */
    @SuppressWarnings("unchecked")
    static AppCompatActivity launch() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // Same lookup the home screen performs for the icon; its component names the launcher
        // class.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        AppCompatActivity activity =
                (AppCompatActivity) Robolectric.buildActivity(launcher, intent).setup().get();
        // Lets the splash's queued work run, so the config load can finish and start the next
        // screen.
        idle();
        return activity;
    }

    /** Launches the app and opens the screen that the launcher started. */
    static MainActivity startMain() throws Exception {
        AppCompatActivity splash = launch();
        // The first started intent is the main screen; the queue is then cleared so later reads on
        // the splash start empty.
        Intent next = shadowOf(splash).getNextStartedActivity();
        shadowOf(splash).clearNextStartedActivities();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    /** Taps row i of the main list; ad callbacks wait for idle(). */
    static void tapRow(MainActivity main, int i) {
        ListView list = (ListView) main.findViewById(R.id.listView);
        // performItemClick calls the list's OnItemClickListener with the view the adapter builds
        // for row i.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    static void idle() {
        // Runs the tasks posted to the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launcherChoosesStartAppWithShippedIdsAndOpensMain() throws Exception {
        AppCompatActivity splash = launch();
        // The splash finishes itself once the config is loaded.
        assertEquals(true, splash.isFinishing());
        // The shipped config activates StartApp.
        assertEquals("STARTAPP", new AdsAssistants(splash).getSessionAdsObj().getCurrentActivatedAds());
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mainShowsContentListAndOtherAppsGrid() throws Exception {
        MainActivity main = startMain();
        assertEquals(main, MainActivity.fa);
        ListView list = (ListView) main.findViewById(R.id.listView);
        ListAdapter grid = ((GridView) main.findViewById(R.id.gridView)).getAdapter();
        // Ten content rows and seven app cells.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(7, grid.getCount());
        // Every row and cell finds its text and drawable.
        for (int i = 0; i < 10; i++) list.getAdapter().getView(i, null, list);
        for (int i = 0; i < 7; i++) grid.getView(i, null, list);
    }
}
