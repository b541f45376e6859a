/*
 * Tracks app visibility by setting BaseApplication.foreground on process pause and resume. It is
 * registered in BaseApplication.onCreate after instance is assigned, which its handlers rely on.
 */
package com.welbedor.android.shared.application

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class BackgroundListener: LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    internal fun onBackground() {
        BaseApplication.instance.foreground = false
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    internal fun onForeground() {
        BaseApplication.instance.foreground = true
    }
}
