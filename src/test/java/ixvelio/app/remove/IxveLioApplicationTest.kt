/*
 * Runs the real application start under Robolectric against the stub server. It checks the
 * one-time device registration, the remote-config getters and their defaults, and app-open and
 * interstitial ads. It also checks that no ad call reaches the SDK when ads are off or the user is
 * premium. setUp clears the recorded SDK calls, analytics events and AdsService globals, and
 * reinstalls the startup provider. tearDown destroys every screen opened through open(), clears
 * test purchases and the premium flag, and stops Koin.
 */
package ixvelio.app.remove

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.media.RemoteConfigRepository
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import datastore.dataStore
import ixvelio.app.remove.data.FetchConfig
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.splash.SplashScreenActivity
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.util.ReflectionHelpers
import premium.PremiumManager
import stubserver.StubServer
import java.time.Duration

/** The start (device registered once), the remote-config getters, app-open and interstitial ads, no ads when off. */
@RunWith(RobolectricTestRunner::class)
class IxveLioApplicationTest {
    companion object { // up before the app starts, which registers the device
        /**
         * reset is called after start, so device counts begin with this class's own registrations.
         */
        @BeforeClass @JvmStatic fun server() { StubServer.start(); StubServer.reset() }
    }

    private val app get() = IxveLioApplication.instance
    private val props get() = FirebaseAnalytics.userProperties
    private val screens = mutableListOf<ActivityController<*>>()
    /**
     * Ads on for app version 2.0.1: app-open on first launch and on each resume, interstitials,
     * and the home native banner.
     */
    private val adsOn = mapOf("VERSION_ENABLE_ADMOB" to "2.0.1",
        "APP_OPEN_ADS" to """{"enable":true,"show_on_resume_first_launch":true,"show_on_resume":true}""",
        "INTERSTITIAL_ADS" to """{"enable":true}""", "NATIVE_ADS" to """{"enable":true,"home_banner":true}""")

