/*
 * Loads the cheat sheet and test data for the result screen, with every request added to
 * mCompositeDisposable and every failure sent to initializeApiError. getData picks its endpoint
 * from CommonUtils.type. For "CDL" it stores the Data body from apiManager.data directly. For any
 * other value it converts the Data1 body from apiManager.data1 into a Data. Both paths set
 * BaseApplication's currentData before posting "success" on dataResponse. isLoading goes to 1 when
 * a request is subscribed and back to 0 when it completes or fails.
 */
package com.welbedor.android.shared.ui.main

import androidx.lifecycle.MutableLiveData
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.common.CommonUtils
import com.welbedor.android.shared.model.Data
import com.welbedor.android.shared.model.Data1
import com.welbedor.android.shared.model.Test
import com.welbedor.android.shared.ui.base.BaseViewModel
import retrofit2.Response

class ResultViewModel : BaseViewModel() {
    var cheatResponse = MutableLiveData<String>()
    var dataResponse = MutableLiveData<String>()
    /**
     * Fetches the cheat sheet and publishes it through cheatResponse.
     */
    fun getCheatSheet() {
        mCompositeDisposable.add(apiManager.cheatSheet
                .doOnSubscribe {
                    isLoading.value = 1
                }.doOnComplete {
                    isLoading.value = 0
                }.doOnError {
                    isLoading.value = 0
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
     * Chooses its endpoint from CommonUtils.type, read at the moment of the call.
     */
    fun getData() {
        // This is an exact, case-sensitive match; every other value, including a differently cased
        // one, goes to the data1 branch.
        if (CommonUtils.type == "CDL") {
            mCompositeDisposable.add(apiManager.data
                    .doOnSubscribe {
                        isLoading.value = 1
                    }.doOnComplete {
                        isLoading.value = 0
                    }.doOnError {
                        isLoading.value = 0
                    }
                    .subscribe({ response: Response<Data?> ->
                        if (response.isSuccessful) {
                            // The body is stored as it is, so a null body sets currentData to null
                            // and still posts "success".
                            BaseApplication.getAppInstance().currentData = response.body()
                            dataResponse.value = "success"
                        } else {
                            initializeApiError("Something Went Wrong. Please try again later")
                        }

                    }) { throwable: Throwable ->
                        initializeApiError(throwable.message ?: throwable.toString())
                        isLoading.value = 0
                    })
        } else {
            mCompositeDisposable.add(apiManager.data1
                    .doOnSubscribe {
                        isLoading.value = 1
                    }.doOnComplete {
                        isLoading.value = 0
                    }.doOnError {
                        isLoading.value = 0
                    }
                    .subscribe({ response: Response<Data1?> ->
                        if (response.isSuccessful) {
                            // Unlike the CDL branch, a null body here returns early, leaving
                            // currentData unchanged and posting nothing.
                            val data: Data1 = response.body() ?: return@subscribe

                            // Converting into Data means both branches leave the same type in
                            // currentData.
                            val dataObject=Data()

                            dataObject.cheatsheeturl=data.cheatsheeturl
                            dataObject.nbtests=data.nbtests
                            dataObject.cheatSheetImages=data.cheatSheetImages
                            dataObject.cheatSheetYoutubeVideos=data.cheatSheetYoutubeVideos
                            val mList = mutableListOf<Test>()
                            // series is keyed by the 1-based test number
                            for (i in 0 until data.nbtests) {
                                // For example, with nbtests = 2 and keys "1" and "3", only test
                                // "1" is added, because key "3" is never looked up.
                                if (data.series[(i + 1).toString()] != null) {
                                    data.series[(i + 1).toString()]?.let { mList.add(it) }
                                }
                            }
                            dataObject.series = mList.toList()
                            // Set before dataResponse fires, so observers of "success" read the
                            // new data.
                            BaseApplication.getAppInstance().currentData = dataObject
                            dataResponse.value = "success"
                        } else {
                            // Any unsuccessful HTTP status is reported with this fixed message
                            // rather than the server's response.
                            initializeApiError("Something Went Wrong. Please try again later")
                        }

                    }) { throwable: Throwable ->
                        initializeApiError(throwable.message ?: throwable.toString())
                        isLoading.value = 0
                    })
        }
    }
}
