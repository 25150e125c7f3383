package com.wellerix.testmodule.model;

import java.io.Serializable;

/**
 * A bookmarked question; passed in the "question_list" extra, no member is read.
 */
public class BookmarkQuestion implements Serializable {
}
