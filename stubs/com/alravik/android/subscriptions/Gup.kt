// Stand-in for the GUP (user platform) sign-in service and its client library, which are not
// served. It keeps the one account made on this device in the app's SharedPreferences, never fails
// open, and grants nothing on a purchase sync, as it cannot check store receipts. It has no web
// page, so the tracking query string goes nowhere.
package com.alravik.android.subscriptions

import android.content.Context
import com.alravik.android.content.gup.entities.GupUser
import java.util.UUID
import org.json.JSONObject

object Gup {
  private const val PREFERENCES = "gup"
  private const val GUID = "guid"

  /** The guids whose account-created event was posted. */
  val accountCreatedEvents = mutableListOf<String>()

  /** The purchases that were synced to a user. */
  val syncedPurchases = mutableListOf<PurchaseReceipt>()

  fun createAccount(context: Context, trackingQsps: String, listener: GupListener) {
    val guid = UUID.randomUUID().toString()
    preferences(context).edit().putString(GUID, guid).apply()
    signIn(GupUser(guid, guid, isNewlyCreated = true), listener)
  }

  fun login(context: Context, trackingQsps: String, listener: GupListener) {
    val guid = preferences(context).getString(GUID, null)
    if (guid == null) {
      listener.onError(failOpen = false, isNetworkError = false)
    } else {
      signIn(GupUser(guid, guid, isNewlyCreated = false), listener)
    }
  }

  fun postAccountCreatedEvent(guid: String) {
    accountCreatedEvents.add(guid)
  }

  fun syncPurchase(user: GupUser, purchase: PurchaseReceipt, listener: GupListener) {
    syncedPurchases.add(purchase)
    listener.onSuccess(user, toJson(user), null)
  }

  private fun signIn(user: GupUser, listener: GupListener) {
    listener.onAuthenticated(UUID.randomUUID().toString(), UUID.randomUUID().toString())
    listener.onSuccess(user, toJson(user), null)
  }

  private fun preferences(context: Context) =
    context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

  private fun toJson(user: GupUser): String = JSONObject()
    .put("guid", user.guid)
    .put("fireflyUserIdString", user.fireflyUserIdString)
    .put("isNewlyCreated", user.isNewlyCreated)
    .toString()
}
