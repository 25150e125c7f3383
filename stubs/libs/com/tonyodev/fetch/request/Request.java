/*
 * Stand-in for Fetch 1.x (com.tonyodev.fetch), the download library, which is not served:
 * a download request (the URL, the folder and the file name to save it as).
 */
package com.tonyodev.fetch.request;

import java.io.File;

public final class Request {

    private final String url;
    private final String filePath;

    public Request(String url, String dirPath, String fileName) {
        this.url = url;
        this.filePath = new File(dirPath, fileName).getPath();
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }
}
