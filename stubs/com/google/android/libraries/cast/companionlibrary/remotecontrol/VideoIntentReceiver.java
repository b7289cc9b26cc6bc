// Stand-in for outside code that can't be had here: the Cast Companion Library is not served by the
// registries, so this file is written from the app's callers (DiscoveryCastManager, the manifest).
package com.google.android.libraries.cast.companionlibrary.remotecontrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

/**
 * Carries media control broadcasts (the library's toggle-playback and stop actions, media buttons,
 * audio becoming noisy) to the cast manager.
 */
public class VideoIntentReceiver extends BroadcastReceiver {
    private static final String TAG = "VideoIntentReceiver";
    private static final String ACTION_TOGGLE_PLAYBACK = "com.google.android.libraries.cast.companionlibrary.action.toggleplayback";
    private static final String ACTION_STOP = "com.google.android.libraries.cast.companionlibrary.action.stop";

    @Override
    public void onReceive(Context context, Intent intent) {
        VideoCastManager castManager = VideoCastManager.getInstance();
        String action = intent.getAction();
        if (castManager == null || action == null) {
            return;
        }
        try {
            switch (action) {
                case ACTION_TOGGLE_PLAYBACK:
                    castManager.togglePlayback();
                    break;
                case ACTION_STOP:
                    castManager.stop();
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    castManager.pause();
                    break;
                case Intent.ACTION_MEDIA_BUTTON:
                    onMediaButton(castManager, (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to carry out " + action, e);
        }
    }

    private void onMediaButton(VideoCastManager castManager, KeyEvent keyEvent) throws Exception {
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                castManager.togglePlayback();
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                castManager.play();
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                castManager.pause();
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                castManager.stop();
                break;
            default:
                break;
        }
    }
}
