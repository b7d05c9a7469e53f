/*
 * Observers handed to SubscriptionGupListener through the manager's trackers list; guid and uaid
 * may be null, and failures carry flags instead of ids.
 */
package com.alravik.android.subscriptions

import android.content.Context

/**
 * Tracks the account and sign-in outcomes of GUP requests.
 */
interface SubscriptionTracker {
  fun onAccountCreated(guid: String?, context: Context, uaid: String?)
  fun onSignInSuccess(guid: String?, context: Context, uaid: String?)
  fun onSignInFailed(context: Context, isNetworkError: Boolean, failOpen: Boolean)
  fun onCreateAccountFailed(context: Context, failOpen: Boolean)
}
