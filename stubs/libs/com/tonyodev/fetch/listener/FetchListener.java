/*
 * Stand-in for Fetch 1.x (com.tonyodev.fetch), the download library, which is not served:
 * told of every status or progress change of any download, on the main thread. error is the HTTP
 * status of a failed response, or -1.
 */
package com.tonyodev.fetch.listener;

public interface FetchListener {

    void onUpdate(long id, int status, int progress, long downloadedBytes, long fileSize, int error);
}
