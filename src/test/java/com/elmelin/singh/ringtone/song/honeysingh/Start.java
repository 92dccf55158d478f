/*
 * Runs the app under Robolectric as a text driver: it registers the raw files' lengths, launches
 * MainActivity, then replays the comma-separated taps of the click property, printing the visible
 * screen after each tap. A stack of activity controllers follows navigation. An intent to one of
 * the app's own activities pauses and stops the top activity and pushes the new one; an intent to
 * anything else is only printed. A finishing activity is popped and destroyed so that the one
 * below it restarts. MainActivityTest and RingtoneActivityTest reuse registerRingtones and idle.
 */
package com.elmelin.singh.ringtone.song.honeysingh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioSystem;

/**
 * Starts the app under Robolectric, the host, and prints what the screen shows:
 * {@code mvn -q test -Dtest=Start -Dclick=idPlayPause#2,idNext#2,back}. The screen is tall enough
 * for all 30 cards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class Start {

    /**
     * Tells the shadows each raw file's length, read from the file, as a device would.
     *
     * @return the lengths in milliseconds by raw id
     */
    static Map<Integer, Integer> registerRingtones() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String uri = "android.resource://" + context.getPackageName() + "/";
        Map<Integer, Integer> lengths = new HashMap<>();
        // Reads every file of the app's raw resources from the source tree, so this path is
        // relative to the directory the tests run in.
        for (File file : new File("src/main/res/raw").listFiles()) {
            AudioFileFormat format = AudioSystem.getAudioFileFormat(file);
            // The length in ms is frames times 1000 divided by frames per second, computed as a
            // long so that the multiplication cannot overflow an int; for example, 441000 frames
            // at 44100 per second give 10000 ms. The frame rate is first truncated to a whole
            // number.
            int length = (int) (format.getFrameLength() * 1000L / (long) format.getFormat().getFrameRate());
            // The resource name is the file name up to its first dot, so hr5.mp3 is looked up as
            // hr5.
            int id = context.getResources().getIdentifier(file.getName().replaceFirst("\\..*", ""), "raw", context.getPackageName());
            // Registered under the URI without raw/, which is the form the tests see as the
            // MediaPlayer's source.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri + id), new ShadowMediaPlayer.MediaInfo(length, 0));
            // The metadata retriever's entry uses the android.resource URI with raw/ before the
            // id, and gives the duration as a string of milliseconds.
            ShadowMediaMetadataRetriever.addMetadata(uri + "raw/" + id, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
            lengths.put(id, length);
        }
        return lengths;
    }

    /** Lets the main looper run what is due, and the frames of the next moment. */
    static void idle() {
        // Advances the main looper's clock by 100 ms, running every task that falls due within
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void start() throws Exception {
        registerRingtones();
        // AsyncTask work queues here and runs only at runAll, right after the first launch, so
        // loading finishes before the first screen is printed.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(Robolectric.buildActivity(MainActivity.class).setup());
        background.runAll();
        idle();
        show(stack.peek().get());
        // An unset property gives an empty string, and the empty item it splits into is skipped.
        for (String click : System.getProperty("click", "").split(",")) {
            if (click.isEmpty()) continue;
            System.out.println("\n> " + click);
            Activity activity = stack.peek().get();
            // Counted before the tap so that only a toast shown by this tap is printed.
            int toasts = ShadowToast.shownToastCount();
            if (click.equals("back")) {
                activity.onBackPressed();
            } else {
                find(activity, click).performClick();
            }
            idle();
            if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Only an intent whose component names this app's package opens a screen; implicit
            // intents, whose component is null, and intents for other packages are printed along
            // with any intent they wrap, such as a chooser's.
            if (intent != null && activity.getPackageName().equals(intent.getComponent() == null ? null : intent.getComponent().getPackageName())) {
                // The current screen is paused and stopped before the new one is set up, in the
                // order used when one screen covers another.
                stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
            } else if (intent != null) {
                Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("intent: " + intent.toUri(0) + (inner == null ? "" : " of " + inner.toUri(0)));
            }
            // A finished screen is destroyed, and the one below it is brought back through
            // restart, start and resume; an empty stack ends the run.
            if (activity.isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (stack.isEmpty()) {
                    System.out.println("(the app has finished)");
                    return;
                }
                stack.peek().restart().start().resume();
            }
            idle();
            show(stack.peek().get());
        }
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        // Open dialogs come first, so find picks a dialog's view before a view with the same id
        // behind it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static void show(Activity activity) {
        System.out.println("--- " + activity.getClass().getSimpleName());
        for (View root : roots(activity)) print(root);
    }

    /** Prints a group of leaf views (a card, a row of buttons) on one line. */
    private static void print(View view) {
        if (!view.isShown()) return;
        List<String> words = new ArrayList<>();
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                // A group with any group child does not become a line of its own: each of its
                // children is printed in turn and the leaves gathered so far are dropped, so only
                // groups made entirely of leaves, such as a card, print as one line.
                if (group.getChildAt(i) instanceof ViewGroup) {
                    for (int j = 0; j < group.getChildCount(); j++) print(group.getChildAt(j));
                    return;
                }
                words.add(word(group.getChildAt(i)));
            }
        } else {
            words.add(word(view));
        }
        words.removeIf(word -> word == null);
        if (!words.isEmpty()) System.out.println(String.join("  ", words));
    }

    private static String word(View view) {
        if (!view.isShown()) return null;
        // Buttons are checked before TextView, which Button extends, so they print as [entry name:
        // text], or with their content description for image buttons.
        if (view instanceof Button || view instanceof ImageButton) {
            String name = view.getResources().getResourceEntryName(view.getId());
            return "[" + name + ": " + (view instanceof Button button ? button.getText() : view.getContentDescription()) + "]";
        }
        // Other views and empty text views give null, which print removes.
        return view instanceof TextView text && text.length() > 0 ? text.getText().toString() : null;
    }

    /** The view of that id name, or its n-th with "name#n", in an open dialog or the screen. */
    private static View find(Activity activity, String click) {
        String[] parts = click.split("#");
        int id = activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName());
        // Falls back to the framework's own ids, so dialog buttons such as button1 can be named.
        if (id == 0) id = activity.getResources().getIdentifier(parts[0], "id", "android");
        List<View> found = new ArrayList<>();
        for (View root : roots(activity)) collect(root, id, found);
        // The number after # starts at 1 and counts visible matches in dialog-first, depth-first
        // order; with no number, the first match is taken.
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        if (found.size() < n) throw new IllegalArgumentException("no view " + click + " on the screen");
        return found.get(n - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        // A hidden view and its whole subtree are skipped, so find never taps a view that the
        // screen does not show.
        if (!view.isShown()) return;
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), id, found);
        }
    }
}
