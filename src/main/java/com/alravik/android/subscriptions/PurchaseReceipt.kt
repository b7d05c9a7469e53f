package com.alravik.android.subscriptions

/**
 * A store purchase as the store and GUP need it.
 */
data class PurchaseReceipt(
  val sku: String,
  val purchaseToken: String,
  val purchaseTime: Long
)
