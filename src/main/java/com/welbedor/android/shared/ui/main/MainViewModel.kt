/*
 * Loads test data and the cheat sheet for the main screen and publishes the results through
 * LiveData fields that screens observe. Each request comes from apiManager, is added to
 * mCompositeDisposable, and sends failures to initializeApiError. getData turns the Data1 response
 * into a Data, stores it as the application-wide currentData, and only then posts "success".
 * bannerAdId is read from the application instance when the view model is built.
 */
package com.welbedor.android.shared.ui.main

import androidx.lifecycle.MutableLiveData
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.model.Data
import com.welbedor.android.shared.model.Data1
import com.welbedor.android.shared.model.Test
import com.welbedor.android.shared.ui.base.BaseViewModel
import retrofit2.Response

class MainViewModel() : BaseViewModel() {
    var dataResponse = MutableLiveData<String>()
    var cheatResponse = MutableLiveData<String>()
    /**
     * Read once at construction, so this instance never sees a later change to the application's
     * ad id bundle.
     */
    var bannerAdId = BaseApplication.getAppInstance().adIdBundle.bannerAdId
    /**
     * Fetches the cheat sheet and publishes it through cheatResponse.
     */
    fun getCheatSheet() {
        mCompositeDisposable.add(apiManager.cheatSheet
                .doOnSubscribe {
                }.doOnComplete {
                }.doOnError {
                }
                .subscribe({ response: Response<String> ->
                    if (response.isSuccessful) {
                        // A successful response with a null body publishes "0" rather than null.
                        cheatResponse.value = response.body() ?: "0"
                    }

                }) { throwable: Throwable ->
                    initializeApiError(throwable.message ?: throwable.toString())
                    isLoading.value = 0
                })
    }
    /**
     * Fetches all test details and stores them as the current data.
     */
    fun getData() {

        mCompositeDisposable.add(apiManager.data1
                .doOnSubscribe {
                    // isLoading is 1 while the request runs and returns to 0 on completion or on
                    // error.
                    isLoading.value = 1
                }.doOnComplete {
                    isLoading.value = 0
                }.doOnError {
                    isLoading.value = 0
                }
                .subscribe({ response: Response<Data1?> ->
                    if (response.isSuccessful) {
                        // A successful response with no body ends the callback without storing
                        // data, posting success or reporting an error.
                        val data: Data1 = response.body() ?: return@subscribe

                        // Data1 is copied field by field so that currentData always holds a Data.
                        val dataObject=Data()

                        dataObject.cheatsheeturl=data.cheatsheeturl
                        dataObject.nbtests=data.nbtests
                        dataObject.cheatSheetImages=data.cheatSheetImages
                        dataObject.cheatSheetYoutubeVideos=data.cheatSheetYoutubeVideos
                        val mList = mutableListOf<Test>()
                        // series is keyed by the 1-based test number
                        for (i in 0 until data.nbtests) {
                            // For example, nbtests = 3 looks up "1", "2" and "3"; if "2" is
                            // absent, series holds two tests, in the order 1 then 3.
                            if (data.series[(i + 1).toString()] != null) {
                                data.series[(i + 1).toString()]?.let { mList.add(it) }
                            }
                        }
                        dataObject.series = mList.toList()
                        // Stored before dataResponse fires, so observers reacting to "success" can
                        // read the new data.
                        BaseApplication.getAppInstance().currentData = dataObject
                        dataResponse.value = "success"
                    } else {
                        initializeApiError("Something Went Wrong. Please try again later")
                    }
                }) { throwable: Throwable ->
                    initializeApiError(throwable.message ?: throwable.toString())
                    isLoading.value = 0
                })
    }

}
