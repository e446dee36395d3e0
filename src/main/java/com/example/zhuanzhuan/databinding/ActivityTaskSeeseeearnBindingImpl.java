/*
 * Concrete binding built by the mapper once the root tag checks out. The constructor maps the
 * layout's views by id into a four-slot array and passes the three id'd children to the parent. It
 * then clears the root's tag and marks everything dirty. The layout binds no expressions, so
 * executeBindings only clears the dirty flags, and setVariable accepts only the context variable.
 */
package com.example.zhuanzhuan.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.example.zhuanzhuan.BR;
import com.example.zhuanzhuan.R;

public class ActivityTaskSeeseeearnBindingImpl extends ActivityTaskSeeseeearnBinding {
  /**
   * There are no included layouts, so none are passed to mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
    // These are slot numbers in the mapped array. Slot 0 is the root, which is why four slots are
    // requested below.
    sViewsWithIds.put(R.id.iv_back, 1);
    sViewsWithIds.put(R.id.line_tasks, 2);
    sViewsWithIds.put(R.id.rlv, 3);
  }
  
  private long mDirtyFlags = -1L;
  
  private final RelativeLayout mboundView0;
  
  public ActivityTaskSeeseeearnBindingImpl(DataBindingComponent component, View view) {
    this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
  }
  
  private ActivityTaskSeeseeearnBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
    super(component, view, 0, (ImageView)bindings[1], (LinearLayout)bindings[2], (RecyclerView)bindings[3]);
    this.mboundView0 = (RelativeLayout)bindings[0];
    // Clears the layout tag from the root before setRootTag stores this binding on it.
    this.mboundView0.setTag(null);
    setRootTag(view);
    invalidateAll();
  }
  
  protected void executeBindings() {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    } 
  }
  
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  public void invalidateAll() {
    synchronized (this) {
      // Any non-zero value makes hasPendingBindings report true until executeBindings runs and
      // sets it back to zero.
      this.mDirtyFlags = 2L;
    } 
    requestRebind();
  }
  
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  
  public void setContext(Context context) {
    this.mContext = context;
  }
  
  /**
   * For example, BR.context (1) sets the Context and returns true, while BR.vm (2) or any other id
   * is ignored and returns false.
   */
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BR.context == variableId) {
      setContext((Context)variable);
      return variableSet;
    } 
    variableSet = false;
    return variableSet;
  }
}
