/*
 * Keeps the view a subclass presents to and an optional activity for showing a progress dialog.
 * The view comes from the constructor or init. The loading dialog appears only after setActivity
 * has supplied an activity that is not finishing.
 */
package base.ui;

import android.content.Context;

import base.extra.DialogMaker;

public abstract class BasePresenter<T extends BaseView> {

    public Context mContext;

    protected T mView;

    protected BaseActivity mActivity;

    private DialogMaker maker;

    public BasePresenter() {
    }

    public BasePresenter(T view) {
        init(view);
    }

    public void init(T view) {
        this.mView = view;
    }


    public void setActivity(BaseActivity mActivity) {
        this.mActivity=mActivity;
    }


    public void showLoadingDialog(boolean cancelable) {
        if (mActivity != null && !mActivity.isFinishing()) {
            // Each call builds a new dialog and overwrites the stored one, so dismissLoadingDialog
            // closes only the latest.
            maker = new DialogMaker(mActivity, cancelable);
            maker.showProgressDialog();
        }

    }

    public void dismissLoadingDialog() {
        if (maker != null) {
            maker.dismissProgressDialog();
        }

    }

    public void getData(){};
}
