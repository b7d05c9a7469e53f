/*
 * Holds one analytics event: its name, string parameters and creation time in epoch milliseconds.
 */
package com.alravik.android.news.core.analytics

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** A model which describes a logged analytics event */
data class AnalyticsEvent(
    val eventName: String,
    val params: Map<String, String>,
    val timestamp: Long = System.currentTimeMillis()
) {
    /**
     * Builds a new formatter on each read, using the device's default locale and time zone.
     */
    val formattedDate: String
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
            Date(timestamp)
        )
}
