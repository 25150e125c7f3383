/*
 * Stand-in for Fetch 1.x (com.tonyodev.fetch), the download library, which is not served:
 * the state of one download at the time it was asked for (id, status, progress 0-100, URL, file).
 */
package com.tonyodev.fetch.request;

public final class RequestInfo {

    private final long id;
    private final int status;
    private final int progress;
    private final String url;
    private final String filePath;

    public RequestInfo(long id, int status, int progress, String url, String filePath) {
        this.id = id;
        this.status = status;
        this.progress = progress;
        this.url = url;
        this.filePath = filePath;
    }

    public long getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
