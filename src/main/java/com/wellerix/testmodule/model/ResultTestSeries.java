package com.wellerix.testmodule.model;

import java.io.Serializable;

/**
 * A test series result; stored in SharedPreference, no member is read.
 */
public class ResultTestSeries implements Serializable {
}
