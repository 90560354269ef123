/*
 * A TextView whose three constructors each apply the typeface MyCustomTypeface returns for the
 * asset fonts/moolboran.ttf. The font therefore holds whether the view is built in code or
 * inflated from XML, with or without a default style attribute.
 */
package com.ixvoto.questionsforlife.CustomText;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Silences the lint advice to extend the AppCompat text view.
 */
@SuppressLint("AppCompatCustomView")
public class MOOLBORANRegularTextView extends TextView {

    public MOOLBORANRegularTextView(Context context) {
        super(context);
        setTypeface(MyCustomTypeface.getTypeFace(context,"fonts/moolboran.ttf"));
    }

    public MOOLBORANRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(MyCustomTypeface.getTypeFace(context,"fonts/moolboran.ttf"));
    }

    public MOOLBORANRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(MyCustomTypeface.getTypeFace(context,"fonts/moolboran.ttf"));
    }
}
