/*
 * Generic RecyclerView adapter that inflates one layout for every row and leaves filling each row
 * to subclasses through convert. Row clicks are forwarded to an optional listener together with
 * the position.
 */
package com.example.zhuanzhuan.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class EarnCommonRecyclerAdapter<T> extends RecyclerView.Adapter<EarnRecyclerViewHolder> {
    protected Context mContext;
    /**
     * Kept by reference, and its size is read on every count, so changes to the list show once the
     * adapter is notified.
     */
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    private int mLayoutId;
    private EarnRecyclerOnIntemClickListener listener;

    public EarnCommonRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mDatas = datas;
        mLayoutId = layoutId;
    }

    @NonNull
    @Override
    public EarnRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params while leaving
        // the attaching to RecyclerView.
        View itemView = mInflater.inflate(mLayoutId, parent, false);
        return new EarnRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final EarnRecyclerViewHolder holder, final int position) {
        // A new click listener is set on every bind and captures that bind's position. Clicks do
        // nothing until a listener is set.
        holder.setOnIntemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view, position);
                }
            }
        });
        convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void setRecyclerOnIntemClickListener(EarnRecyclerOnIntemClickListener l) {
        this.listener = l;
    }

    public abstract void convert(EarnRecyclerViewHolder holder, T t, int position);

}
