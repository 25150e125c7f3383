package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * The subject picked for a new post; no member is read.
 */
public class Course_subject_master implements Serializable {
}
