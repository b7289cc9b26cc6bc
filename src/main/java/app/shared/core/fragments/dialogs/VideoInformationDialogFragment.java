package app.shared.core.fragments.dialogs;

import app.shared.core.listeners.vod.VideoInformationDialogListener;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog with a video's details over the player; a host that is a
 * VideoInformationDialogListener is told when it opens and closes.
 */
public class VideoInformationDialogFragment extends DialogFragment {

    /**
     * Argument: the Video to describe.
     */
    public static final String ARG_VIDEO = "video";

    public VideoInformationDialogListener mListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof VideoInformationDialogListener) {
            mListener = (VideoInformationDialogListener) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            mListener.onVideoInformationDialogOpened();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onVideoInformationDialogClosed();
        }
    }

    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }
}
