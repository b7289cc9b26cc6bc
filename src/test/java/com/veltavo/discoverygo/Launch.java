/*
 * Walks the app screen by screen from system properties. Each intent is built into an activity,
 * settled, printed and tapped, and then, while a player exists, advanced one simulated second at a
 * time. The next started activity, or else the next URI, becomes the next intent. The player
 * array, filled by the ShadowMediaPlayer create listener and cleared before each screen, connects
 * the app's playback to the loop.
 */
package com.veltavo.discoverygo;

import static org.robolectric.Shadows.shadowOf;

import app.core.shared.helpers.DeviceSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * The start, the host's part only: mvn -q test -Dtest=Launch -Dintent='intent URI' -Dapi=URL.
 * It starts the intent's activity, lets the loads end, follows each activity started, prints each
 * screen's title and visible texts, and saves the last screen as target/launch.png. As a device's
 * decoder would, it plays each stream URL the app sets, as a video of MEDIA_SECONDS, and prints
 * the player's state every 30 seconds until the screen is left. Intent URIs separated by spaces
 * start in turn; -Dclick='text,...' taps each such button once. With -Dcast it first selects the
 * cast stand-in's receiver route, as a user who connected earlier.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /**
     * Every stream reports this duration, which the status line prints as 6:00.
     */
    public static final int MEDIA_SECONDS = 360;

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (System.getProperty("api") != null) {
            context.getSharedPreferences(DeviceSettings.PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putString(DeviceSettings.KEY_API_BASE_URL, System.getProperty("api")).commit();
        }
        // The intent property is split on single spaces, so no URI may contain a space.
        Iterator<String> uris = Arrays.asList(System.getProperty("intent",
                "intent:#Intent;component=com.veltavo.tlcgo/com.veltavo.discoverygo.activities.HomeActivity;end").split(" ")).iterator();
        Intent intent = Intent.parseUri(uris.next(), Intent.URI_INTENT_SCHEME);
        // With no click property, split gives one empty string, which the tap loop skips.
        List<String> clicks = new ArrayList<>(Arrays.asList(System.getProperty("click", "").split(",")));
        if (System.getProperty("cast") != null) {
            MediaRouter router = MediaRouter.getInstance(context);
            router.selectRoute(router.getRoutes().get(0));
        }
        // Every data source gets the same MediaInfo: a duration of MEDIA_SECONDS * 1000 = 360000
        // ms and a preparation delay of 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(MEDIA_SECONDS * 1000, 0));
        MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = mediaPlayer);
        Activity activity = null;
        while (intent != null) {
            // An implicit intent, such as a VIEW link, gets its activity from the package
            // manager's resolution.
            if (intent.getComponent() == null) {
                intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            }
            // Strips everything up to the last dot, so a.b.HomeActivity prints as HomeActivity.
            String screen = intent.getComponent().getClassName().replaceAll(".*\\.", "");
            // Cleared so that a player from the previous screen does not start this screen's
            // playback loop.
            player[0] = null;
            try {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                settle(activity);
            } catch (Throwable t) {
                System.out.println("== " + screen + " failed: " + t);
                break;
            }
            System.out.println("== " + screen + ": " + activity.getTitle());
            printTexts(activity.getWindow().getDecorView());
            // Iterates over a copy because matched texts are removed inside the loop. Each text is
            // tapped at most once in the whole run, on the first screen that shows a clickable
            // view carrying it.
            for (String text : new ArrayList<>(clicks)) {
                if (!text.isEmpty() && click(activity.getWindow().getDecorView(), text)) {
                    System.out.println("   (tap " + text + ")");
                    clicks.remove(text);
                    settle(activity);
                    // peekNextStartedActivity does not consume the intent. The texts are printed
                    // again only when the tap started no activity.
                    if (shadowOf(activity).peekNextStartedActivity() == null) {
                        printTexts(activity.getWindow().getDecorView());
                    }
                }
            }
            // Each pass advances the main looper by one simulated second, up to 3600 passes. The
            // loop ends when there is no player, the activity is finishing, or the player is IDLE
            // or in ERROR.
            for (int second = 0; player[0] != null && !activity.isFinishing() && second < 3600; second++) {
                ShadowMediaPlayer.State state = shadowOf(player[0]).getState();
                if (state == ShadowMediaPlayer.State.IDLE || state == ShadowMediaPlayer.State.ERROR) {
                    break;
                }
                // Prints at seconds 0, 30, 60 and so on, skipping a player in END; a position of
                // 95000 ms prints as 1:35 / 6:00.
                if (second % 30 == 0 && state != ShadowMediaPlayer.State.END) {
                    int position = player[0].getCurrentPosition() / 1000;
                    System.out.printf("   player %s %d:%02d / %d:%02d: %s%n", state, position / 60, position % 60, MEDIA_SECONDS / 60, MEDIA_SECONDS % 60, activity.getTitle());
                }
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            // getNextStartedActivity consumes the intent, so each started activity is followed
            // once. The next URI is used only when this screen started none.
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null && uris.hasNext()) {
                intent = Intent.parseUri(uris.next(), Intent.URI_INTENT_SCHEME);
            }
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/launch.png"));
    }

    /** Lets the loads end, drawing frames as a screen would, so that animations such as the drawer's run. */
    private static void settle(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Math.max keeps the frame at least 1 by 1, because createBitmap rejects a zero size
        // before the first layout.
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        // Twenty rounds of 50 ms real sleep and 100 ms of looper time give one real second and two
        // simulated seconds per settle.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(new Canvas(frame));
        }
    }

    /**
     * Depth-first search for the first shown view that has a click listener and whose text, or
     * content description for a view that is not a TextView, equals the text exactly. Hidden
     * subtrees are not entered. Returns the match's performClick result.
     */
    private static boolean click(View view, String text) {
        if (view.isShown() && view.hasOnClickListeners()
                && text.equals(String.valueOf(view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription()))) {
            return view.performClick();
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * In depth-first order, prints each shown TextView with text, and each shown view that is not
     * a group and has a content description, in brackets. A group's own description is not
     * printed.
     */
    private static void printTexts(View view) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view.isShown() && !(view instanceof ViewGroup) && view.getContentDescription() != null) {
            System.out.println("   [" + view.getContentDescription() + "]");
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
