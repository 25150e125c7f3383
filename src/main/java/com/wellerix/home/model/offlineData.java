package com.wellerix.home.model;

import com.tonyodev.fetch.request.RequestInfo;

import java.io.Serializable;

/**
 * A downloaded video or file, as the download manager stores it. id is "<prefix>_<contentId>",
 * link is the path under getFilesDir(), downloadid the Fetch request id. requestInfo is the live
 * Fetch state: it is transient, so it is neither stored nor serialized and callers look it up again.
 */
public class offlineData implements Serializable {
    private String id;
    private String link;
    private String title;
    private String description;
    private String videoname;
    private String pdfurl;
    private long downloadid;
    private int videotime;
    private transient RequestInfo requestInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getPdfurl() {
        return pdfurl;
    }

    public void setPdfurl(String pdfurl) {
        this.pdfurl = pdfurl;
    }

    public long getDownloadid() {
        return downloadid;
    }

    public void setDownloadid(long downloadid) {
        this.downloadid = downloadid;
    }

    public int getVideotime() {
        return videotime;
    }

    public void setVideotime(int videotime) {
        this.videotime = videotime;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }
}
