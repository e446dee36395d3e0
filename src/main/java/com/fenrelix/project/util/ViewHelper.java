package com.fenrelix.project.util;

import android.graphics.Typeface;
import android.widget.TextView;

public class ViewHelper {


    /**
     * din medium
     */
    public static void setTextViewToMediumOTF(TextView textView) {
        // Any exception while loading the asset leaves typeface null, so the view keeps its current
        // typeface instead of crashing.
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/DIN-Medium.otf");
        } catch (Exception e) {
        }
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }


    /**
     * din condensed bold
     */
    public static void setTextViewToDINCondBold(TextView textView) {
        Typeface typeface = null;
        try {
            typeface = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/DINCond-Bold.otf");
        } catch (Exception e) {
        }
        // A missing or unreadable font file is ignored the same way.
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
    }

}
