package ixvelio.app.remove.screen.premium

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.media.ImageFileHelper
import app.media.RemoteConfigRepository
import app.media.SubscriptionRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import datastore.dataStore
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.home.HomeActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import premium.PremiumManager
import stubserver.StubServer
import java.time.Duration
import java.util.Calendar

/** The plan list, purchases through the billing stand-in, the subscription check and what premium changes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PremiumPlanActivityTest {
    private val app get() = IxveLioApplication.instance

    @Before fun setUp() { StubServer.start(); StubServer.reset(); reset() }

    @After fun tearDown() { reset(); stopKoin() }

    private fun reset() {
        BillingClient.clearTestPurchases()
        runBlocking { app.dataStore.edit { it[PremiumManager.IS_PREMIUM_KEY] = false } }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            assertTrue("timed out: $what", System.currentTimeMillis() < end)
            idle(); Thread.sleep(20)
        }
    }

    private fun premium() = runBlocking { PremiumManager.isPremium() }

    /** A watermarked save keeps a separate unmarked copy. */
    private fun savedWithWatermark() = GlobalContext.get().get<ImageFileHelper>()
        .saveToGallery(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888), "IxveLio")!!.let { it.uri != it.fileUri }

    /** The test's own purchase, not yet acknowledged. */
    private fun addPurchase(productId: String, time: Long) = Purchase(JSONObject().put("productId", productId)
        .put("purchaseToken", "token-$productId-$time").put("purchaseTime", time).put("packageName", app.packageName)
        .put("acknowledged", false).toString(), "signature").also { BillingClient.addTestPurchase(it) }

    private fun open(source: String?) = Robolectric.buildActivity(PremiumPlanActivity::class.java,
        Intent(app, PremiumPlanActivity::class.java).putExtra("source", source)).setup().get().also { idle() }

    private fun PremiumPlanActivity.rows() = (0 until binding.planList.childCount).map { binding.planList.getChildAt(it) }
    private fun PremiumPlanActivity.row(title: String) = rows().first { it.text(R.id.tvSubscriptionName) == title }
    private fun View.text(id: Int) = requireViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }
    private fun View.selected() = requireViewById<TextView>(R.id.tvSubscriptionName).isSelected

    @Test fun plansFromBillingSelectAndPurchase() {
        val recorded = StubServer.transactions().size
        val screen = open(null)
        val rows = screen.rows()
        assertEquals(listOf("Weekly", "Monthly", "Yearly"), rows.map { it.text(R.id.tvSubscriptionName) })
        assertEquals(listOf(null, "Save 45%", "Save 80%"), rows.map { it.text(R.id.tvPlanDeal) })
        assertEquals(listOf("3 days free trial", null, null), rows.map { it.text(R.id.tvFreeTrialDuration) })
        assertEquals(listOf(false, false, true), rows.map { it.requireViewById<View>(R.id.tvPromoted).visibility == View.VISIBLE })
        assertEquals(listOf(false, false, true), rows.map { it.selected() }) // the best plan first
        assertTrue(screen.binding.btnContinue.isEnabled)

        screen.row("Monthly").performClick(); idle()
        assertEquals(listOf(false, true, false), screen.rows().map { it.selected() })

        screen.binding.btnContinue.performClick(); idle()
        assertEquals(screen.getString(R.string.premium_plan_purchase_failed), screen.binding.root.text(R.id.tvPurchaseStatus))
        assertFalse(screen.isFinishing)
        assertFalse(premium())
        assertTrue(savedWithWatermark())
        assertEquals(recorded, StubServer.transactions().size)

        buy(screen, "Monthly")
        assertFalse(screen.isFinishing) // not opened from a popup
    }

    @Test fun purchaseCheckedAtHomeMakesAppPremium() {
        val rc = FirebaseRemoteConfig.getInstance()
        rc.setDefaultsAsync(rc.all.mapValues { it.value.asString() as Any } + ("VERSION_ENABLE_ADMOB" to "2.0.1"))
        assertTrue(RemoteConfigRepository.isAdmobEnabled()) // ads on until premium
        val recorded = StubServer.transactions().size
        val time = System.currentTimeMillis() - 3_600_000
        val purchase = addPurchase("ixvelio_premium_monthly", time)

        Robolectric.buildActivity(HomeActivity::class.java).setup()
        waitFor("premium stored") { premium() }
        waitFor("transaction record accepted") { StubServer.transactions().size > recorded }
        val record = StubServer.transactions().last()
        assertEquals(listOf(purchase.purchaseToken, "android"), listOf(record["purchase_token"], record["platform"]))
        val owned = runBlocking { GlobalContext.get().get<SubscriptionRepository>().queryPurchases(BillingClient.ProductType.SUBS) }!!
        assertTrue(owned.single().first.isAcknowledged)
        val expiry = Calendar.getInstance().apply { timeInMillis = time; add(Calendar.MONTH, 1) }.timeInMillis
        val prefs = app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        assertEquals(expiry to "ixvelio_premium_monthly", prefs.getLong("SUBSCRIPTION_EXPIRED_AT", 0) to prefs.getString("SUBSCRIPTION_TYPE", null))
        assertFalse(savedWithWatermark())
        assertFalse(RemoteConfigRepository.isAdmobEnabled())
    }

    @Test fun boughtFromEnhancePopupHandsSourceBack() {
        val screen = open("select_enhance_download_popup")
        buy(screen, "Weekly")
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK to "select_enhance_download_popup", shadowOf(screen).run { resultCode to resultIntent.getStringExtra("source") })
    }

    /** With the test's own purchase of this plan, the purchase flow ends bought. */
    private fun buy(screen: PremiumPlanActivity, title: String) {
        addPurchase("ixvelio_premium_" + title.lowercase(), System.currentTimeMillis())
        screen.row(title).performClick(); idle()
        screen.binding.btnContinue.performClick()
        waitFor("purchase of $title handled") { premium() && screen.binding.purchaseProgress.visibility == View.GONE }
        assertNull(screen.binding.root.text(R.id.tvPurchaseStatus))
    }
}
