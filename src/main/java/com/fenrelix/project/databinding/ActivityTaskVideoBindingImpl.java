/*
 * Keeps tvBottom showing the current value of the liveDataBottom LiveData of a TaskVideoViewModel.
 * On a full refresh it also calls TaskBindAdapter.loadFragment on frame and sets a fixed title and
 * background colour on titleBar. setVm, LiveData change callbacks through onFieldChange, and
 * invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings takes and clears
 * those bits and touches only the views they select.
 */
package com.fenrelix.project.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import base.widget.titlebar.TitleBar;

import com.example.zhuanzhuan.BR;
import com.fenrelix.project.R;
import com.fenrelix.project.util.TaskBindAdapter;
import com.fenrelix.project.viewmodel.TaskVideoViewModel;

public class ActivityTaskVideoBindingImpl extends ActivityTaskVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only tv_tip is found by id, into slot 4; tvTip has no binding expression here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_tip, 4);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityTaskVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 root, 1 titleBar, 2 frame, 3 tvBottom, 4 tvTip.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityTaskVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observed LiveData slot, 0, for liveDataBottom.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[2]
                , (TitleBar) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.frame.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar.setTag(null);
        this.tvBottom.setTag(null);
        setRootTag(root);
        // Sets bit 0x8 so the first pass loads the frame, sets the title and writes tvBottom.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in the 0xb text mask and in the frame-and-title check, so this single bit
            // refreshes every bound view.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any variable id this layout does not declare.
        if (BR.vm == variableId) {
            setVm((TaskVideoViewModel) variable);
        } else if (BR.context == variableId) {
            setContext((Context) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable TaskVideoViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // 0x2 & 0xb is nonzero, so a new model re-reads liveDataBottom. Since 0x2 & 0x8 is 0,
            // loadFragment does not run again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setContext(@Nullable Context Context) {
        // Only stored, since executeBindings reads no context.
        this.mContext = Context;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmLiveDataBottom((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLiveDataBottom(MutableLiveData<String> VmLiveDataBottom, int fieldId) {
        // fieldId 0 is how a LiveData value change arrives; bit 0x1 makes only tvBottom refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock keeps bits set during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmLiveDataBottomGet = null;
        com.fenrelix.project.viewmodel.TaskVideoViewModel vm = mVm;
        MutableLiveData<String> vmLiveDataBottom = null;

        // 0xb = liveDataBottom (0x1) | vm (0x2) | full refresh (0x8).
        if ((dirtyFlags & 0xbL) != 0) {
                if (vm != null) {
                    // read vm.liveDataBottom
                    vmLiveDataBottom = vm.liveDataBottom;
                }
                // Re-registering on every pass moves slot 0 onto the current model's LiveData.
                // With a null vm, tvBottom's text is set to null.
                updateLiveDataRegistration(0, vmLiveDataBottom);
                if (vmLiveDataBottom != null) {
                    vmLiveDataBottomGet = vmLiveDataBottom.getValue();
                }
        }
        // Runs only on a full refresh, so loadFragment is called once per invalidateAll, not on
        // each model or text change.
        if ((dirtyFlags & 0x8L) != 0) {
            com.fenrelix.project.util.TaskBindAdapter.loadFragment(this.frame, "");
            this.titleBar.setTitle("视频");
            this.titleBar.setTitleBarBackGroundColor(com.fenrelix.project.R.color.color_1CDCD1);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBottom, vmLiveDataBottomGet);
        }
    }
    /**
     * invalidateAll in the constructor replaces this starting value with 0x8 before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.liveDataBottom
        flag 1 (0x2L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
