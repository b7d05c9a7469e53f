/*
 * Holds sign-in state in memory only: users keyed by featureName, session keys, purchases and a
 * derived access flag. Callers save users and purchases, then call updateSubscriptionAccess, the
 * only writer of hasSubscriptionAccess, to recompute it.
 */
package com.alravik.android.subscriptions

import androidx.annotation.VisibleForTesting
import com.alravik.android.content.gup.entities.GupUser

/**
 * Keeps the signed-in users, the session keys, the purchases on record and the access state in
 * memory.
 */
class SubscriptionStore {
  private val users = mutableMapOf<String?, GupUser>()

  /**
   * The purchases on record for each featureName; null is the app's own.
   */
  val purchases = mutableMapOf<String?, MutableList<PurchaseReceipt>>()

  var llSessionKey: String? = null
    private set
  var sessionKey: String? = null
    private set
  var hasSubscriptionAccess = false
    private set

  /**
   * The app's own signed-in user.
   */
  val userData: GupUser?
    get() = getUserData(null)

  fun getUserData(featureName: String?): GupUser? = users[featureName]

  fun saveUserData(user: GupUser, featureName: String?) {
    users[featureName] = user
  }

  fun saveUserLoginData(llSessionKey: String?, sessionKey: String?) {
    this.llSessionKey = llSessionKey
    this.sessionKey = sessionKey
  }

  fun deleteUserLoginData() {
    // Clears both keys and every user but keeps purchases, and leaves the access flag as it was
    // until the next updateSubscriptionAccess.
    saveUserLoginData(null, null)
    users.clear()
  }

  fun getMostRecentPurchase(featureName: String?): PurchaseReceipt? =
    purchases[featureName]?.maxByOrNull { it.purchaseTime }

  /**
   * Access is granted only when GUP has failed open or the app's own user has a purchase on record.
   */
  fun updateSubscriptionAccess() {
    hasSubscriptionAccess = gupFailedOpen || (userData != null && !purchases[null].isNullOrEmpty())
  }

  companion object {
    @VisibleForTesting
    internal var gupFailedOpen = false

    fun gupFailOpen() {
      gupFailedOpen = true
    }
  }
}
