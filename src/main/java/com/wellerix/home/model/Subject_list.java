package com.wellerix.home.model;

import java.io.Serializable;

/**
 * A subject of the home master data; no member is read.
 */
public class Subject_list implements Serializable {
}
