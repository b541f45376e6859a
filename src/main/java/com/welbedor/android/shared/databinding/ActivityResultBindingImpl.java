/*
 * Builds the result screen binding from an inflated root of either activity_result variant.
 * mapBindings fills a 25-slot array from the view tree using sViewsWithIds. The private
 * constructor casts slots 1 to 24 into the parent's fields and keeps slot 0 as the root layout.
 * The root is then tagged and a rebind scheduled. Views a variant lacks stay null, and with no
 * bound expressions, rebinding only clears dirty flags.
 */
package com.welbedor.android.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welbedor.android.shared.BR;
import com.welbedor.android.shared.R;

/**
 * Concrete binding for activity_result (phone and layout-sw600dp; views a layout lacks stay null). The layout binds no expressions, so this class only
 * locates views and keeps the view model.
 */
public class ActivityResultBindingImpl extends ActivityResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers are the indexes the private constructor reads; the id order follows the
        // parent's constructor parameters.
        sViewsWithIds.put(R.id.back_progress, 1);
        sViewsWithIds.put(R.id.btn_share, 2);
        sViewsWithIds.put(R.id.btn_take, 3);
        sViewsWithIds.put(R.id.button_state_select, 4);
        sViewsWithIds.put(R.id.button_test_select, 5);
        sViewsWithIds.put(R.id.cheat, 6);
        // Slot 7 must hold a CheatSheetAdView, or the cast in the private constructor throws.
        sViewsWithIds.put(R.id.cheat_sheet_ad, 7);
        // clLang, ivLang, top_app_icon and type_selection_container back nullable fields, so their
        // slots may stay null.
        sViewsWithIds.put(R.id.clLang, 8);
        sViewsWithIds.put(R.id.cl_result, 9);
        sViewsWithIds.put(R.id.clStart, 10);
        sViewsWithIds.put(R.id.image_result, 11);
        sViewsWithIds.put(R.id.image_type, 12);
        sViewsWithIds.put(R.id.ivLang, 13);
        sViewsWithIds.put(R.id.restart, 14);
        sViewsWithIds.put(R.id.share, 15);
        sViewsWithIds.put(R.id.text_error, 16);
        sViewsWithIds.put(R.id.text_result, 17);
        sViewsWithIds.put(R.id.text_state, 18);
        sViewsWithIds.put(R.id.text_test, 19);
        sViewsWithIds.put(R.id.textView18, 20);
        sViewsWithIds.put(R.id.top_app_icon, 21);
        sViewsWithIds.put(R.id.type_next, 22);
        sViewsWithIds.put(R.id.type_prev, 23);
        sViewsWithIds.put(R.id.type_selection_container, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots: the root at 0 plus 24 ids; for example, bindings[24] is
        // type_selection_container.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private ActivityResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observed-field count, the single slot onFieldChange handles as 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[6]
            , (com.welbedor.android.shared.ui.views.CheatSheetAdView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            );
        // Slot 0 is the root, and the cast requires the root to be a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the mapper's tag ("layout/activity_result_0" or
        // "layout-sw600dp/activity_result_0") before setRootTag records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 alone replaces the all-ones starting value; any nonzero value keeps
                // hasPendingBindings true.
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
        // Only BR.viewModel (1) is accepted; BR._all or any other id returns false without
        // touching the model.
        if (BR.viewModel == variableId) {
            setViewModel((com.welbedor.android.shared.ui.main.ResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welbedor.android.shared.ui.main.ResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.welbedor.android.shared.ui.main.ResultViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.welbedor.android.shared.ui.main.ResultViewModel ViewModel, int fieldId) {
        // A change reported for BR._all sets bit 0; other field ids return false and leave the
        // flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is evaluated: the rebind only resets the flags to 0.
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
