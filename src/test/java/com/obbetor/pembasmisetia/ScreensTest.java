/*
 * Drives each screen with the ad ids the app ships. Covered are the detail screen a row opens, the
 * store intent a grid cell sends and the favorite checkbox and its storage. Also covered are the
 * network check, both exit screens, the two-button dialog and the native ad holder. Robolectric
 * only records the activities a screen starts, so open and openItem build the next screen from the
 * recorded intent themselves.
 */
package com.obbetor.pembasmisetia;

import static com.obbetor.pembasmisetia.StartTest.idle;
import static com.obbetor.pembasmisetia.StartTest.startMain;
import static com.obbetor.pembasmisetia.StartTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetor.pembasmisetia.activity.ExitActivity;
import com.obbetor.pembasmisetia.activity.ExitActivity2;
import com.obbetor.pembasmisetia.activity.MainActivity;
import com.obbetor.pembasmisetia.activity.ResepDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The screens' actions, with the shipped ad ids. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Checks the intent's target first, so a wrong target fails here rather than as an odd
        // failure later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static ResepDetailActivity openItem(MainActivity main, int i) {
        tapRow(main, i);
        idle();
        // The detail screen is started for a result, so it is read from the for-result queue, not
        // the plain one.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // A default of -1 keeps a missing extra distinct from a real position 0.
        assertEquals(i, started.intent.getIntExtra(ResepDetailActivity.EXTRA_POSITION, -1));
        return open(ResepDetailActivity.class, started.intent);
    }

    @Test
    public void tappedRowOpensItsDetailOnce() throws Exception {
        MainActivity main = startMain();
        tapRow(main, 2);
        idle();
        Intent detail = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ResepDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra(ResepDetailActivity.EXTRA_POSITION, -1));
        // A second read is null, so one tap started exactly one detail screen.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void tappedCellOpensStorePage() throws Exception {
        MainActivity main = startMain();
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // The click is performed with the view the adapter builds for cell 3, and the expected id
        // is listPackage[3].
        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.deemedyainc.dx", store.getDataString());
    }

    @Test
    public void detailShowsItemAndItsFavouriteOutlivesRestart() throws Exception {
        ResepDetailActivity detail = openItem(startMain(), 4);
        App app = (App) detail.getApplication();
        // fa points at the newest detail screen.
        assertSame(detail, ResepDetailActivity.fa);
        assertEquals(app.listContent[4], ((TextView) detail.findViewById(R.id.txtDetail)).getText().toString());
        ImageView image = (ImageView) detail.findViewById(R.id.imgDetail);
        // Position 4 shows drawable ultah5, because the name uses position + 1.
        assertEquals(R.drawable.ultah5, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.linear_ads)).getChildCount());

        CheckBox favorite = (CheckBox) detail.findViewById(R.id.cbFavorite);
        assertFalse(favorite.isChecked());
        favorite.performClick();
        // The assertion runs after app.onCreate, so it passes only if the favorite survives that
        // call.
        app.onCreate();
        assertEquals(Collections.singletonList(app.listContent[4]), app.listFavorite);
        // MainActivity.fa still holds the main screen, which opens the same item again; the box
        // must now start checked.
        favorite = (CheckBox) openItem((MainActivity) MainActivity.fa, 4).findViewById(R.id.cbFavorite);
        assertTrue(favorite.isChecked());
        favorite.performClick();
        app.onCreate();
        assertFalse(app.listFavorite.contains(app.listContent[4]));
    }

    @Test
    public void favouritesFollowTheStoredStringRules() {
        App app = (App) RuntimeEnvironment.getApplication();
        // Nothing stored gives an empty list, a stored "" gives one empty entry and "a,b" gives
        // two entries.
        assertEquals(Collections.emptyList(), app.loadFavorite());
        app.saveFavorite("");
        assertEquals(Collections.singletonList(""), app.loadFavorite());
        app.saveFavorite("a,b");
        assertEquals(Arrays.asList("a", "b"), app.loadFavorite());
    }

    @Test
    public void onlineFollowsActiveNetwork() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(app.isOnline());
        // With no active network, isOnline turns false.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(app.isOnline());
    }

    @Test
    public void backOnMainOpensExitScreen() throws Exception {
        MainActivity main = startMain();
        main.onBackPressed();
        Intent exitIntent = shadowOf(main).getNextStartedActivity();
        ExitActivity exit = open(ExitActivity.class, exitIntent);
        assertEquals("Ad", ((TextView) exit.findViewById(R.id.my_template)).getText().toString());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.iklannative).getVisibility());

        // Rate opens the link held in R.string.link.
        exit.findViewById(R.id.id_rate).performClick();
        Intent rate = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(exit.getString(R.string.link), rate.getDataString());

        // Cancel finishes only the exit screen; main stays.
        exit.findViewById(R.id.id_cancel).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(main.isFinishing());

        // A fresh exit screen from the same intent: its exit button closes main too, through
        // MainActivity.fa.
        exit = open(ExitActivity.class, exitIntent);
        exit.findViewById(R.id.id_exit).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnDetailOpensExitScreenThatClosesDetail() throws Exception {
        MainActivity main = startMain();
        ResepDetailActivity detail = openItem(main, 0);
        detail.onBackPressed();
        // ExitActivity2's exit closes the detail screen and leaves main open.
        ExitActivity2 exit = open(ExitActivity2.class, shadowOf(detail).getNextStartedActivity());
        exit.findViewById(R.id.id_exit).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(detail.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void dialogButtonsDismissThenAnswer() throws Exception {
        MainActivity main = startMain();
        final List<String> answers = new ArrayList<>();
        // A one-slot array lets the lambdas read the dialog before createDialog has returned it.
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = main.createDialog("Leave?",
                () -> answers.add("first, showing " + dialog[0].isShowing()),
                () -> answers.add("second, showing " + dialog[0].isShowing()));
        dialog[0].show();
        assertEquals("Leave?", ((TextView) dialog[0].findViewById(R.id.tv_question)).getText().toString());
        assertEquals(1, ((ViewGroup) dialog[0].findViewById(R.id.linear_ads)).getChildCount());
        // Each button dismisses the dialog before running its answer, so both answers record
        // "showing false".
        dialog[0].findViewById(R.id.bt_answer1).performClick();
        // Shown again because the first button dismissed it.
        dialog[0].show();
        dialog[0].findViewById(R.id.bt_answer2).performClick();
        assertEquals(Arrays.asList("first, showing false", "second, showing false"), answers);
    }

    @Test
    public void nativeAdHolderFindsEveryAssetView() {
        View view = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.ad_unified, null);
        UnifiedNativeAdViewHolder holder = new UnifiedNativeAdViewHolder(view);
        assertSame(view, holder.getAdView());
        // Every asset view the holder needs exists in ad_unified.
        for (int id : new int[] {R.id.ad_media, R.id.ad_headline, R.id.ad_body, R.id.ad_call_to_action,
                R.id.ad_icon, R.id.ad_price, R.id.ad_stars, R.id.ad_store, R.id.ad_advertiser}) {
            assertNotNull(holder.getAdView().findViewById(id));
        }
    }
}
