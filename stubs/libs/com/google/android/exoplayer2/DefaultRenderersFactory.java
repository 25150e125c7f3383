/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the default renderers factory; it only carries the Context to the player.
 */
package com.google.android.exoplayer2;

import android.content.Context;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DefaultRenderersFactory implements RenderersFactory {

    @Retention(RetentionPolicy.SOURCE)
    public @interface ExtensionRendererMode {
    }

    public static final int EXTENSION_RENDERER_MODE_OFF = 0;
    public static final int EXTENSION_RENDERER_MODE_ON = 1;
    public static final int EXTENSION_RENDERER_MODE_PREFER = 2;

    final Context context;

    public DefaultRenderersFactory(Context context, DrmSessionManager<FrameworkMediaCrypto> drmSessionManager,
                                   @ExtensionRendererMode int extensionRendererMode) {
        this.context = context;
    }
}
