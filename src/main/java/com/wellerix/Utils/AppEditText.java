/*
 * EditText that calls init on each constructor path to apply the Lato regular font from assets; if
 * loading fails, the exception is logged and the default typeface stays.
 */
package com.wellerix.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

public class AppEditText extends AppCompatEditText {

    public AppEditText(Context context ) {
        super(context);
        init(context);
    }

    public AppEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
    }

    public AppEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    public void init(Context context){
        // Any exception from loading or applying the font is caught, so a missing asset does not
        // stop the view from being created.
        try {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Lato_Regular.ttf");
            setTypeface(tf);
        }catch (Exception e)
        {
            Log.e("Tag", e.toString());
        }

    }
}
