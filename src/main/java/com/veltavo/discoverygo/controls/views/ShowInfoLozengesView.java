/*
 * Shows a row of lozenge buttons for a show screen (info, share, favorite and preview) and passes
 * their taps on to a ShowInfoButtonsClickListener. The constructor inflates the layout, tints the
 * info and share images, and registers this view as the click listener of each button. onClick
 * then maps the tapped view's id to a single listener callback. The favorite button also swaps its
 * own heart drawable before it reports the new state. The listener must be set with
 * setShowInfoButtonsClickListener before any tap, or the tap throws.
 */
package com.veltavo.discoverygo.controls.views;

import app.client.core.interfaces.listeners.ShowInfoButtonsClickListener;
import app.media.core.util.AppLogger;
import app.client.core.util.ImageTintHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veltavo.discoverygo.models.api.Show;
import com.veltavo.tlcgo.R;

/**
 * This view is customized for Show info lozenge(more, info, favorite and preview) for
 * Show screens in Phone and Tablet
 */
public class ShowInfoLozengesView extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = AppLogger.getTag(ShowInfoLozengesView.class);

    public Context mContext;

    public ImageView mInfoImage;
    public ImageView mShareImage;
    public ImageView mFavoriteImage;
    public TextView mPreviewText;

    /**
     * Receives every button tap. It stays null until it is set, and
     * getShowInfoButtonsClickListener throws while it is null.
     */
    public ShowInfoButtonsClickListener mOnShowLozengeClickListener;

    public Show mContentItem;

    public ShowInfoLozengesView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        mContext = context;

        // The layout is inflated with no parent, so its root gets no layout parameters here;
        // addView at the end of the constructor attaches it with this layout's default parameters.
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);

        mFavoriteImage = (ImageView) view.findViewById(R.id.txt_favorite);
        mInfoImage = (ImageView) view.findViewById(R.id.txt_info);
        mShareImage = (ImageView) view.findViewById(R.id.txt_share);
        mPreviewText = (TextView) view.findViewById(R.id.txt_preview);

        // Only the info and share images get the shared tint list. The favorite heart keeps its
        // own drawable colors, which setFavoriteDisplay swaps.
        ImageTintHelper.applyTintList(mContext, mInfoImage, ImageTintHelper.getTintList());
        ImageTintHelper.applyTintList(mContext, mShareImage, ImageTintHelper.getTintList());
        mFavoriteImage.setOnClickListener(this);

        // The info, share and preview buttons are wired only if the inflated layout contains them.
        if (mInfoImage != null) {
            mInfoImage.setOnClickListener(this);
        }

        if (mShareImage != null) {
            mShareImage.setOnClickListener(this);
        }

        if (mPreviewText != null) {
            mPreviewText.setOnClickListener(this);
        }

        // Done XML parsing and inflation now.  Add as a child of itself.
        addView(view);
    }

    public ShowInfoLozengesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShowInfoLozengesView(Context context) {
        this(context, null, 0);
    }

    @Override
    public void onClick(View view) {
        // Dispatch is by view id, so only the views registered in the constructor reach a
        // callback; any other id falls to default and does nothing.
        switch (view.getId()) {
            case R.id.txt_info:
                getShowInfoButtonsClickListener().onInfoClicked();
                break;

            case R.id.txt_share:
                getShowInfoButtonsClickListener().onShareClicked();
                break;

            case R.id.txt_preview:
                getShowInfoButtonsClickListener().onPreviewClicked();
                break;

            case R.id.txt_favorite:
                // Compares drawable constant states to tell which heart is showing. If the
                // background is not the selected heart, isSelected becomes true, so tapping an
                // empty heart fills it and reports true, while tapping a filled heart empties it
                // and reports false.
                boolean isSelected = (mFavoriteImage.getBackground().getConstantState()
                        != ContextCompat.getDrawable(mContext, R.drawable.ic_heart_show_selected)
                        .getConstantState());

                setFavoriteDisplay(isSelected);
                getShowInfoButtonsClickListener().onFavoriteClicked(isSelected);
                break;

            default:
                break;
        }
    }

    /**
     * Sets Favorite image based on whether shown is favorited or not.
     *
     */
    public void setFavoriteDisplay(boolean isFavorite) {
        // Loads a fresh drawable on each call. onClick relies on its constant state matching the
        // selected heart to read the current favorite state back.
        mFavoriteImage.setBackground(isFavorite ?
                ContextCompat.getDrawable(mContext, R.drawable.ic_heart_show_selected)
                : ContextCompat.getDrawable(mContext, R.drawable.ic_heart_show));
    }

    /**
     * Get layout resource id
     *
     * @return layout resource id
     */
    private int getLayoutId() {
        return R.layout.info_buttons_show;
    }

    /**
     * Sets the visibility of the info image.
     */
    public void setInfoTextVisibility(int visibility) {
        // The visibility setters take View.VISIBLE, INVISIBLE or GONE and apply it straight to one
        // button.
        mInfoImage.setVisibility(visibility);
    }

    /**
     * Sets the visibility of the share image.
     */
    public void setMoreTextVisibility(int visibility) {
        // Despite its name, this setter controls the share image.
        mShareImage.setVisibility(visibility);
    }

    /**
     * Sets the visibility of the favorite image.
     */
    public void setFavoriteTextVisibility(int visibility) {
        mFavoriteImage.setVisibility(visibility);
    }

    /**
     * Sets the visibility of the preview text.
     */
    public void setPreviewTextVisibility(int visibility) {
        mPreviewText.setVisibility(visibility);
    }

    public void setShowInfoButtonsClickListener(ShowInfoButtonsClickListener listener) {
        mOnShowLozengeClickListener = listener;
    }

    /**
     * Throws an IllegalArgumentException rather than returning null, so a tap before the listener
     * is set fails with a clear message.
     */
    private ShowInfoButtonsClickListener getShowInfoButtonsClickListener() {
        if (mOnShowLozengeClickListener == null) {
            throw new IllegalArgumentException("ActionButtonsClickListener not set");
        }
        return mOnShowLozengeClickListener;
    }

    public void setContentItem(Show contentItem) {
        mContentItem = contentItem;
    }

}
