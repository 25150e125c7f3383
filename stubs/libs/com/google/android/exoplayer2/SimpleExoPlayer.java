/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * SimpleExoPlayer, here a player over android.media.MediaPlayer. It keeps playWhenReady, the
 * playback state (IDLE, BUFFERING, READY, ENDED) and the position (a seek before the media is
 * prepared becomes the start position), and tells its listeners on the thread that made it.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements ExoPlayer {

    private final Context context;
    private final TrackSelector trackSelector;
    private final Handler eventHandler;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean released;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int windowIndex;
    /** Position to go to once prepared (set by a seek made before that). */
    private long pendingPositionMs;
    /** Target of a seek in progress, reported as the position until MediaPlayer has done it. */
    private long seekTargetMs = C.TIME_UNSET;
    private long endPositionMs;
    private PlaybackParameters playbackParameters = new PlaybackParameters(1f, 1f);
    private SurfaceHolder surfaceHolder;
    private AudioRendererEventListener audioDebugListener;
    private VideoRendererEventListener videoDebugListener;
    private MetadataOutput metadataOutput;

    SimpleExoPlayer(Context context, TrackSelector trackSelector) {
        this.context = context;
        this.trackSelector = trackSelector;
        Looper looper = Looper.myLooper();
        this.eventHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * Only onAudioSessionId ever reaches this listener, once the media is prepared; ExoPlayer also
     * reports decoder, format and other audio events to it.
     */
    public void setAudioDebugListener(AudioRendererEventListener listener) {
        audioDebugListener = listener;
    }

    public void setVideoDebugListener(VideoRendererEventListener listener) {
        videoDebugListener = listener;
    }

    /**
     * The output is only stored and never called, so no metadata arrives, whereas ExoPlayer passes
     * each metadata entry it decodes to it.
     */
    public void setMetadataOutput(MetadataOutput output) {
        metadataOutput = output;
    }

    /** Stand-in only: the surface the video is drawn on (set by PlayerView), or null. */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        // Keeps the pending or current position and the window index, unlike ExoPlayer, where this
        // overload resets position and state as prepare(source, true, true) does.
        prepareInternal(mediaSource, pendingOrCurrentPosition());
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        // resetState is ignored here; in ExoPlayer it clears the timeline, manifest and tracks.
        if (resetPosition) {
            windowIndex = 0;
        }
        prepareInternal(mediaSource, resetPosition ? 0 : pendingOrCurrentPosition());
    }

    private void prepareInternal(MediaSource mediaSource, long startPositionMs) {
        releaseMediaPlayer();
        pendingPositionMs = startPositionMs;
        seekTargetMs = C.TIME_UNSET;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    onMediaPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer && prepared) {
                    endPositionMs = mp.getDuration();
                    setState(STATE_ENDED);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    // Every failure, whether in setup or in playback, is reported as a source
                    // error, while ExoPlayer also raises renderer and unexpected errors.
                    onPlaybackError(ExoPlaybackException.createForSource(
                            new IOException("MediaPlayer error what=" + what + " extra=" + extra)));
                }
                return true;
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    seekTargetMs = C.TIME_UNSET;
                    notifySeekProcessed();
                }
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (mp == mediaPlayer && videoDebugListener != null) {
                    // Rotation is always given as 0 and the pixel ratio as 1, whatever the media
                    // holds.
                    videoDebugListener.onVideoSizeChanged(width, height, 0, 1f);
                }
            }
        });
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        setState(STATE_BUFFERING);
        notifyLoading(true);
        try {
            Uri uri = mediaSource.getUri();
            String scheme = uri.getScheme();
            if (scheme == null) {
                player.setDataSource(uri.toString());
            } else if ("file".equals(scheme)) {
                player.setDataSource(uri.getPath());
            } else if ("content".equals(scheme) || "android.resource".equals(scheme)) {
                player.setDataSource(context, uri);
            } else {
                player.setDataSource(uri.toString());
            }
            player.prepareAsync();
        } catch (IOException e) {
            onPlaybackError(ExoPlaybackException.createForSource(e));
        } catch (IllegalArgumentException | IllegalStateException | SecurityException e) {
            onPlaybackError(ExoPlaybackException.createForSource(new IOException(e)));
        }
    }

    private void onMediaPrepared() {
        prepared = true;
        if (audioDebugListener != null) {
            audioDebugListener.onAudioSessionId(mediaPlayer.getAudioSessionId());
        }
        if (pendingPositionMs > 0) {
            seekTargetMs = pendingPositionMs;
            mediaPlayer.seekTo((int) pendingPositionMs);
        }
        pendingPositionMs = 0;
        if (trackSelector != null) {
            TrackGroupArray[] groups = {
                    new TrackGroupArray(new TrackGroup(new Format("video", null, mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight()))),
                    new TrackGroupArray(new TrackGroup(new Format("audio", null, 0, 0)))};
            trackSelector.onTracksFound(groups, new int[]{C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO});
            final TrackGroupArray all = new TrackGroupArray(groups[0].get(0), groups[1].get(0));
            post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : listeners) {
                        listener.onTracksChanged(all, new TrackSelectionArray(2));
                    }
                }
            });
        }
        notifyLoading(false);
        if (playWhenReady) {
            startPlayback();
        }
        setState(STATE_READY);
    }

    private void onPlaybackError(final ExoPlaybackException error) {
        releaseMediaPlayer();
        setState(STATE_IDLE);
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
    }

    private void startPlayback() {
        mediaPlayer.start();
        applyPlaybackParameters();
    }

    private void applyPlaybackParameters() {
        // Speed and pitch take effect only on API 23 and up and only while playing; ExoPlayer
        // applies them at any API level.
        if (Build.VERSION.SDK_INT >= 23 && mediaPlayer.isPlaying()) {
            mediaPlayer.setPlaybackParams(new PlaybackParams()
                    .setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch));
        }
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared && playbackState == STATE_READY) {
            if (playWhenReady) {
                startPlayback();
            } else if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        notifyStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // The window index is only stored, with no bounds check; ExoPlayer throws
        // IllegalSeekPositionException for an index outside a non-empty timeline.
        this.windowIndex = windowIndex;
        long position = positionMs == C.TIME_UNSET ? 0 : Math.max(0, positionMs);
        if (prepared) {
            seekTargetMs = position;
            mediaPlayer.seekTo((int) position);
            if (playbackState == STATE_ENDED) {
                if (playWhenReady) {
                    startPlayback();
                }
                setState(STATE_READY);
            }
        } else {
            pendingPositionMs = position;
            notifySeekProcessed();
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (!prepared) {
            return pendingPositionMs;
        }
        if (seekTargetMs != C.TIME_UNSET) {
            return seekTargetMs;
        }
        if (playbackState == STATE_ENDED) {
            return endPositionMs;
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    @Override
    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    @Override
    public void setPlaybackParameters(final PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters;
        if (prepared) {
            applyPlaybackParameters();
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlaybackParametersChanged(playbackParameters);
                }
            }
        });
    }

    @Override
    public void release() {
        releaseMediaPlayer();
        playbackState = STATE_IDLE;
        released = true;
        listeners.clear();
        eventHandler.removeCallbacksAndMessages(null);
    }

    private long pendingOrCurrentPosition() {
        return prepared ? getCurrentPosition() : pendingPositionMs;
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            MediaPlayer old = mediaPlayer;
            mediaPlayer = null;
            old.release();
        }
        prepared = false;
    }

    private void setState(int state) {
        if (playbackState != state) {
            playbackState = state;
            notifyStateChanged();
        }
    }

    private void notifyStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = playbackState;
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }

    private void notifyLoading(final boolean isLoading) {
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onLoadingChanged(isLoading);
                }
            }
        });
    }

    private void notifySeekProcessed() {
        post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : listeners) {
                    listener.onSeekProcessed();
                }
            }
        });
    }

    private void post(final Runnable event) {
        eventHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    event.run();
                }
            }
        });
    }
}
