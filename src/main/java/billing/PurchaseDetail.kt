package billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails

/**
 * What the store says about a purchased product: its id (stored as the subscription type) and its
 * details, from which the billing period is read.
 */
data class PurchaseDetail(
    val subscriptionType: String?,
    val productDetails: ProductDetails?,
    val skuDetails: SkuDetails?,
)
