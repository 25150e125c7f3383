/*
 * A single callback that hands a search string to the implementer.
 */
package com.wellerix.home.inte;

public interface SearchListener {
    void onClickSearch(String data);

}
