/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * a local file data source.
 */
package com.google.android.exoplayer2.upstream;

public final class FileDataSource implements DataSource {
}
