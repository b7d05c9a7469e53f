/*
 * Checks that the logger's list is live, since it is fetched before logging, and that every value
 * becomes text, with a null one as an empty string.
 */
package com.alravik.android.news.core.analytics

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GaAnalyticsEventLoggerTest {
    @Test
    fun keepsEveryValueAsTextInTheLiveList() {
        val logger = GaAnalyticsEventLogger()
        val events = logger.getEvents()

        logger.logEvent("opened", Bundle().apply {
            putInt("count", 3)
            putString("missing", null)
        })

        assertEquals(listOf("opened"), events.map { it.eventName })
        // The Int 3 is stored as "3".
        assertEquals(mapOf("count" to "3", "missing" to ""), events[0].params)
    }
}
