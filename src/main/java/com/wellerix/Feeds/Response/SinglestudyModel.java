package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * The "data" of get_basic_data for a course; no member is read.
 */
public class SinglestudyModel implements Serializable {
}
