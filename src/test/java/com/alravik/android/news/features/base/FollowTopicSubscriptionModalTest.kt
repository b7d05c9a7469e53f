/*
 * Taps each of the modal's three buttons in a fresh activity. Each test checks that the modal
 * stays attached until its fade ends a second later, then the sign-in result: a new user, a
 * sign_in_failed event, or no user. JUnit builds a new instance per test, so every test gets its
 * own activity and modal.
 */
package com.alravik.android.news.features.base

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.alravik.android.news.NewsApplication
import com.alravik.android.news.R
import com.alravik.android.subscriptions.SubscriptionManager
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FollowTopicSubscriptionModalTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val modal = FollowTopicSubscriptionModal(activity)
    /**
     * This is the store the app's listeners write to, since getInstance keys on the application
     * context.
     */
    private val store = SubscriptionManager.getInstance(activity).subscriptionStore

    init {
        activity.setContentView(FrameLayout(activity).apply { addView(modal) })
    }

    /** Taps the button, then checks that the modal stays until its fade has run. */
    private fun tapAndFade(id: Int) {
        modal.findViewById<View>(id).performClick()
        assertNotNull(modal.parent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(modal.parent)
    }

    @Test
    fun createAccountStoresANewUserAndCloses() {
        tapAndFade(R.id.create_account_button)
        assertTrue(store.userData!!.isNewlyCreated)
    }

    @Test
    fun signInWithNoAccountFailsAndCloses() {
        // Robolectric starts each test with empty preferences, so Gup finds no saved account and
        // login fails.
        tapAndFade(R.id.sign_in_button)
        val events = (activity.application as NewsApplication).analyticsEventLogger.getEvents()
        assertEquals(listOf("sign_in_failed"), events.map { it.eventName })
    }

    @Test
    fun dismissClosesAndSignsNobodyIn() {
        tapAndFade(R.id.dismiss_button)
        assertNull(store.userData)
    }
}
