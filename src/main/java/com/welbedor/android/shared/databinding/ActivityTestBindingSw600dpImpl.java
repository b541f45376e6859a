/*
 * Wires a second variant of the test activity's layout to its base binding, with its own slot
 * numbering. Views are found by id, placed into numbered slots, cast and passed to the base class,
 * and a view model can be attached. Construction follows a fixed order: mapBindings fills a
 * 92-entry array from the id table, the private constructor forwards the slots, the root's tag is
 * replaced with this binding, and invalidateAll marks the binding dirty and asks for a rebind.
 * After that, the only state that changes is the dirty bits, guarded by synchronizing on the
 * binding. View model notifications and invalidateAll set them, and executeBindings resets them to
 * zero without updating any view.
 */
package com.welbedor.android.shared.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbedor.android.R;

/**
 * Extends the ActivityTestBinding in its own package, whose constructor takes the views in the
 * order passed below. The view model type is the one from the shared ui.main package.
 */
public class ActivityTestBindingSw600dpImpl extends ActivityTestBinding {

    /**
     * Null: this layout declares no included layouts for mapBindings to bind as separate bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled once in the static block and only read afterwards, by mapBindings during each
     * construction.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, with slot 0 reserved for the root.
        // The numbers differ from the other layout for the same id: text_state is 3 here and 2
        // there. Indices therefore cannot be copied between the two classes. Each number must
        // match the bindings[n] read for that view in the constructor; ad_container is slot 91 and is
        // read as bindings[91] in the first argument.
        sViewsWithIds = new android.util.SparseIntArray();
        // constraintLayout takes slot 1 and comes back as bindings[1], passed as the fifth
        // ConstraintLayout argument.
        sViewsWithIds.put(R.id.constraintLayout, 1);
        sViewsWithIds.put(R.id.imageView23, 2);
        sViewsWithIds.put(R.id.text_state, 3);
        sViewsWithIds.put(R.id.imageView14, 4);
        sViewsWithIds.put(R.id.button_state_select, 5);
        sViewsWithIds.put(R.id.type_prev, 6);
        sViewsWithIds.put(R.id.image_type, 7);
        sViewsWithIds.put(R.id.type_next, 8);
        sViewsWithIds.put(R.id.text_test, 9);
        sViewsWithIds.put(R.id.imageView13, 10);
        sViewsWithIds.put(R.id.button_test_select, 11);
        // Slots 12 to 15 hold clLang, llLang, ivLang and imageView24. The constructor reads them
        // as the first ConstraintLayout argument, one LinearLayout and two ImageViews.
        sViewsWithIds.put(R.id.clLang, 12);
        sViewsWithIds.put(R.id.llLang, 13);
        sViewsWithIds.put(R.id.ivLang, 14);
        sViewsWithIds.put(R.id.imageView24, 15);
        sViewsWithIds.put(R.id.cvCheat, 16);
        sViewsWithIds.put(R.id.textView12, 17);
        sViewsWithIds.put(R.id.btn_cheat, 18);
        sViewsWithIds.put(R.id.constraintLayout2, 19);
        sViewsWithIds.put(R.id.text_progress, 20);
        sViewsWithIds.put(R.id.view_progress, 21);
        sViewsWithIds.put(R.id.text_view_progress, 22);
        sViewsWithIds.put(R.id.image_progress, 23);
        sViewsWithIds.put(R.id.scrollView, 24);
        sViewsWithIds.put(R.id.llProgress, 25);
        sViewsWithIds.put(R.id.rvProgress, 26);
        sViewsWithIds.put(R.id.textView23, 27);
        sViewsWithIds.put(R.id.view9, 28);
        sViewsWithIds.put(R.id.text_pass, 29);
        sViewsWithIds.put(R.id.textView24, 30);
        sViewsWithIds.put(R.id.view10, 31);
        sViewsWithIds.put(R.id.text_correct, 32);
        sViewsWithIds.put(R.id.textView27, 33);
        sViewsWithIds.put(R.id.view11, 34);
        sViewsWithIds.put(R.id.text_incorrect, 35);
        sViewsWithIds.put(R.id.restart, 36);
        sViewsWithIds.put(R.id.llQuestion, 37);
        // vLeft (slot 38) and, further down, vRight (slot 57) are read back as plain View
        // arguments, so a view of any type with these ids passes the cast.
        sViewsWithIds.put(R.id.vLeft, 38);
        sViewsWithIds.put(R.id.text_question_title, 39);
        sViewsWithIds.put(R.id.image_question, 40);
        sViewsWithIds.put(R.id.llA, 41);
        sViewsWithIds.put(R.id.answerA, 42);
        sViewsWithIds.put(R.id.view12, 43);
        sViewsWithIds.put(R.id.checkA, 44);
        sViewsWithIds.put(R.id.llB, 45);
        sViewsWithIds.put(R.id.answerB, 46);
        sViewsWithIds.put(R.id.view13, 47);
        sViewsWithIds.put(R.id.checkB, 48);
        sViewsWithIds.put(R.id.llC, 49);
        sViewsWithIds.put(R.id.answerC, 50);
        sViewsWithIds.put(R.id.view14, 51);
        sViewsWithIds.put(R.id.checkC, 52);
        sViewsWithIds.put(R.id.llD, 53);
        sViewsWithIds.put(R.id.answerD, 54);
        sViewsWithIds.put(R.id.view15, 55);
        sViewsWithIds.put(R.id.checkD, 56);
        sViewsWithIds.put(R.id.vRight, 57);
        sViewsWithIds.put(R.id.cvExp, 58);
        sViewsWithIds.put(R.id.text_exp, 59);
        sViewsWithIds.put(R.id.clTest, 60);
        sViewsWithIds.put(R.id.cardView, 61);
        sViewsWithIds.put(R.id.imageView20, 62);
        sViewsWithIds.put(R.id.imageView21, 63);
        sViewsWithIds.put(R.id.linearLayout, 64);
        sViewsWithIds.put(R.id.text_see1, 65);
        sViewsWithIds.put(R.id.text_people1, 66);
        sViewsWithIds.put(R.id.cvBottomCheat1, 67);
        sViewsWithIds.put(R.id.textView321, 68);
        sViewsWithIds.put(R.id.textView331, 69);
        sViewsWithIds.put(R.id.llBottom, 70);
        sViewsWithIds.put(R.id.clStart, 71);
        sViewsWithIds.put(R.id.textView28, 72);
        sViewsWithIds.put(R.id.start, 73);
        sViewsWithIds.put(R.id.constraintLayout3, 74);
        sViewsWithIds.put(R.id.imageView19, 75);
        sViewsWithIds.put(R.id.llSecond, 76);
        sViewsWithIds.put(R.id.prev, 77);
        sViewsWithIds.put(R.id.clStart1, 78);
        sViewsWithIds.put(R.id.text_next, 79);
        sViewsWithIds.put(R.id.next, 80);
        sViewsWithIds.put(R.id.imageView191, 81);
        // cvTip sits at slot 82, after the bottom-bar views, and is read back as the last CardView
        // argument.
        sViewsWithIds.put(R.id.cvTip, 82);
        sViewsWithIds.put(R.id.textView30, 83);
        sViewsWithIds.put(R.id.text_reduce, 84);
        sViewsWithIds.put(R.id.text_see, 85);
        sViewsWithIds.put(R.id.text_people, 86);
        sViewsWithIds.put(R.id.cvBottomCheat, 87);
        sViewsWithIds.put(R.id.textView32, 88);
        sViewsWithIds.put(R.id.textView33, 89);
        // ad_container holds the highest slot, 91, so the array built by the public constructor
        // needs at least 92 entries.
        sViewsWithIds.put(R.id.ad_container, 91);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings scans the root's tree once and puts each listed view at its slot, with the root
     * at index 0, in an array of 92 entries.
     */
    public ActivityTestBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 92, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the filled array so the super call, which has to be the first statement, can index it
     * directly.
     */
    private ActivityTestBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments are positional and must line up with the base constructor. The 1 counts
        // the observed local fields: only the view model, as local field 0. A cast throws
        // ClassCastException if the view with that id has another type. Each literal null stands for
        // a view this layout does not declare, so that field is null here.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[91]
            , (com.welbedor.android.shared.util.MyTextView) bindings[42]
            , (com.welbedor.android.shared.util.MyTextView) bindings[46]
            , (com.welbedor.android.shared.util.MyTextView) bindings[50]
            , (com.welbedor.android.shared.util.MyTextView) bindings[54]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[61]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[48]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[71]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[78]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[60]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[74]
            , (androidx.cardview.widget.CardView) bindings[87]
            , (androidx.cardview.widget.CardView) bindings[67]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[58]
            , (androidx.cardview.widget.CardView) bindings[82]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[75]
            , (android.widget.ImageView) bindings[81]
            , (android.widget.ImageView) bindings[62]
            , (android.widget.ImageView) bindings[63]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[64]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.LinearLayout) bindings[53]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[76]
            , (android.widget.Button) bindings[80]
            , (android.widget.Button) bindings[77]
            , (android.widget.Button) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[26]
            , (android.widget.ScrollView) bindings[24]
            , (android.widget.Button) bindings[73]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[79]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[89]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[22]
            , null
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , null
            , (android.view.View) bindings[38]
            , (android.view.View) bindings[57]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[43]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.ImageView) bindings[51]
            , (android.widget.ImageView) bindings[55]
            , null
            , (android.widget.ImageView) bindings[28]
            , (android.widget.LinearLayout) bindings[21]
            );
        // Slot 0 holds the root, and this cast fails unless the layout's top element is a
        // ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the marker tag the mapping step looked for on the root. setRootTag then stores
        // this binding on root for later lookup from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every dirty bit and after the views are
        // assigned. It narrows the flags to 0x2 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of OR-ing them, so a pending 0x1 is discarded. The
                // result is still non-zero, which keeps hasPendingBindings true until the rebind
                // runs.
                mDirtyFlags = 0x2L;
        }
        // Requested once the lock is released, so no other thread waits on this binding while the
        // rebind is scheduled.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means some rebind is still outstanding, whichever bit caused it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 1 is accepted, and the value must be null or a shared-package TestViewModel, or
        // the cast throws. Other ids leave the binding unchanged and return false.
        boolean variableSet = true;
        // variable id 1: viewModel
        if (1 == variableId) {
            setViewModel((com.welbedor.android.shared.ui.main.TestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welbedor.android.shared.ui.main.TestViewModel ViewModel) {
        // Assignment only: no observer registration, dirty bit or rebind request follows. Even
        // when a rebind does run, executeBindings never reads the model.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id. 0 is the view model, the single tracked field declared
        // in the super call; unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.welbedor.android.shared.ui.main.TestViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.welbedor.android.shared.ui.main.TestViewModel ViewModel, int fieldId) {
        // field id 0: any property
        if (fieldId == 0) {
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
            // Resets all bits at once and applies nothing to the views, so a rebind only settles
            // the pending state. A change that arrives after this line sets its bit again.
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
