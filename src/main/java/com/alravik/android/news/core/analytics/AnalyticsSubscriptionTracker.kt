/*
 * Maps each of the four subscription outcomes to one fixed event name on the shared logger, and
 * passes the outcome's arguments as bundle parameters; the context argument is never logged.
 */
package com.alravik.android.news.core.analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.alravik.android.subscriptions.SubscriptionTracker

/**
 * Logs each account and sign-in outcome as an analytics event, with its arguments as parameters.
 */
class AnalyticsSubscriptionTracker(private val logger: GaAnalyticsEventLogger) : SubscriptionTracker {
    override fun onAccountCreated(guid: String?, context: Context, uaid: String?) {
        logger.logEvent("account_created", bundleOf("guid" to guid, "uaid" to uaid))
    }

    override fun onSignInSuccess(guid: String?, context: Context, uaid: String?) {
        logger.logEvent("sign_in_success", bundleOf("guid" to guid, "uaid" to uaid))
    }

    override fun onSignInFailed(context: Context, isNetworkError: Boolean, failOpen: Boolean) {
        // Both flags go in as booleans; the logger keeps them as text, so they read "true" or
        // "false".
        logger.logEvent(
            "sign_in_failed",
            bundleOf("isNetworkError" to isNetworkError, "failOpen" to failOpen)
        )
    }

    override fun onCreateAccountFailed(context: Context, failOpen: Boolean) {
        logger.logEvent("create_account_failed", bundleOf("failOpen" to failOpen))
    }
}
