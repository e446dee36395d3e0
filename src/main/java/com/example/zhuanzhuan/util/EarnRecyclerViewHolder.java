/*
 * A RecyclerView row holder that looks up a child view afresh on every getView call, with no
 * caching, and can set one click listener on the whole row.
 */
package com.example.zhuanzhuan.util;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EarnRecyclerViewHolder extends RecyclerView.ViewHolder {

    public EarnRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public void setOnIntemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }
}
