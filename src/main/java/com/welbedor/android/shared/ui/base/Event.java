package com.welbedor.android.shared.ui.base;

import androidx.annotation.Nullable;

/**
 * Wraps a value that must be acted on once, such as an error to show: the first read gets it, later
 * reads get null.
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    @Nullable
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
