/*
 * Exercises SubscriptionGupListener through the manager and the Gup stub, whose calls run
 * synchronously. The tests check stored users, session keys, synced purchases, access and the
 * tracker events in the app's log. Gup's lists and the fail-open flag are process-wide, so the
 * tests filter or reset them.
 */
package com.alravik.android.subscriptions

import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.NewsApplication
import com.alravik.android.subscriptions.SubscriptionGupListener.ActionType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SubscriptionGupListenerTest {
  private val app = ApplicationProvider.getApplicationContext<NewsApplication>()
  /**
   * This is the manager NewsApplication registered its tracker on, so tracker calls reach
   * events().
   */
  private val manager = SubscriptionManager.getInstance(app)
  private val store = manager.subscriptionStore

  private fun events() = app.analyticsEventLogger.getEvents()

  @Before
  fun gupHasNotFailedOpen() {
    // The flag is static and survives between tests, so a fail-open test would grant access in the
    // next one.
    SubscriptionStore.gupFailedOpen = false
  }

  @Test
  fun firstCreateAccountWithoutPurchaseStoresUserPostsEventTracksAndGivesNoAccess() {
    SubscriptionManager.launchCreateAccount(app, "trackingQsps")

    val guid = store.userData!!.guid
    assertTrue(Gup.accountCreatedEvents.contains(guid))
    // A new user is tracked as created and then as signed in, in that order.
    assertEquals(listOf("account_created", "sign_in_success"), events().map { it.eventName })
    assertEquals(guid, events()[0].params["guid"])
    // There is no purchase on record, so the user alone gives no access.
    assertFalse(store.hasSubscriptionAccess)
  }

  @Test
  fun onlyTheFirstSignInSyncsTheMostRecentPurchase() {
    val recent = PurchaseReceipt("monthly", "first-sign-in-recent", 20)
    store.purchases[null] = mutableListOf(
      PurchaseReceipt("monthly", "first-sign-in-old", 10),
      recent,
      PurchaseReceipt("monthly", "first-sign-in-oldest", 5)
    )
    SubscriptionManager.launchCreateAccount(app, "trackingQsps")
    // Of times 10, 20 and 5, only the 20 one is synced; the token filter skips syncs left by other
    // tests.
    assertEquals(listOf(recent), Gup.syncedPurchases.filter { it.purchaseToken.startsWith("first-sign-in") })
    assertTrue(store.hasSubscriptionAccess)

    SubscriptionManager.launchLogin(app, "trackingQsps")
    // The login user is not newly created and the count stays at one, so login syncs nothing more.
    assertEquals(1, Gup.syncedPurchases.count { it == recent })
  }

  @Test
  fun onAuthenticatedStoresKeysAndCallsBack() {
    var called = 0
    SubscriptionGupListener(manager, manager.trackers, ActionType.REQUEST_USER, null) { called++ }
      .onAuthenticated("llKey", "key")
    assertEquals("llKey" to "key", store.llSessionKey to store.sessionKey)
    assertEquals(1, called)
  }

  @Test
  fun onErrorClearsLoginGrantsAccessOnlyWhenFailedOpenAndTracksByType() {
    store.purchases[null] = mutableListOf(PurchaseReceipt("monthly", "error-token", 1))
    SubscriptionManager.launchCreateAccount(app, "trackingQsps")
    val signedIn = events().size
    fun fail(type: ActionType, failOpen: Boolean) =
      SubscriptionGupListener(manager, manager.trackers, type, null) {}.onError(failOpen, isNetworkError = true)

    fail(ActionType.LOGIN, failOpen = false)
    assertNull(store.userData)
    assertNull(store.sessionKey)
    // Clearing the user removes access even with a purchase on record.
    assertFalse(store.hasSubscriptionAccess)

    fail(ActionType.REQUEST_USER, failOpen = false)
    fail(ActionType.ACTIVATE_ACCESS, failOpen = false)
    fail(ActionType.CREATE_ACCOUNT, failOpen = true)
    assertTrue(store.hasSubscriptionAccess)
    // Counted from the events after sign-in, four failures give three events: only two of the
    // three sign-in types log sign_in_failed, and create-account logs create_account_failed.
    val failures = events().drop(signedIn)
    assertEquals(
      listOf("sign_in_failed", "sign_in_failed", "create_account_failed"),
      failures.map { it.eventName }
    )
    // The booleans of the first, non-fail-open failure arrive as text.
    assertEquals(mapOf("isNetworkError" to "true", "failOpen" to "false"), failures[0].params)
  }
}
