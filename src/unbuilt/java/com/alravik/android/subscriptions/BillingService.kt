/*
 * Defines the billing interface the subscription code uses: refreshing and validating purchases,
 * launching the purchase flow, looking up product details and updating a subscription.
 * Implementations report purchase events and failures through BillingListener. The companion
 * object chooses the Amazon or Google implementation from isAmazonBuild and builds the matching
 * link for managing subscriptions in the app store.
 */
package com.alravik.android.subscriptions

import android.app.Activity
import android.content.Context

import com.alravik.android.content.gup.impl.GupStatus
import com.alravik.android.content.gup.impl.GupStatusResponse
import com.alravik.android.subscriptions.domain.EuclidProductDetails

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal interface BillingService {

  fun refreshPurchases()
  fun disconnect()
  fun launchBillingFlow(activity: Activity, sku: String, previousPurchase: PurchaseReceipt?): Boolean

  fun isPurchaseInIntroPeriod(purchase: PurchaseReceipt): Boolean
  /**
   * Unless other dispatchers are passed, validation runs on Dispatchers.IO and its callbacks are
   * delivered on Dispatchers.Main.
   */
  fun validatePurchaseCoroutine(
    purchase: PurchaseReceipt,
    onSuccess: (GupStatus) -> Unit,
    onError: () -> Unit,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    responseDispatcher: CoroutineDispatcher = Dispatchers.Main
  )
  fun getProductDetails(sku: String): EuclidProductDetails?
  fun updateSubscription(llSessionKey: String, purchase: PurchaseReceipt, uaid: String? = null, listener: StatusListener? = null)

  /**
   * Listener for billing service events.
   */
  interface BillingListener {
    /**
     * Called when the user cancels out of the Purchase.
     */
    fun onUserCanceled()

    /**
     * Called when Purchases has been initialized.
     */
    fun onPurchasesInitialized(
      purchases: List<PurchaseReceipt>?,
      states: List<GupStatusResponse>?
    )

    /**
     * Called when a user has purchased products.
     */
    fun onPurchaseAdded(purchase: PurchaseReceipt, state: GupStatusResponse)

    /**
     * Called when a user has updated an existing purchase.
     */
    fun onPurchaseUpdated(purchase: PurchaseReceipt, state: GupStatusResponse)

    /**
     * Retryable failure
     */
    fun onTransientFailure()

    /**
     * No-Retry failure.
     */
    fun onPermanentFailure()

    fun onPurchaseUpdatesComplete()
    fun onPurchaseValidating(purchase: PurchaseReceipt)
    fun onValidationFailed(purchase: PurchaseReceipt)
  }

  companion object {
    /**
     * winbackEligibilityDays is passed only to the Google implementation; the Amazon
     * implementation never receives it.
     */
    internal fun newInstance(
      context: Context,
      listener: BillingListener?,
      skuList: List<String>? = null,
      subscriptionStore: SubscriptionStore,
      winbackEligibilityDays: Double
    ): BillingService =
      if (isAmazonBuild()) {
        AmazonBillingService.init(context, listener, skuList, subscriptionStore)
      } else {
        GoogleBillingService.init(context, listener, skuList, subscriptionStore, winbackEligibilityDays)
      }

    /**
     * The Play Store URL is built on every call but returned only on non-Amazon builds; on Amazon
     * builds sku is ignored and only packageName goes into the link.
     */
    fun getAppstoreSubscriptionsUri(sku: String, packageName: String): String {
      val playStoreSubscriptions = "https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName"
      return if (isAmazonBuild()) {
        "http://www.amazon.com/gp/mas/dl/android?p=$packageName"
      } else {
        playStoreSubscriptions
      }
    }
  }
}
