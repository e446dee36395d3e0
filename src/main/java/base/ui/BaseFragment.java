/*
 * Minimal fragment base with no presenter of its own. The subclass gives the layout and setup
 * hooks, and the hooks run only after the view exists, so each one can find views through mView.
 */
package base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import base.extra.Toaster;

/**
 * Base fragment without a presenter: inflates getLayoutId() into mView, then runs initPresenter,
 * onInitializeView and loadData once the view exists.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    protected View mView;

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void loadData();

    public void onInitializeView() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; mView keeps it for subclasses.
        mView = inflater.inflate(getLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        onInitializeView();
        loadData();
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorMsg(String msg, String code) {
        Toaster.toast(msg);
    }
}
