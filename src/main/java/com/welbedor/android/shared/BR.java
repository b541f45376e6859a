package com.welbedor.android.shared;

/**
 * Ids of the bindable variables: 0 stands for every property, 1 for the view model.
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}
