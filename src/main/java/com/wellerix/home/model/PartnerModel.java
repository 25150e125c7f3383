package com.wellerix.home.model;

import java.io.Serializable;

/**
 * A partner app; only used as a list element type.
 */
public class PartnerModel implements Serializable {
}
