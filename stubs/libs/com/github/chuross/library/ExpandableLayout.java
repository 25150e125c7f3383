/*
 * Stand-in for ExpandableLayout (com.github.chuross.library), which is not served: a vertical
 * LinearLayout that shows (expand) or hides (collapse) its children. It starts collapsed.
 */
package com.github.chuross.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {

    private boolean collapsed = true;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyState();
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void expand() {
        collapsed = false;
        applyState();
    }

    public void collapse() {
        collapsed = true;
        applyState();
    }

    private void applyState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(collapsed ? GONE : VISIBLE);
        }
    }
}
