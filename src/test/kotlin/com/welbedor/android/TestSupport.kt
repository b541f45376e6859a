package com.welbedor.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.welbedor.android.shared.common.CommonUtils
import contentserver.ContentServer
import io.reactivex.Observable
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.UncheckedIOException
import java.net.BindException

/** Starts the content server's stand-in on the port that R.string.content_server_url names. */
fun startContentServer() {
    try {
        ContentServer.start(8089)
    } catch (e: UncheckedIOException) {
        // Already serving from another Robolectric sandbox's copy of the class.
        if (e.cause !is BindException) throw e
    }
}

/**
 * Makes every content-server request fail with an IOException that carries no message, as some
 * network errors do; returns the errors that reached no handler.
 */
fun failRequestsWithoutMessage(): List<Throwable> {
    val undelivered = mutableListOf<Throwable>()
    RxJavaPlugins.setErrorHandler { undelivered.add(it) }
    RxJavaPlugins.setOnObservableAssembly { o: Observable<*> -> if (o.javaClass.name.startsWith("retrofit2.")) Observable.error<Any>(IOException()) else o }
    return undelivered
}

/** Runs the main looper until the condition holds, while background requests complete. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

fun saveSettings(state: String, type: String = "Car", lang: String = "en") {
    CommonUtils.saveState(state)
    CommonUtils.saveType(type)
    CommonUtils.saveLang(lang)
}

fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
    Robolectric.buildActivity(type, intent).setup().get()

fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

/** Taps row position of a list, scrolling it into view first. */
fun clickRow(list: androidx.recyclerview.widget.RecyclerView, position: Int) {
    list.scrollToPosition(position)
    list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
    list.layout(list.left, list.top, list.right, list.bottom)
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The text of the snackbar the activity shows, once it is on screen. */
fun snackbarText(activity: Activity): String {
    shadowOf(Looper.getMainLooper()).idle()
    return activity.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
}
