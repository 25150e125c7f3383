/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * audio debug events; the stand-in player reports the audio session id.
 */
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {

    void onAudioSessionId(int audioSessionId);
}
