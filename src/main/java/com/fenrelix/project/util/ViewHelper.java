package com.fenrelix.project.util;

import android.graphics.Typeface;
import android.widget.TextView;

public class ViewHelper {


    /**
     * din medium
     */
    public static void setTextViewToMediumOTF(TextView textView) {
        // Any exception while loading the asset leaves tfm null, so the view keeps its current
        // typeface instead of crashing.
        Typeface tfm = null;
        try {
            tfm = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/DIN-Medium.otf");
        } catch (Exception e) {
        }
        if (tfm != null) {
            textView.setTypeface(tfm);
        }
    }


    /**
     * din condensed bold
     */
    public static void setTextViewToDINCondBold(TextView textView) {
        Typeface tfm = null;
        try {
            tfm = Typeface.createFromAsset(textView.getContext().getAssets(), "fonts/DINCond-Bold.otf");
        } catch (Exception e) {
        }
        // A missing or unreadable font file is ignored the same way.
        if (tfm != null) {
            textView.setTypeface(tfm);
        }
    }

}
