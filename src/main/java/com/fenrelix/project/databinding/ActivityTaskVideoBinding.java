/*
 * Holds typed references to the views of the activity_task_video layout, among them a FrameLayout,
 * plus the two bindable variables: a TaskVideoViewModel and a Context. The static inflate and bind
 * methods build an instance from a LayoutInflater or from an already inflated View. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() on to the overloads that
 * take one.
 */
package com.fenrelix.project.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.widget.titlebar.TitleBar;

import com.fenrelix.project.R;
import com.fenrelix.project.viewmodel.TaskVideoViewModel;

public abstract class ActivityTaskVideoBinding extends ViewDataBinding {
  /**
   * The FrameLayout container; like the other views, it is assigned once in the constructor.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvTip;

  /**
   * Holds the last view model given to setVm; getVm returns it.
   */
  @Bindable
  protected TaskVideoViewModel mVm;

  /**
   * Holds the last context given to setContext; getContext returns it.
   */
  @Bindable
  protected Context mContext;

  /**
   * _localFieldCount is the number of observable fields the subclass watches.
   */
  protected ActivityTaskVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, TitleBar titleBar, TextView tvBottom, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.titleBar = titleBar;
    this.tvBottom = tvBottom;
    this.tvTip = tvTip;
  }

  public abstract void setVm(@Nullable TaskVideoViewModel vm);

  @Nullable
  public TaskVideoViewModel getVm() {
    return mVm;
  }

  public abstract void setContext(@Nullable Context context);

  @Nullable
  public Context getContext() {
    return mContext;
  }

  /**
   * Inflates under root when one is given, and attaches only if attachToRoot is true.
   */
  @NonNull
  public static ActivityTaskVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_task_video, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTaskVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskVideoBinding>inflateInternal(inflater, R.layout.activity_task_video, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityTaskVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_task_video, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTaskVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskVideoBinding>inflateInternal(inflater, R.layout.activity_task_video, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ActivityTaskVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityTaskVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from activity_task_video.
    return (ActivityTaskVideoBinding)bind(component, view, R.layout.activity_task_video);
  }
}
