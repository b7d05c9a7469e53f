/*
 * Handles GUP callbacks by updating stored user and login data, re-checking subscription access
 * and notifying every tracker. onAuthenticated saves the session keys and then runs the supplied
 * callback. onSuccess saves the user, re-checks access, syncs the most recent purchase for
 * first-time users and reports account creation and sign-in. onError clears login data, re-checks
 * access and reports a failure. The ActionType given at construction decides which tracker events
 * fire.
 */
package com.alravik.android.subscriptions

import com.alravik.android.content.gup.entities.GupUser

/**
 * Listener to respond to authenticating with GUP with a GUP user GUID.
 */
class SubscriptionGupListener(
  private val subscriptionManager: SubscriptionManager,
  val trackers: ArrayList<SubscriptionTracker>,
  val type: ActionType,
  val featureName: String?,
  val onAuthenticated: () -> Unit
) : GupListener {
  private val subscriptionStore = subscriptionManager.subscriptionStore

  enum class ActionType {
    ACTIVATE_ACCESS,
    CREATE_ACCOUNT,
    LOGIN,
    REQUEST_USER
  }

  override fun onCancel() {
  }

  /**
   * isFirstTimeUser is read before saveUserData runs, so it reflects the data stored before this
   * sign-in.
   */
  override fun onSuccess(user: GupUser, jsonUser: String, featureName: String?) {
    // Determine if first time user
    val isFirstTimeUser = subscriptionStore.getUserData(featureName)?.guid == null
    // Update User Data
    subscriptionManager.saveUserData(user, jsonUser, featureName)
    // Verify subscription access
    subscriptionStore.updateSubscriptionAccess()
    if (isFirstTimeUser) {
      // If first time user update purchase with new first purchase flag
      val recentPurchase = subscriptionStore.getMostRecentPurchase(featureName)
      // Nothing is synced when no recent purchase is stored for this feature.
      recentPurchase?.let {
        subscriptionManager.syncAccessSubscription(user, it, GupUserUpdateListener(subscriptionManager, it, featureName))
      }
    }
    // Track Account Created
    if (user.isNewlyCreated && type == ActionType.CREATE_ACCOUNT) {
      // The posted guid is read from the store's userData, not from the user argument, and nothing
      // is posted when it is null.
      subscriptionStore.userData?.guid?.let { guid ->
        // Send Account Created event
        Gup.postAccountCreatedEvent(guid)
      }
      val uaid = subscriptionManager.featureUaid?.get(featureName)
      trackers.forEach { subTracker ->
        subTracker.onAccountCreated(user.fireflyUserIdString, subscriptionManager.applicationContext, uaid)
      }
    }
    // Track Sign In.
    user.fireflyUserIdString?.let { guid ->
      val uaid = subscriptionManager.featureUaid?.get(featureName)
      trackers.forEach { subTracker ->
        subTracker.onSignInSuccess(guid, subscriptionManager.applicationContext, uaid)
      }
    }
  }

  override fun onAuthenticated(llSessionKey: String?, sessionKey: String?) {
    subscriptionStore.saveUserLoginData(llSessionKey, sessionKey)
    onAuthenticated()
  }

  override fun onError(failOpen: Boolean, isNetworkError: Boolean) {
    if (failOpen) {
      SubscriptionStore.gupFailOpen()
    }
    subscriptionManager.deleteUserLoginData()
    subscriptionStore.updateSubscriptionAccess()
    // Track Sign In Failed.
    if (type == ActionType.REQUEST_USER || type == ActionType.LOGIN) {
      // LOGIN and REQUEST_USER report sign-in failure, CREATE_ACCOUNT reports account-creation
      // failure, and ACTIVATE_ACCESS reports neither.
      trackers.forEach { subTracker ->
        subTracker.onSignInFailed(subscriptionManager.applicationContext, isNetworkError, failOpen)
      }
    }

    // Track Account Created Failed.
    if (type == ActionType.CREATE_ACCOUNT) {
      trackers.forEach { subTracker ->
        subTracker.onCreateAccountFailed(subscriptionManager.applicationContext, failOpen)
      }
    }
  }
}
