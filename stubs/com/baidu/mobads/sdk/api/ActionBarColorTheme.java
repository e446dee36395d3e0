// Stand-in for the Baidu mobads SDK: colours of the title bar on the landing page (AppActivity).
package com.baidu.mobads.sdk.api;

import android.graphics.Color;

public class ActionBarColorTheme {

    public static final ActionBarColorTheme ACTION_BAR_GREEN_THEME =
            new ActionBarColorTheme(0xFF2E9E5B, Color.WHITE);

    final int backgroundColor;
    final int textColor;

    private ActionBarColorTheme(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
