/*
 * Base click listener that drops a click when ClickUtils.isFastDoubleClick reports true and
 * otherwise passes the view to onThrottleClick.
 */
package base.impl;

import android.view.View;

import base.util.ClickUtils;

public abstract class OnClickThrottleListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        onThrottleClick(v);
    }

    protected abstract void onThrottleClick(View v);
}
