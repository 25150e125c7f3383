/*
 * Stand-in for MultipleImageSelect (com.darsh.multipleimageselect), which is not served: the
 * extras of AlbumSelectActivity ("limit" in, the picked images out).
 */
package com.darsh.multipleimageselect.helpers;

public final class Constants {

    /** int extra: at most this many images may be picked. */
    public static final String INTENT_EXTRA_LIMIT = "limit";
    /** Result extra: ArrayList of models.Image. */
    public static final String INTENT_EXTRA_IMAGES = "images";

    private Constants() {
    }
}
