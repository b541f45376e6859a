/*
 * Builds the concrete binding for activity_test: it locates the layout's views, hands them to the
 * parent constructor, and tracks whether a rebind is pending. At construction, mapBindings walks
 * the root view tree and fills an 85-slot array using the id-to-slot table built in the static
 * block. The private constructor then casts those slots, by position, into the parent's view
 * fields and keeps slot 0 as the root. A long bit set, mDirtyFlags, always read and written inside
 * a lock on this, links the other calls: invalidateAll and view model change notices set bits,
 * hasPendingBindings reads them, and executeBindings clears them without writing to any view.
 */
package com.welbedor.android.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welbedor.android.shared.BR;
import com.welbedor.android.shared.R;

public class ActivityTestBindingImpl extends ActivityTestBinding {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the slot it fills in the array mapBindings returns; slot 0 belongs to
     * the root and is not listed. These numbers must agree with the bindings[...] indices the
     * private constructor reads: for example, R.id.ad_container goes to slot 54, which the
     * constructor casts to LinearLayout and passes as adContainer.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.text_state, 2);
        sViewsWithIds.put(R.id.text_test, 3);
        sViewsWithIds.put(R.id.imageView13, 4);
        sViewsWithIds.put(R.id.imageView14, 5);
        sViewsWithIds.put(R.id.type_prev, 6);
        sViewsWithIds.put(R.id.image_type, 7);
        sViewsWithIds.put(R.id.type_next, 8);
        sViewsWithIds.put(R.id.button_state_select, 9);
        sViewsWithIds.put(R.id.button_test_select, 10);
        sViewsWithIds.put(R.id.cvCheat, 11);
        sViewsWithIds.put(R.id.textView12, 12);
        sViewsWithIds.put(R.id.btn_cheat, 13);
        sViewsWithIds.put(R.id.constraintLayout2, 14);
        sViewsWithIds.put(R.id.text_progress, 15);
        sViewsWithIds.put(R.id.view_progress, 16);
        sViewsWithIds.put(R.id.text_view_progress, 17);
        sViewsWithIds.put(R.id.image_progress, 18);
        sViewsWithIds.put(R.id.scrollView, 19);
        sViewsWithIds.put(R.id.llProgress, 20);
        sViewsWithIds.put(R.id.rvProgress, 21);
        sViewsWithIds.put(R.id.textView23, 22);
        sViewsWithIds.put(R.id.view9, 23);
        sViewsWithIds.put(R.id.text_pass, 24);
        sViewsWithIds.put(R.id.textView24, 25);
        sViewsWithIds.put(R.id.view10, 26);
        sViewsWithIds.put(R.id.text_correct, 27);
        sViewsWithIds.put(R.id.textView27, 28);
        sViewsWithIds.put(R.id.view11, 29);
        sViewsWithIds.put(R.id.text_incorrect, 30);
        sViewsWithIds.put(R.id.restart, 31);
        sViewsWithIds.put(R.id.llQuestion, 32);
        sViewsWithIds.put(R.id.text_question_title, 33);
        sViewsWithIds.put(R.id.image_question, 34);
        sViewsWithIds.put(R.id.llA, 35);
        sViewsWithIds.put(R.id.answerA, 36);
        sViewsWithIds.put(R.id.view12, 37);
        sViewsWithIds.put(R.id.checkA, 38);
        sViewsWithIds.put(R.id.llB, 39);
        sViewsWithIds.put(R.id.answerB, 40);
        sViewsWithIds.put(R.id.view13, 41);
        sViewsWithIds.put(R.id.checkB, 42);
        sViewsWithIds.put(R.id.llC, 43);
        sViewsWithIds.put(R.id.answerC, 44);
        sViewsWithIds.put(R.id.view14, 45);
        sViewsWithIds.put(R.id.checkC, 46);
        sViewsWithIds.put(R.id.llD, 47);
        sViewsWithIds.put(R.id.answerD, 48);
        sViewsWithIds.put(R.id.view15, 49);
        sViewsWithIds.put(R.id.checkD, 50);
        sViewsWithIds.put(R.id.view5, 51);
        sViewsWithIds.put(R.id.cvExp, 52);
        sViewsWithIds.put(R.id.text_exp, 53);
        sViewsWithIds.put(R.id.ad_container, 54);
        sViewsWithIds.put(R.id.clTest, 55);
        sViewsWithIds.put(R.id.cardView, 56);
        sViewsWithIds.put(R.id.imageView20, 57);
        sViewsWithIds.put(R.id.imageView21, 58);
        sViewsWithIds.put(R.id.linearLayout, 59);
        sViewsWithIds.put(R.id.text_see1, 60);
        sViewsWithIds.put(R.id.text_people1, 61);
        sViewsWithIds.put(R.id.cvBottomCheat1, 62);
        sViewsWithIds.put(R.id.textView321, 63);
        sViewsWithIds.put(R.id.textView331, 64);
        sViewsWithIds.put(R.id.cvTip, 65);
        sViewsWithIds.put(R.id.textView30, 66);
        sViewsWithIds.put(R.id.text_reduce, 67);
        sViewsWithIds.put(R.id.text_see, 68);
        sViewsWithIds.put(R.id.text_people, 69);
        sViewsWithIds.put(R.id.cvBottomCheat, 70);
        sViewsWithIds.put(R.id.textView32, 71);
        sViewsWithIds.put(R.id.textView33, 72);
        sViewsWithIds.put(R.id.llBottom, 73);
        sViewsWithIds.put(R.id.clStart, 74);
        sViewsWithIds.put(R.id.textView28, 75);
        sViewsWithIds.put(R.id.start, 76);
        sViewsWithIds.put(R.id.constraintLayout3, 77);
        sViewsWithIds.put(R.id.imageView19, 78);
        sViewsWithIds.put(R.id.llSecond, 79);
        sViewsWithIds.put(R.id.prev, 80);
        sViewsWithIds.put(R.id.clStart1, 81);
        sViewsWithIds.put(R.id.text_next, 82);
        sViewsWithIds.put(R.id.next, 83);
        // The highest slot is 84, which is why the public constructor asks mapBindings for 85
        // slots; adding an id here with a new slot means raising that count.
        sViewsWithIds.put(R.id.imageView191, 84);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The view array has to exist before the parent constructor runs, and a constructor call must
     * come first, so the array is computed inside the this(...) argument and handed to the private
     * constructor.
     */
    public ActivityTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 85, sIncludes, sViewsWithIds));
    }
    private ActivityTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, with slot 0 being the view model as
        // onFieldChange expects. The other arguments are cast from bindings in the parent's
        // parameter order, so each index must match the slot that the static table gives that
        // view's id.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[54]
            , (com.welbedor.android.shared.util.MyTextView) bindings[36]
            , (com.welbedor.android.shared.util.MyTextView) bindings[40]
            , (com.welbedor.android.shared.util.MyTextView) bindings[44]
            , (com.welbedor.android.shared.util.MyTextView) bindings[48]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[56]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[74]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[81]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[77]
            , (androidx.cardview.widget.CardView) bindings[70]
            , (androidx.cardview.widget.CardView) bindings[62]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[52]
            , (androidx.cardview.widget.CardView) bindings[65]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[78]
            , (android.widget.ImageView) bindings[84]
            , (android.widget.ImageView) bindings[57]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) null
            , (android.widget.ImageView) null
            , (android.widget.LinearLayout) bindings[59]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[73]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[47]
            , (android.widget.LinearLayout) null
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[79]
            , (android.widget.Button) bindings[83]
            , (android.widget.Button) bindings[80]
            , (android.widget.Button) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.ScrollView) bindings[19]
            , (android.widget.Button) bindings[76]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[82]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[63]
            , (android.view.View) bindings[72]
            , (android.view.View) bindings[64]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) null
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) null
            , (android.widget.ImageView) null
            , (android.widget.ImageView) null
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[49]
            , (android.view.View) bindings[51]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.LinearLayout) bindings[16]
            );
        // Slot 0 holds the root ConstraintLayout. Its tag is cleared once mapping is done, and
        // setRootTag then records this binding on the root view so the data binding library can
        // find it again from that view.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 1 and schedules a rebind, so the first executeBindings runs soon after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any earlier bits, including the all-ones
                // starting value, are replaced by bit 1 alone (0x2).
                mDirtyFlags = 0x2L;
        }
        // Scheduling happens after the lock is released; the library decides when executeBindings
        // actually runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts: 0x1 after a view model change and 0x2 after invalidateAll. The
            // value drops to 0 only when executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only when the id is BR.viewModel; any other id leaves the binding untouched
        // and returns false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if a non-null object of another type arrives
            // under the viewModel id; null passes through and clears the view model.
            setViewModel((com.welbedor.android.shared.ui.main.TestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welbedor.android.shared.ui.main.TestViewModel ViewModel) {
        // Stores the reference so getViewModel returns it; it changes no dirty bits, so
        // hasPendingBindings is unaffected by this call.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only tracked slot; a notice for any other slot returns false,
        // meaning nothing needs rebinding.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.welbedor.android.shared.ui.main.TestViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.welbedor.android.shared.ui.main.TestViewModel ViewModel, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0 and reports true; a notice naming a
        // single property returns false and leaves the flags as they were.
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
            // Clearing under the same lock as the setters means a flag set at the same moment is
            // either wiped by this reset or set after it and kept. No view is written here, so the
            // call's only effect is that hasPendingBindings turns false.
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
