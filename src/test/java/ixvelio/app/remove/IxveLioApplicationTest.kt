package ixvelio.app.remove

import android.content.Context
import android.os.Looper
import app.media.RemoteConfigRepository
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.data.FetchConfig
import kotlinx.coroutines.runBlocking
import logging.AppTree
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remote.RegistrationRepository
import stubserver.StubServer
import timber.log.Timber
import java.time.Duration

/** Issue 10: the application's start (device registered once) and the remote-config getters. */
@RunWith(RobolectricTestRunner::class)
class IxveLioApplicationTest {
    companion object {
        /** Up before the application starts, so that its registration reaches the stand-in server. */
        @BeforeClass @JvmStatic fun server() { StubServer.start(); StubServer.reset() }
    }

    @After fun tearDown() { stopKoin() }

    private val app get() = IxveLioApplication.instance
    private val props get() = FirebaseAnalytics.userProperties

    @Test fun startCompletesAndRegistersDeviceOnce() {
        assertEquals("PRODUCTION", props["ENV"])
        assertTrue(Timber.forest().any { it is AppTree })
        assertTrue(MobileAds.calls.contains("initialize"))
        GlobalContext.get().get<RegistrationRepository>()
        val prefs = app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        val end = System.currentTimeMillis() + 10_000
        while (!prefs.getBoolean("REGISTERED_DEVICE_TOKEN", false)) {
            assertTrue("timed out: registration", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20)
        }
        val device = StubServer.devices().last()
        assertEquals(listOf("99702", "2.0.1", "organic"), listOf(device["app_code"], device["app_version"], device["referrer"]))

        val registered = StubServer.devices().size
        stopKoin(); app.onCreate() // the next start of the app
        Thread.sleep(1000); shadowOf(Looper.getMainLooper()).idle()
        assertEquals(registered, StubServer.devices().size)
    }

    @Test fun remoteConfigGettersGiveShippedDefaults() {
        runBlocking { RemoteConfigRepository.fetch() }
        val config = RemoteConfigRepository.getFetchConfig()
        assertEquals(listOf(1200, 1920, 3000, true), listOf(config.standardDimension, config.highDimension, config.proDimension, config.enableWaterMark))
        assertEquals(0, RemoteConfigRepository.getVersionConfig()!!.status)
        assertEquals(listOf(3000, 1200), RemoteConfigRepository.getEnhanceImageConfig().let { listOf(it.maxSupportedImageSize, it.standardUploadImageSize) })
        assertEquals(listOf(true, true, true), RemoteConfigRepository.getAvailableTiersConfig().let { listOf(it.pro, it.high, it.standard) })
        assertEquals(listOf("", "45%", "80%"), RemoteConfigRepository.getPremiumPlans()!!.map { it.discount })
        // Ads are off as shipped: no ad config, and the user properties say so.
        assertFalse(RemoteConfigRepository.isAdmobEnabled())
        assertNull(RemoteConfigRepository.getAppOpenAdsConfig() ?: RemoteConfigRepository.getInterstitialAdsConfig() ?: RemoteConfigRepository.getNativeAdsConfig())
        assertEquals(listOf("false", "false"), listOf(props["ads_enabled"], props["app_open_ads_enabled"]))

        // A newer config turns ads on; a broken CONFIG falls back to the built-in one.
        val rc = FirebaseRemoteConfig.getInstance()
        rc.setDefaultsAsync(rc.all.mapValues { it.value.asString() as Any } + mapOf("VERSION_ENABLE_ADMOB" to "2.0.1",
            "APP_OPEN_ADS" to """{"enable":true,"show_on_resume_first_launch":false,"show_on_resume":true}""", "CONFIG" to "{broken"))
        runBlocking { RemoteConfigRepository.fetch() }
        assertEquals(FetchConfig.defaultConfig, RemoteConfigRepository.getFetchConfig())
        assertTrue(RemoteConfigRepository.getAppOpenAdsConfig()!!.showOnResumeEnabled)
        assertEquals(listOf("true", "true", "false"), listOf(props["ads_enabled"], props["app_open_ads_enabled"], props["interstitial_ads_enabled"]))
    }
}
