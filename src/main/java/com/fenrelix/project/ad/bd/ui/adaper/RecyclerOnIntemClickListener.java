/*
 * Callback that reports a click on a row view together with that row's position.
 */
package com.fenrelix.project.ad.bd.ui.adaper;

import android.view.View;

public interface RecyclerOnIntemClickListener {
    public void onClick(View v, int position);
}
