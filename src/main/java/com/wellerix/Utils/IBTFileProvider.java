/*
 * An AndroidX FileProvider subclass that adds no behaviour of its own.
 */
package com.wellerix.Utils;

import androidx.core.content.FileProvider;

public class IBTFileProvider extends FileProvider {
    public IBTFileProvider() {
        super();
    }
}
