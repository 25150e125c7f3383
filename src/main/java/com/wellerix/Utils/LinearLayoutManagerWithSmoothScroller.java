/*
 * A LinearLayoutManager whose smooth scrolls end with the target item aligned to the top edge.
 * smoothScrollToPosition builds a new TopSnappedSmoothScroller for each request. That scroller
 * takes its scroll direction from this manager and snaps vertically to the start.
 */
package com.wellerix.Utils;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        // Defaults to a vertical list that is not reversed.
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                                 int position) {
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating to the enclosing manager gives the direction toward the target from the
            // current layout, taking orientation and reverseLayout into account.
            return LinearLayoutManagerWithSmoothScroller.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override protected int getVerticalSnapPreference() {
            // Only the vertical preference is overridden, so horizontal lists keep
            // LinearSmoothScroller's default snapping.
            return SNAP_TO_START;
            //Target view will always be snapped to the top of the screen.
            //also can use SNAP_TO_END, SNAP_TO_ANY
        }
    }
}
