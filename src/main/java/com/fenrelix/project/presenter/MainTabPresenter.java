/*
 * Binds the main tab view type to BasePresenter and adds no requests or state.
 */
package com.fenrelix.project.presenter;

import base.ui.BasePresenter;

import com.fenrelix.project.contract.MainTabContract;

public class MainTabPresenter extends BasePresenter<MainTabContract.View> implements MainTabContract.Presenter {
}
