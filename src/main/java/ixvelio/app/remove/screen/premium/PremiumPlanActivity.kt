/*
 * Builds the plan list from remote config first, then asks the store for those product ids and
 * fills the adapter. purchaseState, a state flow, drives the progress bar, the Continue button and
 * the status text through render. Continue starts the billing flow for the adapter's selected
 * product, but the outcome arrives separately through subscriptionRepository.purchaseUpdates,
 * collected from onCreate, so the tap and its result are linked only by that flow. After a
 * successful purchase the screen waits up to ten seconds for the premium flag in the data store,
 * then finishes through ResultFinishAction.
 */
package ixvelio.app.remove.screen.premium

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.media.RemoteConfigRepository
import app.media.SubscriptionRepository
import app.premium.ui.PlanAdapter
import app.premium.ui.PurchaseState
import app.premium.ui.ResultFinishAction
import app.premium.ui.ScrollHintRunnable
import base.BaseActivity
import base.BaseViewModel
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import datastore.dataStore
import dg.Product
import databinding.PremiumPlanBinding
import ixvelio.app.remove.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import premium.PremiumManager
import premium.PremiumViewModel

/**
 * The premium plans: the store's products for the PREMIUM_PLANS config (deal labels, the best plan
 * promoted and selected first), then the purchase of the selected one. Extra "source" tells where it
 * was opened from; see ResultFinishAction.
 */
class PremiumPlanActivity : BaseActivity() {
    /** Read as a field by ScrollHintRunnable. */
    lateinit var binding: PremiumPlanBinding

    private val viewModel: PremiumViewModel by viewModel()
    private val subscriptionRepository: SubscriptionRepository by inject()
    /**
     * Starts at HideLoading; a state flow skips a value equal to the one it already holds.
     */
    private val purchaseState = MutableStateFlow(PurchaseState.HideLoading)
    private lateinit var adapter: PlanAdapter

    override fun getViewModelOrNull(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PremiumPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val plans = RemoteConfigRepository.getPremiumPlans().orEmpty()
        // Continue follows the adapter's selection, though a later render can turn it off again.
        adapter = PlanAdapter(plans) { _, selected -> binding.btnContinue.isEnabled = selected }
        // Only plans with isBest exactly true are promoted; a null isBest counts as false.
        adapter.promotedProductIds = plans.filter { it.isBest == true }.mapNotNull { it.productId }
        binding.planList.layoutManager = LinearLayoutManager(this)
        binding.planList.adapter = adapter
        binding.btnClose.setOnClickListener { finish() }
        binding.btnContinue.setOnClickListener { purchase() }

        lifecycleScope.launch { purchaseState.collect { render(it) } }
        lifecycleScope.launch {
            subscriptionRepository.purchaseUpdates.collect { (result, purchases) -> onPurchaseResult(result, purchases) }
        }
        loadProducts(plans.mapNotNull { it.productId })
    }

    private fun loadProducts(productIds: List<String>) {
        lifecycleScope.launch {
            purchaseState.value = PurchaseState.ShowLoading
            val products = subscriptionRepository.queryProducts(productIds).map { Product(it) }
            // No products back from the store leaves the adapter untouched and shows the
            // unavailable text with Continue disabled.
            if (products.isEmpty()) {
                purchaseState.value = PurchaseState.APIError
                return@launch
            }
            adapter.products = products
            // The first store product that is promoted is preselected, else the first one: for
            // products A, B, C with B promoted, B is chosen. first() cannot throw here because the
            // empty case returned above.
            adapter.selectedProduct = products.firstOrNull { it.productId in adapter.promotedProductIds.orEmpty() } ?: products.first()
            adapter.notifyDataSetChanged()
            purchaseState.value = PurchaseState.HideLoading
            // The state flow drops a HideLoading that repeats the last one it gave, so Continue
            // follows the preselected plan here
            render(PurchaseState.HideLoading)
            binding.recyclerView.post(ScrollHintRunnable(this@PremiumPlanActivity))
        }
    }

    private fun purchase() {
        // With nothing selected the tap does nothing.
        val product = adapter.selectedProduct ?: return
        purchaseState.value = PurchaseState.Purchasing
        // Only the launch's immediate response is checked here; an OK leaves the state at
        // Purchasing until purchaseUpdates reports.
        if (subscriptionRepository.launchPurchase(this, product).responseCode != BillingClient.BillingResponseCode.OK) {
            purchaseState.value = PurchaseState.PurchaseFailed
        }
    }

    /** Bought: the subscription check stores premium; once it has, the screen hands its source back. */
    private fun onPurchaseResult(result: BillingResult, purchases: List<Purchase>?) {
        // Any non-OK code, including a cancelled purchase, or an OK with no purchases shows the
        // failed text.
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty()) {
            purchaseState.value = PurchaseState.PurchaseFailed
            return
        }
        purchaseState.value = PurchaseState.ShowLoading
        viewModel.checkSubscriptionStatus()
        lifecycleScope.launch {
            // The timeout's result is ignored: after ten seconds without the flag the screen still
            // finishes the same way.
            withTimeoutOrNull(PREMIUM_WAIT_MS) { dataStore.data.first { it[PremiumManager.IS_PREMIUM_KEY] == true } }
            purchaseState.value = PurchaseState.HideLoading
            ResultFinishAction(this@PremiumPlanActivity).invoke()
        }
    }

    private fun render(state: PurchaseState) {
        // While busy the progress bar shows and Continue stays off.
        val busy = state == PurchaseState.ShowLoading || state == PurchaseState.Purchasing
        binding.purchaseProgress.visibility = if (busy) View.VISIBLE else View.GONE
        binding.btnContinue.isEnabled = !busy && state != PurchaseState.APIError && adapter.selectedProduct != null
        // The status text stays visible only for PurchaseFailed and APIError; every other state
        // hides it.
        binding.tvPurchaseStatus.visibility = View.VISIBLE
        when (state) {
            PurchaseState.PurchaseFailed -> binding.tvPurchaseStatus.setText(R.string.premium_plan_purchase_failed)
            PurchaseState.APIError -> binding.tvPurchaseStatus.setText(R.string.premium_plan_unavailable)
            else -> binding.tvPurchaseStatus.visibility = View.GONE
        }
    }

    private companion object {
        const val PREMIUM_WAIT_MS = 10_000L
    }
}
