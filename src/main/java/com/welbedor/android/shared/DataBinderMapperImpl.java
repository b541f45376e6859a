/*
 * Turns an inflated data-bound root view into its binding object, and translates between layout
 * ids, root tags and variable ids for this module. getDataBinder first narrows a resource layout
 * id to a small local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then uses the root view's tag
 * to choose the variant class, so a layout with a separate sw600dp binding gets its own class.
 * getLayoutId goes the other way, from a tag to the resource id, and convertBrIdToString maps the
 * ids in BR to their names. The lookup tables are static and filled once in static initialisers,
 * and the two inner holder classes are set up only on first use.
 */
package com.welbedor.android.shared;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welbedor.android.shared.databinding.ActivityDevSettingsBindingImpl;
import com.welbedor.android.shared.databinding.ActivityMainBindingImpl;
import com.welbedor.android.shared.databinding.ActivityResultBindingImpl;
import com.welbedor.android.shared.databinding.ActivityTestBindingImpl;
import com.welbedor.android.shared.databinding.ActivityTestBindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Hand-written equivalent of the generated per-module mapper: maps each data-bound layout, by the
 * tag on its root, to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids start at 1, so the 0 that SparseIntArray.get returns for an unknown key can mean
     * "not this module's layout".
     */
    private static final int LAYOUT_ACTIVITYDEVSETTINGS = 1;
    private static final int LAYOUT_ACTIVITYMAIN = 2;
    private static final int LAYOUT_ACTIVITYRESULT = 3;
    private static final int LAYOUT_ACTIVITYTEST = 4;

    /**
     * Capacity 4, one entry per layout below, each R.layout id mapped to one LAYOUT_ constant.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_settings, LAYOUT_ACTIVITYDEVSETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_result, LAYOUT_ACTIVITYRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For a layout id from another module, get returns 0 and the method falls through to
        // return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // The root tag is what tells phone and sw600dp inflations apart, so a root without one
            // cannot be resolved.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_ACTIVITYDEVSETTINGS:
                    if ("layout/activity_dev_settings_0".equals(tag)) {
                        return new ActivityDevSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_dev_settings is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYMAIN:
                    // Both activity_main tags resolve to one binding class; views missing from the
                    // inflated variant simply stay null in it.
                    if ("layout/activity_main_0".equals(tag) || "layout-sw600dp/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYRESULT:
                    if ("layout/activity_result_0".equals(tag) || "layout-sw600dp/activity_result_0".equals(tag)) {
                        return new ActivityResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
                case LAYOUT_ACTIVITYTEST:
                    if ("layout/activity_test_0".equals(tag)) {
                        return new ActivityTestBindingImpl(component, view);
                    }
                    // activity_test is the one layout here whose sw600dp variant has its own
                    // class: "layout-sw600dp/activity_test_0" yields
                    // ActivityTestBindingSw600dpImpl, while "layout/activity_test_0" yields
                    // ActivityTestBindingImpl.
                    if ("layout-sw600dp/activity_test_0".equals(tag)) {
                        return new ActivityTestBindingSw600dpImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
            }
        }
        // Null tells the caller this mapper does not know the layout, so another mapper can be
        // asked.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-root layouts are not mapped here: this overload returns null for every layout id.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A view without a tag has no layout to report, and 0 is the same "unknown" answer as for
        // a tag missing from the table.
        if (tag == null) {
            return 0;
        }
        // Example: "layout-sw600dp/activity_result_0" gives R.layout.activity_result, the same id
        // as the phone tag.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // BR._all gives "_all" and BR.viewModel gives "viewModel"; any other id gets null from
        // SparseArray.get.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The one dependency is the library's base adapters mapper, so its bindings can be
        // resolved alongside this module's.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Static nested holder: the JVM initialises this table on first access, not when the outer
     * class loads.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<>(2);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Seven keys, one per layout variant tag, so the phone and sw600dp tags of a layout map to
         * the same layout id.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<>(7);

        static {
            sKeys.put("layout/activity_dev_settings_0", R.layout.activity_dev_settings);
            sKeys.put("layout/activity_main_0", R.layout.activity_main);
            sKeys.put("layout-sw600dp/activity_main_0", R.layout.activity_main);
            sKeys.put("layout/activity_result_0", R.layout.activity_result);
            sKeys.put("layout-sw600dp/activity_result_0", R.layout.activity_result);
            sKeys.put("layout/activity_test_0", R.layout.activity_test);
            sKeys.put("layout-sw600dp/activity_test_0", R.layout.activity_test);
        }
    }
}
