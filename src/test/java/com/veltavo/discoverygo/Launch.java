package com.veltavo.discoverygo;

import static org.robolectric.Shadows.shadowOf;

import app.core.shared.helpers.DeviceSettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start, the host's part only: mvn -q test -Dtest=Launch -Dintent='intent URI' -Dapi=URL.
 * It starts the intent's activity, lets the loads end, follows each activity started, prints each
 * screen's title and visible texts, and saves the last screen as target/launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        if (System.getProperty("api") != null) {
            context.getSharedPreferences(DeviceSettings.PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putString(DeviceSettings.KEY_API_BASE_URL, System.getProperty("api")).commit();
        }
        Intent intent = Intent.parseUri(System.getProperty("intent",
                "intent:#Intent;component=com.veltavo.tlcgo/com.veltavo.discoverygo.activities.HomeActivity;end"), Intent.URI_INTENT_SCHEME);
        Activity activity = null;
        while (intent != null) {
            if (intent.getComponent() == null) {
                intent.setClassName(context, context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
            }
            String screen = intent.getComponent().getClassName().replaceAll(".*\\.", "");
            try {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            } catch (Throwable t) {
                System.out.println("== " + screen + " failed: " + t);
                break;
            }
            System.out.println("== " + screen + ": " + activity.getTitle());
            printTexts(activity.getWindow().getDecorView());
            intent = shadowOf(activity).getNextStartedActivity();
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/launch.png"));
    }

    private static void printTexts(View view) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
