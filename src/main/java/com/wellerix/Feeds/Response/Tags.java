package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * A post tag; only declared by FeedsFragment.
 */
public class Tags implements Serializable {
}