    @Before fun setUp() {
        MobileAds.calls.clear(); FirebaseAnalytics.events.clear()
        // AdsService holds its ads and current activity in globals, so each test starts with none.
        AdsService.appOpenAd = null; AdsService.currentActivity = null; AdsService.interstitialOnSave = null
        // As the host: the manifest's startup provider (as in a fresh process), so ProcessLifecycleOwner follows the app.
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "ixvelio.app.remove.androidx-startup")
    }

    @After fun tearDown() {
        // Every screen stopped: the next test's app starts in the background.
        screens.forEach { screen ->
            val state = (screen.get() as LifecycleOwner).lifecycle.currentState
            // Lifecycle steps must go in order: pause only from resumed, stop only from started,
            // then destroy what is not yet destroyed.
            if (state.isAtLeast(Lifecycle.State.RESUMED)) screen.pause()
            if (state.isAtLeast(Lifecycle.State.STARTED)) screen.stop()
            if (state != Lifecycle.State.DESTROYED) screen.destroy()
        }
        // ProcessLifecycleOwner reports a stop only after a short delay, so a full second lets the
        // app reach the background.
        idle(1000)
        BillingClient.clearTestPurchases()
        // The DataStore outlasts the test, so the premium flag is written back to false.
        runBlocking { app.dataStore.edit { it[PremiumManager.IS_PREMIUM_KEY] = false } }
        stopKoin()
    }

    private fun idle(ms: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun config(values: Map<String, String>) = FirebaseRemoteConfig.getInstance().let { rc ->
        rc.setDefaultsAsync(rc.all.mapValues { it.value.asString() as Any } + values)
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(type, intent).setup().also { screens += it }

    /**
     * Like a real launch: the splash runs for a second and is paused. Home is opened from the
     * intent the splash started, and the splash is destroyed before home is returned.
     */
    private fun start(): ActivityController<HomeActivity> {
        val splash = open(SplashScreenActivity::class.java)
        idle(1000)
        splash.pause()
        val home = open(HomeActivity::class.java, shadowOf(splash.get()).nextStartedActivity)
        splash.stop().destroy(); idle()
        return home
    }

    /** Another app comes to the front, then the user comes back to this one. */
    private fun <T : Activity> ActivityController<T>.leaveAndComeBack() = apply {
        // A second in the background lets the process count as stopped, so resuming counts as
        // coming back.
        pause().stop(); idle(1000)
        restart().resume(); idle()
    }

    private fun shows() = MobileAds.calls.filter { it.startsWith("show") }

    private fun opened(type: String) = FirebaseAnalytics.events.map { it.params }.filter { it.getString("ads_type") == type }

    /**
     * Waits up to 10 s for REGISTERED_DEVICE_TOKEN, then checks the last registration's app code,
     * version and referrer.
     */
    @Test fun startCompletesAndRegistersDeviceOnce() {
        assertEquals("PRODUCTION", props["ENV"])
        val prefs = app.getSharedPreferences("snap_edit", 0)
        val end = System.currentTimeMillis() + 10_000
        while (!prefs.getBoolean("REGISTERED_DEVICE_TOKEN", false)) {
            assertTrue("timed out: registration", System.currentTimeMillis() < end)
            idle(); Thread.sleep(20)
        }
        val device = StubServer.devices().last()
        assertEquals(listOf("99702", "2.0.1", "organic"), listOf(device["app_code"], device["app_version"], device["referrer"]))

        val registered = StubServer.devices().size
        // onCreate starts Koin again, so Koin is stopped first. The stored flag should keep this
        // second start from registering.
        stopKoin(); app.onCreate() // the next start of the app
        Thread.sleep(1000); idle()
        assertEquals(registered, StubServer.devices().size)
    }

    /**
     * As shipped, the config gives dimensions 1200 and 3000 with the watermark on, version status
     * 0 and an upload size of 1200. The pro tier is on, the three plan discounts are set, every ad
     * config is null and analytics records both ad flags as false.
     */
    @Test fun remoteConfigGettersGiveShippedDefaults() {
        runBlocking { RemoteConfigRepository.fetch() }
        with(RemoteConfigRepository) {
            assertEquals(listOf(1200, 3000, true), getFetchConfig().run { listOf(standardDimension, proDimension, enableWaterMark) })
            assertEquals(listOf(0, 1200, true), listOf(getVersionConfig()!!.status, getEnhanceImageConfig().standardUploadImageSize, getAvailableTiersConfig().pro))
            assertEquals(listOf("", "45%", "80%"), getPremiumPlans()!!.map { it.discount })
            assertNull(getAppOpenAdsConfig() ?: getInterstitialAdsConfig() ?: getNativeAdsConfig()) // ads off as shipped
        }
        assertEquals(listOf("false", "false"), listOf(props["ads_enabled"], props["app_open_ads_enabled"]))

        // A newer config turns ads on; a broken CONFIG falls back to the built-in one.
        config(adsOn + ("CONFIG" to "{broken"))
        runBlocking { RemoteConfigRepository.fetch() }
        // A CONFIG that fails to parse yields FetchConfig.defaultConfig, while the ad keys still
        // apply.
        assertEquals(FetchConfig.defaultConfig, RemoteConfigRepository.getFetchConfig())
        assertTrue(RemoteConfigRepository.getAppOpenAdsConfig()!!.showOnResumeEnabled)
        assertEquals(listOf("true", "true"), listOf(props["ads_enabled"], props["app_open_ads_enabled"]))
    }

    /**
     * No ad shows over the splash. Coming back to home shows one app-open ad, logs one
     * APP_OPEN_ADS event and loads the next. Coming back to the premium screen adds no show.
     */
    @Test fun appOpenAdOnComingBack() {
        config(adsOn)
        val home = start()
        assertTrue(MobileAds.calls.any { it.startsWith("load app_open") })
        assertEquals(emptyList<String>(), shows()) // not over the splash

        home.leaveAndComeBack()
        assertEquals(listOf("show app_open"), shows())
        assertEquals(1, opened("APP_OPEN_ADS").size)
        assertNotNull(AdsService.appOpenAd) // the next one is loaded

        home.pause() // not over the premium screen
        val premium = open(PremiumPlanActivity::class.java)
        home.stop(); idle()
        premium.leaveAndComeBack()
        assertEquals(listOf("show app_open"), shows())
    }

    /**
     * The first call goes on at once. The second call shows an interstitial, and its callback
     * waits until the idle delivers the dismissal. One on_click_save event is then logged and the
     * interstitial is reloaded.
     */
    @Test fun interstitialShowsAndDismissalLetsFlowGoOn() {
        config(adsOn)
        val home = open(HomeActivity::class.java).get()
        var goneOn = 0
        // Nothing loaded yet: the flow goes on at once.
        AdsService.instance.showInterstitial(home, AdsService.AdsPosition.ON_SAVE) { goneOn++ }
        assertEquals(1, goneOn)

        AdsService.instance.showInterstitial(home, AdsService.AdsPosition.ON_SAVE) { goneOn++ }
        assertEquals(listOf("show interstitial"), shows())
        assertEquals(1, goneOn) // not before the ad is dismissed
        idle()
        assertEquals(2, goneOn)
        assertEquals(listOf("on_click_save"), opened("INTERSTITIAL_ADS").map { it.getString("ads_location") })
        assertNotNull(AdsService.interstitialOnSave) // reloaded for the next time
    }

    /**
     * Each round checks the same outcome for a different user. showInterstitial goes on at once,
     * loadNativeAd answers null, and MobileAds records no call at all.
     */
    @Test fun noAdCallReachesSdkWhenAdsAreOff() {
        // As shipped (ads off), then with ads on in the config for a premium user.
        for (premium in listOf(false, true)) {
            if (premium) { // stored by an earlier run, and kept by the subscription check at home
                config(adsOn)
                BillingClient.addTestPurchase(Purchase("""{"productId":"ixvelio_premium_yearly","purchaseToken":"t","acknowledged":true}""", "s"))
                runBlocking { app.dataStore.edit { it[PremiumManager.IS_PREMIUM_KEY] = true } }
            }
            MobileAds.calls.clear()
            val home = start().leaveAndComeBack()
            val outcome = mutableListOf<Any?>()
            AdsService.instance.showInterstitial(home.get(), AdsService.AdsPosition.ON_REMOVE) { outcome += "gone on" }
            AdsService.instance.loadNativeAd(AdsService.AdsPosition.HOME) { outcome += it; zc.k_2.a }
            assertEquals(listOf("gone on", null), outcome)
            assertEquals("premium $premium", emptyList<String>(), MobileAds.calls)
            // Each round's home is torn down and given a second to reach the background before the
            // next start.
            home.pause().stop().destroy(); idle(1000)
        }
    }
}
