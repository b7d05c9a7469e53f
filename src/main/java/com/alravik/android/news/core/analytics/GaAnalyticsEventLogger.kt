/*
 * Converts each Bundle of parameters into a string map, records it with the event name and current
 * time as an AnalyticsEvent, and keeps every event in an in-memory list.
 */
package com.alravik.android.news.core.analytics

import android.os.Bundle
import javax.inject.Inject

/**
 * Keeps the logged analytics events in memory.
 */
class GaAnalyticsEventLogger @Inject constructor() {
    private val mutableEvents = mutableListOf<AnalyticsEvent>()
    fun logEvent(eventName: String, params: Bundle) {
        val extractedParams = mutableMapOf<String, String>().apply {
            // Null values become empty strings; other values use their toString().
            params.keySet().forEach { key ->
                this[key] = params[key]?.toString().orEmpty()
            }
        }

        val analyticsEvent = AnalyticsEvent(
            eventName = eventName,
            extractedParams
        )

        mutableEvents.add(analyticsEvent)
    }

    /**
     * Returns the backing mutable list itself, not a snapshot, so it reflects later logEvent
     * calls.
     */
    fun getEvents(): List<AnalyticsEvent> = mutableEvents
}
