/*
 * Wraps one Play Billing client and turns its callback APIs into suspend functions. Each query
 * first calls connect, which returns at once when the client is ready and otherwise starts a
 * connection and waits for the setup outcome. queryPurchases chains into queryProducts to attach
 * store details to each owned purchase. launchPurchase only starts the flow; the store's answer
 * comes back through the client's listener into purchaseUpdates.
 */
package app.media

import android.app.Activity
import android.content.Context
import billing.PurchaseDetail
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import dg.Product
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Play Billing for the app: products, owned purchases, acknowledgement and the purchase flow. */
class SubscriptionRepository(context: Context) {

    /**
     * extraBufferCapacity 1 lets the listener's non-suspending tryEmit succeed while a collector
     * is busy; with no collector and no replay, the value is not kept.
     */
    private val _purchaseUpdates = MutableSharedFlow<Pair<BillingResult, List<Purchase>?>>(extraBufferCapacity = 1)

    /** The outcome of each purchase flow: the result and the purchases made (null when unpaid). */
    val purchaseUpdates = _purchaseUpdates.asSharedFlow()

    /**
     * The application context is passed so the client does not hold on to the caller's context.
     */
    private val billingClient = BillingClient.newBuilder(context.applicationContext)
        .setListener { result, purchases -> _purchaseUpdates.tryEmit(result to purchases) }
        .enablePendingPurchases()
        .build()

    private suspend fun connect(): Boolean {
        // A ready client skips setup, so repeated calls reuse the existing connection.
        if (billingClient.isReady()) return true
        return suspendCancellableCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(result: BillingResult) {
                    // A continuation may be resumed only once, and the listener can fire again
                    // later (a disconnect after setup), so each callback checks isActive first.
                    if (continuation.isActive) continuation.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
                }

                override fun onBillingServiceDisconnected() {
                    // A disconnect before setup completes counts as unavailable billing.
                    if (continuation.isActive) continuation.resume(false)
                }
            })
        }
    }

    /** The store's details of these products, in the store's order; empty when billing is unavailable. */
    suspend fun queryProducts(productIds: List<String>, productType: String = BillingClient.ProductType.SUBS): List<ProductDetails> {
        // An empty id list returns an empty list without connecting.
        if (productIds.isEmpty() || !connect()) return emptyList()
        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productIds.map {
                // Every id gets the same productType, so subscriptions and one-time products need
                // separate calls.
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
            })
            .build()
        // A non-OK response yields an empty list, the same result as unavailable billing.
        return suspendCancellableCoroutine { continuation ->
            billingClient.queryProductDetailsAsync(params) { result, details ->
                continuation.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) details else emptyList())
            }
        }
    }

    /** The owned purchases of this type, each with its product's details; null when billing is unavailable. */
    suspend fun queryPurchases(productType: String): List<Pair<Purchase, PurchaseDetail>>? {
        if (!connect()) return null
        val params = QueryPurchasesParams.newBuilder().setProductType(productType).build()
        // Both unavailable billing and a non-OK query give null, while an empty list means nothing
        // is owned.
        val purchases = suspendCancellableCoroutine<List<Purchase>?> { continuation ->
            billingClient.queryPurchasesAsync(params) { result, purchases ->
                continuation.resume(if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases else null)
            }
        } ?: return null
        // The a() values of all purchases are merged and deduplicated into one details query;
        // example: purchases giving [x] and [x, y] query x and y once.
        val details = queryProducts(purchases.flatMap { it.a() }.distinct(), productType)
        return purchases.map { purchase ->
            val productId = purchase.a().firstOrNull()
            // Each purchase is paired with its first a() entry and the details with that
            // productId; no match or an empty a() leaves the details null, and the third argument
            // is null here.
            purchase to PurchaseDetail(productId, details.firstOrNull { it.productId == productId }, null)
        }
    }

    suspend fun acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult {
        // Unlike the queries, the connect result is not checked; the client's own BillingResult is
        // returned either way.
        connect()
        return suspendCancellableCoroutine { continuation ->
            billingClient.acknowledgePurchase(params) { continuation.resume(it) }
        }
    }

    /** Opens the store's purchase flow; its outcome arrives on purchaseUpdates. */
    fun launchPurchase(activity: Activity, product: Product): BillingResult {
        // One product per flow; the offer token selects which of the product's offers is bought.
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(product.details)
                    .setOfferToken(product.offerToken)
                    .build()
            ))
            .build()
        // The returned result reports only whether the flow could be started.
        return billingClient.launchBillingFlow(activity, params)
    }
}
