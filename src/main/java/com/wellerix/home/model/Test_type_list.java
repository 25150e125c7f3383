package com.wellerix.home.model;

import java.io.Serializable;

/**
 * A test type of the home master data; no member is read.
 */
public class Test_type_list implements Serializable {
}
