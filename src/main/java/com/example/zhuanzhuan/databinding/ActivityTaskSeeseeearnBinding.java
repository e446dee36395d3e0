/*
 * Abstract binding for the activity_task_seeseeearn layout. It exposes three views as final fields
 * and holds one bindable Context variable. Each static bind and inflate overload passes this
 * layout's resource id to ViewDataBinding, using the default DataBindingComponent unless one is
 * given. The concrete subclass is chosen by the runtime mapper.
 */
package com.example.zhuanzhuan.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhuanzhuan.R;

public abstract class ActivityTaskSeeseeearnBinding extends ViewDataBinding {
  /**
   * Marked bindable so the binding treats context as a variable; it is written only through
   * setContext.
   */
  @Bindable
  
  protected Context mContext;
  
  public final ImageView ivBack;
  
  public final LinearLayout lineTasks;
  
  public final RecyclerView rlv;
  
  /**
   * localFieldCount is the number of observable fields the subclass tracks. The view references
   * come from the subclass after it has mapped the layout.
   */
  protected ActivityTaskSeeseeearnBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivBack, LinearLayout lineTasks, RecyclerView rlv) {
    super(bindingComponent, root, localFieldCount);
    this.ivBack = ivBack;
    this.lineTasks = lineTasks;
    this.rlv = rlv;
  }
  
  public static ActivityTaskSeeseeearnBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityTaskSeeseeearnBinding bind(View view, Object component) {
    // The cast holds only when the mapper returns a binding for this layout; the generic bind
    // checks the root tag first.
    return (ActivityTaskSeeseeearnBinding)bind(component, view, R.layout.activity_task_seeseeearn);
  }
  
  public static ActivityTaskSeeseeearnBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static ActivityTaskSeeseeearnBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  @Deprecated
  public static ActivityTaskSeeseeearnBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_task_seeseeearn, root, attachToRoot, component);
  }
  
  @Deprecated
  public static ActivityTaskSeeseeearnBinding inflate(LayoutInflater inflater, Object component) {
    // With a null parent and attachToRoot set to false, the inflated root is returned detached
    // from any parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_task_seeseeearn, null, false, component);
  }
  
  public Context getContext() {
    return this.mContext;
  }
  
  /**
   * Implemented by the subclass, which stores the value without scheduling a rebind.
   */
  public abstract void setContext(Context context);
}
