/*
 * Callback contract letting a fragment handle a key press and report whether it consumed it.
 */
package com.fenrelix.project.listener;

import android.view.KeyEvent;

/**
 * Fragment接收KeyDown事件
 */

public interface FragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent event);

}
