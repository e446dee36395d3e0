package com.example.gromore.dialog;

import android.content.Context;

/**
 * The ad module's name for the framework dialog that its DialogMaker shows.
 */
public class BaseDialog extends base.ui.BaseDialog {

    /**
     * Passes the theme straight to the framework dialog and adds nothing else.
     */
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
