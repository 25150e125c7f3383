package com.wellerix.Utils;

import java.io.Serializable;

/**
 * An image picked on the profile screen; only used as a type.
 */
public class CustomMediaFile implements Serializable {
}
