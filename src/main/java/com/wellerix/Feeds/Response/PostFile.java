package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * One attachment of a post: file_type is image, video, pdf, doc or xls; file_info is the file name.
 */
public class PostFile implements Serializable {
    private String link;
    private String file_type;
    private String file_info;

    public String getLink() {
        return link;
    }

    public String getFile_type() {
        return file_type;
    }

    public String getFile_info() {
        return file_info;
    }
}
