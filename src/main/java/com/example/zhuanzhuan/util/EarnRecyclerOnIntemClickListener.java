/*
 * Receives a row's clicked view and its adapter position.
 */
package com.example.zhuanzhuan.util;

import android.view.View;

public interface EarnRecyclerOnIntemClickListener {
    void onClick(View view, int position);
}
