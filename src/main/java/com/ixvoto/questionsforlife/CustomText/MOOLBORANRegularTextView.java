package com.ixvoto.questionsforlife.CustomText;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * All three constructors load the same asset font. The typeface is applied whether the view is
 * built in code or inflated from a layout.
 */
@SuppressLint("AppCompatCustomView")
public class MOOLBORANRegularTextView extends TextView {

    public MOOLBORANRegularTextView(Context context) {
        super(context);
        Typeface myTypeface = MyCustomTypeface.getTypeFace(context,"fonts/moolboran.ttf");
        setTypeface(myTypeface);
    }

    public MOOLBORANRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface myTypeface = MyCustomTypeface.getTypeFace(context,"fonts/moolboran.ttf");
        setTypeface(myTypeface);
    }

    public MOOLBORANRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface myTypeface = MyCustomTypeface.getTypeFace(context,"fonts/moolboran.ttf");
        setTypeface(myTypeface);
    }
}
