/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * the default HTTP data source (keeps the user agent).
 */
package com.google.android.exoplayer2.upstream;

public class DefaultHttpDataSource implements HttpDataSource {

    private final String userAgent;

    public DefaultHttpDataSource(String userAgent) {
        this.userAgent = userAgent;
    }
}
