/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * constants.
 */
package com.google.android.exoplayer2;

public final class C {

    public static final int INDEX_UNSET = -1;
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    /** Content types returned by Util.inferContentType. */
    public static final int TYPE_HLS = 2;
    public static final int TYPE_OTHER = 3;

    private C() {
    }
}
