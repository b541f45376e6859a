/*
 * Keeps developer flags in a private SharedPreferences file named "key_store": a dev-mode switch
 * and two separate overrides for the adaptive-banner test. Every getter returns false when its key
 * is absent. Every setter writes with apply(), so later reads see the value at once while the disk
 * write finishes in the background.
 */
package com.welbedor.android.shared.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.welbedor.android.shared.application.BaseApplication;

/**
 * Developer settings kept on the device: whether developer mode is on, and the hand-set overrides
 * of the adaptive-banner split test.
 */
public class KeyStoreService {
    private static final String KEY_DEV_MODE = "dev_mode";
    private static final String KEY_USE_ADAPTIVE_BANNERS = "ab_override_use_adaptive_banners";
    private static final String KEY_DONT_USE_ADAPTIVE_BANNERS = "ab_override_dont_use_adaptive_banners";

    private final SharedPreferences prefs;

    public KeyStoreService(BaseApplication app) {
        prefs = app.getSharedPreferences("key_store", Context.MODE_PRIVATE);
    }

    public boolean isDevMode() {
        return prefs.getBoolean(KEY_DEV_MODE, false);
    }

    /**
     * Nothing in this class ever writes false, so once set, dev mode stays on.
     */
    public void activateDevMode() {
        prefs.edit().putBoolean(KEY_DEV_MODE, true).apply();
    }

    public boolean getAbTestOverride_useAdaptiveBanners() {
        return prefs.getBoolean(KEY_USE_ADAPTIVE_BANNERS, false);
    }

    public void setAbTestOverride_useAdaptiveBanners(boolean value) {
        prefs.edit().putBoolean(KEY_USE_ADAPTIVE_BANNERS, value).apply();
    }

    public boolean getAbTestOverride_dontUseAdaptiveBanners() {
        return prefs.getBoolean(KEY_DONT_USE_ADAPTIVE_BANNERS, false);
    }

    public void setAbTestOverride_dontUseAdaptiveBanners(boolean value) {
        prefs.edit().putBoolean(KEY_DONT_USE_ADAPTIVE_BANNERS, value).apply();
    }
}
