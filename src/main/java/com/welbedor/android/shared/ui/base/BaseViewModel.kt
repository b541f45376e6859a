/*
 * Base view model that implements data binding's Observable itself, with a PropertyChangeRegistry
 * created on first listener. It also holds loading state, an Rx CompositeDisposable and a LiveData
 * of API errors wrapped in Event. Subclasses call notifyPropertyChanged after changing bindable
 * values. Views observe apiErrorResponse. initError turns a failed Retrofit response into an
 * APIError. When the body gives nothing, the error falls back to "<code> code error".
 */
package com.welbedor.android.shared.ui.base

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welbedor.android.shared.common.APIError
import com.welbedor.android.shared.network.ApiManager
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.disposables.CompositeDisposable
import retrofit2.Response

/**
 * View model class that other classes want to inherit from.
 */
abstract class BaseViewModel : ViewModel(), Observable {

    // for databinding <done>
    private var transientCallbacks: PropertyChangeRegistry? = null

    /**
     * Without registered listeners there is nothing to notify; the registry only exists after
     * addOnPropertyChangedCallback.
     */
    fun notifyPropertyChanged(fieldId: Int) {
        synchronized(this) {
            if (transientCallbacks == null) {
                return
            }
        }
        transientCallbacks!!.notifyCallbacks(this, fieldId, null)
    }

    fun notifyChange() {
        synchronized(this) {
            if (transientCallbacks == null) {
                return
            }
        }
        // Field id 0 is data binding's BR._all, so every bound property is refreshed.
        transientCallbacks!!.notifyCallbacks(this, 0, null)
    }

    // for databinding <end>


    val apiManager = ApiManager()
    /**
     * Set to -1 in init.
     */
    var isLoading: MutableLiveData<Int> = MutableLiveData()
    /**
     * Disposed by destroy, which the base activity and fragment call.
     */
    var mCompositeDisposable = CompositeDisposable()
    /**
     * Written with .value, so initializeApiError and initError must run on the main thread.
     */
    var apiErrorResponse: MutableLiveData<Event<APIError>> = MutableLiveData<Event<APIError>>()

    init {
        isLoading.value = -1
    }


    fun destroy() {
        mCompositeDisposable.dispose()
    }

    // for databinding <done>
    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            if (transientCallbacks == null) {
                // Created lazily on the first listener.
                transientCallbacks = PropertyChangeRegistry()
            }
        }
        transientCallbacks!!.add(callback)
    }
    // for databinding <end>

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        synchronized(this) {
            if (transientCallbacks == null) {
                return
            }
        }
        transientCallbacks!!.remove(callback)
    }

    fun initializeApiError(message: Any, errorCode: Int = 0) {
        val apiError = APIError()
        // An Int fills messageResource, a String fills message, and any other type leaves both
        // unset; errorCode defaults to 0.
        if (message is Int)
            apiError.messageResource = message
        else if (message is String)
            apiError.message = message

        apiError.errorCode = errorCode


        apiErrorResponse.value = Event(apiError)
    }


    fun initError(response: Response<*>) {
        if (response.errorBody() != null) {
            // string() consumes the one-shot body, so it cannot be read again afterwards.
            val error = response.errorBody()!!.string()
            if (error.isNotEmpty()) {
                // The body is parsed as JSON into APIError; a body that is not JSON, such as an HTML
                // error page, reports the status like an empty one.
                try {
                    var apiError = Gson().fromJson(error, APIError::class.java)
                    apiErrorResponse.value = Event(apiError)
                } catch (e: JsonParseException) {
                    // For example, a 500 response with an HTML body yields "500 code error" with
                    // errorCode 0.
                    this.initializeApiError("${response.code()} code error", 0)
                }
            } else {
                // Empty and missing bodies report the same status text.
                this.initializeApiError("${response.code()} code error", 0)
            }
        } else this.initializeApiError("${response.code()} code error", 0)


    }
}
