/*
 * Shows one ringtone's title, duration and color from the intent extras, and plays its raw
 * resource with a MediaPlayer created once in onCreate. The play/pause button toggles that player
 * according to whether it is playing, and onPause pauses it when the screen is left. The
 * set-ringtone button writes the raw resource's URI as the default ringtone once the app may write
 * system settings.
 */
package com.elmelin.singh.ringtone.song.honeysingh;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen of one ringtone: plays it and sets it as the phone's ringtone.
 */
public class RingtoneActivity extends AppCompatActivity {

    private MediaPlayer mediaPlayer;
    private ImageButton playPause;
    /**
     * Raw resource id from the "ringtone" extra; it is used both to create the player and to build
     * the ringtone URI.
     */
    private int ringtone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);

        /* Extras sent by MainActivity.transferActivity */
        Bundle extras = getIntent().getExtras();
        ringtone = extras.getInt("ringtone");
        findViewById(R.id.idRingtoneLayout).setBackgroundColor(extras.getInt("color"));
        ((TextView) findViewById(R.id.idRingtoneTitle)).setText(extras.getString("title"));
        ((TextView) findViewById(R.id.idRingtoneDuration)).setText(extras.getString("duration"));

        mediaPlayer = MediaPlayer.create(this, ringtone);
        playPause = findViewById(R.id.idRingtonePlayPause);
        playPause.setOnClickListener(view -> {
            // The player's own state decides whether to pause or start, so no separate playing
            // flag is kept on this screen.
            if (mediaPlayer.isPlaying()) {
                pausePlayer();
            } else {
                mediaPlayer.start();
                playPause.setImageResource(R.drawable.pause);
                playPause.setContentDescription("Pause");
            }
        });
        findViewById(R.id.idSetRingtone).setOnClickListener(view -> setRingtone());
    }

    private void pausePlayer() {
        mediaPlayer.pause();
        playPause.setImageResource(R.drawable.play);
        playPause.setContentDescription("Play");
    }

    /**
     * Sets this ringtone as the default one, or asks for the write-settings permission first.
     */
    private void setRingtone() {
        if (Settings.System.canWrite(this)) {
            Uri ringToneUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + ringtone);
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, ringToneUri);
            Toast.makeText(this, "Set as ringtone", Toast.LENGTH_SHORT).show();
        } else {
            // Opens the system screen that grants write-settings for this package; the ringtone is
            // not set on this tap, and another tap is needed after the grant.
            startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName())));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Checked first so that leaving a screen whose player is idle or already paused does not
        // call pause.
        if (mediaPlayer.isPlaying()) {
            pausePlayer();
        }
    }
}
