/*
 * Base fragment that implements BaseView using the host activity as its context. onCreate takes
 * that context and keeps the soft keyboard hidden for the window. The error callbacks only hide
 * the HUD and show no message. The HUD is dismissed in onStop. The view model's subscriptions are
 * disposed in onDetach. No binding is inflated here.
 */
package com.welbedor.android.shared.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.common.DialogUtils
import com.kaopiz.kprogresshud.KProgressHUD

/**
 * Base fragment that other fragments inherit from.
 */
abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel> : Fragment(), BaseView {

    /**
     * Assigned in onCreate; reading it before then throws.
     */
    lateinit var mContext: Context

    private var mProgressDialog: KProgressHUD? = null

    abstract val viewModel: V

    abstract val bindingVariable: Int

    abstract val layoutId: Int


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is attached by onCreate, so activity is non-null here; the host window's
        // soft input is then set to always hidden.
        mContext = activity!!
        (mContext as Activity).window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

    }


    override fun showLoading(message: String) {
        mProgressDialog = DialogUtils.showLoading(mContext, message)
    }

    override fun showLoading() {
        // Dismisses any current HUD before creating a new one.
        mProgressDialog?.let { hideLoading() }
        mProgressDialog = DialogUtils.showLoading(mContext)
    }

    override fun hideLoading() {
        if (null != mProgressDialog) mProgressDialog!!.dismiss();
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    /**
     * Only the HUD is hidden here, with no Snackbar, unlike the activity.
     */
    override fun onUnknownError(error: String) {
        hideLoading()

    }

    override fun onNetworkError() {
        hideLoading()
    }

    override fun onConnectionError() {
    }

    override fun onTimeout() {
        hideLoading()
    }

    override fun isNetworkConnected(): Boolean {
        return CommonUtils.isNetworkAvailable(requireContext())
    }


    override fun onDetach() {
        super.onDetach()
        // Rx subscriptions are disposed when the fragment leaves its activity.
        viewModel.destroy()

    }

    fun hideKeyboard(view: View?) {
        val imm: InputMethodManager = mContext.getSystemService(Context
            .INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden for the window of the view passed in.
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    override fun onStop() {
        super.onStop()
        // Hides the HUD when the fragment stops, so it does not outlive the visible screen.
        hideLoading()
    }
}
