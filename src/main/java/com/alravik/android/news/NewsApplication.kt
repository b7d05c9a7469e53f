/*
 * Creates the process-wide analytics event log and, at start, turns subscription outcomes into
 * events on it.
 */
package com.alravik.android.news

import android.app.Application
import com.alravik.android.news.core.analytics.AnalyticsSubscriptionTracker
import com.alravik.android.news.core.analytics.GaAnalyticsEventLogger
import com.alravik.android.subscriptions.SubscriptionManager

class NewsApplication : Application() {
    /**
     * The one event log of the process, so everything the app logs shows on the analytics screen.
     */
    val analyticsEventLogger = GaAnalyticsEventLogger()

    override fun onCreate() {
        super.onCreate()
        // Each onCreate adds one tracker to the manager of this application context, which
        // getInstance returns for any context of this app.
        SubscriptionManager.getInstance(this).trackers.add(AnalyticsSubscriptionTracker(analyticsEventLogger))
    }
}
