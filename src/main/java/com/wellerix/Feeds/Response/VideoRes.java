package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * Element of WebInterface.getVideoResponse; no member is read.
 */
public class VideoRes implements Serializable {
}
