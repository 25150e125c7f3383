package com.wellerix.Feeds.Response;

/**
 * A main exam category (stream); its fields and its equality (by id) are those of CategoryResponse.
 */
public class StreamResponse extends CategoryResponse {
}
