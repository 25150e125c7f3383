package com.wellerix.video.Model;

import java.io.Serializable;

/**
 * A course of get_course_list; only used as a list element type.
 */
public class VideoCourseList implements Serializable {
}
