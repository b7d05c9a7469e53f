/*
 * Checks the analytics events screen against two events logged before launch: filtering, expanding
 * a row to its parameters, collapsing it again, and finishing on Back.
 */
package com.alravik.android.news.settings.test_options

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.core.os.bundleOf
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.NewsApplication
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivityAnalyticsLoggerTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun listsFiltersExpandsAndGoesBack() {
        val logger = ApplicationProvider.getApplicationContext<NewsApplication>().analyticsEventLogger
        logger.logEvent("article_opened", bundleOf("section" to "world"))
        logger.logEvent("video_played", bundleOf())
        val scenario = ActivityScenario.launch(ActivityAnalyticsLogger::class.java)

        compose.onNodeWithText("video_played").assertExists()
        // The uppercase query still keeps article_opened, which is clicked next, so the filter as
        // tested ignores case.
        compose.onNode(hasSetTextAction()).performTextInput("ARTICLE")
        compose.onNodeWithText("video_played").assertDoesNotExist()

        // The first click shows the event's parameter values, and the second click hides them
        // again.
        compose.onNodeWithText("article_opened").performClick()
        compose.onNodeWithText("world").assertExists()
        compose.onNodeWithText("article_opened").performClick()
        compose.onNodeWithText("world").assertDoesNotExist()

        compose.onNodeWithContentDescription("Back").performClick()
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
