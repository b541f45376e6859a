package com.welbedor.android.shared.ui.base

/**
 * Interface to be implemented by all activities and fragments.
 */
interface BaseView {
    /**
     * Shared by activities and fragments. hideLoading must tolerate no HUD being shown.
     */
    fun showLoading(message: String)
    fun showLoading()
    fun hideLoading()
    fun onUnknownError(error: String)
    fun onNetworkError()
    fun onConnectionError()
    fun onTimeout()
    fun isNetworkConnected(): Boolean

}
