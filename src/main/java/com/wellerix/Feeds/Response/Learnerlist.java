package com.wellerix.Feeds.Response;

import java.io.Serializable;

/**
 * One entry of Courselist.learner_list; no member is read.
 */
public class Learnerlist implements Serializable {
}
