/*
 * Turns one renderer's track groups into a list of names and shows them as a single-choice dialog.
 * The tapped position is stored in a SparseIntArray keyed by renderer index. That stored position
 * is the item the dialog checks when it opens again for the same renderer. Position 0 is Auto and
 * position i+1 stands for track group i.
 */
package com.wellerix.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.SparseIntArray;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;

/**
 * Shows a dialog listing the tracks of one renderer ("Auto" first, then each track, a video track
 * by its size) and remembers the choice per renderer, so the dialog opens on it next time.
 */
public class TrackSelectionHelper {

    private final DefaultTrackSelector selector;
    private final TrackSelection.Factory adaptiveTrackSelectionFactory;
    /**
     * Maps renderer index to the last picked position; a renderer never picked reads as 0, which
     * is Auto.
     */
    private final SparseIntArray selections = new SparseIntArray();

    public TrackSelectionHelper(DefaultTrackSelector selector, TrackSelection.Factory adaptiveTrackSelectionFactory) {
        this.selector = selector;
        this.adaptiveTrackSelectionFactory = adaptiveTrackSelectionFactory;
    }

    public void showSelectionDialog(Activity activity, CharSequence title,
                                    MappingTrackSelector.MappedTrackInfo trackInfo, final int rendererIndex) {
        TrackGroupArray trackGroups = trackInfo.getTrackGroups(rendererIndex);
        String[] items = new String[trackGroups.length + 1];
        items[0] = "Auto";
        for (int i = 0; i < trackGroups.length; i++) {
            // Each group is named after its first format only.
            items[i + 1] = buildTrackName(trackGroups.get(i).getFormat(0), i);
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(items, selections.get(rendererIndex, 0), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored before dismissing; cancelling leaves the earlier position in
                        // place.
                        selections.put(rendererIndex, which);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private static String buildTrackName(Format format, int index) {
        // A 1280 by 720 video reads "1280 x 720". A group without a size uses its MIME type, or
        // failing that its 1-based number, so index 2 gives "Track 3".
        if (format.width > 0 && format.height > 0) {
            return format.width + " x " + format.height;
        }
        return format.sampleMimeType != null ? format.sampleMimeType : "Track " + (index + 1);
    }
}
