/*
 * Keeps one manager per application context, which owns the in-memory store and the tracker list.
 * It starts create-account and login requests on Gup, each with a SubscriptionGupListener that
 * feeds results back into both. Purchase syncs go through syncAccessSubscription, with a listener
 * the caller supplies.
 */
package com.alravik.android.subscriptions

import android.content.Context
import com.alravik.android.content.gup.entities.GupUser

/**
 * Holds the subscription state of one application and starts its GUP requests.
 */
class SubscriptionManager private constructor(val applicationContext: Context) {
  val subscriptionStore = SubscriptionStore()
  /**
   * Mutable and shared by every listener this manager builds; a tracker added twice reports twice.
   */
  val trackers = ArrayList<SubscriptionTracker>()

  /**
   * The UAID of each featureName, null until a caller sets it.
   */
  var featureUaid: Map<String?, String>? = null

  fun saveUserData(user: GupUser, jsonUser: String, featureName: String?) {
    subscriptionStore.saveUserData(user, featureName)
  }

  fun deleteUserLoginData() {
    subscriptionStore.deleteUserLoginData()
  }

  fun syncAccessSubscription(user: GupUser, purchase: PurchaseReceipt, listener: GupListener) {
    Gup.syncPurchase(user, purchase, listener)
  }

  companion object {
    private var instance: SubscriptionManager? = null

    fun getInstance(context: Context): SubscriptionManager {
      val current = instance
      // A different application context, as with a fresh test application, replaces the cached
      // manager and drops its store and trackers.
      if (current != null && current.applicationContext === context.applicationContext) {
        return current
      }
      return SubscriptionManager(context.applicationContext).also { instance = it }
    }

    fun launchCreateAccount(context: Context, trackingQsps: String) {
      val manager = getInstance(context)
      Gup.createAccount(context, trackingQsps, manager.gupListener(SubscriptionGupListener.ActionType.CREATE_ACCOUNT))
    }

    fun launchLogin(context: Context, trackingQsps: String) {
      val manager = getInstance(context)
      Gup.login(context, trackingQsps, manager.gupListener(SubscriptionGupListener.ActionType.LOGIN))
    }

    /**
     * Passes null as the fourth argument and an empty callback.
     */
    private fun SubscriptionManager.gupListener(type: SubscriptionGupListener.ActionType) =
      SubscriptionGupListener(this, trackers, type, null) {}
  }
}
