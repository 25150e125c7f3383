package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * Course data of the feed; only declared by FeedsFragment.
 */
public class Course_Data implements Serializable {
}
