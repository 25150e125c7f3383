package com.wellerix.home.model;

import java.io.Serializable;

/**
 * A course type of the home master data; no member is read.
 */
public class Course_type_master implements Serializable {
}
