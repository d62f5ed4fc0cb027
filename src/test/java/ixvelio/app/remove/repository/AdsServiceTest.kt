package ixvelio.app.remove.repository

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.startup.InitializationProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import datastore.dataStore
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import premium.PremiumManager
import stubserver.StubServer
import java.time.Duration

/** Issue 10: app-open ads on coming back, interstitials as the editor shows them, and no ads when they are off. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AdsServiceTest {
    private val adsOn = mapOf("VERSION_ENABLE_ADMOB" to "2.0.1",
        "APP_OPEN_ADS" to """{"enable":true,"show_on_resume_first_launch":true,"show_on_resume":true}""",
        "INTERSTITIAL_ADS" to """{"enable":true,"after_remove_times":1,"on_click_save":true,"on_enhancing":true}""",
        "NATIVE_ADS" to """{"enable":true,"home_banner":true,"saved_image_popup":true,"image_picker":true}""")

    @Before fun setUp() {
        StubServer.start(); StubServer.reset()
        MobileAds.calls.clear(); FirebaseAnalytics.events.clear()
        AdsService.appOpenAd = null; AdsService.currentActivity = null
        AdsService.interstitialOnRemove = null; AdsService.interstitialOnSave = null; AdsService.interstitialOnEnhance = null
        // As the host does: the manifest's startup provider, so that ProcessLifecycleOwner follows the app.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ixvelio.app.remove.androidx-startup")
    }

    @After fun tearDown() {
        // Every screen stopped, so that the next test's app starts in the background.
        screens.forEach { screen ->
            val state = (screen.get() as LifecycleOwner).lifecycle.currentState
            if (state.isAtLeast(Lifecycle.State.RESUMED)) screen.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) screen.stop()
            if (state != Lifecycle.State.DESTROYED) screen.destroy()
        }
        idle(1000)
        BillingClient.clearTestPurchases()
        runBlocking { IxveLioApplication.instance.dataStore.edit { it[PremiumManager.IS_PREMIUM_KEY] = false } }
        stopKoin()
    }

    private val screens = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).setup().also { screens += it }

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun config(values: Map<String, String>) {
        val rc = FirebaseRemoteConfig.getInstance()
        rc.setDefaultsAsync(rc.all.mapValues { it.value.asString() as Any } + values)
    }

    /** Splash, then home, as the app starts. */
    private fun start(): ActivityController<HomeActivity> {
        val splash = open(SplashScreenActivity::class.java)
        idle(1000)
        splash.pause()
        val home = open(HomeActivity::class.java, shadowOf(splash.get()).nextStartedActivity)
        splash.stop().destroy()
        idle()
        return home
    }

    /** Another app comes to the front, then the user comes back to this one. */
    private fun <T : Activity> ActivityController<T>.leaveAndComeBack() = apply {
        pause().stop(); idle(1000)
        restart().resume(); idle()
    }

    /** The ADS_OPEN events of this kind of ad that reached analytics. */
    private fun opened(type: String) = FirebaseAnalytics.events.filter { it.name == "ADS_OPEN" }.map { it.params }.filter { it.getString("ads_type") == type }

    private fun shows() = MobileAds.calls.filter { it.startsWith("show") }

    @Test fun appOpenAdOnComingBack() {
        config(adsOn)
        val home = start()
        assertTrue(MobileAds.calls.any { it.startsWith("load app_open") })
        assertEquals(emptyList<String>(), shows()) // not over the splash

        home.leaveAndComeBack()
        assertEquals(listOf("show app_open"), shows())
        assertEquals(1, opened("APP_OPEN_ADS").size)
        assertFalse(AdsService.appOpenShowing)
        assertNotNull(AdsService.appOpenAd) // the next one is loaded

        // Not over the premium screen.
        home.pause()
        val premium = open(PremiumPlanActivity::class.java)
        home.stop(); idle()
        premium.leaveAndComeBack()
        assertEquals(listOf("show app_open"), shows())
    }

    @Test fun interstitialShowsAndDismissalLetsFlowGoOn() {
        config(adsOn)
        val home = open(HomeActivity::class.java).get()
        var goneOn = 0
        // Nothing loaded yet: the flow goes on at once and the interstitials load.
        AdsService.instance.showInterstitial(home, AdsService.AdsPosition.ON_SAVE) { goneOn++ }
        assertEquals(1, goneOn)
        assertEquals(3, MobileAds.calls.count { it.startsWith("load interstitial") })

        AdsService.instance.showInterstitial(home, AdsService.AdsPosition.ON_SAVE) { goneOn++ }
        assertEquals(listOf("show interstitial"), shows())
        assertEquals(1, goneOn) // not before the ad is dismissed
        idle()
        assertEquals(2, goneOn)
        assertFalse(AdsService.interstitialShowing)
        assertEquals(listOf("on_click_save"), opened("INTERSTITIAL_ADS").map { it.getString("ads_location") })
        assertNotNull(AdsService.interstitialOnSave) // reloaded for the next time
    }

    @Test fun noAdCallReachesSdkWhenAdsAreOff() {
        // As shipped (ads off), then with ads on in the config for a premium user.
        for (premium in listOf(false, true)) {
            if (premium) { // stored by an earlier run, and kept by the subscription check at home
                config(adsOn)
                BillingClient.addTestPurchase(Purchase("""{"productId":"ixvelio_premium_yearly","purchaseToken":"t","acknowledged":true}""", "s"))
                runBlocking { IxveLioApplication.instance.dataStore.edit { it[PremiumManager.IS_PREMIUM_KEY] = true } }
            }
            MobileAds.calls.clear()
            val home = start().leaveAndComeBack()
            var goneOn = false
            var banner: Any? = "none"
            AdsService.instance.showInterstitial(home.get(), AdsService.AdsPosition.ON_REMOVE) { goneOn = true }
            AdsService.instance.loadNativeAd(AdsService.AdsPosition.HOME) { banner = it; zc.k_2.a }
            assertTrue(goneOn)
            assertEquals(null, banner)
            assertEquals("premium $premium", emptyList<String>(), MobileAds.calls)
            home.pause().stop().destroy(); idle(1000)
        }
    }
}
