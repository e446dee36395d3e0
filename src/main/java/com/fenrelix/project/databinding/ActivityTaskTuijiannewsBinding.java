/*
 * Holds typed references to the views of the activity_task_tuijiannews layout, plus the two
 * bindable variables: a TaskArticleViewModel and a Context. The static inflate and bind methods
 * build an instance from a LayoutInflater or from an already inflated View. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent() to the overloads that take one.
 */
package com.fenrelix.project.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import base.widget.tablayout.SlidingTabLayout;
import base.widget.titlebar.TitleBar;

import com.fenrelix.project.R;
import com.fenrelix.project.viewmodel.TaskArticleViewModel;

public abstract class ActivityTaskTuijiannewsBinding extends ViewDataBinding {
  /**
   * Assigned once, by the constructor, from views the subclass found in the inflated layout.
   */
  @NonNull
  public final SlidingTabLayout tabLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Holds the last view model given to setVm; getVm returns it.
   */
  @Bindable
  protected TaskArticleViewModel mVm;

  /**
   * Holds the last context given to setContext; getContext returns it.
   */
  @Bindable
  protected Context mContext;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass watches; the
   * views are stored as passed.
   */
  protected ActivityTaskTuijiannewsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SlidingTabLayout tabLayout, TitleBar titleBar, TextView tvBottom, TextView tvTip,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvBottom = tvBottom;
    this.tvTip = tvTip;
    this.viewpager = viewpager;
  }

  public abstract void setVm(@Nullable TaskArticleViewModel vm);

  @Nullable
  public TaskArticleViewModel getVm() {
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
  public static ActivityTaskTuijiannewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_task_tuijiannews, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTaskTuijiannewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is given the layout id, so the result is a binding for
    // activity_task_tuijiannews.
    return ViewDataBinding.<ActivityTaskTuijiannewsBinding>inflateInternal(inflater, R.layout.activity_task_tuijiannews, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ActivityTaskTuijiannewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_task_tuijiannews, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityTaskTuijiannewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTaskTuijiannewsBinding>inflateInternal(inflater, R.layout.activity_task_tuijiannews, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  public static ActivityTaskTuijiannewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityTaskTuijiannewsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on view having been inflated from activity_task_tuijiannews.
    return (ActivityTaskTuijiannewsBinding)bind(component, view, R.layout.activity_task_tuijiannews);
  }
}
