/*
 * Base activity that inflates a data-binding layout, binds the subclass's view model to it, and
 * shows the BaseView loading and error states with a progress HUD and Snackbars. In onCreate,
 * `layoutId` is set as the content view and `viewModel` is stored under `bindingVariable`. The HUD
 * reference is shared by the show and hide methods. onDestroy disposes the view model's
 * subscriptions and dismisses the HUD. Links open only when some installed activity can handle the
 * view intent.
 */
package com.welbedor.android.shared.ui.base

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.common.DialogUtils
import com.google.android.material.snackbar.Snackbar
import com.kaopiz.kprogresshud.KProgressHUD

/**
 * Base activity that other activities inherit from.
 */
abstract class BaseActivity<T : ViewDataBinding, V : BaseViewModel> : AppCompatActivity(), BaseView {


    /**
     * Only the HUD held here is dismissed by hideLoading; showLoading() hides the previous one
     * before replacing it.
     */
    private var mProgressDialog: KProgressHUD? = null
    /**
     * Assigned in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewDataBinding: T
        private set

    abstract val viewModel: V

    abstract val bindingVariable: Int

    abstract val layoutId: Int

    override fun isNetworkConnected(): Boolean {
        return CommonUtils.isNetworkAvailable(applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layoutId, bindingVariable and viewModel are read here, so subclasses must have them
        // ready when super.onCreate runs.
        viewDataBinding = DataBindingUtil.setContentView(this, layoutId)
        viewDataBinding.setVariable(bindingVariable, viewModel)
    }

    fun hasPermission(permission: String): Boolean {
        return checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
    }

    fun hideKeyboard() {
        // The window token comes from the focused view, so nothing is hidden when no view has
        // focus.
        val view = this.currentFocus
        if (view != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun requestPermissionsSafely(permissions: Array<String>, requestCode: Int) {
        // Results arrive later through onRequestPermissionsResult with the same requestCode.
        requestPermissions(permissions, requestCode)
    }

    override fun showLoading(message: String) {
        mProgressDialog = DialogUtils.showLoading(this, message)
    }

    override fun showLoading() {
        mProgressDialog?.let { hideLoading() }
        mProgressDialog = DialogUtils.showLoading(this)
    }

    override fun hideLoading() {
        // The reference is kept after dismissal, so the isShowing check lets this run repeatedly
        // without error.
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
        }
    }

    override fun onUnknownError(error: String) {
        hideLoading()
        // Every Snackbar here is anchored to android.R.id.content, the root of the activity's
        // content.
        Snackbar.make(findViewById(android.R.id.content), error, Snackbar.LENGTH_LONG).show()
    }

    override fun onNetworkError() {
        hideLoading()
        Snackbar.make(findViewById(android.R.id.content), "Network Error", Snackbar.LENGTH_LONG).show()
    }

    override fun onConnectionError() {
        // Unlike the other error callbacks, this one leaves the HUD as it is.
        Snackbar.make(findViewById(android.R.id.content), "Connection Error", Snackbar.LENGTH_LONG).show()
    }

    override fun onTimeout() {
        hideLoading()
        Snackbar.make(findViewById(android.R.id.content), "Connection Error", Snackbar.LENGTH_LONG).show()
    }

    fun showSnackbar(message: String) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes all of the view model's Rx subscriptions; a disposed CompositeDisposable also
        // disposes anything added to it later.
        viewModel.destroy()
        hideLoading()
    }

    fun safeOpenLink(link: String?) {

        if (link==null)
            return

        val actualLink = Uri.parse(link)

        val intent = Intent(Intent.ACTION_VIEW, actualLink)
        // resolveActivity returns null when no app handles the intent; skipping startActivity then
        // avoids ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        }
    }

    fun safeOpenCheatSheet(utmSource: String) {
        // Returns silently when the app has no current data or no cheat sheet URL.
        var link = BaseApplication.getAppInstance().currentData?.cheatsheeturl?: return

        // The parameter is joined with '&', so for utmSource "home" the URL gains
        // "&utm_content=home" after its existing query.
        link += "&utm_content=$utmSource"

        val actualLink = Uri.parse(link)

        val intent = Intent(Intent.ACTION_VIEW, actualLink)
        if (intent.resolveActivity(packageManager) != null) {
            // The click is reported to analytics only when an activity exists to open the link.
            BaseApplication.getAppInstance().analyticService.didClickCheatSheetLink(utmSource)
            startActivity(intent)
        }
    }
}
