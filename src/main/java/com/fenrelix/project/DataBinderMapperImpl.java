/*
 * Maps this module's two data-binding layouts to their generated binding classes. getDataBinder
 * first turns a layout resource id into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP,
 * then checks the root view's tag against the expected layout tag before it builds the binding.
 * getLayoutId does the reverse, from tag to resource id, and convertBrIdToString names binding
 * variable ids. Layouts not listed here are left to the mappers from collectDependencies.
 */
package com.fenrelix.project;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenrelix.project.databinding.ActivityTaskTuijiannewsBindingImpl;
import com.fenrelix.project.databinding.ActivityTaskVideoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYTASKTUIJIANNEWS = 1;

  private static final int LAYOUT_ACTIVITYTASKVIDEO = 2;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_tuijiannews, LAYOUT_ACTIVITYTASKTUIJIANNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_task_video, LAYOUT_ACTIVITYTASKVIDEO);
  }

  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList(2);
    // The dependency mappers let the data binding runtime also resolve the layouts and variables
    // of the libraries listed here.
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    arrayList.add(new com.example.zhuanzhuan.DataBinderMapperImpl());
    return arrayList;
  }

  public String convertBrIdToString(int brId) {
    // Any id other than 0, 1 and 2 returns null.
    return InnerBrLookup.sKeys.get(brId);
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an unknown layout, and both codes are above 0, so i > 0
    // means the layout is one of this module's.
    int i = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (i > 0) {
      Object tag = view.getTag();
      if (tag == null)
        throw new RuntimeException("view must have a tag");
      if (i == LAYOUT_ACTIVITYTASKTUIJIANNEWS) {
        // A tag naming a different layout throws here instead of being bound to the wrong class.
        if (!"layout/activity_task_tuijiannews_0".equals(tag))
          throw new IllegalArgumentException("The tag for activity_task_tuijiannews is invalid. Received: " + tag);
        return new ActivityTaskTuijiannewsBindingImpl(component, view);
      }
      if (i == LAYOUT_ACTIVITYTASKVIDEO) {
        if (!"layout/activity_task_video_0".equals(tag))
          throw new IllegalArgumentException("The tag for activity_task_video is invalid. Received: " + tag);
        return new ActivityTaskVideoBindingImpl(component, view);
      }
    }
    return null;
  }

  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This returns null in every case; the check throws only when the layout is this module's and
    // the first view has no tag.
    if (views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null)
      throw new RuntimeException("view must have a tag");
    return null;
  }

  public int getLayoutId(String tag) {
    // Null and unknown tags map to 0; for example "layout/activity_task_video_0" maps to
    // R.layout.activity_task_video.
    if (tag == null)
      return 0;
    Integer integer = InnerLayoutIdLookup.sKeys.get(tag);
    return integer != null ? integer.intValue() : 0;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "context");
      sKeys.put(2, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_task_tuijiannews_0", Integer.valueOf(R.layout.activity_task_tuijiannews));
      sKeys.put("layout/activity_task_video_0", Integer.valueOf(R.layout.activity_task_video));
    }
  }
}
