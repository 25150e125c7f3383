/*
 * A single callback that passes a boolean flag and a SearchListener to the implementer.
 */
package com.wellerix.home.inte;

public interface OnFragmentVisibleListener {
    void fragmentVisible(boolean isNext, SearchListener searchListener);
}
