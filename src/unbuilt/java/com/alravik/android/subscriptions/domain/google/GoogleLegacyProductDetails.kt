/*
 * Adapts a legacy SkuDetails to EuclidProductDetails by copying its title, prices, currency code
 * and periods. It derives the intro period in milliseconds and the period through the given
 * PeriodParser, which defaults to PeriodParserImpl. Every value is computed once, at construction.
 */
package com.alravik.android.subscriptions.domain.google

import com.android.billingclient.api.SkuDetails
import com.alravik.android.subscriptions.domain.EuclidProductDetails

internal class GoogleLegacyProductDetails(
  val skuDetails: SkuDetails,
  periodParser: PeriodParser = PeriodParserImpl
) :
  EuclidProductDetails {
  override val title: String = skuDetails.title
  override val price: String = skuDetails.price
  override val subscriptionPeriod: String = skuDetails.subscriptionPeriod
  override val priceAmountMicros: Long = skuDetails.priceAmountMicros
  override val priceCurrencyCode: String = skuDetails.priceCurrencyCode
  override val introPrice: String? = skuDetails.introductoryPrice
  override val introductoryPricePeriod: String = skuDetails.introductoryPricePeriod
  override val introPeriodInMillis: Long = periodParser.parsePeriodInMillis(skuDetails.introductoryPricePeriod)
  override val period: String = periodParser.parsePeriod(subscriptionPeriod)
}
