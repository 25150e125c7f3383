/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * a track format; the stand-in player fills in the id, MIME type and video size it knows.
 */
package com.google.android.exoplayer2;

public final class Format {

    public final String id;
    public final String sampleMimeType;
    public final int width;
    public final int height;

    public Format(String id, String sampleMimeType, int width, int height) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Format(" + id + ", " + sampleMimeType + ", " + width + "x" + height + ")";
    }
}
