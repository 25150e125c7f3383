/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * a media source; in the stand-in it only carries the media Uri.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {

    /** Stand-in only: the Uri the player opens. */
    Uri getUri();
}
