/*
 * Shows a cast showcase overlay that moves the cast icon holder onto a screen point passed in its
 * arguments. It closes when the user taps OK or a cast connection is made. newInstance stores the
 * point, and onAttach requires the host activity to implement IShowcaseFragmentListener. onResume
 * runs showShowcase until the fragment data is marked loaded. showShowcase registers the route
 * button and a connection watcher with the shared cast manager, which must already be initialized,
 * and onDestroyView removes that watcher.
 */
package com.veltavo.discoverygo.chromecast;

import app.client.core.fragments.BaseCastFragment;
import app.media.core.util.AppLogger;
import app.core.base.util.ScreenMetrics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.app.MediaRouteButton;

import com.veltavo.tlcgo.R;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.DataCastConsumerImpl;

public class ShowcaseFragment extends BaseCastFragment {
    public String TAG = AppLogger.getTag(ShowcaseFragment.class);
    public static final int SHOWCASE_FADE_DURATION = 350;
    public static final String BUNDLE_CHROMECAST_ICON_LOCATION = "chromecast_icon_location";


    public IShowcaseFragmentListener mShowcaseFragmentListener;
    public DataCastConsumerImpl mShowcaseCloseWatcher; // Closes the Showcase once a cast connection is made


    public interface IShowcaseFragmentListener {
        void onShowcaseFinish(boolean isFinished);
    }


    public ShowcaseFragment() {
        // Required empty public constructor
    }
    /**
     * The point is the screen location the overlay's icon should sit on; showShowcase throws if it
     * is absent.
     */
    public static Fragment newInstance(Point targetCoordinates) {
        Fragment fragment = new ShowcaseFragment();
        Bundle args = new Bundle();
        args.putParcelable(BUNDLE_CHROMECAST_ICON_LOCATION, targetCoordinates);
        fragment.setArguments(args);
        return fragment;
    }


    @SuppressWarnings("deprecation")
    private void close(final boolean isSuccess) {
        AppLogger.info(String.format("close(%s)", isSuccess));
        final View view = getView();
        if (view == null) {
            return;
        }

        view.animate()
                .alpha(0.0f)
                .setDuration(isSuccess ? SHOWCASE_FADE_DURATION : 0)
                .setStartDelay(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isSuccess) {
                            // Only send listener events for successes
                            mShowcaseFragmentListener.onShowcaseFinish(isSuccess);
                        }
                        view.setVisibility(View.GONE);
                    }
                })
                .start();
    }
    private void showShowcase() {
        View rootView = getView();

        final Point coordinateOfIcon = getArguments().getParcelable(BUNDLE_CHROMECAST_ICON_LOCATION);
        if (coordinateOfIcon == null) {
            throw new RuntimeException("You must provide a valid point for the Chromecast Icon!");
        }

        // Set up the MediaRouter button and register it with our CastManager
        final View holder = rootView.findViewById(R.id.cast_icon_holder);
        final MediaRouteButton castButton = (MediaRouteButton)rootView.findViewById(R.id.cast_ftu_icon);
        // Needs DiscoveryCastManager.initialize to have run, since the static instance is read
        // directly.
        DiscoveryCastManager.mCastManager.addMediaRouterButton(castButton);

        // Ensure we have the measured width after the layout pass has been performed
        castButton.post(new Runnable() {
            @Override
            public void run() {
                final int[] iconCoordinates = new int[2];
                castButton.getLocationOnScreen(iconCoordinates);

                // The offsets move the holder so the button's center lands on the target point.
                // Example: a button at x 100 with width 48 has its center at 124, so a target x of
                // 1000 gives a translation of 876.
                final int[] targetCoordinates = new int[]{
                        coordinateOfIcon.x - (iconCoordinates[0] + (castButton.getMeasuredWidth() / 2)),
                        coordinateOfIcon.y - (iconCoordinates[1] + (castButton.getMeasuredHeight() / 2))
                };

                // Marking data loaded stops onResume from running this setup again; after a failed
                // check it stays false, so the next resume retries.
                if (targetCoordinatesMakeSense(castButton.getContext(), targetCoordinates)) {
                    holder.setTranslationX(targetCoordinates[0]);
                    holder.setTranslationY(targetCoordinates[1]);
                    setIsFragmentDataLoaded(true);
                } else {
                    // If for some reason the target coordinates don't make sense, let's just close things and go on our merry way
                    AppLogger.error("The calculated coordinates of the target cast icon location do not make sense!");
                    setIsFragmentDataLoaded(false);
                    close(false);
                }
            }
        });

        // This is how we'd know when the user's already connected to and using Cast already
        DiscoveryCastManager.mCastManager.removeBaseCastConsumer(mShowcaseCloseWatcher);
        DiscoveryCastManager.mCastManager.addBaseCastConsumer(
            mShowcaseCloseWatcher = new DataCastConsumerImpl() {
                @Override
                public void onConnected() {
                    close(true);
                }
            }
        );
    }
    /**
     * Both offsets must be non-zero, with the horizontal one at least half the screen width and
     * the vertical one at most a quarter of the height. Example: on a 1080 by 1920 screen, x must
     * be 540 or more and y at most 480, negative values included.
     */
    private boolean targetCoordinatesMakeSense(Context context, int[] targetCoordinates) {
        // We want to ensure that we have valid coordinates so that we have a good user experience
        return targetCoordinates[0] != 0
                && targetCoordinates[1] != 0
                && (targetCoordinates[0] >= ScreenMetrics.getScreenWidth(context) / 2)
                && (targetCoordinates[1] <= ScreenMetrics.getScreenHeight(context) / 4);
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        // A host that doesn't implement the listener fails attachment with a clearer message.
        super.onAttach(activity);
        try {
            mShowcaseFragmentListener = (IShowcaseFragmentListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement IShowcaseFragmentListener");
        }
    }
    @Override
    public View onCreateDelegateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_showcase, container, false);
        // Tapping OK counts as a successful close, so the listener is told.
        rootView.findViewById(R.id.cast_ftu_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowcaseFragment.this.close(true);
            }
        });

        return rootView;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the watcher so a later connection can't call close on this view.
        DiscoveryCastManager.mCastManager.removeBaseCastConsumer(mShowcaseCloseWatcher);
    }
    @Override
    public void onResume() {
        super.onResume();

        if(!isFragmentDataLoaded()) {
            showShowcase();
        }
    }
}
