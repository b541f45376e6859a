/*
 * Builds the main screen binding from an inflated root of either activity_main variant. The public
 * constructor has mapBindings walk the view tree and fill a 24-slot array by view id. The private
 * constructor casts each slot into the parent's fields, then tags the root and schedules one
 * rebind. Views the inflated variant lacks leave their slots null, which the nullable fields of
 * ActivityMainBinding allow. Since the layout binds no expressions, the dirty flags are only set
 * and cleared.
 */
package com.welbedor.android.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welbedor.android.shared.BR;
import com.welbedor.android.shared.R;

/**
 * Concrete binding for activity_main (phone and layout-sw600dp; views a layout lacks stay null). The layout binds no expressions, so this class only
 * locates views and keeps the view model.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Each slot number is the index the private constructor reads, so keep the two lists in
        // step when adding or removing an id.
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.btn_cheat, 2);
        sViewsWithIds.put(R.id.button_dev_mode, 3);
        sViewsWithIds.put(R.id.button_state_select, 4);
        sViewsWithIds.put(R.id.button_test_select, 5);
        sViewsWithIds.put(R.id.clLang, 6);
        sViewsWithIds.put(R.id.cvCheat, 7);
        sViewsWithIds.put(R.id.image_type, 8);
        sViewsWithIds.put(R.id.ivLang, 9);
        sViewsWithIds.put(R.id.start, 10);
        sViewsWithIds.put(R.id.text_question_count, 11);
        sViewsWithIds.put(R.id.text_score, 12);
        sViewsWithIds.put(R.id.text_state, 13);
        sViewsWithIds.put(R.id.text_sub_title, 14);
        sViewsWithIds.put(R.id.text_test, 15);
        sViewsWithIds.put(R.id.text_test_count, 16);
        sViewsWithIds.put(R.id.text_test_title, 17);
        sViewsWithIds.put(R.id.text_title, 18);
        sViewsWithIds.put(R.id.textView12, 19);
        // top_app_icon backs one of the @Nullable fields, so bindings[20] may stay null.
        sViewsWithIds.put(R.id.top_app_icon, 20);
        sViewsWithIds.put(R.id.type_next, 21);
        sViewsWithIds.put(R.id.type_prev, 22);
        sViewsWithIds.put(R.id.type_selection_container, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 24 is slot 0 for the root plus the 23 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casting a null slot yields null, so a missing view causes no error here; a view of the
        // wrong type throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.Button) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.ImageView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the mapper matched on ("layout/activity_main_0" or
        // "layout-sw600dp/activity_main_0"), before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, so the scheduled rebind never sees a half-built
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the starting all-ones value with bit 1 alone, so hasPendingBindings
                // stays true until executeBindings runs.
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
            // Casts without a check: an object of another type for BR.viewModel throws
            // ClassCastException, and a null clears the model.
            setViewModel((com.welbedor.android.shared.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welbedor.android.shared.ui.main.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the only observed slot, matching the 1 passed to the parent
            // constructor.
            case 0 :
                return onChangeViewModel((com.welbedor.android.shared.ui.main.MainViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.welbedor.android.shared.ui.main.MainViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Only a whole-object change (BR._all) sets bit 0; a change to a single
                    // property returns false and leaves the flags alone.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, a rebind just clears all flags.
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
