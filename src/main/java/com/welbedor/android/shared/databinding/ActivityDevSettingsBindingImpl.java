/*
 * Builds the dev settings binding from an inflated root. The public constructor collects the root
 * and three id'd views into an array, and the private one casts them into the parent's fields.
 * Because nothing is bound, the dirty-flag bookkeeping only schedules and then clears a single
 * empty rebind.
 */
package com.welbedor.android.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welbedor.android.shared.BR;
import com.welbedor.android.shared.R;

/**
 * Concrete binding for activity_dev_settings. The layout binds no expressions, so this class only
 * locates views and keeps the view model.
 */
public class ActivityDevSettingsBindingImpl extends ActivityDevSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers must match the indexes read in the private constructor: 1 is the text view,
        // and 2 and 3 are the switches.
        sViewsWithIds.put(R.id.ab_values_dump_text, 1);
        sViewsWithIds.put(R.id.dont_use_adaptive_banner_switch, 2);
        sViewsWithIds.put(R.id.use_adaptive_banner_switch, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityDevSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: slot 0 for the root plus the three ids above; an id not found in
        // the tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityDevSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, the one onFieldChange handles as local field 0.
        // Each cast throws ClassCastException if the layout's view at that id has another type.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.Switch) bindings[2]
            , (android.widget.Switch) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the "layout/activity_dev_settings_0" tag that the mapper matched on, before
        // setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind, which here only resets the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: whatever bits were set, including the all-ones start
                // value, are replaced by bit 1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Variable ids other than BR.viewModel are refused with false, so callers can tell the
            // layout has no such variable.
            setViewModel((com.welbedor.android.shared.dev.DevSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welbedor.android.shared.dev.DevSettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.welbedor.android.shared.dev.DevSettingsViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.welbedor.android.shared.dev.DevSettingsViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0 records a view model change and stays set until executeBindings clears
                    // it.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, clearing the flags is all a rebind does;
            // hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
