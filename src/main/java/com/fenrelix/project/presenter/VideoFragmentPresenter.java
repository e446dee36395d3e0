/*
 * Presenter for VideoFragmentContract with no members beyond those inherited from BasePresenter.
 */
package com.fenrelix.project.presenter;

import base.ui.BasePresenter;

import com.fenrelix.project.contract.VideoFragmentContract;

public class VideoFragmentPresenter extends BasePresenter<VideoFragmentContract.View> implements VideoFragmentContract.Presenter {
}
