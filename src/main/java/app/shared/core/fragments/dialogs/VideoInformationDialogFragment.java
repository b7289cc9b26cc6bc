/*
 * Builds an alert dialog describing the video passed as a parcelable argument. When the host
 * activity implements VideoInformationDialogListener, the dialog tells it as it starts and as it
 * is dismissed.
 */
package app.shared.core.fragments.dialogs;

import app.shared.core.listeners.vod.VideoInformationDialogListener;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.veltavo.discoverygo.models.api.Video;
import com.veltavo.tlcgo.R;

/**
 * A dialog with a video's details over the player (its name, season and episode, description and
 * wide details); a host that is a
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
            // The listener is held only while attached; a host that does not implement the
            // interface simply gets no calls.
            mListener = (VideoInformationDialogListener) context;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Video video = requireArguments().getParcelable(ARG_VIDEO);
        // Joins three parts with blank lines in HTML. A video without a description leaves its
        // part empty rather than printing null.
        String details = String.format("%s<br><br>%s<br><br>%s", video.getSeasonEpisodeNumbers(),
                video.getDescription() == null ? "" : video.getDescription().getText(), video.getWideDetails(requireContext()));
        // The close button has no listener of its own; the dialog still dismisses on click, which
        // reaches onDismiss and so tells the listener.
        return new AlertDialog.Builder(requireContext())
                .setTitle(video.getName())
                .setMessage(Html.fromHtml(details, Html.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(R.string.close, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs whenever the fragment starts again, such as on return from the background,
        // so the host may hear opened more than once before it hears closed.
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
        // Cleared so that no later callback reaches a host the fragment has left.
        mListener = null;
        super.onDetach();
    }
}
