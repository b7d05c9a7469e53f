/*
 * Adapts a Play Billing ProductDetails to EuclidProductDetails, using only the pricing phases of
 * the first subscription offer. With two or more phases, phase 0 is the intro and phase 1 supplies
 * the regular price, period and micros; with a single phase, that phase is the regular price.
 */
package com.alravik.android.subscriptions.domain.google

import com.android.billingclient.api.ProductDetails
import com.alravik.android.subscriptions.domain.EuclidProductDetails

internal class GoogleProductDetails(
  val productDetails: ProductDetails,
  periodParser: PeriodParser = PeriodParserImpl
) :
  EuclidProductDetails {
  /**
   * This is null when there is no subscription offer, and every derived field then falls back to
   * an empty string, zero or null.
   */
  private val pricingPhases = productDetails.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList

  override val title: String = productDetails.title

  override val introPrice: String? = if (pricingPhases != null && pricingPhases.size > 1) {
    pricingPhases.firstOrNull()?.formattedPrice
  } else {
    null
  }

  override val price: String = if (introPrice != null) {
    pricingPhases?.getOrNull(1)?.formattedPrice ?: ""
  } else {
    pricingPhases?.firstOrNull()?.formattedPrice ?: ""
  }

  override val subscriptionPeriod: String = if (introPrice != null) {
    pricingPhases?.getOrNull(1)?.billingPeriod ?: ""
  } else {
    pricingPhases?.firstOrNull()?.billingPeriod ?: ""
  }

  override val priceAmountMicros: Long = if (introPrice != null) {
    pricingPhases?.getOrNull(1)?.priceAmountMicros ?: 0
  } else {
    pricingPhases?.firstOrNull()?.priceAmountMicros ?: 0
  }

  /**
   * The currency code and introductoryPricePeriod always read phase 0, so with no intro phase,
   * introductoryPricePeriod holds the regular billing period.
   */
  override val priceCurrencyCode: String = pricingPhases?.firstOrNull()?.priceCurrencyCode ?: ""

  override val introductoryPricePeriod: String? = pricingPhases?.firstOrNull()?.billingPeriod

  override val introPeriodInMillis: Long = periodParser.parsePeriodInMillis(introductoryPricePeriod)
  override val period: String = periodParser.parsePeriod(subscriptionPeriod)
}
