/*
 * Distinguishes app variants by a lowercase query name and by whether users may choose a test
 * type.
 */
package com.welbedor.android.shared.application

enum class AppType {
    NORMAL, MOTORCYCLE, CDL;

    val queryName: String
        get() = when (this) {
            NORMAL -> "normal"
            CDL -> "cdl"
            MOTORCYCLE -> "motorcycle"
        }

    /**
     * Only NORMAL returns true; otherwise onboardRouting skips the type selection screen.
     */
    fun allowTestTypeChanging(): Boolean {
        return when (this) {
            NORMAL -> true
            CDL, MOTORCYCLE -> false
        }
    }
}
