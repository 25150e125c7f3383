/*
 * Callbacks that hand a chosen Bookmark to the implementer to seek to or delete.
 */
package com.wellerix.home.inte;

import com.wellerix.home.model.Bookmark;

public interface IndexBookmarkClicks {

    public void onSeek(Bookmark bookmark);

    public void onDelete(Bookmark bookmark);
}
