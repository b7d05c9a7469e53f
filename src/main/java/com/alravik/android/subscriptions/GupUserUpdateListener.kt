/*
 * After a purchase sync succeeds, stores the returned user under the featureName given at
 * construction, not the callback's, then recomputes access; cancel, authentication and errors
 * change nothing.
 */
package com.alravik.android.subscriptions

import com.alravik.android.content.gup.entities.GupUser

/**
 * Listener for syncing a purchase to a GUP user.
 */
class GupUserUpdateListener(
  private val subscriptionManager: SubscriptionManager,
  val purchase: PurchaseReceipt,
  val featureName: String?
) : GupListener {
  override fun onCancel() {
  }

  override fun onSuccess(user: GupUser, jsonUser: String, featureName: String?) {
    subscriptionManager.saveUserData(user, jsonUser, this.featureName)
    subscriptionManager.subscriptionStore.updateSubscriptionAccess()
  }

  override fun onAuthenticated(llSessionKey: String?, sessionKey: String?) {
  }

  override fun onError(failOpen: Boolean, isNetworkError: Boolean) {
  }
}
