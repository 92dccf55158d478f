/*
 * Drives MainActivity under Robolectric through its list of 30 cards, the loading and caching of
 * durations, play/pause and next taps, the settings dialog, back handling and ads. Before each
 * test, the real lengths of the raw files are registered with the media shadows, and AsyncTask
 * work is held on a paused executor until the test runs it. Start.idle advances the main looper so
 * posted and delayed work fires. Helper methods map a list position to its raw resource id and to
 * its view on screen.
 */
package com.elmelin.singh.ringtone.song.honeysingh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STOPPED;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class MainActivityTest {

    /** The raw files in the order of the cards. */
    private static final int[] RAW = {1, 2, 3, 4, 5, 6, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 21, 22, 24, 25, 26, 27, 29,
            30, 31, 32, 33, 34, 35, 36};
    /**
     * AsyncTask work started by the activity waits here until runAll, so a test can see the
     * loading dialog before the durations arrive.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    /**
     * Lengths in milliseconds keyed by raw resource id, as Start.registerRingtones reads them from
     * the audio files.
     */
    private Map<Integer, Integer> lengths;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void registerRingtones() throws Exception {
        lengths = Start.registerRingtones();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    /** Launches the home screen and lets its loading finish. */
    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the queued duration loading, then idles the main looper so that its results reach
        // the list.
        background.runAll();
        Start.idle();
    }

    private int raw(int position) {
        // Resolves a card's raw file by name; for example, position 6 gives RAW[6] = 8 and
        // therefore the id of hr8.
        return activity.getResources().getIdentifier("hr" + RAW[position], "raw", activity.getPackageName());
    }

    private View card(int position) {
        RecyclerView list = activity.findViewById(R.id.idMenuRV);
        // Returns a view only for a card that has been laid out; the tall h3000dp screen lays out
        // all 30 cards, so this does not come back null.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position, int id) {
        card(position).findViewById(id).performClick();
        Start.idle();
    }

    private List<String> cardTexts(int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 30; i++) texts.add(((TextView) card(i).findViewById(id)).getText().toString());
        return texts;
    }

    private MediaPlayer player() {
        // Reads the activity's private player field; it is read again on each call because the
        // activity can hold a different player after a tap.
        return ReflectionHelpers.getField(activity, "mediaPlayer");
    }

    private void assertPlaying(int position, ShadowMediaPlayer.State state, String word) {
        // The player's source is the android.resource URI of the card's raw id, with no raw/
        // segment.
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + raw(position)),
                shadowOf(player()).getDataSource());
        assertEquals(state, shadowOf(player()).getState());
        assertEquals(word, card(position).findViewById(R.id.idPlayPause).getContentDescription());
    }

    @Test
    public void firstLaunchLoadsAndCachesTheDurations_laterLaunchReadsTheCache() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Right after setup, the durations are still held on the executor, so the loading dialog
        // is the latest dialog and is still open.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("Loading", shadowOf((android.app.AlertDialog) loading).getTitle().toString());
        background.runAll();
        Start.idle();
        assertFalse(loading.isShowing());

        List<String> durations = new ArrayList<>();
        // Each expected card text is whole seconds after "00:"; for example, a 13500 ms file gives
        // "00:13", and %02d pads 5 s to "00:05".
        for (int i = 0; i < 30; i++) durations.add(String.format("00:%02d", lengths.get(raw(i)) / 1000));
        assertEquals(durations, cardTexts(R.id.idDuration));
        List<String> titles = cardTexts(R.id.idTitle);
        assertEquals("Loca Loca Song Ringtone", titles.get(0));
        assertEquals("Honey Singh Ringtone 36", titles.get(29));
        // The same list is cached in the default shared preferences under "Ringtones", as a JSON
        // array of the card strings.
        assertEquals(new Gson().toJson(durations),
                PreferenceManager.getDefaultSharedPreferences(activity).getString("Ringtones", null));

        ShadowDialog.reset();
        // This second launch never runs the held background work, so the durations it shows can
        // only come from that cache, and no loading dialog appears.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Start.idle();
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertEquals(durations, cardTexts(R.id.idDuration));
    }

    @Test
    public void timerConversionShowsHoursFromOneHour() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // 185000 ms is 185 s, or 3 min 5 s, giving "03:05"; 3725000 ms is 3725 s, or 1 h 2 min 5
        // s, and from one hour on the hours are added in front, giving "01:02:05".
        assertEquals("03:05", main.timerConversion(185000));
        assertEquals("01:02:05", main.timerConversion(3725000));
    }

    @Test
    public void playPauseStartsStopsAndSwitchesRingtones_pauseClearsTheMark() {
        launch();
        tap(3, R.id.idPlayPause);
        assertPlaying(3, STARTED, "Pause");
        // A second tap on the playing card stops the player (state STOPPED, not PAUSED) and sets
        // the icon back to Play.
        tap(3, R.id.idPlayPause);
        assertPlaying(3, STOPPED, "Play");
        MediaPlayer stopped = player();
        tap(3, R.id.idPlayPause);
        assertPlaying(3, STARTED, "Pause");
        tap(3, R.id.idPlayPause);
        // The player that was stopped two taps earlier has been released by now (state END), so
        // stopped players are not kept.
        assertEquals(END, shadowOf(stopped).getState());
        stopped = player();

        tap(5, R.id.idPlayPause);
        // Tapping another card releases the current player, and the previous card's icon goes back
        // to Play.
        assertEquals(END, shadowOf(stopped).getState());
        MediaPlayer five = player();
        tap(7, R.id.idPlayPause);
        assertEquals(END, shadowOf(five).getState());
        assertEquals("Play", card(5).findViewById(R.id.idPlayPause).getContentDescription());
        assertPlaying(7, STARTED, "Pause");

        // Pausing the activity pauses the playing card's player and shows Play on that card.
        controller.pause();
        Start.idle();
        assertPlaying(7, PAUSED, "Play");
    }

    @Test
    public void nextStopsThePlayerAndOpensTheRingtoneScreenWithTheCard() {
        launch();
        tap(4, R.id.idPlayPause);
        MediaPlayer playing = player();
        tap(4, R.id.idNext);
        // Next stops a playing player, rather than pausing it, before the ringtone screen opens.
        assertEquals(STOPPED, shadowOf(playing).getState());

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RingtoneActivity.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        // These extras are what RingtoneActivity reads in onCreate, and the color is the card's
        // own background color.
        assertEquals(4, extras.getInt("index"));
        assertEquals("Mirchi Ringtone", extras.getString("title"));
        assertEquals(raw(4), extras.getInt("ringtone"));
        assertEquals(String.format("00:%02d", lengths.get(raw(4)) / 1000), extras.getString("duration"));
        assertEquals(((ColorDrawable) card(4).getBackground()).getColor(), extras.getInt("color"));
    }

    @Test
    public void settingsDialogOpensTheStoreShareAndPrivacyOrCloses() {
        launch();
        String store = "details?id=" + activity.getPackageName();
        // Each row pairs a dialog button with a text form of the intent that button starts: the
        // action and data for a view intent, the shared text inside a chooser's wrapped intent, or
        // null when no activity starts.
        Object[][] buttons = {{R.id.idLikeUs, Intent.ACTION_VIEW + " market://" + store},
                {R.id.idShareUs, "http://play.google.com/store/apps/" + store},
                {R.id.idPrivacyPolicy, Intent.ACTION_VIEW + " https://privacy-policy.example/"}, {R.id.idSettingCanecl, null}};
        for (Object[] button : buttons) {
            activity.findViewById(R.id.idSetting).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The dialog cannot be cancelled, so only its buttons close it.
            assertFalse(shadowOf(dialog).isCancelable());
            dialog.findViewById((int) button[0]).performClick();
            assertFalse(dialog.isShowing());

            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(button[1], intent == null ? null : Intent.ACTION_CHOOSER.equals(intent.getAction())
                    ? ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                    : intent.getAction() + " " + intent.getDataString());
        }
    }

    @Test
    public void backShowsTheStartAppAdThenTheExitDialog() {
        launch();
        Dialog before = ShadowDialog.getLatestDialog();
        activity.onBackPressed();
        // Back at first shows nothing new; the exit dialog appears only after the looper runs.
        assertSame(before, ShadowDialog.getLatestDialog());
        Start.idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The negative button only closes the dialog; after a second back press, the positive
        // button finishes the activity.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Start.idle();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Start.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Start.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerSitsInItsContainer_interstitialLoadsAndRetriesAfterLoadAndDisplayFailures() {
        launch();
        // The banner is placed as the first child of the ad container.
        assertTrue(((ViewGroup) activity.findViewById(R.id.ad_container)).getChildAt(0) instanceof MaxAdView);
        MaxManager maxManager = MaxManager.getInstance();
        assertTrue(maxManager.getAd().isReady());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());

        // noFill is static and is read when the posted load runs, so it is cleared only after idle
        // has delivered the failed load, and it is set back to false so that later loads succeed.
        MaxInterstitialAd.noFill = true;
        maxManager.createAd(activity, activity);
        Start.idle();
        MaxInterstitialAd.noFill = false;
        assertFalse(maxManager.getAd().isReady());
        // The failed load is retried: two seconds later a new load has made the ad ready again.
        looper.idleFor(Duration.ofSeconds(2));
        assertTrue(maxManager.getAd().isReady());

        maxManager.createAd(activity, activity);
        MaxInterstitialAd ad = maxManager.getAd();
        // The first show uses the ready ad and clears its ready flag, so the second show fails
        // with onAdDisplayFailed. Once idle has delivered those callbacks, the test expects
        // delayed tasks due two and four seconds ahead.
        ad.showAd();
        ad.showAd();
        looper.idle();
        Duration now = Duration.ofMillis(SystemClock.uptimeMillis());
        assertEquals(now.plusSeconds(2), looper.getNextScheduledTaskTime());
        assertEquals(now.plusSeconds(4), looper.getLastScheduledTaskTime());
    }
}
