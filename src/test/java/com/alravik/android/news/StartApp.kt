/*
 * Runs the app end to end in Robolectric. A plain host activity shows the follow-topic modal, and
 * its create-account button is tapped. The analytics screen is then launched and drawn to a PNG,
 * and the logged events are printed. Both activities share the application and so its event log.
 */
package com.alravik.android.news

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.alravik.android.news.features.base.FollowTopicSubscriptionModal
import com.alravik.android.news.settings.test_options.ActivityAnalyticsLogger
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the app in its host, as the README's start command: Robolectric creates NewsApplication
 * from the manifest, a follow-topic modal creates an account, and the analytics events screen shows
 * what the app logged.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val modal = FollowTopicSubscriptionModal(host)
        host.setContentView(modal)
        modal.findViewById<View>(R.id.create_account_button).performClick()
        // A second of looper time lets the modal's delayed work finish before the screen reads the
        // log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val screen = Robolectric.buildActivity(ActivityAnalyticsLogger::class.java).setup().get()
        // Runs the pending layout so the decor view has a size; createBitmap throws on a zero
        // width or height.
        shadowOf(Looper.getMainLooper()).idle()
        val view = screen.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The target folder must exist under the working directory, or opening the stream fails.
        val picture = File("target/start.png")
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        (screen.application as NewsApplication).analyticsEventLogger.getEvents().forEach {
            println("${it.formattedDate} ${it.eventName} ${it.params}")
        }
        println("Analytics events screen drawn to ${picture.absolutePath}")
    }
}
