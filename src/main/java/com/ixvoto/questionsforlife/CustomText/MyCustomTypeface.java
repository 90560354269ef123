/*
 * Stateless: each call passes the context's AssetManager and a path inside the assets folder to
 * Typeface.createFromAsset and returns the result.
 */
package com.ixvoto.questionsforlife.CustomText;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Loads a typeface from the app's assets, e.g. "fonts/moolboran.ttf".
 */
public class MyCustomTypeface {

    public static Typeface getTypeFace(Context context, String assetPath) {
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }
}
