/*
 * Stand-in for ExoPlayer 2 (2.7-era API, com.google.android.exoplayer2), which is not served:
 * a data source and its factory.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {

        DataSource createDataSource();
    }
}
