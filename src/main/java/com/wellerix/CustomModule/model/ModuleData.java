package com.wellerix.CustomModule.model;

import java.io.Serializable;

/**
 * The custom question-bank module returned by check_qbank. No screen in the code reads a member of it
 * yet; it only travels as the "moduleData" extra to CourseActivity.
 */
public class ModuleData implements Serializable {
}
