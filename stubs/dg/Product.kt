// Stands for the billing helper's product (shrunk name dg.Product): one subscription read from Play
// Billing's ProductDetails. The price is the base plan's; a free trial is an offer whose first phase is free.
package dg

import com.android.billingclient.api.ProductDetails
import org.joda.time.Period

class Product(val details: ProductDetails) {
    val productId: String get() = details.productId
    val title: String get() = details.name

    private val phases = details.subscriptionOfferDetails.orEmpty().map { it.pricingPhases.pricingPhaseList }
    private val trialOffer = details.subscriptionOfferDetails.orEmpty().firstOrNull {
        it.pricingPhases.pricingPhaseList.firstOrNull()?.priceAmountMicros == 0L
    }

    val price: String get() = phases.flatten().firstOrNull { it.priceAmountMicros > 0 }?.formattedPrice ?: ""

    /** The offer to buy: the free trial when there is one, otherwise the base plan. */
    val offerToken: String get() = (trialOffer ?: details.subscriptionOfferDetails?.firstOrNull())?.offerToken ?: ""

    fun hasFreeTrial() = trialOffer != null

    /** "3 days", "1 week"... from the free phase's ISO period; "" without a trial. */
    val trialPeriod: String
        get() {
            val iso = trialOffer?.pricingPhases?.pricingPhaseList?.first()?.billingPeriod ?: return ""
            val period = Period.parse(iso)
            return listOf(period.years to "year", period.months to "month", period.weeks to "week", period.days to "day")
                .filter { it.first > 0 }
                .joinToString(" ") { (n, unit) -> if (n == 1) "1 $unit" else "$n ${unit}s" }
        }
}
