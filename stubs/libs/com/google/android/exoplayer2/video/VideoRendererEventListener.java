/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * video debug events; the stand-in player reports the video size.
 */
package com.google.android.exoplayer2.video;

public interface VideoRendererEventListener {

    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
