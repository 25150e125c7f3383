package com.wellerix.CustomModule.model;

import java.io.Serializable;

/**
 * One subject row of get_qbank_subject_v2 "data". No screen in the code reads a member of it yet.
 */
public class SubjectData implements Serializable {
}
