package com.wellerix.home.model;

import java.io.Serializable;

/**
 * File meta of a course item; only declared by adapters.
 */
public class FileMeta implements Serializable {
}
