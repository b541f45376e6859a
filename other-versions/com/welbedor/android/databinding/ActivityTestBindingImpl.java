/*
 * Connects the test activity's layout to typed view references and one optional view model. A
 * static table gives each view id a slot number. The public constructor has mapBindings walk the
 * inflated tree into an array with that many slots, and the private constructor passes each slot,
 * cast to its view type, to the base class in a fixed order. A long of dirty bits, read and
 * written while synchronized on the binding, records pending work: invalidateAll and view model
 * notifications set bits, executeBindings clears them, and hasPendingBindings reports whether any
 * bit is still set. No view is written during a rebind, so the view model only affects these
 * flags.
 */
package com.welbedor.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welbedor.android.R;

/**
 * Works only with a root whose tree holds views with the ids listed below, each of the type its
 * cast expects. The view fields and mViewModel belong to the base class; these methods only fill
 * them.
 */
public class ActivityTestBindingImpl extends ActivityTestBinding {

    /**
     * Null tells mapBindings that this layout has no included layouts to bind separately.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This table is read by mapBindings: a view whose id is listed lands at that index of the
        // bindings array. Slots run from 1 to 85 with none skipped, and slot 0 is left for the
        // root, which is why the array length passed below is 86.
        sViewsWithIds = new android.util.SparseIntArray();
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
        // adView goes to slot 54 and adFrame to slot 55, and the constructor reads them back as
        // bindings[54] and bindings[55] for its second and first view arguments. Renumbering one
        // side without the other passes the wrong view or throws on the cast.
        sViewsWithIds.put(R.id.adView, 54);
        sViewsWithIds.put(R.id.adFrame, 55);
        sViewsWithIds.put(R.id.clTest, 56);
        sViewsWithIds.put(R.id.cardView, 57);
        sViewsWithIds.put(R.id.imageView20, 58);
        sViewsWithIds.put(R.id.imageView21, 59);
        sViewsWithIds.put(R.id.linearLayout, 60);
        sViewsWithIds.put(R.id.text_see1, 61);
        sViewsWithIds.put(R.id.text_people1, 62);
        sViewsWithIds.put(R.id.cvBottomCheat1, 63);
        sViewsWithIds.put(R.id.textView321, 64);
        sViewsWithIds.put(R.id.textView331, 65);
        sViewsWithIds.put(R.id.cvTip, 66);
        sViewsWithIds.put(R.id.textView30, 67);
        sViewsWithIds.put(R.id.text_reduce, 68);
        sViewsWithIds.put(R.id.text_see, 69);
        sViewsWithIds.put(R.id.text_people, 70);
        sViewsWithIds.put(R.id.cvBottomCheat, 71);
        sViewsWithIds.put(R.id.textView32, 72);
        sViewsWithIds.put(R.id.textView33, 73);
        sViewsWithIds.put(R.id.llBottom, 74);
        sViewsWithIds.put(R.id.clStart, 75);
        sViewsWithIds.put(R.id.textView28, 76);
        sViewsWithIds.put(R.id.start, 77);
        sViewsWithIds.put(R.id.constraintLayout3, 78);
        sViewsWithIds.put(R.id.imageView19, 79);
        sViewsWithIds.put(R.id.llSecond, 80);
        sViewsWithIds.put(R.id.prev, 81);
        sViewsWithIds.put(R.id.clStart1, 82);
        sViewsWithIds.put(R.id.text_next, 83);
        sViewsWithIds.put(R.id.next, 84);
        sViewsWithIds.put(R.id.imageView191, 85);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Called by inflation code. mapBindings walks root once and returns an Object array of 86
     * entries, with each listed view at its slot and the root at 0. The length must stay above the
     * highest slot, 85, so that every listed view has a place.
     */
    public ActivityTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 86, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the mapped array so it can be indexed while building the super call, which has to be
     * the first statement of the constructor.
     */
    private ActivityTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 1 is the number of observable local fields the base class tracks: the view
        // model, at local field 0, which onFieldChange handles. The position of every later
        // argument fixes which base field it fills, and each null literal fills a field whose view
        // this layout lacks.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[55]
            , (com.google.android.gms.ads.AdView) bindings[54]
            , (com.welbedor.android.util.MyTextView) bindings[36]
            , (com.welbedor.android.util.MyTextView) bindings[40]
            , (com.welbedor.android.util.MyTextView) bindings[44]
            , (com.welbedor.android.util.MyTextView) bindings[48]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[57]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[50]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[75]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[82]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[56]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[78]
            , (androidx.cardview.widget.CardView) bindings[71]
            , (androidx.cardview.widget.CardView) bindings[63]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (androidx.cardview.widget.CardView) bindings[52]
            , (androidx.cardview.widget.CardView) bindings[66]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[79]
            , (android.widget.ImageView) bindings[85]
            , (android.widget.ImageView) bindings[58]
            , (android.widget.ImageView) bindings[59]
            , null
            , null
            , null
            , (android.widget.LinearLayout) bindings[60]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[74]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[47]
            , null
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[80]
            , (android.widget.Button) bindings[84]
            , (android.widget.Button) bindings[81]
            , (android.widget.Button) bindings[31]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (android.widget.ScrollView) bindings[19]
            , (android.widget.Button) bindings[77]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[83]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[62]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[67]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[64]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , null
            , null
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
        // mapBindings stores the root at slot 0, and this cast assumes the layout's top element is
        // a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag so it no longer carries the marker used while mapping. setRootTag
        // then stores this binding on root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer sets mDirtyFlags to all ones right after the super call returns.
        // This call comes last so that views and tags are in place before it narrows the flags to
        // 0x2 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a bit 0 set earlier by a view model change is dropped and
        // only 0x2 remains. The value stays non-zero until executeBindings runs.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Runs after the lock is released; the rebind itself happens later through
        // executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts: 0x1 from a view model change, 0x2 from invalidateAll, or the
            // all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true only for variable id 1. For any other id the value is ignored, and false
        // tells the caller this layout has no such variable. A null value passes the cast; an
        // object of another type throws ClassCastException.
        boolean variableSet = true;
        // variable id 1: viewModel
        if (1 == variableId) {
            setViewModel((com.welbedor.android.ui.main.TestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.welbedor.android.ui.main.TestViewModel ViewModel) {
        // Stores the reference only. It neither registers the model for notifications nor requests
        // a rebind, and executeBindings writes no views, so setting it changes nothing on screen.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one counted in the super call, so any other id falls through
        // to false and triggers nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.welbedor.android.ui.main.TestViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.welbedor.android.ui.main.TestViewModel ViewModel, int fieldId) {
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
            // Clears every bit, including the 0x2 from invalidateAll, without reading mViewModel
            // or touching any view. Afterwards hasPendingBindings returns false until the next
            // invalidateAll or view model change.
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
