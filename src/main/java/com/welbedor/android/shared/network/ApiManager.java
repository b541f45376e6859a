/*
 * Builds one Retrofit client for the content server and exposes three GET requests: the
 * cheat-sheet flag as plain text, and the series data in two JSON shapes. Each public method reads
 * the app type and the saved state, type and language when it is called, so a request made after a
 * setting changes carries the new value. Every returned Observable runs its HTTP call on the io
 * scheduler and delivers the Response on the Android main thread. Nothing is sent until a caller
 * subscribes.
 */
package com.welbedor.android.shared.network;

import com.welbedor.android.shared.R;
import com.welbedor.android.shared.application.BaseApplication;
import com.welbedor.android.shared.common.CommonUtils;
import com.welbedor.android.shared.model.Data;
import com.welbedor.android.shared.model.Data1;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls the content server (its address is R.string.content_server_url). Each request names the
 * saved state, test type and language and the app's type; results arrive on the main thread.
 */
public class ApiManager {
    /**
     * Retrofit implements this interface at runtime. Each path is resolved against the base URL,
     * and each query parameter is appended as it is passed.
     */
    interface ApiService {
        @GET("api/cheatsheet")
        Observable<Response<String>> cheatSheet(@Query("app") String app, @Query("state") String state,
                @Query("lang") String lang);

        @GET("api/series")
        Observable<Response<Data1>> data1(@Query("app") String app, @Query("state") String state,
                @Query("type") String type, @Query("lang") String lang);

        @GET("api/series-list")
        Observable<Response<Data>> data(@Query("app") String app, @Query("state") String state,
                @Query("type") String type, @Query("lang") String lang);
    }

    private final ApiService service;

    public ApiManager() {
        // Converter order matters. The scalars converter is asked first, so cheatSheet's String
        // body is read as raw text. Data and Data1, which that converter cannot produce, fall
        // through to Gson.
        service = new Retrofit.Builder()
                .baseUrl(BaseApplication.getAppInstance().getString(R.string.content_server_url))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** "1" when the saved state offers the cheat sheet, else "0". */
    public Observable<Response<String>> getCheatSheet() {
        return onMainThread(service.cheatSheet(app(), CommonUtils.INSTANCE.getState(), lang()));
    }

    /** The saved state's tests, series keyed by test number. */
    public Observable<Response<Data1>> getData1() {
        return onMainThread(service.data1(app(), CommonUtils.INSTANCE.getState(), CommonUtils.INSTANCE.getType(), lang()));
    }

    /** The saved state's tests, series as a list. */
    public Observable<Response<Data>> getData() {
        return onMainThread(service.data(app(), CommonUtils.INSTANCE.getState(), CommonUtils.INSTANCE.getType(), lang()));
    }

    private static String app() {
        return BaseApplication.getAppInstance().getAppType().getQueryName();
    }

    /**
     * An empty saved language, as before one is chosen, is sent as "en".
     */
    private static String lang() {
        String lang = CommonUtils.INSTANCE.getLang();
        return lang.isEmpty() ? "en" : lang;
    }

    /**
     * subscribeOn puts the network call on an io thread. observeOn moves both results and errors
     * to the main thread, so subscribers may update views directly.
     */
    private static <T> Observable<T> onMainThread(Observable<T> call) {
        return call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
