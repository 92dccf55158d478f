/*
 * Opens RingtoneActivity with the extras a card sends for hr5, then checks what the screen shows,
 * play and pause toggling, pausing when the screen is left, and setting the default ringtone.
 * Start.registerRingtones runs first, so the media shadow has information for the player's data
 * source by the time onCreate creates the player.
 */
package com.elmelin.singh.ringtone.song.honeysingh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RingtoneActivityTest {

    private ActivityController<RingtoneActivity> controller;
    private RingtoneActivity activity;

    @Before
    public void openTheRingtoneOfACard() throws Exception {
        Start.registerRingtones();
        // These extras match what MainActivity puts on the intent when next is tapped, as
        // MainActivityTest checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RingtoneActivity.class)
                .putExtra("index", 4).putExtra("title", "Mirchi Ringtone").putExtra("ringtone", R.raw.hr5)
                .putExtra("duration", "00:01").putExtra("color", Color.BLUE);
        controller = Robolectric.buildActivity(RingtoneActivity.class, intent).setup();
        activity = controller.get();
    }

    @Test
    public void showsTheCardAndPlaysPausesItsRingtone() {
        assertEquals("Mirchi Ringtone", ((TextView) activity.findViewById(R.id.idRingtoneTitle)).getText().toString());
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.idRingtoneDuration)).getText().toString());
        assertEquals(Color.BLUE, ((ColorDrawable) activity.findViewById(R.id.idRingtoneLayout).getBackground()).getColor());

        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        // MediaPlayer.create points the player at the android.resource URI with the bare numeric
        // id.
        assertEquals(DataSource.toDataSource("android.resource://" + activity.getPackageName() + "/" + R.raw.hr5),
                shadowOf(player).getDataSource());
        activity.findViewById(R.id.idRingtonePlayPause).performClick();
        assertEquals(STARTED, shadowOf(player).getState());
        activity.findViewById(R.id.idRingtonePlayPause).performClick();
        assertEquals(PAUSED, shadowOf(player).getState());
        // Started again so that controller.pause can show onPause pausing a player that is
        // playing.
        activity.findViewById(R.id.idRingtonePlayPause).performClick();
        controller.pause();
        assertEquals(PAUSED, shadowOf(player).getState());
    }

    @Test
    public void setAsRingtoneAsksForWriteSettingsUntilGrantedThenSetsTheDefault() {
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // With the write-settings app op set to errored, the app may not write system settings, so
        // the click asks for that permission instead.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        activity.findViewById(R.id.idSetRingtone).performClick();
        // Nothing is written while the permission is missing, so the default ringtone stays unset.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, asked.getAction());
        // The request carries this package as a package: URI.
        assertEquals("package:" + activity.getPackageName(), asked.getDataString());

        // Once the app op is allowed, the same click writes the default ringtone directly.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        activity.findViewById(R.id.idSetRingtone).performClick();
        // Unlike the player's source, this URI has a raw/ segment before the numeric id.
        assertEquals(Uri.parse("android.resource://" + activity.getPackageName() + "/raw/" + R.raw.hr5),
                RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }
}
