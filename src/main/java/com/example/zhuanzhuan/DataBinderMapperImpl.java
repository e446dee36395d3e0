/*
 * Maps the activity_task_seeseeearn layout to its generated binding class for the data-binding
 * runtime. getDataBinder translates the resource id through INTERNAL_LAYOUT_ID_LOOKUP, checks the
 * root view's tag, then builds the binding. getLayoutId goes the other way, from a tag string to a
 * resource id. Variable ids become names through InnerBrLookup, and the base-adapters mapper is
 * added as a dependency.
 */
package com.example.zhuanzhuan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.zhuanzhuan.databinding.ActivityTaskSeeseeearnBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYTASKSEESEEEARN = 1;
  
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);
  
  static {
    // Resource ids are arbitrary ints, so they are folded onto small local constants.
    // SparseIntArray.get returns 0 for an unknown id, which is why local ids start at 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_seeseeearn, LAYOUT_ACTIVITYTASKSEESEEEARN);
  }
  
  /**
   * Returns one dependency mapper so bindings from the base adapters library are resolved too.
   */
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }
  
  public String convertBrIdToString(int brId) {
    return InnerBrLookup.sKeys.get(brId);
  }
  
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout missing from the lookup gives 0 here and falls through to null.
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      if (tag == null)
        throw new RuntimeException("view must have a tag");
      if (localizedLayoutId == LAYOUT_ACTIVITYTASKSEESEEEARN) {
        // The tag must equal the same string used as the key in InnerLayoutIdLookup; any other
        // value throws.
        if (!"layout/activity_task_seeseeearn_0".equals(tag))
          throw new IllegalArgumentException("The tag for activity_task_seeseeearn is invalid. Received: " + tag);
        return new ActivityTaskSeeseeearnBindingImpl(component, view);
      }
    }
    return null;
  }
  
  /**
   * Checks only the first view's tag for a known layout; it returns null in every case.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null)
      throw new RuntimeException("view must have a tag");
    return null;
  }
  
  public int getLayoutId(String tag) {
    int layoutId;
    // A null tag and an unknown tag both give 0.
    if (tag == null)
      return 0; 
    Integer integer = InnerLayoutIdLookup.sKeys.get(tag);
    if (integer != null) {
      layoutId = integer.intValue();
    } else {
      layoutId = 0;
    } 
    return layoutId;
  }
  
  /**
   * Only ids 0 to 2 are mapped here; any other id gives null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<>(3);
    
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "context");
      sKeys.put(2, "vm");
    }
  }
  
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);
    
    static {
      sKeys.put("layout/activity_task_seeseeearn_0", Integer.valueOf(R.layout.activity_task_seeseeearn));
    }
  }
}
