/*
 * Lists the audio clips bundled in res/raw as cards and plays or pauses them in place, and opens
 * RingtoneActivity for a tapped clip. Interstitial ads are shown before some of those screen
 * changes and before the exit prompt. Titles, raw ids, durations and card colors are parallel
 * lists read by the same position. So ringtoneTitle and ringtone must fill them before durations
 * are read or the adapter is built. Durations are read once on a background task with
 * MediaMetadataRetriever and cached as JSON in the default shared preferences under the app name,
 * so later launches go straight to initializeAdapter.
 */
package com.elmelin.singh.ringtone.song.honeysingh;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Random;

/**
 * Homescreen activity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The one shared player. ringtonePlayer releases it and puts a new instance in this field for
     * each fresh playback, so other code must read the field each time and not keep an older
     * reference.
     */
    private MediaPlayer mediaPlayer;
    private RecyclerView menuRecyclerView;
    private MenuAdapter menuAdapter;
    /**
     * Card models given to the adapter. ringtonePlayer, onResume, onPause and transferActivity
     * change their playing flags and then tell the adapter to redraw.
     */
    private ArrayList<MenuModel> arrayList_menuModelList;
    /**
     * Raw resource ids. Entry i here matches entry i of the title, duration and color lists, and i
     * is also the model's ringtone position.
     */
    private ArrayList<Integer> arrayList_ringtone;
    private ArrayList<String> arrayList_ringtoneTitle;
    private ArrayList<String> arrayList_mp3Duration;
    /**
     * Position of the clip the player was last created for. It starts at 0 even though the first
     * player has no data source yet.
     */
    private int mediaPlayerIndex = 0;
    private ProgressDialog progress;
    /**
     * One color per clip, filled in initializeAdapter and also sent to RingtoneActivity in the
     * extras.
     */
    private int[] randomAndroidColor;
    /**
     * Also used as the shared-preferences key for the cached duration list.
     */
    private String APP_NAME;
    private SharedPreferences prefs;
    private MaxInterstitialAd maxInterstitialAd;
    private StartAppAd startAppAd ;
    private MaxManager maxManager;
    private String privacyPolicyURL = "https://privacy-policy.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_main);
        maxManager = MaxManager.getInstance();
        // The SDK is started and an interstitial is created and begins loading before any list
        // work, so an ad may be ready by the time a card is tapped.
        maxManager.initializeMaxSdk(this);
        maxManager.createAd(this,this);

        APP_NAME = getString(R.string.app_name);
        menuRecyclerView = findViewById(R.id.idMenuRV);
        mediaPlayer = new MediaPlayer();
        arrayList_menuModelList = new ArrayList<>();
        showbannerAds();
        /* add titile of all ringtone */
        ringtoneTitle();
        /* add ringtone in list*/
        ringtone();
        // The StartApp interstitial is loaded here so that it can be shown when back is pressed.
        startappAdIntialize();

        /* Loading ringtone with duration */
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A duration list saved on an earlier launch skips the slow metadata pass. modelList reads
        // this cached list by position, so it must hold one entry for every raw id in ringtone().
        if(prefs.contains(APP_NAME)) {
            arrayList_mp3Duration = getArrayList(APP_NAME);
            initializeAdapter();

        } else {
            // On first launch a dialog that cannot be dismissed covers the background duration
            // read, and LoadData builds the adapter when that read is done.
            progress = new ProgressDialog(this);
            progress.setTitle("Loading");
            progress.setMessage("Wait while loading...");
            progress.setCancelable(false); // disable dismiss by tapping outside of the dialog
            new LoadData().execute();

        }

    }

    /**
     * Builds the banner view in code at full width and at the height of the banner_height
     * dimension, puts it in the ad_container view, and only then starts loading it.
     */
    private void showbannerAds() {
        MaxAdView adView = new MaxAdView(getString(R.string.max_banner_id), this);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = this.getResources().getDimensionPixelSize(R.dimen.banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        ViewGroup bannerContainer = this.findViewById(R.id.ad_container);
        bannerContainer.addView(adView);
        adView.loadAd();
    }

    /**
     * getMp3Duration runs off the main thread. onPreExecute and onPostExecute run on the main
     * thread, which is where the dialog is shown and dismissed and the adapter is built.
     */
    public class LoadData extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            progress.show();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            getMp3Duration();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            progress.dismiss();
            // The adapter is built only after the durations exist, because modelList reads one
            // duration per clip.
            initializeAdapter();
        }
    }

    private void initializeAdapter() {
        /* Pick a random card color for every ringtone */
        int colors[] = getResources().getIntArray(R.array.androidcolors);
        // Each clip's color is drawn on its own, so neighboring cards may share a color. Colors
        // are not cached, so they change between launches.
        randomAndroidColor = new int[arrayList_ringtone.size()];
        for (int i = 0; i < arrayList_ringtone.size(); i++) {
            randomAndroidColor[i] = colors[new Random().nextInt(colors.length)];
        }

        /* Send all data to arraylist of model list */
        modelList();
        // modelList must have filled the model list before the adapter is created from it.
        menuAdapter = new MenuAdapter(this, arrayList_menuModelList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        menuRecyclerView.setLayoutManager(gridLayoutManager);
        menuRecyclerView.setAdapter(menuAdapter);
        Random random = new Random();

        /* Ringtone player */
        menuAdapter.setCardPlayPauseClickListner(model -> {
            ringtonePlayer(model.getRingtonePosition());
            // The whole list is refreshed so that the cards whose playing flag ringtonePlayer
            // cleared are redrawn as well.
            menuAdapter.notifyDataSetChanged();
        });

        /* Transfer to another activity */
        menuAdapter.setCardNextClickListener(model -> {
            int randomMax = 5;
            int randomMin = 0;
            // nextInt(5) gives 0 to 4, and only 0 and 2 take the ad path, so about two taps in
            // five try an interstitial. For example, r1 = 3 opens the activity directly.
            int r1 = random.nextInt(randomMax - randomMin) + randomMin;
            if ((r1 == 0) || (r1 == 2)) {
                transferActivityWithAds(model.getRingtonePosition());
            } else {
                transferActivity(model.getRingtonePosition());
            }
        });

    }

    /**
     * Adding Title for all ringtone
     */
    private void ringtoneTitle() {
        // Order matters: title i must describe raw id i in ringtone(), because both lists are read
        // by the same position.
        arrayList_ringtoneTitle = new ArrayList<String>();
        arrayList_ringtoneTitle.add("Loca Loca Song Ringtone");
        arrayList_ringtoneTitle.add("Nakhro Ringtone");
        arrayList_ringtoneTitle.add("Saiyan Ji");
        arrayList_ringtoneTitle.add("Makhna Ringtone");
        arrayList_ringtoneTitle.add("Mirchi Ringtone");
        arrayList_ringtoneTitle.add("Zanjeer Honey Singh Ringtone");
        arrayList_ringtoneTitle.add("Yo Yo Ringtone");
        arrayList_ringtoneTitle.add("Alfaaz Honey Singh Ringtone");
        arrayList_ringtoneTitle.add("Honey Singh Rap Ringtone");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 12");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 13");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 14");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 15");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 16");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 17");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 18");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 21");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 22");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 24");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 25");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 26");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 27");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 29");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 30");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 31");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 32");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 33");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 34");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 35");
        arrayList_ringtoneTitle.add("Honey Singh Ringtone 36");
    }

    /**
     * Add ringtone from raw folder
     */
    private void ringtone() {
        // Thirty ids, one for each title. The raw file names skip some numbers, so a clip's list
        // position is not the number in its name.
        arrayList_ringtone = new ArrayList<Integer>();
        arrayList_ringtone.add(R.raw.hr1);
        arrayList_ringtone.add(R.raw.hr2);
        arrayList_ringtone.add(R.raw.hr3);
        arrayList_ringtone.add(R.raw.hr4);
        arrayList_ringtone.add(R.raw.hr5);
        arrayList_ringtone.add(R.raw.hr6);
        arrayList_ringtone.add(R.raw.hr8);
        arrayList_ringtone.add(R.raw.hr9);
        arrayList_ringtone.add(R.raw.hr10);
        arrayList_ringtone.add(R.raw.hr12);
        arrayList_ringtone.add(R.raw.hr13);
        arrayList_ringtone.add(R.raw.hr14);
        arrayList_ringtone.add(R.raw.hr15);
        arrayList_ringtone.add(R.raw.hr16);
        arrayList_ringtone.add(R.raw.hr17);
        arrayList_ringtone.add(R.raw.hr18);
        arrayList_ringtone.add(R.raw.hr21);
        arrayList_ringtone.add(R.raw.hr22);
        arrayList_ringtone.add(R.raw.hr24);
        arrayList_ringtone.add(R.raw.hr25);
        arrayList_ringtone.add(R.raw.hr26);
        arrayList_ringtone.add(R.raw.hr27);
        arrayList_ringtone.add(R.raw.hr29);
        arrayList_ringtone.add(R.raw.hr30);
        arrayList_ringtone.add(R.raw.hr31);
        arrayList_ringtone.add(R.raw.hr32);
        arrayList_ringtone.add(R.raw.hr33);
        arrayList_ringtone.add(R.raw.hr34);
        arrayList_ringtone.add(R.raw.hr35);
        arrayList_ringtone.add(R.raw.hr36);
    }

    /**
     * Send all model to array list
     */
    private void modelList() {
        // The loop bound comes from the raw id list, so the title, duration and color lists need
        // at least as many entries. Each model gets its list index as its ringtone position and
        // starts as not playing.
        for (int i = 0; i < arrayList_ringtone.size(); i++) {
            MenuModel menuModel = new MenuModel(arrayList_ringtoneTitle.get(i),
                    false, i, arrayList_mp3Duration.get(i), randomAndroidColor[i]);

            arrayList_menuModelList.add(menuModel);
        }
    }

    /**
     * Ringtone player when click on play pause button
     *
     * @param position index of the clicked ringtone
     */

    private void ringtonePlayer(int position) {
        // Clears the playing flag on every card except the tapped one, which is left as it was.
        for (int m = 0; m < arrayList_menuModelList.size(); m++) {
            if (m != position) {
                arrayList_menuModelList.get(m).setisPlaying(false);
            }
        }
        // A different clip is playing: it is stopped and released, and the tapped clip is played
        // from the start in a new player.
        if ((mediaPlayerIndex != position) && (mediaPlayer.isPlaying())) {
            mediaPlayerIndex = position;
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, arrayList_ringtone.get(position));
            mediaPlayer.start();
        } else if ((mediaPlayerIndex == position) && (mediaPlayer.isPlaying())) {
            // The same clip is playing, so a second tap stops it. The stopped player is kept until
            // the next tap.
            mediaPlayer.stop();
        } else if ((mediaPlayerIndex == position) && (!mediaPlayer.isPlaying())) {
            // The same clip is idle. That covers stopped, paused, and the first empty player at
            // index 0. A new player restarts it from the beginning instead of resuming.
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, arrayList_ringtone.get(position));
            mediaPlayer.start();
        } else {
            // A different clip while nothing is playing, e.g. index 3 stopped and card 5 tapped:
            // the index becomes 5 and clip 5 plays in a new player.
            mediaPlayerIndex = position;
            mediaPlayer.release();
            mediaPlayer = MediaPlayer.create(this, arrayList_ringtone.get(position));
            mediaPlayer.start();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (arrayList_menuModelList != null) {
            // On return every card shows as not playing, which matches the player that onPause
            // paused or transferActivity stopped.
            for (int n = 0; n < arrayList_menuModelList.size(); n++) {
                arrayList_menuModelList.get(n).setisPlaying(false);
                menuAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses instead of stopping. The player then reports that it is not playing, so a later
        // tap on the same card takes the restart branch in ringtonePlayer.
        if ((mediaPlayer != null) && (mediaPlayer.isPlaying())) {
            mediaPlayer.pause();
            arrayList_menuModelList.get(mediaPlayerIndex).setisPlaying(false);
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Convert the duration of every ringtone to time text and save it
     */
    private void getMp3Duration() {
        // Runs on the LoadData worker thread and reads the clips in list order, so duration i
        // matches raw id i.
        arrayList_mp3Duration = new ArrayList<>();
        for (int y = 0; y < arrayList_ringtone.size(); y++) {
            arrayList_mp3Duration.add(getRingtoneDuration(arrayList_ringtone.get(y)));
        }
        // Only a non-empty list is cached; an empty one would leave the key absent, so the next
        // launch would read the durations again.
        if (arrayList_mp3Duration.size() > 0) saveArrayList( arrayList_mp3Duration, APP_NAME);
    }

    private String getRingtoneDuration(int ringtoneId) {
        String duration;

        // Builds an android.resource URI from the package name and the numeric resource id so
        // MediaMetadataRetriever can open the bundled clip.
        Uri ringToneUri = Uri.parse("android.resource://" + getPackageName() + "/raw/" + ringtoneId);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(this, ringToneUri);
        // The duration metadata is a millisecond count held as text. Long.parseLong throws if that
        // value is null or not a number.
        long timeInmillisec = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        duration = timerConversion(timeInmillisec);
        // Release comes after the value has been formatted, so the empty catch cannot lose the
        // result.
        try {
            retriever.release();
        } catch (IOException e) {
            // From API 29 release() declares IOException; the duration is already read.
        }
        return duration;
    }

    /**
     * @param value duration in milliseconds
     * @return duration formatted as time text
     */
    public String timerConversion(long value) {
        String timeText;

        // Narrowing to int keeps values up to about 596 hours of milliseconds.
        int dur = (int) value;
        // Example: 95,000 ms gives hrs 0, mns 1 and scs 35, so "01:35". 3,725,000 ms gives 1, 2
        // and 5, so "01:02:05".
        int hrs = (dur / 3600000);
        int mns = (dur / 60000) % 60;
        int scs = dur % 60000 / 1000;

        // Hours are shown only when they are non-zero, so clips under an hour read as mm:ss.
        if (hrs > 0) {
            timeText = String.format("%02d:%02d:%02d", hrs, mns, scs);
        } else {
            timeText = String.format("%02d:%02d", mns, scs);
        }
        return timeText;
    }

    /**
     * Save duartion in preference .
     */
    public void saveArrayList(ArrayList<String> list, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        // Stored as a JSON array string under the given key. getArrayList reads it back with the
        // matching generic type.
        String json = gson.toJson(list);
        editor.putString(key, json);
        // Without apply or commit the edit is never saved. apply writes to disk in the background.
        editor.apply();     // This line is IMPORTANT !!!
    }

    public ArrayList<String> getArrayList(String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        // A missing key gives a null string, and Gson returns null for null input. That is why
        // onCreate checks contains before calling this.
        String json = prefs.getString(key, null);
        // The anonymous TypeToken subclass keeps the ArrayList<String> element type, which erasure
        // would otherwise drop.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Transfer data to another plain activity
     *
     * @param position index of the selected ringtone
     */
    private void transferActivity(final int position) {
        // Stops playback and clears that card's playing flag before leaving, so the clip does not
        // keep playing behind RingtoneActivity.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            arrayList_menuModelList.get(mediaPlayerIndex).setisPlaying(false);
            menuAdapter.notifyDataSetChanged();
        }
        // The extras carry the position and that position's entry from each parallel list. The
        // receiving activity has to use these same keys.
        Bundle extras = new Bundle();
        extras.putInt("index", position);
        extras.putString("title", arrayList_ringtoneTitle.get(position));
        extras.putInt("ringtone", arrayList_ringtone.get(position));
        extras.putString("duration", arrayList_mp3Duration.get(position));
        extras.putInt("color", randomAndroidColor[position]);
        Intent i = new Intent(MainActivity.this, RingtoneActivity.class);
        i.putExtras(extras);
        startActivity(i);

    }

    /**
     * Transfer data to activity and show ads
     *
     * @param position index of the selected ringtone
     */
    private void transferActivityWithAds(final int position) {
        // The interstitial comes from the MaxManager singleton, the same object for which
        // MaxManager set up reloads and backoff retries.
        maxInterstitialAd = maxManager.getAd();
        if (maxInterstitialAd.isReady()) {
            maxInterstitialAd.showAd();
            // The listener is set just after showAd. Navigation waits until the ad is closed or
            // fails to display, and onAdHidden also starts loading the next ad.
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {

                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {

                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    transferActivity(position);
                    maxInterstitialAd.loadAd();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    transferActivity(position);
                }
            });
        } else {
            // When no ad is ready the app moves to the next screen at once, so the tap is not
            // lost.
            transferActivity(position);
        }
    }

    /**
     * @param view Setting click to show setting dialog
     */
    public void settingClicked(View view) {
        final Dialog dialog;

        ImageButton settingCancle, likeUs, shareUs, privacy;
        // The window attributes are set before the content: full width, wrap-content height,
        // centered, using the DialogAnimation style.
        dialog = new Dialog(MainActivity.this);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.DialogAnimation;
        dialog.getWindow().setAttributes(params);

        dialog.setContentView(getLayoutInflater().inflate(R.layout.setting_dialog, null));

        dialog.show();
        // Not cancelable, so only the cancel button or one of the three action buttons closes the
        // dialog.
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        likeUs = dialog.findViewById(R.id.idLikeUs);
        shareUs = dialog.findViewById(R.id.idShareUs);
        privacy = dialog.findViewById(R.id.idPrivacyPolicy);
        settingCancle = dialog.findViewById(R.id.idSettingCanecl);

        settingCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        likeUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the store listing for this app's package id through the market URI scheme.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                dialog.dismiss();
            }
        });

        shareUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares a store link to this package as plain text through the system chooser,
                // titled with the app name.
                ShareCompat.IntentBuilder.from(MainActivity.this)
                        .setType("text/plain")
                        .setChooserTitle(getString(R.string.app_name))
                        .setText("http://play.google.com/store/apps/details?id=" + getPackageName())
                        .startChooser();
                dialog.dismiss();
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyPolicyURL)));
                dialog.dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly. An interstitial is tried first, and the exit
        // prompt follows.
        showStartappInterstial();
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setIcon(R.drawable.splashicon);
        builder.setMessage("Are you sure want to exit from app?");

        builder.setCancelable(false);

        // Yes finishes the activity and No only closes the dialog. The builder is not cancelable,
        // so the user must pick one.
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.this.finish();
                        dialog.cancel();
                    }
                });
        builder.setNegativeButton("No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void startappAdIntialize() {
        StartAppSDK.init(this, getString(R.string.startapp_Id));
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), false);
        startAppAd = new StartAppAd(this);
        // When a load fails, one more load is started without a listener, so a second failure is
        // not retried.
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {

            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                startAppAd.loadAd();
            }
        });
    }

    private void showStartappInterstial() {
        // adHidden, adNotDisplayed and the not-ready branch each call showExitDialog, so the user
        // reaches the exit prompt whether or not the ad appears.
        if (startAppAd.isReady()) {
            startAppAd.showAd(new AdDisplayListener() {
                @Override
                public void adHidden(Ad ad) {
                    showExitDialog();
                }

                @Override
                public void adDisplayed(Ad ad) {

                }

                @Override
                public void adClicked(Ad ad) {

                }

                @Override
                public void adNotDisplayed(Ad ad) {
                    showExitDialog();
                }
            });
        } else {
            showExitDialog();
        }
    }


}
