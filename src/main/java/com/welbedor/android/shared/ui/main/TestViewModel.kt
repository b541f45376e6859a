/*
 * Loads cheat sheet text and test data through the inherited API manager. isLoading is set to 1
 * while a request runs and back to 0 when it completes or fails. Each subscription is added to
 * mCompositeDisposable. getData copies the response into a new Data object, turns the numbered
 * series map into an ordered list, stores the result on the application instance and then posts
 * "success" to dataResponse, so observers should read currentData after that signal.
 */
package com.welbedor.android.shared.ui.main

import androidx.lifecycle.MutableLiveData
import com.welbedor.android.shared.application.BaseApplication
import com.welbedor.android.shared.model.Data
import com.welbedor.android.shared.model.Test
import com.welbedor.android.shared.ui.base.BaseViewModel

class TestViewModel : BaseViewModel() {

    var cheatResponse = MutableLiveData<String>()
    var dataResponse = MutableLiveData<String>()

    fun getCheatSheet() {
        mCompositeDisposable.add(apiManager.getCheatSheet()
                .doOnSubscribe { isLoading.value = 1 }
                .doOnComplete { isLoading.value = 0 }
                .doOnError { isLoading.value = 0 }
                .subscribe({ response ->
                    if (response.isSuccessful) {
                        val message = response.body()
                        // A successful reply with no body sets "0". A failed status code leaves
                        // cheatResponse unchanged and reports no error.
                        cheatResponse.value = message ?: "0"
                    }
                }, { throwable ->
                    initializeApiError(throwable.message ?: throwable.toString())
                    isLoading.value = 0
                }))
    }

    fun getData() {
        mCompositeDisposable.add(apiManager.getData1()
            .doOnSubscribe { isLoading.value = 1 }
            .doOnComplete { isLoading.value = 0 }
            .doOnError { isLoading.value = 0 }
            .subscribe({ response ->
                if (response.isSuccessful) {
                    val data = response.body()
                    // A successful reply with a null body posts nothing and reports no error.
                    if (data != null) {
                        val dataObject = Data()
                        dataObject.cheatsheeturl = data.cheatsheeturl
                        dataObject.nbtests = data.nbtests
                        dataObject.cheatSheetImages = data.cheatSheetImages
                        dataObject.cheatSheetYoutubeVideos = data.cheatSheetYoutubeVideos
                        val arr = arrayListOf<Test>()
                        // series keys are 1-based test numbers
                        for (i in 0 until data.nbtests) {
                            val index = (i + 1).toString()
                            // With nbtests of 3, the keys "1", "2" and "3" are looked up. Missing
                            // keys are skipped, so the list can be shorter than nbtests. series
                            // must be non-null whenever nbtests is above zero.
                            val test = data.series!![index]
                            if (test != null) {
                                arr.add(test)
                            }
                        }
                        dataObject.series = arr.toList()

                        // This is stored before dataResponse fires, so observers reacting to
                        // "success" find it already set.
                        BaseApplication.instance.currentData = dataObject

                        dataResponse.value = "success"
                    }
                } else {
                    initializeApiError("Something Went Wrong. Please try again later")
                }
            }, { throwable ->
                throwable.printStackTrace()
                initializeApiError(throwable.message ?: throwable.toString())
                isLoading.value = 0
            }))
    }
}
