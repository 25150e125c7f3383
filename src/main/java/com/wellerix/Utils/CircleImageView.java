package com.wellerix.Utils;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for a round ImageView; the served de.hdodenhof CircleImageView does the drawing. */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
