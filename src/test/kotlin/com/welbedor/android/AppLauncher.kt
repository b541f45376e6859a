package com.welbedor.android

import android.graphics.Bitmap
import android.graphics.Canvas
import com.welbedor.android.app.AppBootActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric, its host here: Robolectric creates AppApplication from the
 * manifest, this launches AppBootActivity as the launcher would, then starts the screen its
 * routing asked for, prints which one and saves a picture of it to target/launch.png.
 * Run: mvn -B test -Dtest=AppLauncher (with the content server running for the main screen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @Test
    fun launch() {
        // As Android does from the manifest, create the provider that starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer::class.java)
        Robolectric.buildActivity(AppBootActivity::class.java).setup()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val screen = Robolectric.buildActivity(Class.forName(intent.component!!.className)
            .asSubclass(android.app.Activity::class.java), intent).setup().get()
        println("Opened: ${screen.javaClass.name}")
        val view = screen.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/launch.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
