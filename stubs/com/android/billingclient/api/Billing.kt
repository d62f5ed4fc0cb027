// Stand-in for Google Play Billing (com.android.billingclient:billing, not served): the client, its
// params, listeners and results, with only the members the app calls. There is no store: the catalogue
// is fixed (three subscriptions), every purchase flow ends unpaid (USER_CANCELED), and the only owned
// purchases are those a test adds itself with BillingClient.addTestPurchase (a flow for such a product
// that is not acknowledged yet ends with it).
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class BillingClient private constructor(private val listener: PurchasesUpdatedListener?) {

    object ProductType {
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun enablePendingPurchases() = this
        fun build() = BillingClient(listener)
    }

    private var ready = false

    fun isReady() = ready

    fun startConnection(listener: BillingClientStateListener) {
        ready = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        ready = false
    }

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        val found = params.products.mapNotNull { wanted ->
            catalogue.firstOrNull { it.productId == wanted.productId && it.productType == wanted.productType }
        }
        listener.onProductDetailsResponse(BillingResult(BillingResponseCode.OK), found)
    }

    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val owned = ownedPurchases.filter { purchase ->
            purchase.a().all { id -> catalogue.any { it.productId == id && it.productType == params.productType } }
        }
        listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), owned)
    }

    /**
     * The flow starts, and the user leaves without paying, unless a test has set an unacknowledged
     * purchase of this product (addTestPurchase): then that purchase is the flow's outcome.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val ids = params.productDetailsParamsList.map { it.productDetails.productId }
        val bought = ownedPurchases.filter { p -> !p.isAcknowledged && p.a().any { it in ids } }
        Handler(Looper.getMainLooper()).post {
            if (bought.isEmpty()) listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED, "Purchase not completed"), null)
            else listener?.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), bought)
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val index = ownedPurchases.indexOfFirst { it.purchaseToken == params.purchaseToken }
        if (index < 0) {
            listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.ITEM_NOT_OWNED))
            return
        }
        val json = JSONObject(ownedPurchases[index].originalJson).put("acknowledged", true)
        ownedPurchases[index] = Purchase(json.toString(), ownedPurchases[index].signature)
        listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))
    }

    companion object {
        private val ownedPurchases = CopyOnWriteArrayList<Purchase>()

        /** The store's products. */
        @JvmField
        val catalogue = listOf(
            subscription("ixvelio_premium_weekly", "Weekly", "$2.99", 2_990_000, "P1W", trialPeriod = "P3D"),
            subscription("ixvelio_premium_monthly", "Monthly", "$6.99", 6_990_000, "P1M"),
            subscription("ixvelio_premium_yearly", "Yearly", "$29.99", 29_990_000, "P1Y"),
        )

        @JvmStatic
        fun newBuilder(context: Context) = Builder()

        /** For tests only: the user now owns this purchase. */
        @JvmStatic
        fun addTestPurchase(purchase: Purchase) {
            ownedPurchases.add(purchase)
        }

        @JvmStatic
        fun clearTestPurchases() {
            ownedPurchases.clear()
        }

        /** The base plan comes first; a free trial is a second offer whose first phase is free. */
        private fun subscription(
            id: String, name: String, price: String, micros: Long, period: String, trialPeriod: String? = null
        ): ProductDetails {
            val base = ProductDetails.PricingPhase(price, micros, "USD", period)
            val offers = mutableListOf(ProductDetails.SubscriptionOfferDetails("$id-base", listOf(base)))
            if (trialPeriod != null) {
                val free = ProductDetails.PricingPhase("Free", 0, "USD", trialPeriod)
                offers += ProductDetails.SubscriptionOfferDetails("$id-trial", listOf(free, base))
            }
            return ProductDetails(id, ProductType.SUBS, name, offers)
        }
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String = "")

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(result: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(result: BillingResult, productDetails: List<ProductDetails>)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(result: BillingResult)
}

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val name: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class SubscriptionOfferDetails(val offerToken: String, phases: List<PricingPhase>) {
        val pricingPhases = PricingPhases(phases)
    }

    class PricingPhases(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        /** ISO 8601, e.g. "P1M". */
        val billingPeriod: String,
    )
}

/** Legacy product details; the stand-in store answers with ProductDetails only. */
class SkuDetails(val subscriptionPeriod: String)

/** Built, as in the library, from the purchase's JSON and its signature. */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val packageName: String get() = json.optString("packageName")
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val purchaseToken: String get() = json.optString("purchaseToken")
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)

    /** The product ids ("productIds", or the single "productId"). Shrunk name of getProducts. */
    fun a(): List<String> {
        val ids = json.optJSONArray("productIds") ?: return listOfNotNull(json.optString("productId").ifEmpty { null })
        return List(ids.length()) { ids.getString(it) }
    }
}

class QueryProductDetailsParams private constructor(val products: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var id = ""
            private var type = ""
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }

        companion object { @JvmStatic fun newBuilder() = Builder() }
    }

    class Builder internal constructor() {
        private var list = emptyList<Product>()
        fun setProductList(products: List<Product>) = apply { list = products }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class QueryPurchasesParams private constructor(val productType: String) {
    class Builder internal constructor() {
        private var type = ""
        fun setProductType(productType: String) = apply { type = productType }
        fun build() = QueryPurchasesParams(type)
    }

    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String) {
        class Builder internal constructor() {
            private var details: ProductDetails? = null
            private var token = ""
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { token = offerToken }
            fun build() = ProductDetailsParams(details!!, token)
        }

        companion object { @JvmStatic fun newBuilder() = Builder() }
    }

    class Builder internal constructor() {
        private var list = emptyList<ProductDetailsParams>()
        fun setProductDetailsParamsList(params: List<ProductDetailsParams>) = apply { list = params }
        fun build() = BillingFlowParams(list)
    }

    companion object { @JvmStatic fun newBuilder() = Builder() }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object { @JvmStatic fun newBuilder() = Builder() }
}
