/*
 * Combines pull-to-refresh and load-more scrolling in one view by placing an XRecyclerView inside
 * a SwipeRefreshLayout. Both event sources forward to a single LoadAndRefreshListener. Callers set
 * the listener after construction. When data arrives, they call onLoadFinish, which stops the
 * refresh spinner and passes scrollEnd to the list.
 */
package com.fenrelix.project.ad.bd.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.widget.xrecyclerview.XRecyclerView;

public class XRefreshAndLoadMoreView extends LinearLayout {
    private SwipeRefreshLayout mRefreshLayout;
    private XRecyclerView xRecyclerView;
    private LoadAndRefreshListener mListener;

    public XRefreshAndLoadMoreView(Context context) {
        super(context);
        initView(context);
    }

    public XRefreshAndLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XRefreshAndLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor runs this, so the refresh layout is this view's only child and the list is
     * its only child, both filling their parent.
     */
    private void initView(Context context) {
        mRefreshLayout = new SwipeRefreshLayout(context);
        // mListener may still be null here, since it is set later; a refresh before then is
        // silently dropped.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (mListener != null) mListener.onRefresh();
        });
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mRefreshLayout, params);
        xRecyclerView = new XRecyclerView(context);
        xRecyclerView.setVerticalScrollBarEnabled(false);
        xRecyclerView.setHorizontalScrollBarEnabled(false);
        xRecyclerView.setAutoLoadEnabled(true);
        xRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams params1 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRefreshLayout.addView(xRecyclerView, params1);

        // Like the refresh callback, this ignores load events until a listener is set.
        xRecyclerView.setOnLoadListener(view -> {
            if (mListener != null) mListener.onLoadMore();
        });
    }

    public void setCanRefresh(boolean can) {
        // Disabling only blocks the swipe gesture; doRefreshing still reaches the listener.
        mRefreshLayout.setEnabled(can);
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return mRefreshLayout.isRefreshing();
    }

    public void doRefreshing() {
        // Calls onRefresh without showing the spinner; call setRefreshing(true) first if the
        // indicator should appear.
        if (mListener != null) mListener.onRefresh();
    }

    /**
     * 加载完成停止刷新
     */
    public void onLoadFinish(boolean scrollEnd) {
        // Called after either a refresh or a load-more completes, so both finish paths end here.
        mRefreshLayout.setRefreshing(false);
        xRecyclerView.onLoadSuccess(scrollEnd);
    }

    public void setLoadAndRefreshListener(LoadAndRefreshListener listener) {
        mListener = listener;
    }

    public XRecyclerView getListView() {
        return xRecyclerView;
    }


    public interface LoadAndRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
