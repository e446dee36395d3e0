/*
 * Keeps tvBottom and tvTip showing the current values of the liveDataBottom and liveDataTip
 * LiveData fields of a TaskArticleViewModel. On a full refresh it also sets a fixed title and
 * background colour on titleBar. setVm, LiveData change callbacks routed through onFieldChange,
 * and invalidateAll each set bits in mDirtyFlags and request a rebind. executeBindings then takes
 * and clears those bits and updates only the views they select.
 */
package com.fenrelix.project.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import base.widget.tablayout.SlidingTabLayout;
import base.widget.titlebar.TitleBar;

import com.example.zhuanzhuan.BR;
import com.fenrelix.project.viewmodel.TaskArticleViewModel;
import com.wlj.jbb.R;

public class ActivityTaskTuijiannewsBindingImpl extends ActivityTaskTuijiannewsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views found by id rather than by binding tag: tab_layout goes to slot 4 and viewpager to
     * slot 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_layout, 4);
        sViewsWithIds.put(R.id.viewpager, 5);
    }

    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityTaskTuijiannewsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 titleBar, 2 tvTip, 3 tvBottom, 4 tabLayout, 5 viewpager, matching
        // the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityTaskTuijiannewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots: 0 for liveDataBottom and 1 for liveDataTip.
        super(bindingComponent, root, 2
                , (SlidingTabLayout) bindings[4]
                , (TitleBar) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (ViewPager) bindings[5]
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleBar.setTag(null);
        this.tvBottom.setTag(null);
        this.tvTip.setTag(null);
        setRootTag(root);
        // Sets bit 0x10 so the first pass writes the title and both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x10 falls in both text masks (0x15 and 0x16) and in the
            // title check, so this one bit refreshes every bound view.
            mDirtyFlags = 0x10L;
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
            setVm((TaskArticleViewModel) variable);
        } else if (BR.context == variableId) {
            setContext((Context) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVm(@Nullable TaskArticleViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            // 0x4 is in both text masks, so a new model re-reads both LiveData fields. Since 0x4 &
            // 0x10 is 0, the title is left alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    public void setContext(@Nullable Context Context) {
        // Only stored, with no dirty bit and no rebind, since executeBindings reads no context.
        this.mContext = Context;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVmLiveDataBottom((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeVmLiveDataTip((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmLiveDataBottom(MutableLiveData<String> VmLiveDataBottom, int fieldId) {
        // fieldId 0 is how a LiveData value change arrives. Bit 0x1 is in 0x15 but not in 0x16, so
        // only tvBottom refreshes.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmLiveDataTip(MutableLiveData<String> VmLiveDataTip, int fieldId) {
        // Bit 0x2 is in 0x16 only, so only tvTip refreshes.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so bits set while views are updating survive
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmLiveDataBottomGet = null;
        com.fenrelix.project.viewmodel.TaskArticleViewModel vm = mVm;
        java.lang.String vmLiveDataTipGet = null;
        MutableLiveData<String> vmLiveDataBottom = null;
        MutableLiveData<String> vmLiveDataTip = null;

        if ((dirtyFlags & 0x15L) != 0) {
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
        // 0x16 = liveDataTip (0x2) | vm (0x4) | full refresh (0x10).
        if ((dirtyFlags & 0x16L) != 0) {
                if (vm != null) {
                    // read vm.liveDataTip
                    vmLiveDataTip = vm.liveDataTip;
                }
                updateLiveDataRegistration(1, vmLiveDataTip);
                if (vmLiveDataTip != null) {
                    vmLiveDataTipGet = vmLiveDataTip.getValue();
                }
        }
        // Only a full refresh sets the title and colour, because they depend on no variable.
        if ((dirtyFlags & 0x10L) != 0) {
            this.titleBar.setTitle("推荐");
            this.titleBar.setTitleBarBackGroundColor(com.fenrelix.project.R.color.color_1CDCD1);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBottom, vmLiveDataBottomGet);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTip, vmLiveDataTipGet);
        }
    }
    /**
     * The constructor's invalidateAll replaces this all-bits-set start with 0x10 before any pass
     * runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.liveDataBottom
        flag 1 (0x2L): vm.liveDataTip
        flag 2 (0x4L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
